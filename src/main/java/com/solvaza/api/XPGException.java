package com.solvaza.api;

/**
 * An error of the XPG Live services.
 * 
 */
public class XPGException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates an exception.
	 * 
	 * @param message
	 *            what is wrong.
	 */
	public XPGException(String message) {
		super(message);
	}

	/**
	 * Gets the error of a device without a network connection.
	 * 
	 * @return the exception.
	 */
	public static XPGException getExNoNet() {
		return new XPGException("No network connection is available.");
	}

	/**
	 * Gets the error of a call made before a game is initialized.
	 * 
	 * @return the exception.
	 */
	public static XPGException getExNoGame() {
		return new XPGException("No game is initialized.");
	}

	/**
	 * Gets the error of a call made for a player that is not valid.
	 * 
	 * @return the exception.
	 */
	public static XPGException getExNoUser() {
		return new XPGException("No valid player is selected.");
	}

	/**
	 * Gets the error of a call that an anonymous player may not make.
	 * 
	 * @return the exception.
	 */
	public static XPGException getExAnonUser() {
		return new XPGException("The player must be a member, not anonymous.");
	}
}
