package com.solvaza.api;

/**
 * The credentials of a player logging on.
 * 
 */
public class XPGAuthInfo {
	private String logonName;
	private String deviceId;
	private XPGPlatforms platform;
	private String password;

	/**
	 * Gets the logon name.
	 * 
	 * @return the logon name.
	 */
	public String getLogonName() {
		return this.logonName;
	}

	/**
	 * Sets the logon name.
	 * 
	 * @param logonName
	 *            the logon name.
	 */
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	/**
	 * Gets the device id.
	 * 
	 * @return the device id.
	 */
	public String getDeviceId() {
		return this.deviceId;
	}

	/**
	 * Sets the device id.
	 * 
	 * @param deviceId
	 *            the device id.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Gets the platform.
	 * 
	 * @return the platform.
	 */
	public XPGPlatforms getPlatform() {
		return this.platform;
	}

	/**
	 * Sets the platform.
	 * 
	 * @param platform
	 *            the platform.
	 */
	public void setPlatform(XPGPlatforms platform) {
		this.platform = platform;
	}

	/**
	 * Gets the password.
	 * 
	 * @return the password.
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * Sets the password.
	 * 
	 * @param password
	 *            the password.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
}
