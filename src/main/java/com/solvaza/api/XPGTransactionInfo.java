package com.solvaza.api;

/**
 * A transaction of a player.
 * 
 */
public class XPGTransactionInfo {
	private String userKey;
	private String userName;
	private Double expiration;
	private String transactionId;
	private XPGTransactionType transactionType;

	/**
	 * Gets the user key.
	 * 
	 * @return the user key.
	 */
	public String getUserKey() {
		return this.userKey;
	}

	/**
	 * Sets the user key.
	 * 
	 * @param userKey
	 *            the user key.
	 */
	public void setUserKey(String userKey) {
		this.userKey = userKey;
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
	 * Gets the expiration.
	 * 
	 * @return the expiration.
	 */
	public Double getExpiration() {
		return this.expiration;
	}

	/**
	 * Sets the expiration.
	 * 
	 * @param expiration
	 *            the expiration.
	 */
	public void setExpiration(Double expiration) {
		this.expiration = expiration;
	}

	/**
	 * Gets the transaction id.
	 * 
	 * @return the transaction id.
	 */
	public String getTransactionId() {
		return this.transactionId;
	}

	/**
	 * Sets the transaction id.
	 * 
	 * @param transactionId
	 *            the transaction id.
	 */
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Gets the transaction type.
	 * 
	 * @return the transaction type.
	 */
	public XPGTransactionType getTransactionType() {
		return this.transactionType;
	}

	/**
	 * Sets the transaction type.
	 * 
	 * @param transactionType
	 *            the transaction type.
	 */
	public void setTransactionType(XPGTransactionType transactionType) {
		this.transactionType = transactionType;
	}
}
