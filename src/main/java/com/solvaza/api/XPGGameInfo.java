package com.solvaza.api;

import java.util.ArrayList;

/**
 * A game, with its leaderboards, achievements and announcements.
 * 
 */
public class XPGGameInfo {
	private String gameAlias;
	private String gameImage;
	private String displayName;
	private String description;
	private XPGGameFeature gameFeatures;
	private ArrayList<XPGLeaderboardInfo> leaderboards;
	private ArrayList<XPGAchievementInfo> achievements;
	private ArrayList<XPGAnnouncementInfo> announcements;
	private Boolean hasFeatureCloudStore;
	private Boolean hasFeatureAnnouncements;
	private Boolean hasFeatureAchievements;
	private Boolean hasFeatureLeaderboards;

	/**
	 * Gets the game alias.
	 * 
	 * @return the game alias.
	 */
	public String getGameAlias() {
		return this.gameAlias;
	}

	/**
	 * Sets the game alias.
	 * 
	 * @param gameAlias
	 *            the game alias.
	 */
	public void setGameAlias(String gameAlias) {
		this.gameAlias = gameAlias;
	}

	/**
	 * Gets the game image.
	 * 
	 * @return the game image.
	 */
	public String getGameImage() {
		return this.gameImage;
	}

	/**
	 * Sets the game image.
	 * 
	 * @param gameImage
	 *            the game image.
	 */
	public void setGameImage(String gameImage) {
		this.gameImage = gameImage;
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
	 * Gets the description.
	 * 
	 * @return the description.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            the description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the game features.
	 * 
	 * @return the game features.
	 */
	public XPGGameFeature getGameFeatures() {
		return this.gameFeatures;
	}

	/**
	 * Sets the game features.
	 * 
	 * @param gameFeatures
	 *            the game features.
	 */
	public void setGameFeatures(XPGGameFeature gameFeatures) {
		this.gameFeatures = gameFeatures;
	}

	/**
	 * Gets the leaderboards.
	 * 
	 * @return the leaderboards.
	 */
	public ArrayList<XPGLeaderboardInfo> getLeaderboards() {
		return this.leaderboards;
	}

	/**
	 * Sets the leaderboards.
	 * 
	 * @param leaderboards
	 *            the leaderboards.
	 */
	public void setLeaderboards(ArrayList<XPGLeaderboardInfo> leaderboards) {
		this.leaderboards = leaderboards;
	}

	/**
	 * Gets the achievements.
	 * 
	 * @return the achievements.
	 */
	public ArrayList<XPGAchievementInfo> getAchievements() {
		return this.achievements;
	}

	/**
	 * Sets the achievements.
	 * 
	 * @param achievements
	 *            the achievements.
	 */
	public void setAchievements(ArrayList<XPGAchievementInfo> achievements) {
		this.achievements = achievements;
	}

	/**
	 * Gets the announcements.
	 * 
	 * @return the announcements.
	 */
	public ArrayList<XPGAnnouncementInfo> getAnnouncements() {
		return this.announcements;
	}

	/**
	 * Sets the announcements.
	 * 
	 * @param announcements
	 *            the announcements.
	 */
	public void setAnnouncements(ArrayList<XPGAnnouncementInfo> announcements) {
		this.announcements = announcements;
	}

	/**
	 * Gets the has feature cloud store.
	 * 
	 * @return the has feature cloud store.
	 */
	public Boolean getHasFeatureCloudStore() {
		return this.hasFeatureCloudStore;
	}

	/**
	 * Sets the has feature cloud store.
	 * 
	 * @param hasFeatureCloudStore
	 *            the has feature cloud store.
	 */
	public void setHasFeatureCloudStore(Boolean hasFeatureCloudStore) {
		this.hasFeatureCloudStore = hasFeatureCloudStore;
	}

	/**
	 * Gets the has feature announcements.
	 * 
	 * @return the has feature announcements.
	 */
	public Boolean getHasFeatureAnnouncements() {
		return this.hasFeatureAnnouncements;
	}

	/**
	 * Sets the has feature announcements.
	 * 
	 * @param hasFeatureAnnouncements
	 *            the has feature announcements.
	 */
	public void setHasFeatureAnnouncements(Boolean hasFeatureAnnouncements) {
		this.hasFeatureAnnouncements = hasFeatureAnnouncements;
	}

	/**
	 * Gets the has feature achievements.
	 * 
	 * @return the has feature achievements.
	 */
	public Boolean getHasFeatureAchievements() {
		return this.hasFeatureAchievements;
	}

	/**
	 * Sets the has feature achievements.
	 * 
	 * @param hasFeatureAchievements
	 *            the has feature achievements.
	 */
	public void setHasFeatureAchievements(Boolean hasFeatureAchievements) {
		this.hasFeatureAchievements = hasFeatureAchievements;
	}

	/**
	 * Gets the has feature leaderboards.
	 * 
	 * @return the has feature leaderboards.
	 */
	public Boolean getHasFeatureLeaderboards() {
		return this.hasFeatureLeaderboards;
	}

	/**
	 * Sets the has feature leaderboards.
	 * 
	 * @param hasFeatureLeaderboards
	 *            the has feature leaderboards.
	 */
	public void setHasFeatureLeaderboards(Boolean hasFeatureLeaderboards) {
		this.hasFeatureLeaderboards = hasFeatureLeaderboards;
	}
}
