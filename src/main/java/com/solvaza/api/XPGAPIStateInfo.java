package com.solvaza.api;

import java.util.ArrayList;

/**
 * The state of the API that persist saves and restore loads.
 * 
 */
public class XPGAPIStateInfo {
	private XPGGameInfo currentGame;
	private Boolean useUIThreadEvents = false;
	private String secretKey;
	private Long lastLeaderboardTick = 0L;
	private ArrayList<XPGUserInfo> allUsers = new ArrayList<XPGUserInfo>();
	private int currentUserIndex;

	/**
	 * Gets the current game.
	 * 
	 * @return the current game.
	 */
	public XPGGameInfo getCurrentGame() {
		return this.currentGame;
	}

	/**
	 * Sets the current game.
	 * 
	 * @param currentGame
	 *            the current game.
	 */
	public void setCurrentGame(XPGGameInfo currentGame) {
		this.currentGame = currentGame;
	}

	/**
	 * Gets the use UI thread events.
	 * 
	 * @return the use UI thread events.
	 */
	public Boolean getUseUIThreadEvents() {
		return this.useUIThreadEvents;
	}

	/**
	 * Sets the use UI thread events.
	 * 
	 * @param useUIThreadEvents
	 *            the use UI thread events.
	 */
	public void setUseUIThreadEvents(Boolean useUIThreadEvents) {
		this.useUIThreadEvents = useUIThreadEvents;
	}

	/**
	 * Gets the secret key.
	 * 
	 * @return the secret key.
	 */
	public String getSecretKey() {
		return this.secretKey;
	}

	/**
	 * Sets the secret key.
	 * 
	 * @param secretKey
	 *            the secret key.
	 */
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * Gets the last leaderboard tick.
	 * 
	 * @return the last leaderboard tick.
	 */
	public Long getLastLeaderboardTick() {
		return this.lastLeaderboardTick;
	}

	/**
	 * Sets the last leaderboard tick.
	 * 
	 * @param lastLeaderboardTick
	 *            the last leaderboard tick.
	 */
	public void setLastLeaderboardTick(Long lastLeaderboardTick) {
		this.lastLeaderboardTick = lastLeaderboardTick;
	}

	/**
	 * Gets the all users.
	 * 
	 * @return the all users.
	 */
	public ArrayList<XPGUserInfo> getAllUsers() {
		return this.allUsers;
	}

	/**
	 * Sets the all users.
	 * 
	 * @param allUsers
	 *            the all users.
	 */
	public void setAllUsers(ArrayList<XPGUserInfo> allUsers) {
		this.allUsers = allUsers;
	}

	/**
	 * Gets the current user index.
	 * 
	 * @return the current user index.
	 */
	public int getCurrentUserIndex() {
		return this.currentUserIndex;
	}

	/**
	 * Sets the current user index.
	 * 
	 * @param currentUserIndex
	 *            the current user index.
	 */
	public void setCurrentUserIndex(int currentUserIndex) {
		this.currentUserIndex = currentUserIndex;
	}
}
