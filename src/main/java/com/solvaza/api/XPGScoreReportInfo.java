package com.solvaza.api;

/**
 * The query of a score report.
 * 
 */
public class XPGScoreReportInfo {
	private Long offset;
	private Long period;
	private String userName;
	private XPGPlatforms platform;
	private Boolean bestScores;
	private String leaderboardTag;

	/**
	 * Gets the offset.
	 * 
	 * @return the offset.
	 */
	public Long getOffset() {
		return this.offset;
	}

	/**
	 * Sets the offset.
	 * 
	 * @param offset
	 *            the offset.
	 */
	public void setOffset(Long offset) {
		this.offset = offset;
	}

	/**
	 * Gets the period.
	 * 
	 * @return the period.
	 */
	public Long getPeriod() {
		return this.period;
	}

	/**
	 * Sets the period.
	 * 
	 * @param period
	 *            the period.
	 */
	public void setPeriod(Long period) {
		this.period = period;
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
	 * Gets the best scores.
	 * 
	 * @return the best scores.
	 */
	public Boolean getBestScores() {
		return this.bestScores;
	}

	/**
	 * Sets the best scores.
	 * 
	 * @param bestScores
	 *            the best scores.
	 */
	public void setBestScores(Boolean bestScores) {
		this.bestScores = bestScores;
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
}
