package com.solvaza.api;

/**
 * A score submitted for a player.
 * 
 */
public class XPGScoreInfo {
	private byte[] metaData;
	private String secretKey;
	private XPGScoreType scoreType;
	private String userName;
	private XPGPlatforms platform;
	private Double scoreValue;
	private String leaderboardTag;
	private Long leaderboardTicks;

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
	 * Gets the score type.
	 * 
	 * @return the score type.
	 */
	public XPGScoreType getScoreType() {
		return this.scoreType;
	}

	/**
	 * Sets the score type.
	 * 
	 * @param scoreType
	 *            the score type.
	 */
	public void setScoreType(XPGScoreType scoreType) {
		this.scoreType = scoreType;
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
	 * Gets the score value.
	 * 
	 * @return the score value.
	 */
	public Double getScoreValue() {
		return this.scoreValue;
	}

	/**
	 * Sets the score value.
	 * 
	 * @param scoreValue
	 *            the score value.
	 */
	public void setScoreValue(Double scoreValue) {
		this.scoreValue = scoreValue;
	}

	/**
	 * Gets the leaderboard tag.
	 * 
	 * @return the leaderboard tag.
	 */
	public String getLeaderboardTag() {
		return this.leaderboardTag;
	}

	/**
	 * Sets the leaderboard tag.
	 * 
	 * @param leaderboardTag
	 *            the leaderboard tag.
	 */
	public void setLeaderboardTag(String leaderboardTag) {
		this.leaderboardTag = leaderboardTag;
	}

	/**
	 * Gets the leaderboard ticks.
	 * 
	 * @return the leaderboard ticks.
	 */
	public Long getLeaderboardTicks() {
		return this.leaderboardTicks;
	}

	/**
	 * Sets the leaderboard ticks.
	 * 
	 * @param leaderboardTicks
	 *            the leaderboard ticks.
	 */
	public void setLeaderboardTicks(Long leaderboardTicks) {
		this.leaderboardTicks = leaderboardTicks;
	}
}
