package com.solvaza.api;

import java.util.ArrayList;

/**
 * A list of achievements.
 * 
 */
public class XPGAchievementInfos {
	private ArrayList<XPGAchievementInfo> achievements;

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
}
