package com.solvaza.api;

/**
 * The game and player returned by initialization.
 * 
 */
public class XPGInitGameInfo {
	private XPGGameInfo game;
	private XPGUserInfo user;

	/**
	 * Gets the game.
	 * 
	 * @return the game.
	 */
	public XPGGameInfo getGame() {
		return this.game;
	}

	/**
	 * Sets the game.
	 * 
	 * @param game
	 *            the game.
	 */
	public void setGame(XPGGameInfo game) {
		this.game = game;
	}

	/**
	 * Gets the user.
	 * 
	 * @return the user.
	 */
	public XPGUserInfo getUser() {
		return this.user;
	}

	/**
	 * Sets the user.
	 * 
	 * @param user
	 *            the user.
	 */
	public void setUser(XPGUserInfo user) {
		this.user = user;
	}
}
