package com.solvaza.api;

import java.util.Date;

/**
 * A message sent between players.
 * 
 */
public class XPGUserMessageInfo {
	private String messageBody;
	private Date messageTime;
	private String senderName;
	private Long messageKey;
	private String recipientName;

	/**
	 * Gets the message body.
	 * 
	 * @return the message body.
	 */
	public String getMessageBody() {
		return this.messageBody;
	}

	/**
	 * Sets the message body.
	 * 
	 * @param messageBody
	 *            the message body.
	 */
	public void setMessageBody(String messageBody) {
		this.messageBody = messageBody;
	}

	/**
	 * Gets the message time.
	 * 
	 * @return the message time.
	 */
	public Date getMessageTime() {
		return this.messageTime;
	}

	/**
	 * Sets the message time.
	 * 
	 * @param messageTime
	 *            the message time.
	 */
	public void setMessageTime(Date messageTime) {
		this.messageTime = messageTime;
	}

	/**
	 * Gets the sender name.
	 * 
	 * @return the sender name.
	 */
	public String getSenderName() {
		return this.senderName;
	}

	/**
	 * Sets the sender name.
	 * 
	 * @param senderName
	 *            the sender name.
	 */
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/**
	 * Gets the message key.
	 * 
	 * @return the message key.
	 */
	public Long getMessageKey() {
		return this.messageKey;
	}

	/**
	 * Sets the message key.
	 * 
	 * @param messageKey
	 *            the message key.
	 */
	public void setMessageKey(Long messageKey) {
		this.messageKey = messageKey;
	}

	/**
	 * Gets the recipient name.
	 * 
	 * @return the recipient name.
	 */
	public String getRecipientName() {
		return this.recipientName;
	}

	/**
	 * Sets the recipient name.
	 * 
	 * @param recipientName
	 *            the recipient name.
	 */
	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}
}
