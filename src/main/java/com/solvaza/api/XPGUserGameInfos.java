package com.solvaza.api;

import java.util.ArrayList;

/**
 * A list of player game statistics.
 * 
 */
public class XPGUserGameInfos {
	private ArrayList<XPGUserGameInfo> userGames;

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
}
