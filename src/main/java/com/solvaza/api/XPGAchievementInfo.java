package com.solvaza.api;

import java.util.Date;

/**
 * An achievement of a game, or one awarded to a player.
 * 
 */
public class XPGAchievementInfo {
	private Boolean isHidden;
	private byte[] metaData;
	private String displayName;
	private Integer pointValue;
	private Date recordDateTime;
	private String achievementSlug;
	private String achievementTag;
	private String displayImageAfter;
	private String descriptionBefore;
	private String descriptionAfter;
	private String displayImageBefore;

	/**
	 * Gets the is hidden.
	 * 
	 * @return the is hidden.
	 */
	public Boolean getIsHidden() {
		return this.isHidden;
	}

	/**
	 * Sets the is hidden.
	 * 
	 * @param isHidden
	 *            the is hidden.
	 */
	public void setIsHidden(Boolean isHidden) {
		this.isHidden = isHidden;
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
	 * Gets the point value.
	 * 
	 * @return the point value.
	 */
	public Integer getPointValue() {
		return this.pointValue;
	}

	/**
	 * Sets the point value.
	 * 
	 * @param pointValue
	 *            the point value.
	 */
	public void setPointValue(Integer pointValue) {
		this.pointValue = pointValue;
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
	 * Gets the achievement slug.
	 * 
	 * @return the achievement slug.
	 */
	public String getAchievementSlug() {
		return this.achievementSlug;
	}

	/**
	 * Sets the achievement slug.
	 * 
	 * @param achievementSlug
	 *            the achievement slug.
	 */
	public void setAchievementSlug(String achievementSlug) {
		this.achievementSlug = achievementSlug;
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

	/**
	 * Gets the display image after.
	 * 
	 * @return the display image after.
	 */
	public String getDisplayImageAfter() {
		return this.displayImageAfter;
	}

	/**
	 * Sets the display image after.
	 * 
	 * @param displayImageAfter
	 *            the display image after.
	 */
	public void setDisplayImageAfter(String displayImageAfter) {
		this.displayImageAfter = displayImageAfter;
	}

	/**
	 * Gets the description before.
	 * 
	 * @return the description before.
	 */
	public String getDescriptionBefore() {
		return this.descriptionBefore;
	}

	/**
	 * Sets the description before.
	 * 
	 * @param descriptionBefore
	 *            the description before.
	 */
	public void setDescriptionBefore(String descriptionBefore) {
		this.descriptionBefore = descriptionBefore;
	}

	/**
	 * Gets the description after.
	 * 
	 * @return the description after.
	 */
	public String getDescriptionAfter() {
		return this.descriptionAfter;
	}

	/**
	 * Sets the description after.
	 * 
	 * @param descriptionAfter
	 *            the description after.
	 */
	public void setDescriptionAfter(String descriptionAfter) {
		this.descriptionAfter = descriptionAfter;
	}

	/**
	 * Gets the display image before.
	 * 
	 * @return the display image before.
	 */
	public String getDisplayImageBefore() {
		return this.displayImageBefore;
	}

	/**
	 * Sets the display image before.
	 * 
	 * @param displayImageBefore
	 *            the display image before.
	 */
	public void setDisplayImageBefore(String displayImageBefore) {
		this.displayImageBefore = displayImageBefore;
	}
}
