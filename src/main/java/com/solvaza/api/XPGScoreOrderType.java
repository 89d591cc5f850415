package com.solvaza.api;

import java.util.Hashtable;

/**
 * Order of this score within all scores.
 * 
 */
public enum XPGScoreOrderType {
	/**
	 * Invalid
	 */
	Invalid(0),
	
	/**
	 * Ascending order
	 */
	Ascending(1),

	/**
	 * Descending order
	 */
	Descending(2);

	/**
	 * Filled once from values(). Each getValue() must be unique, or the later constant hides the
	 * earlier one.
	 */
	private static Hashtable<Integer, XPGScoreOrderType> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGScoreOrderType>();
		for (XPGScoreOrderType tbl : XPGScoreOrderType.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGScoreOrderType(int value) {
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
	 * Gets ScoreOrderType corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            the original enumerator value.
	 * @return the ScoreOrderType object.
	 */
	public static XPGScoreOrderType lookup(int value) {
		// Returns null for numbers other than 0, 1 or 2, e.g. lookup(3).
		return lookupTable.get(new Integer(value));
	}

}
