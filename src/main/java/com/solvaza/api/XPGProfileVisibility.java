package com.solvaza.api;

import java.util.Hashtable;

/**
 * Visibility of user profile.
 * 
 */
public enum XPGProfileVisibility {
	/**
	 * Public
	 */
	Public(0),
	
	/**
	 * Private
	 */
	Private(1),
	
	/**
	 * Hidden
	 */
	Hidden(2);

	/**
	 * Built once from values(), keyed by getValue(). Values must stay unique for the mapping to
	 * work.
	 */
	private static Hashtable<Integer, XPGProfileVisibility> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGProfileVisibility>();
		for (XPGProfileVisibility tbl : XPGProfileVisibility.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGProfileVisibility(int value) {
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
	 * Gets ProfileVisibility corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            enumerator value.
	 * @return ProfileVisibility object
	 */
	public static XPGProfileVisibility lookup(int value) {
		// Returns null for any number outside 0 to 2, e.g. lookup(3).
		return lookupTable.get(new Integer(value));
	}
}
