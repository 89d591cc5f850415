package com.solvaza.api;

import java.util.ArrayList;

/**
 * The relationships of a player.
 * 
 */
public class XPGFriendInfos {
	private ArrayList<XPGRelationshipInfo> confirmed;
	private ArrayList<XPGRelationshipInfo> incoming;
	private String userName;
	private ArrayList<XPGRelationshipInfo> outgoing;

	/**
	 * Gets the confirmed.
	 * 
	 * @return the confirmed.
	 */
	public ArrayList<XPGRelationshipInfo> getConfirmed() {
		return this.confirmed;
	}

	/**
	 * Sets the confirmed.
	 * 
	 * @param confirmed
	 *            the confirmed.
	 */
	public void setConfirmed(ArrayList<XPGRelationshipInfo> confirmed) {
		this.confirmed = confirmed;
	}

	/**
	 * Gets the incoming.
	 * 
	 * @return the incoming.
	 */
	public ArrayList<XPGRelationshipInfo> getIncoming() {
		return this.incoming;
	}

	/**
	 * Sets the incoming.
	 * 
	 * @param incoming
	 *            the incoming.
	 */
	public void setIncoming(ArrayList<XPGRelationshipInfo> incoming) {
		this.incoming = incoming;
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
	 * Gets the outgoing.
	 * 
	 * @return the outgoing.
	 */
	public ArrayList<XPGRelationshipInfo> getOutgoing() {
		return this.outgoing;
	}

	/**
	 * Sets the outgoing.
	 * 
	 * @param outgoing
	 *            the outgoing.
	 */
	public void setOutgoing(ArrayList<XPGRelationshipInfo> outgoing) {
		this.outgoing = outgoing;
	}
}
