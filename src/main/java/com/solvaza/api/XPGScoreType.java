package com.solvaza.api;

import java.util.Hashtable;

/**
 * Score type.
 * 
 */
public enum XPGScoreType {
	/**
	 * Invalid
	 */
	Invalid(0),
	
	/**
	 * Float
	 */
	Float(1),
	/**
	 * Integer
	 */
	Integer(2),
	/**
	 * Money
	 */
	Money(3),
	/**
	 * Time
	 */
	Time(4);

	/**
	 * The constant named Integer does not clash with java.lang.Integer used below, because type
	 * names and field names are resolved separately.
	 */
	private static Hashtable<Integer, XPGScoreType> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGScoreType>();
		for (XPGScoreType tbl : XPGScoreType.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGScoreType(int value) {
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
	 * Gets ScoreType corresponding to original value from dictionary
	 * 
	 * @param value
	 *            original enumerator value.
	 * @return ScoreType object
	 */
	public static XPGScoreType lookup(int value) {
		// Returns null for numbers outside 0 to 4, e.g. lookup(5).
		return lookupTable.get(new Integer(value));
	}
}
