package com.solvaza.api;

/**
 * The data sent to initialize the API for a game.
 * 
 */
public class XPGInitInfo {
	private String secretKey;
	private String deviceId;
	private XPGPlatforms platform;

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
}
