package com.solvaza.api;

import java.util.Comparator;

/**
 * Orders leaderboard scores lowest first.
 * 
 */
public class XPGComparatorScoreAsc implements Comparator<XPGLeaderboardScoreInfo> {
	/**
	 * Compares two scores by their value.
	 * 
	 * @return a negative number when lhs is lower.
	 */
	public int compare(XPGLeaderboardScoreInfo lhs, XPGLeaderboardScoreInfo rhs) {
		return lhs.getUserScore().compareTo(rhs.getUserScore());
	}
}
