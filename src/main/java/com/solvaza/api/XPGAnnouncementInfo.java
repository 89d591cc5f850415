package com.solvaza.api;

import java.util.Date;

/**
 * An announcement of a game.
 * 
 */
public class XPGAnnouncementInfo {
	private Date endDate;
	private String message;
	private Date startDate;

	/**
	 * Gets the end date.
	 * 
	 * @return the end date.
	 */
	public Date getEndDate() {
		return this.endDate;
	}

	/**
	 * Sets the end date.
	 * 
	 * @param endDate
	 *            the end date.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Gets the message.
	 * 
	 * @return the message.
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Sets the message.
	 * 
	 * @param message
	 *            the message.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Gets the start date.
	 * 
	 * @return the start date.
	 */
	public Date getStartDate() {
		return this.startDate;
	}

	/**
	 * Sets the start date.
	 * 
	 * @param startDate
	 *            the start date.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
