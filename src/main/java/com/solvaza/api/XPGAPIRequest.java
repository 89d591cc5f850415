package com.solvaza.api;

/**
 * A request sent to the XPG Live services.
 * 
 */
public class XPGAPIRequest implements ISupportBinary {
	private Object body;
	private String culture;
	private Long timeStamp;
	private XPGRequestType requestType;
	private Integer playerIndex;

	/**
	 * Gets the body.
	 * 
	 * @return the body.
	 */
	public Object getBody() {
		return this.body;
	}

	/**
	 * Sets the body.
	 * 
	 * @param body
	 *            the body.
	 */
	public void setBody(Object body) {
		this.body = body;
	}

	/**
	 * Gets the culture.
	 * 
	 * @return the culture.
	 */
	public String getCulture() {
		return this.culture;
	}

	/**
	 * Sets the culture.
	 * 
	 * @param culture
	 *            the culture.
	 */
	public void setCulture(String culture) {
		this.culture = culture;
	}

	/**
	 * Gets the time stamp.
	 * 
	 * @return the time stamp.
	 */
	public Long getTimeStamp() {
		return this.timeStamp;
	}

	/**
	 * Sets the time stamp.
	 * 
	 * @param timeStamp
	 *            the time stamp.
	 */
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Gets the request type.
	 * 
	 * @return the request type.
	 */
	public XPGRequestType getRequestType() {
		return this.requestType;
	}

	/**
	 * Sets the request type.
	 * 
	 * @param requestType
	 *            the request type.
	 */
	public void setRequestType(XPGRequestType requestType) {
		this.requestType = requestType;
	}

	/**
	 * Gets the player index.
	 * 
	 * @return the player index.
	 */
	public Integer getPlayerIndex() {
		return this.playerIndex;
	}

	/**
	 * Sets the player index.
	 * 
	 * @param playerIndex
	 *            the player index.
	 */
	public void setPlayerIndex(Integer playerIndex) {
		this.playerIndex = playerIndex;
	}
}
