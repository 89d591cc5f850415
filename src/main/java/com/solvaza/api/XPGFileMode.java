package com.solvaza.api;

import java.util.Hashtable;

/**
 * File mode.
 * 
 */
public enum XPGFileMode {
	/**
	 * Create new file.
	 */
	CreateNew(1),

	/**
	 * Create file.
	 */
	Create(2),

	/**
	 * Open file.
	 */
	Open(3),

	/**
	 * Open or create file.
	 */
	OpenOrCreate(4),

	/**
	 * Truncate file.
	 */
	Truncate(5),

	/**
	 * Append file.
	 */
	Append(6);

	/**
	 * Filled once from values(). Each getValue() must be unique, or the later constant hides the
	 * earlier one.
	 */
	private static Hashtable<Integer, XPGFileMode> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGFileMode>();
		for (XPGFileMode tbl : XPGFileMode.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGFileMode(int value) {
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
	 * Gets FileMode corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            the original enumerator value.
	 * @return the FileMode object.
	 */
	public static XPGFileMode lookup(int value) {
		// Numbering starts at 1, so lookup(0) returns null, as does lookup(7).
		return lookupTable.get(new Integer(value));
	}
}
