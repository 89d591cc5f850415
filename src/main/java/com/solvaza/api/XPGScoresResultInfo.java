package com.solvaza.api;

import java.util.ArrayList;

/**
 * A page of leaderboard scores.
 * 
 */
public class XPGScoresResultInfo {
	private ArrayList<XPGLeaderboardScoreInfo> scores;
	private Long nextOffset;
	private Long totalCount;
	private String leaderboardTag;

	/**
	 * Gets the scores.
	 * 
	 * @return the scores.
	 */
	public ArrayList<XPGLeaderboardScoreInfo> getScores() {
		return this.scores;
	}

	/**
	 * Sets the scores.
	 * 
	 * @param scores
	 *            the scores.
	 */
	public void setScores(ArrayList<XPGLeaderboardScoreInfo> scores) {
		this.scores = scores;
	}

	/**
	 * Gets the next offset.
	 * 
	 * @return the next offset.
	 */
	public Long getNextOffset() {
		return this.nextOffset;
	}

	/**
	 * Sets the next offset.
	 * 
	 * @param nextOffset
	 *            the next offset.
	 */
	public void setNextOffset(Long nextOffset) {
		this.nextOffset = nextOffset;
	}

	/**
	 * Gets the total count.
	 * 
	 * @return the total count.
	 */
	public Long getTotalCount() {
		return this.totalCount;
	}

	/**
	 * Sets the total count.
	 * 
	 * @param totalCount
	 *            the total count.
	 */
	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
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
