package com.solvaza.api;

import java.util.ArrayList;

/**
 * The statistics of a player in a game.
 * 
 */
public class XPGUserGameInfo {
	private String gameAlias;
	private String gameImage;
	private String gameName;
	private String userImage;
	private String userName;
	private Boolean isAnonymous = false;
	private ArrayList<XPGUserRankInfo> userScores;
	private String userNameDisplay;

	/**
	 * Gets the game alias.
	 * 
	 * @return the game alias.
	 */
	public String getGameAlias() {
		return this.gameAlias;
	}

	/**
	 * Sets the game alias.
	 * 
	 * @param gameAlias
	 *            the game alias.
	 */
	public void setGameAlias(String gameAlias) {
		this.gameAlias = gameAlias;
	}

	/**
	 * Gets the game image.
	 * 
	 * @return the game image.
	 */
	public String getGameImage() {
		return this.gameImage;
	}

	/**
	 * Sets the game image.
	 * 
	 * @param gameImage
	 *            the game image.
	 */
	public void setGameImage(String gameImage) {
		this.gameImage = gameImage;
	}

	/**
	 * Gets the game name.
	 * 
	 * @return the game name.
	 */
	public String getGameName() {
		return this.gameName;
	}

	/**
	 * Sets the game name.
	 * 
	 * @param gameName
	 *            the game name.
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Gets the user image.
	 * 
	 * @return the user image.
	 */
	public String getUserImage() {
		return this.userImage;
	}

	/**
	 * Sets the user image.
	 * 
	 * @param userImage
	 *            the user image.
	 */
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	/**
	 * Gets the user name.
	 * 
	 * @return the user name.
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * Sets the user name.
	 * 
	 * @param userName
	 *            the user name.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the is anonymous.
	 * 
	 * @return the is anonymous.
	 */
	public Boolean getIsAnonymous() {
		return this.isAnonymous;
	}

	/**
	 * Sets the is anonymous.
	 * 
	 * @param isAnonymous
	 *            the is anonymous.
	 */
	public void setIsAnonymous(Boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	/**
	 * Gets the user scores.
	 * 
	 * @return the user scores.
	 */
	public ArrayList<XPGUserRankInfo> getUserScores() {
		return this.userScores;
	}

	/**
	 * Sets the user scores.
	 * 
	 * @param userScores
	 *            the user scores.
	 */
	public void setUserScores(ArrayList<XPGUserRankInfo> userScores) {
		this.userScores = userScores;
	}

	/**
	 * Gets the user name display.
	 * 
	 * @return the user name display.
	 */
	public String getUserNameDisplay() {
		return this.userNameDisplay;
	}

	/**
	 * Sets the user name display.
	 * 
	 * @param userNameDisplay
	 *            the user name display.
	 */
	public void setUserNameDisplay(String userNameDisplay) {
		this.userNameDisplay = userNameDisplay;
	}
}
