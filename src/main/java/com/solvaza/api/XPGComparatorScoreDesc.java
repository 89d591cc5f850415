package com.solvaza.api;

import java.util.Comparator;

/**
 * Orders leaderboard scores highest first.
 * 
 */
public class XPGComparatorScoreDesc implements Comparator<XPGLeaderboardScoreInfo> {
	/**
	 * Compares two scores by their value.
	 * 
	 * @return a negative number when lhs is higher.
	 */
	public int compare(XPGLeaderboardScoreInfo lhs, XPGLeaderboardScoreInfo rhs) {
		return rhs.getUserScore().compareTo(lhs.getUserScore());
	}
}
