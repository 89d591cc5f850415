package com.solvaza.api;

import java.util.ArrayList;

/**
 * A player.
 * 
 */
public class XPGUserInfo {
	private XPGFriendInfos friends;
	private ArrayList<XPGUserGameInfo> userGames;
	private String userName;
	private ArrayList<XPGUserMessageInfo> messages;
	private Boolean isAnonymous = false;
	private String displayImage;
	private ArrayList<XPGAchievementInfo> achievements;
	private String userNameDisplay;
	private Boolean hasLinkedFacebook;
	private Boolean hasLinkedTwitter;

	/**
	 * Gets the friends.
	 * 
	 * @return the friends.
	 */
	public XPGFriendInfos getFriends() {
		return this.friends;
	}

	/**
	 * Sets the friends.
	 * 
	 * @param friends
	 *            the friends.
	 */
	public void setFriends(XPGFriendInfos friends) {
		this.friends = friends;
	}

	/**
	 * Gets the user games.
	 * 
	 * @return the user games.
	 */
	public ArrayList<XPGUserGameInfo> getUserGames() {
		return this.userGames;
	}

	/**
	 * Sets the user games.
	 * 
	 * @param userGames
	 *            the user games.
	 */
	public void setUserGames(ArrayList<XPGUserGameInfo> userGames) {
		this.userGames = userGames;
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
	 * Gets the messages.
	 * 
	 * @return the messages.
	 */
	public ArrayList<XPGUserMessageInfo> getMessages() {
		return this.messages;
	}

	/**
	 * Sets the messages.
	 * 
	 * @param messages
	 *            the messages.
	 */
	public void setMessages(ArrayList<XPGUserMessageInfo> messages) {
		this.messages = messages;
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
	 * Gets the display image.
	 * 
	 * @return the display image.
	 */
	public String getDisplayImage() {
		return this.displayImage;
	}

	/**
	 * Sets the display image.
	 * 
	 * @param displayImage
	 *            the display image.
	 */
	public void setDisplayImage(String displayImage) {
		this.displayImage = displayImage;
	}

	/**
	 * Gets the achievements.
	 * 
	 * @return the achievements.
	 */
	public ArrayList<XPGAchievementInfo> getAchievements() {
		return this.achievements;
	}

	/**
	 * Sets the achievements.
	 * 
	 * @param achievements
	 *            the achievements.
	 */
	public void setAchievements(ArrayList<XPGAchievementInfo> achievements) {
		this.achievements = achievements;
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

	/**
	 * Gets the has linked facebook.
	 * 
	 * @return the has linked facebook.
	 */
	public Boolean getHasLinkedFacebook() {
		return this.hasLinkedFacebook;
	}

	/**
	 * Sets the has linked facebook.
	 * 
	 * @param hasLinkedFacebook
	 *            the has linked facebook.
	 */
	public void setHasLinkedFacebook(Boolean hasLinkedFacebook) {
		this.hasLinkedFacebook = hasLinkedFacebook;
	}

	/**
	 * Gets the has linked twitter.
	 * 
	 * @return the has linked twitter.
	 */
	public Boolean getHasLinkedTwitter() {
		return this.hasLinkedTwitter;
	}

	/**
	 * Sets the has linked twitter.
	 * 
	 * @param hasLinkedTwitter
	 *            the has linked twitter.
	 */
	public void setHasLinkedTwitter(Boolean hasLinkedTwitter) {
		this.hasLinkedTwitter = hasLinkedTwitter;
	}
}
