package com.solvaza.api;

import java.util.ArrayList;

/**
 * A list of players.
 * 
 */
public class XPGUserInfos {
	private ArrayList<XPGUserInfo> users;

	/**
	 * Gets the users.
	 * 
	 * @return the users.
	 */
	public ArrayList<XPGUserInfo> getUsers() {
		return this.users;
	}

	/**
	 * Sets the users.
	 * 
	 * @param users
	 *            the users.
	 */
	public void setUsers(ArrayList<XPGUserInfo> users) {
		this.users = users;
	}
}
