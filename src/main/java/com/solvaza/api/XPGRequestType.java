package com.solvaza.api;

import java.util.Hashtable;

/**
 * Type of request.
 * 
 */
public enum XPGRequestType {
	/**
	 * Unknown request type.
	 */
	Unknown(0),

	/**
	 * Announcements request type.
	 */
	Announcements(1),

	/**
	 * Award request type.
	 */
	Award(2),
	/**
	 * Awards request type.
	 */
	Awards(3),
	/**
	 * Friend request type.
	 */
	Friend(4),
	/**
	 * Friends request type.
	 */
	Friends(5),
	/**
	 * Game request type.
	 */
	Game(6),
	/**
	 * Games request type.
	 */
	Games(7),
	/**
	 * Login request type.
	 */
	Login(8),
	/**
	 * Player request type.
	 */
	Player(9),
	/**
	 * Players request type.
	 */
	Players(10),
	/**
	 * Register request type.
	 */
	Register(11),
	/**
	 * Score request type.
	 */
	Score(12),
	/**
	 * Scores request type.
	 */
	Scores(13),
	/**
	 * Message request type.
	 */
	Message(14),
	/**
	 * Messages request type.
	 */
	Messages(15),
	/**
	 * Password request type.
	 */
	Password(16),
	/**
	 * GetResourceData request type.
	 */
	GetResourceData(17),
	/**
	 * SetResourceData request type.
	 */
	SetResourceData(18),
	/**
	 * Developer request type.
	 */
	Developer(19),
	/**
	 * Developers request type.
	 */
	Developers(20),
	/**
	 * User request type.
	 */
	User(21),
	/**
	 * MessagesDelete request type.
	 */
	MessagesDelete(22),
	/**
	 * Publisher request type.
	 */
	Publisher(23),
	/**
	 * FriendDelete request type.
	 */
	FriendDelete(24),
	/**
	 * MessageDelete request type.
	 */
	MessageDelete(25),
	/**
	 * LoginFacebook request type.
	 */
	LoginFacebook(26),
	/**
	 * LoginTwitter request type.
	 */
	LoginTwitter(27),
	/**
	 * Platform request type.
	 */
	Platform(28),

	/**
	 * Settings request type.
	 */
	Settings(29),

	/**
	 * Initialize request type.
	 */
	Initialize(30),

	/**
	 * LinkDevice request type.
	 */
	LinkDevice(31),

	/**
	 * UnLinkDevice request type.
	 */
	UnLinkDevice(32),

	/**
	 * UnLinkDeviceAll request type.
	 */
	UnLinkDeviceAll(33),

	/**
	 * OpenTransaction request type.
	 */
	OpenTransaction(34),

	/**
	 * CloseTransaction request type.
	 */
	CloseTransaction(35),

	/**
	 * QuickStats request type.
	 */
	QuickStats(36),

	/**
	 * UserGames request type.
	 */
	UserGames(37),
	
	/**
	 * ScoreReport request type.
	 */
	ScoreReport(38),

	/**
	 * LocalPlayers request type.
	 */
	LocalPlayers(39),

	/**
	 * ListSharedData request type.
	 */
	ListSharedData(40),

	/**
	 * GetSharedData request type.
	 */
	GetSharedData(41),

	/**
	 * SetSharedData request type.
	 */
	SetSharedData(42);

	/**
	 * Built once from values(), keyed by getValue(). The numbers run 0 to 42 without gaps and must
	 * stay unique, or the later constant replaces the earlier one in this table. Renumbering a
	 * constant changes which constant an incoming number maps to.
	 */
	private static Hashtable<Integer, XPGRequestType> lookupTable;

	static {
		lookupTable = new Hashtable<Integer, XPGRequestType>();
		for (XPGRequestType tbl : XPGRequestType.values()) {
			lookupTable.put(new Integer(tbl.getValue()), tbl);
		}
	}

	private final Integer value;

	private XPGRequestType(int value) {
		this.value = new Integer(value);
	}

	/**
	 * Gets enumerator value.
	 * 
	 * @return 
	 * 		enumerator value.
	 */
	public final int getValue() {
		// This number is what lookup matches, and the constant name is what XPGHttpConnector
		// switches on. Initialize and QuickStats take their secret key from the request body
		// there, so renaming them changes which key is sent.
		return this.value.intValue();
	}

	/**
	 * Gets RequestType corresponding to original value from dictionary.
	 * 
	 * @param value
	 *            original value from dictionary.
	 * @return RequestType object.
	 */
	public static XPGRequestType lookup(int value) {
		// Returns null for any number without a constant, e.g. lookup(43) or lookup(-1). Callers
		// must handle that before using the result.
		return lookupTable.get(new Integer(value));
	}
}
