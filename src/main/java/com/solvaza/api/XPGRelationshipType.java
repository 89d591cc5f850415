package com.solvaza.api;

import java.util.Hashtable;

/**
 * Type indicator for a relationship.
 * 
 */
public enum XPGRelationshipType {
	/**
	 * Unknown type.
	 */
	Unknown(0),

	/**
	 * User type.
	 */
	User(1),

	/**
	 * Publisher type.
	 */
	Publisher(2);

	/**
	 * Filled once from values(). Each getValue() must be unique, or the later constant hides the
	 * earlier one.
	 */
	private static Hashtable<Integer, XPGRelationshipType> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGRelationshipType>();
		for (XPGRelationshipType tbl : XPGRelationshipType.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGRelationshipType(int value) {
		this.value = new Integer(value);
	}

	/**
	 * Gets enumerator value.
	 * 
	 * @return enumerator value
	 */
	public final int getValue() {
		return this.value.intValue();
	}

	/**
	 * Gets RelationshipType corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            corresponding to original value from dictionary.
	 * @return RelationshipType object
	 */
	public static XPGRelationshipType lookup(int value) {
		// Returns null for any number other than 0, 1 or 2, e.g. lookup(3).
		return lookupTable.get(new Integer(value));
	}
}
