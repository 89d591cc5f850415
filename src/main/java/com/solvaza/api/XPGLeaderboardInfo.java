package com.solvaza.api;

import java.util.ArrayList;

/**
 * A leaderboard of a game.
 * 
 */
public class XPGLeaderboardInfo {
	private ArrayList<XPGLeaderboardScoreInfo> scores = new ArrayList<XPGLeaderboardScoreInfo>();
	private XPGScoreType scoreType;
	private String displayName;
	private XPGScoreOrderType scoreOrder;
	private String displayImage;
	private String leaderboardSlug;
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
	 * Gets the display name.
	 * 
	 * @return the display name.
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * Sets the display name.
	 * 
	 * @param displayName
	 *            the display name.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Gets the score order.
	 * 
	 * @return the score order.
	 */
	public XPGScoreOrderType getScoreOrder() {
		return this.scoreOrder;
	}

	/**
	 * Sets the score order.
	 * 
	 * @param scoreOrder
	 *            the score order.
	 */
	public void setScoreOrder(XPGScoreOrderType scoreOrder) {
		this.scoreOrder = scoreOrder;
	}

	/**
	 * Gets the display image.
	 * 
	 * @return the display image.
	 */
	public String getDisplayImage() {
		return this.displayImage;
	}

	/**
	 * Sets the display image.
	 * 
	 * @param displayImage
	 *            the display image.
	 */
	public void setDisplayImage(String displayImage) {
		this.displayImage = displayImage;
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
}
