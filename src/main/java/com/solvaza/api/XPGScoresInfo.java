package com.solvaza.api;

/**
 * The query of a page of leaderboard scores.
 * 
 */
public class XPGScoresInfo {
	private Long offset;
	private String secretKey;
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
