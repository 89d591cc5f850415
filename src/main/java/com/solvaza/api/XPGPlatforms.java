package com.solvaza.api;

import java.util.Hashtable;

/**
 * Client platforms.
 * 
 */
public enum XPGPlatforms {
	/**
	 * Unknown platform.
	 */
	Unknown(0),

	/**
	 * Android.
	 */
	Android(1),

	/**
	 * BlackBerry.
	 */
	BlackBerry(2),

	/**
	 * iOS.
	 */
	iOS(3),

	/**
	 * Windows Phone.
	 */
	WindowsPhone(4),

	/**
	 * PlayStation.
	 */
	PlayStation(5),

	/**
	 * Windows.
	 */
	Windows(6);

	/**
	 * Filled once from values(). Duplicate numbers would let the later constant replace the
	 * earlier one.
	 */
	private static Hashtable<Integer, XPGPlatforms> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGPlatforms>();
		for (XPGPlatforms tbl : XPGPlatforms.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGPlatforms(int value) {
		this.value = new Integer(value);
	}

	/**
	 * Gets enumerator value.
	 * 
	 * @return 
	 * 			enumerator value.
	 */
	public final int getValue() {
		return this.value.intValue();
	}

	/**
	 * Gets Platform corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            enumerator value.
	 * @return Platform object
	 */
	public static XPGPlatforms lookup(int value) {
		// Returns null for numbers outside 0 to 6, e.g. lookup(7).
		return lookupTable.get(new Integer(value));
	}
}
