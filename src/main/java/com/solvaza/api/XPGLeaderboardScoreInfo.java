package com.solvaza.api;

import java.util.Date;

/**
 * A score on a leaderboard.
 * 
 */
public class XPGLeaderboardScoreInfo {
	private byte[] metaData;
	private String userImage;
	private XPGScoreType scoreType;
	private Double userScore;
	private String userName;
	private Integer userRank;
	private XPGPlatforms platform;
	private Boolean isAnonymous = false;
	private Date recordDateTime;
	private String userNameDisplay;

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
	 * Gets the user image.
	 * 
	 * @return the user image.
	 */
	public String getUserImage() {
		return this.userImage;
	}

	/**
	 * Sets the user image.
	 * 
	 * @param userImage
	 *            the user image.
	 */
	public void setUserImage(String userImage) {
		this.userImage = userImage;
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
	 * Gets the is anonymous.
	 * 
	 * @return the is anonymous.
	 */
	public Boolean getIsAnonymous() {
		return this.isAnonymous;
	}

	/**
	 * Sets the is anonymous.
	 * 
	 * @param isAnonymous
	 *            the is anonymous.
	 */
	public void setIsAnonymous(Boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	/**
	 * Gets the record date time.
	 * 
	 * @return the record date time.
	 */
	public Date getRecordDateTime() {
		return this.recordDateTime;
	}

	/**
	 * Sets the record date time.
	 * 
	 * @param recordDateTime
	 *            the record date time.
	 */
	public void setRecordDateTime(Date recordDateTime) {
		this.recordDateTime = recordDateTime;
	}

	/**
	 * Gets the user name display.
	 * 
	 * @return the user name display.
	 */
	public String getUserNameDisplay() {
		return this.userNameDisplay;
	}

	/**
	 * Sets the user name display.
	 * 
	 * @param userNameDisplay
	 *            the user name display.
	 */
	public void setUserNameDisplay(String userNameDisplay) {
		this.userNameDisplay = userNameDisplay;
	}
}
