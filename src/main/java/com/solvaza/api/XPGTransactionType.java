package com.solvaza.api;

import java.util.Hashtable;

/**
 * Type of transaction.
 * 
 */
public enum XPGTransactionType {
	/**
	 * Unknown type.
	 */
	Unknown(0),

	/**
	 * PasswordReset type.
	 */
	PasswordReset(1),

	/**
	 * SocialLogon type.
	 */
	SocialLogon(2);

	/**
	 * Filled once from values(). Each getValue() must be unique, or the later constant replaces
	 * the earlier one in the table.
	 */
	private static Hashtable<Integer, XPGTransactionType> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGTransactionType>();
		for (XPGTransactionType tbl : XPGTransactionType.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGTransactionType(int value) {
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
	 * Gets TransactionValue corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            corresponding to original value from dictionary.
	 * @return the TransactionType object.
	 */
	public static XPGTransactionType lookup(int value) {
		// Returns null for numbers other than 0, 1 or 2, e.g. lookup(3).
		return lookupTable.get(new Integer(value));
	}
}
