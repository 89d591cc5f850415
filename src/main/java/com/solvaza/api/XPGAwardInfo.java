package com.solvaza.api;

/**
 * An achievement award for a player.
 * 
 */
public class XPGAwardInfo {
	private Boolean awarded = false;
	private byte[] metaData;
	private String secretKey;
	private String userName;
	private String achievementTag;

	/**
	 * Gets the awarded.
	 * 
	 * @return the awarded.
	 */
	public Boolean getAwarded() {
		return this.awarded;
	}

	/**
	 * Sets the awarded.
	 * 
	 * @param awarded
	 *            the awarded.
	 */
	public void setAwarded(Boolean awarded) {
		this.awarded = awarded;
	}

	/**
	 * Gets the meta data.
	 * 
	 * @return the meta data.
	 */
	public byte[] getMetaData() {
		return this.metaData;
	}

	/**
	 * Sets the meta data.
	 * 
	 * @param metaData
	 *            the meta data.
	 */
	public void setMetaData(byte[] metaData) {
		this.metaData = metaData;
	}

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
	 * Gets the achievement tag.
	 * 
	 * @return the achievement tag.
	 */
	public String getAchievementTag() {
		return this.achievementTag;
	}

	/**
	 * Sets the achievement tag.
	 * 
	 * @param achievementTag
	 *            the achievement tag.
	 */
	public void setAchievementTag(String achievementTag) {
		this.achievementTag = achievementTag;
	}
}
