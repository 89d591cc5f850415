package com.solvaza.api;

import java.util.ArrayList;

/**
 * The messages of a player.
 * 
 */
public class XPGUserMessageInfos {
	private String userName;
	private ArrayList<XPGUserMessageInfo> messages;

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
}
