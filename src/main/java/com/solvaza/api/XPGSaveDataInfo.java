package com.solvaza.api;

/**
 * Data saved on the server for a player.
 * 
 */
public class XPGSaveDataInfo {
	private String secretKey;
	private String userName;
	private String resourceId;
	private byte[] resourceData;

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
	 * Gets the resource id.
	 * 
	 * @return the resource id.
	 */
	public String getResourceId() {
		return this.resourceId;
	}

	/**
	 * Sets the resource id.
	 * 
	 * @param resourceId
	 *            the resource id.
	 */
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Gets the resource data.
	 * 
	 * @return the resource data.
	 */
	public byte[] getResourceData() {
		return this.resourceData;
	}

	/**
	 * Sets the resource data.
	 * 
	 * @param resourceData
	 *            the resource data.
	 */
	public void setResourceData(byte[] resourceData) {
		this.resourceData = resourceData;
	}
}
