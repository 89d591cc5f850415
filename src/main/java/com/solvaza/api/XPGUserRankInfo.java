package com.solvaza.api;

/**
 * The best score and rank of a player on a leaderboard.
 * 
 */
public class XPGUserRankInfo {
	private Double userScore;
	private Integer userRank;
	private String leaderboardName;
	private String leaderboardSlug;
	private String leaderboardTag;
	private String leaderboardImage;

	/**
	 * Gets the user score.
	 * 
	 * @return the user score.
	 */
	public Double getUserScore() {
		return this.userScore;
	}

	/**
	 * Sets the user score.
	 * 
	 * @param userScore
	 *            the user score.
	 */
	public void setUserScore(Double userScore) {
		this.userScore = userScore;
	}

	/**
	 * Gets the user rank.
	 * 
	 * @return the user rank.
	 */
	public Integer getUserRank() {
		return this.userRank;
	}

	/**
	 * Sets the user rank.
	 * 
	 * @param userRank
	 *            the user rank.
	 */
	public void setUserRank(Integer userRank) {
		this.userRank = userRank;
	}

	/**
	 * Gets the leaderboard name.
	 * 
	 * @return the leaderboard name.
	 */
	public String getLeaderboardName() {
		return this.leaderboardName;
	}

	/**
	 * Sets the leaderboard name.
	 * 
	 * @param leaderboardName
	 *            the leaderboard name.
	 */
	public void setLeaderboardName(String leaderboardName) {
		this.leaderboardName = leaderboardName;
	}

	/**
	 * Gets the leaderboard slug.
	 * 
	 * @return the leaderboard slug.
	 */
	public String getLeaderboardSlug() {
		return this.leaderboardSlug;
	}

	/**
	 * Sets the leaderboard slug.
	 * 
	 * @param leaderboardSlug
	 *            the leaderboard slug.
	 */
	public void setLeaderboardSlug(String leaderboardSlug) {
		this.leaderboardSlug = leaderboardSlug;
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
	 * Gets the leaderboard image.
	 * 
	 * @return the leaderboard image.
	 */
	public String getLeaderboardImage() {
		return this.leaderboardImage;
	}

	/**
	 * Sets the leaderboard image.
	 * 
	 * @param leaderboardImage
	 *            the leaderboard image.
	 */
	public void setLeaderboardImage(String leaderboardImage) {
		this.leaderboardImage = leaderboardImage;
	}
}
