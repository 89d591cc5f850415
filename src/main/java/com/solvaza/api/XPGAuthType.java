package com.solvaza.api;

import java.util.Hashtable;

/**
 * The type of auth.
 * 
 */
public enum XPGAuthType {
	/**
	 * Invalid
	 */
	Invalid(0),

	/**
	 * XPG Live
	 */
	XPG(1),

	/**
	 * Facebook
	 */
	Facebook(2),

	/**
	 * Twitter
	 */
	Twitter(3),

	/**
	 * Device
	 */
	Device(4);

	/**
	 * Filled once in the static initializer, keyed by getValue(). Values must stay unique, or a
	 * later constant replaces an earlier one.
	 */
	private static Hashtable<Integer, XPGAuthType> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGAuthType>();
		for (XPGAuthType tbl : XPGAuthType.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGAuthType(int value) {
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
	 * Gets AuthType corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            the original value.
	 * @return the AuthType object.
	 */
	public static XPGAuthType lookup(int value) {
		// Returns null for a number with no constant, e.g. lookup(5).
		return lookupTable.get(new Integer(value));
	}
}
