package com.solvaza.api;

import java.util.Hashtable;

/**
 * Game features
 * 
 */
public enum XPGGameFeature {
	/**
	 * Invalid.
	 */
	Invalid(0),

	/**
	 * Leaderboards.
	 */
	Leaderboards(1 << 1),

	/**
	 * Achievements.
	 */
	Achievements(1 << 2),

	/**
	 * Announcements.
	 */
	Announcements(1 << 3),

	/**
	 * Cloud Store.
	 */
	CloudStore(1 << 4);

	/**
	 * Values are single bits from 1 << 1 (2) up to 1 << 4 (16). Invalid is 0, and 1 is unused.
	 */
	private static Hashtable<Integer, XPGGameFeature> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGGameFeature>();
		for (XPGGameFeature tbl : XPGGameFeature.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGGameFeature(int value) {
		this.value = new Integer(value);
	}

	/**
	 * Gets enumerator value.
	 * 
	 * @return enumerator value.
	 */
	public final int getValue() {
		return this.value.intValue();
	}

	/**
	 * Gets GameFeature corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            the original enumerator value.
	 * @return the GameFeature object
	 */
	public static XPGGameFeature lookup(int value) {
		// This matches one exact value, not a combination. lookup(2 | 4), that is lookup(6),
		// returns null.
		return lookupTable.get(new Integer(value));
	}
}
