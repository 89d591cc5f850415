/*
 * Converts primitive values to and from little-endian byte arrays, and keeps two lookup tables:
 * one from type name to numeric id, one from type id to the ids of its members. The encoders
 * return new arrays with the lowest byte first. The decoders check the array length, then rebuild
 * the value with masks and shifts; the double and float decoders reuse the long and int decoders
 * on the raw IEEE 754 bits. Both tables are static but are only created and filled by the private
 * constructor, so getInstance must run before getTypeId or getTypeMembers.
 */
package com.solvaza.api;

import java.util.Hashtable;

class TypeRegistry {
	/**
	 * Holds type name to numeric id; stays null until the constructor runs.
	 */
	private static Hashtable<String, Integer> typeIds;
	/**
	 * Holds type id to its member ids in listed order; memberless types map to an empty array
	 * rather than being absent.
	 */
	private static Hashtable<Integer, Integer[]> typeMembers;
	
	/* CONVERSIONS */
	
	protected static byte[] booleanToBytes(boolean x)
	{
		// One byte: 1 for true, 0 for false.
		byte[] b = new byte[1];
		b[0] = (byte) (x ? 1 : 0);
	    return b;
	}
	
	protected static byte[] doubleToBytes(double d)
	{
	    // Takes the raw IEEE 754 bit pattern, so negative zero and infinities keep their exact
	    // bits when read back by bytesToDouble.
	    long x = java.lang.Double.doubleToLongBits(d);
	    return longToBytes(x);
	}
	/**
	 * Writes little-endian: intToBytes(0x01020304) gives {0x04, 0x03, 0x02, 0x01}, the layout
	 * bytesToInt reads back.
	 */
	protected static byte[] intToBytes(final int i) {
		byte[] ret = new byte[4];
		ret[0] = (byte) (i);
		ret[1] = (byte) (i >>> 8);
		ret[2] = (byte) (i >>> 16);
		// An arithmetic shift gives the same byte as >>> here, because the cast keeps only the low
		// eight bits.
		ret[3] = (byte) (i >> 24);
		return ret;
	}

	/**
	 * Writes only the low 16 bits of i: shortToBytes(0x12345) gives {0x45, 0x23}, and the top 0x1
	 * is dropped.
	 */
	protected static byte[] shortToBytes(int i) {
		byte[] ret = new byte[2];
		ret[0] = (byte) (i);
		ret[1] = (byte) (i >>> 8);
		return ret;
	}

	protected static byte[] longToBytes(long x)
	{
	    byte[] buffer = new byte[8];

	    // Byte 0 holds the least significant eight bits, the same order as intToBytes and
	    // bytesToLong.
	    buffer[0] = (byte) (x);
	    buffer[1] = (byte) (x >>> 8);
	    buffer[2] = (byte) (x >>> 16);
	    buffer[3] = (byte) (x >>> 24);
	    buffer[4] = (byte) (x >>> 32);
	    buffer[5] = (byte) (x >>> 40);
	    buffer[6] = (byte) (x >>> 48);
	    buffer[7] = (byte) (x >>> 56);

	    return buffer;
	}

	protected static byte[] floatToBytes(float f)
	{
		// Stores the float's raw bits in the four-byte little-endian layout that bytesToFloat
		// reads.
		return intToBytes(Float.floatToIntBits(f));
	}
	
	protected static final int bytesToShort(byte[] bytes) {
		// Treats bytes[1] as the high byte, so {0x34, 0x12} gives 0x1234 = 4660; the result is
		// never sign-extended and stays in 0..65535, and only the first two elements are read.
		int result = bytes[1] & 0xFF;
		result = (result << 8) | (bytes[0] & 0xFF);
		return result;
	}
	
	protected static int bytesToInt(byte[] bytes) throws Exception {
		// Ensure the byte array has the correct length
	    if (bytes.length != 4) {
	        // Any length other than exactly four throws, including an empty array.
	        throw new Exception("The length of the byte array must be at least 2 bytes long.");
	    }
	  
	    // Convert bytes to an int value
	    int result = ((0xFF & bytes[0]) | ((0xFF & bytes[1]) << 8) | ((0xFF & bytes[2]) << 16) | ((0xFF & bytes[3]) << 24));
	    // Masking each byte with 0xFF stops sign extension before the shift, so {0x00, 0x00, 0x00,
	    // 0x80} decodes to Integer.MIN_VALUE.
	    return result;
	}
	
	protected static long bytesToLong(byte[] bytes) throws Exception {
		// Ensure the byte array has the correct length
	    if (bytes.length != 8) {
	        // Any length other than exactly eight throws before any element is read.
	        throw new Exception("The length of the byte array must be at least 8 bytes long.");
	    }
	    
	    // Convert bytes to a long value
	    long result = ((long)(0xFF & bytes[0]) | ((long)(0xFF & bytes[1]) << 8) | ((long)(0xFF & bytes[2]) << 16) | ((long)(0xFF & bytes[3]) << 24) |
	            ((long)(0xFF & bytes[4]) << 32) | ((long)(0xFF & bytes[5]) << 40) | ((long)(0xFF & bytes[6]) << 48) | ((long)(0xFF & bytes[7]) << 56));
	    // Each byte is widened to long before shifting, because an int shift by 32 or more wraps
	    // its distance and the upper four bytes would land in the wrong places.
	    return result;
	}
	
	protected static double bytesToDouble(byte[] bytes) throws Exception
	{
		// Ensure the byte array has the correct length
	    if (bytes.length != 8) {
	        // This check fails first; bytesToLong repeats the same check on the same array.
	        throw new Exception("The length of the byte array must be at least 8 bytes long.");
	    }
	    
	    // Convert bytes to a long value
	    long result = bytesToLong(bytes);
	    // Reinterprets the bit pattern written by doubleToBytes.
	    return Double.longBitsToDouble(result);
	}
	
	protected static int decodeInt(byte[] bytes) throws Exception {
	    // Acts as an alias for bytesToInt, with the same four-byte rule and exception.
	    return bytesToInt(bytes);
	}

	protected static float bytesToFloat(byte[] bytes) throws Exception {
		// Ensure the byte array has the correct length
	    if (bytes.length != 4) {
	        throw new Exception("The length of the byte array must be at least 4 bytes long.");
	    }
	    
	    // Convert bytes to an int value
	    int result = bytesToInt(bytes);
	  
	    // Takes its bits from bytesToInt, so the byte order matches floatToBytes.
	    return Float.intBitsToFloat(result);
	}
	
	/**
	 * Reads an enum's four-byte little-endian value, boxed for the enum's lookup.
	 */
	protected static Integer bytesToEnumValue(byte[] bytes) throws Exception {
		// Throws whatever bytesToInt throws for a length other than four.
		return Integer.valueOf(bytesToInt(bytes));
	}
	
	/* END OF CONVERSIONS */
	
	private static TypeRegistry instance = null;

	/**
	 * Only reachable through getInstance; it assigns fresh tables to both static fields.
	 */
	private TypeRegistry() {
		typeIds = new Hashtable<String, Integer>();
		typeMembers = new Hashtable<Integer, Integer[]>();
		
		// Each id stored here is also a key in typeMembers below, so getTypeMembers never returns
		// null for an id that getTypeId returned.
		typeIds.put("XPGScoreReportInfo", 7131);
		typeIds.put("XPGTransactionInfo", 7633);
		typeIds.put("XPGUserInfos", 3955);
		typeIds.put("XPGUserRankInfo", 4870);
		typeIds.put("XPGAPIRequest", 2382);
		typeIds.put("XPGAPIResponse", 3351);
		typeIds.put("XPGAPIStateInfo", 4600);
		typeIds.put("XPGAwardInfo", 3544);
		typeIds.put("XPGFriendInfos", 4701);
		typeIds.put("XPGInitInfo", 2477);
		typeIds.put("XPGRelationshipInfo", 7345);
		typeIds.put("XPGSaveDataInfo", 4433);
		typeIds.put("XPGScoreInfo", 3828);
		typeIds.put("XPGScoresInfo", 3663);
		typeIds.put("XPGScoresResultInfo", 7484);
		typeIds.put("XPGUserMessageInfo", 7077);
		typeIds.put("XPGUserMessageInfos", 6863);
		typeIds.put("XPGAchievementInfo", 7140);
		typeIds.put("XPGAnnouncementInfo", 7502);
		typeIds.put("XPGAuthInfo", 2480);
		typeIds.put("XPGGameInfo", 2165);
		typeIds.put("XPGInitGameInfo", 4540);
		typeIds.put("XPGLeaderboardInfo", 6918);
		typeIds.put("XPGLeaderboardScoreInfo", 9289);
		typeIds.put("XPGProfileBase", 5004);
		typeIds.put("XPGRegisterInfo", 4719);
		typeIds.put("XPGScoreResultInfo", 7165);
		typeIds.put("XPGUserGameInfo", 4736);
		typeIds.put("XPGUserInfo", 2748);
		typeIds.put("XPGAchievementInfos", 6927);
		typeIds.put("XPGUserGameInfos", 5586);
		typeIds.put("Boolean", 1944);
		typeIds.put("String", 2638);
		typeIds.put("Long", 894);
		typeIds.put("Long", 3035);
		typeIds.put("XPGPlatforms", 3883);
		typeIds.put("XPGTransactionType", 7716);
		typeIds.put("Double", 2307);
		typeIds.put("Integer", 873);
		typeIds.put("XPGRequestType", 5505);
		typeIds.put("byte[]", 1447);
		typeIds.put("XPGRelationshipType", 7423);
		typeIds.put("XPGScoreType", 3952);
		typeIds.put("Date", 2786);
		typeIds.put("XPGGameFeature", 4393);
		typeIds.put("XPGScoreOrderType", 5958);
		
		// Member ids can repeat across types; for example, 3247 appears under 7131, 7633 and 3544.
		typeMembers.put(7131, new Integer[] { 3877, 5719, 2143, 2275, 3335, 3247 });
		typeMembers.put(7633, new Integer[] { 3247, 6150, 4630, 5062, 1991 });
		typeMembers.put(3955, new Integer[] { 1229 });
		typeMembers.put(4870, new Integer[] { 5521, 5719, 3313, 3088, 5458 });
		typeMembers.put(2382, new Integer[] { 1272, 2246, 4249, 2806, 3404 });
		typeMembers.put(3351, new Integer[] { 1272, 1851, 2045, 4249, 2542 });
		typeMembers.put(4600, new Integer[] { 850, 7150, 2817, 1750, 2120, 5347 });
		typeMembers.put(3544, new Integer[] { 6009, 1862, 2817, 3247, 2685 });
		typeMembers.put(4701, new Integer[] { 2876, 3157, 3581, 3247 });
		typeMembers.put(2477, new Integer[] { 2920, 3335, 2817 });
		typeMembers.put(7345, new Integer[] { 4347, 3950, 3962, 3496, 1874, 5068 });
		typeMembers.put(4433, new Integer[] { 3247, 2817, 4612, 5654 });
		typeMembers.put(3828, new Integer[] { 5719, 6982, 3335, 3030, 4114, 2817, 3247, 2685 });
		typeMembers.put(3663, new Integer[] { 5719, 2143, 2817 });
		typeMembers.put(7484, new Integer[] { 5719, 4033, 2330, 4211 });
		typeMembers.put(7077, new Integer[] { 3701, 4055, 3822, 4782, 3834 });
		typeMembers.put(6863, new Integer[] { 3394, 3247 });
		typeMembers.put(7140, new Integer[] { 5796, 6009, 2478, 4448, 2685, 5339, 7793, 7461, 6605, 8107, 3962 });
		typeMembers.put(7502, new Integer[] { 1477, 2966, 2045 });
		typeMembers.put(2480, new Integer[] { 2920, 2845, 3622, 3335 });
		typeMembers.put(2165, new Integer[] { 5085, 5326, 2311, 4161, 4855, 3982, 3962, 2371, 9951, 9892, 9418, 10125 });
		typeMembers.put(4540, new Integer[] { 955, 1483 });
		typeMembers.put(6918, new Integer[] { 5521, 5719, 4093, 3030, 5068, 3962, 2330 });
		typeMembers.put(9289, new Integer[] { 3335, 3030, 2985, 3247, 3655, 5550, 3313, 3088, 2685, 5339 });
		// Entries with empty arrays, like this one and the scalar ids from 1944 on, return a
		// non-null array of length zero.
		typeMembers.put(5004, new Integer[] {  });
		typeMembers.put(4719, new Integer[] { 4007, 3622, 3472, 2920 });
		typeMembers.put(7165, new Integer[] { 5676, 7241 });
		typeMembers.put(4736, new Integer[] { 2311, 3655, 3247, 4062, 2371, 2559, 2985, 5550 });
		typeMembers.put(2748, new Integer[] { 5085, 1903, 3394, 2919, 5068, 6208, 6858, 3655, 3247, 5550 });
		typeMembers.put(6927, new Integer[] { 5085 });
		typeMembers.put(5586, new Integer[] { 2919 });
		typeMembers.put(1944, new Integer[] {  });
		typeMembers.put(2638, new Integer[] {  });
		typeMembers.put(894, new Integer[] {  });
		typeMembers.put(3035, new Integer[] {  });
		typeMembers.put(3883, new Integer[] {  });
		typeMembers.put(7716, new Integer[] {  });
		typeMembers.put(2307, new Integer[] {  });
		typeMembers.put(873, new Integer[] {  });
		typeMembers.put(5505, new Integer[] {  });
		typeMembers.put(1447, new Integer[] {  });
		typeMembers.put(7423, new Integer[] {  });
		typeMembers.put(3952, new Integer[] {  });
		typeMembers.put(2786, new Integer[] {  });
		typeMembers.put(4393, new Integer[] {  });
		typeMembers.put(5958, new Integer[] {  });
	}
		
	/**
	 * Synchronized so that concurrent first calls build the tables only once; every later call
	 * returns the same instance.
	 */
	static public synchronized TypeRegistry getInstance() {
		if (instance == null)
			instance = new TypeRegistry();
		return instance;
	}
	
	static protected Integer getTypeId(String type) {
		
		// An unknown name yields 0, which no entry in typeIds uses, so 0 means not found; a null
		// name makes containsKey throw NullPointerException.
		Integer id = 0;
		
		if(typeIds.containsKey(type))
			id = typeIds.get(type);
		
		return id;
	}
	
	static protected Integer[] getTypeMembers(Integer id) {
		
		// An unknown id yields null, unlike getTypeId's 0, while a registered type without members
		// yields an empty array.
		Integer[] members = null;
		
		if(typeMembers.containsKey(id))
			members = typeMembers.get(id);
		
		return members;
	}
}
