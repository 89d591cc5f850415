/*
 * Converts objects to and from a tagged binary record and builds the header for outgoing requests.
 * Each record starts with an array flag and a two-byte type id. The reader turns the id into a
 * class through a fixed switch, while the writer asks TypeRegistry for the id and the member list.
 * Scalars, strings and dates are written inline, lists as a count plus length-prefixed element
 * records, and objects as length-prefixed member records tagged with member ids. Both directions
 * recurse per element and per member, and the reader decodes each nested record from its own byte
 * array so a bad value cannot shift the rest.
 */
package com.solvaza.api;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps no fields of its own; every method is static and works only on its arguments, apart from
 * the user lookup in prependRequestHeader. A layout change on one side needs the same change on
 * the other, because a record carries no version and scalar bodies carry no length.
 */
public class XPGBinaryMap {
    /**
     * Returns a new array holding lhs and then rhs, and leaves both inputs unchanged. Lengths 3
     * and 2 give a 5-byte result with rhs starting at index 3. Every append in this class goes
     * through here, so building a record copies the growing prefix once for each piece added.
     */
    private static byte[] concatBytes(byte[] lhs, byte[] rhs) {
        byte[] result = new byte[lhs.length + rhs.length];
        System.arraycopy(lhs, 0, result, 0, lhs.length);
        System.arraycopy(rhs, 0, result, lhs.length, rhs.length);
        return result;
    }

    /**
     * Returns a buffer of exactly byteCount bytes, waiting for a stream that delivers them in
     * parts, then discards skipAfter further bytes. A skip of 2 after a read of 2 consumes a
     * four-byte wire field while decoding only its first two bytes, as the member count is read.
     */
    private static byte[] readBytes(DataInputStream inputStream, int startIndex, int byteCount, int skipAfter) throws IOException {
        byte[] buffer = new byte[byteCount];
        // readFully throws EOFException when the stream ends first, which is how truncated input
        // reaches the callers' catch blocks.
        inputStream.readFully(buffer, 0, byteCount);
        // skipBytes returns without error when the stream ends early, so a record cut inside the
        // skipped half of the member count is only noticed at the next read.
        inputStream.skipBytes(skipAfter);
        return buffer;
    }

    /**
     * Decodes one complete record held in its own array. Null or empty input gives null without
     * reading anything. Nested values and list elements are decoded through this overload, so a
     * nested record that is short or malformed can only run out of its own buffer, never the
     * enclosing stream.
     */
    protected static Object mapBinaryToInstance(byte[] binary) {
        Object result = null;
        try {
            if (binary != null) {
                if (binary.length > 0) {
                    // The stream over the array is local, so any bytes left after the record are
                    // ignored and nothing needs closing.
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(binary));
                    // This catch guards only the setup, because the stream overload catches its
                    // own failures and returns a value even for malformed data.
                    result = XPGBinaryMap.mapBinaryToInstance(in);
                }
            }
        } catch (Exception binaryToInstanceStreamEx) { result = null; }
        return result;
    }

    /**
     * Reads one record from the stream's current position and, when decoding succeeds, leaves the
     * stream just past that record. Layout: one flag byte read by readBoolean, a two-byte type id,
     * then a body chosen by the type. A non-positive id returns a plain new Object without reading
     * further. A failure after the header returns whatever result holds at that moment, which may
     * be that placeholder, a partly filled instance or a finished scalar.
     */
    protected static Object mapBinaryToInstance(DataInputStream binary) {
        byte[] buffer;
        boolean isArray;
        // Starts as a plain Object, so callers get this placeholder rather than null when the
        // header has a non-positive id, or when a non-array id has no case below.
        Object result = new Object();
        int typeId, binaryLength, valueLength;
        Class type = null;
        int memberId;
        ArrayList<Object> arrayResult;
        Object binaryReadObject;
        byte[] binaryReadArray;

        try {
            // The flag is read before the id because it decides the body layout on its own: when
            // it is set, the body is a count followed by elements, whatever the id.
            isArray = binary.readBoolean();
            // The id is decoded from exactly two bytes, the width mapInstanceToBinary writes with
            // shortToBytes.
            typeId = TypeRegistry.bytesToShort(readBytes(binary, 0, 2, 0));
            // The writer never emits a non-positive id, since it writes nothing at all for types
            // the registry does not know; such a header therefore leaves the placeholder as the
            // result.
            if (typeId > 0) {
                TypeRegistry.getInstance();
                // resolve the wire type id to its class
                switch (typeId) {
                    // Ids are fixed here rather than looked up in TypeRegistry, so a type added to
                    // the registry for writing also needs a case here to be readable. An id
                    // without a case leaves type null: array records still decode, but a scalar or
                    // object record then fails at the enum check and the placeholder comes back.
                    case 873:
                        type = Integer.class;
                        break;
                    // Both this id and 3035 resolve to Long and read the same eight-byte body, so
                    // a record tagged with either one decodes to a Long.
                    case 894:
                        type = Long.class;
                        break;
                    // byte[] has an id of its own and is read only through the array branch below,
                    // as a byte count followed by raw bytes rather than by element records.
                    case 1447:
                        type = byte[].class;
                        break;
                    case 1944:
                        type = Boolean.class;
                        break;
                    case 2165:
                        type = XPGGameInfo.class;
                        break;
                    case 2307:
                        type = Double.class;
                        break;
                    case 2382:
                        type = XPGAPIRequest.class;
                        break;
                    case 2477:
                        type = XPGInitInfo.class;
                        break;
                    case 2480:
                        type = XPGAuthInfo.class;
                        break;
                    case 2638:
                        type = String.class;
                        break;
                    case 2748:
                        type = XPGUserInfo.class;
                        break;
                    case 2786:
                        type = Date.class;
                        break;
                    case 3035:
                        type = Long.class;
                        break;
                    case 3351:
                        type = XPGAPIResponse.class;
                        break;
                    case 3544:
                        type = XPGAwardInfo.class;
                        break;
                    case 3663:
                        type = XPGScoresInfo.class;
                        break;
                    case 3828:
                        type = XPGScoreInfo.class;
                        break;
                    case 3883:
                        type = XPGPlatforms.class;
                        break;
                    case 3952:
                        type = XPGScoreType.class;
                        break;
                    case 3955:
                        type = XPGUserInfos.class;
                        break;
                    case 4393:
                        type = XPGGameFeature.class;
                        break;
                    case 4433:
                        type = XPGSaveDataInfo.class;
                        break;
                    case 4540:
                        type = XPGInitGameInfo.class;
                        break;
                    case 4600:
                        type = XPGAPIStateInfo.class;
                        break;
                    case 4701:
                        type = XPGFriendInfos.class;
                        break;
                    case 4719:
                        type = XPGRegisterInfo.class;
                        break;
                    case 4736:
                        type = XPGUserGameInfo.class;
                        break;
                    case 4870:
                        type = XPGUserRankInfo.class;
                        break;
                    // This class resolves here, but the member switch below has no case for 5004,
                    // so each member of such a record is read and then dropped.
                    case 5004:
                        type = XPGProfileBase.class;
                        break;
                    case 5505:
                        type = XPGRequestType.class;
                        break;
                    case 5586:
                        type = XPGUserGameInfos.class;
                        break;
                    case 5958:
                        type = XPGScoreOrderType.class;
                        break;
                    case 6863:
                        type = XPGUserMessageInfos.class;
                        break;
                    case 6918:
                        type = XPGLeaderboardInfo.class;
                        break;
                    case 6927:
                        type = XPGAchievementInfos.class;
                        break;
                    case 7077:
                        type = XPGUserMessageInfo.class;
                        break;
                    case 7131:
                        type = XPGScoreReportInfo.class;
                        break;
                    case 7140:
                        type = XPGAchievementInfo.class;
                        break;
                    case 7165:
                        type = XPGScoreResultInfo.class;
                        break;
                    case 7345:
                        type = XPGRelationshipInfo.class;
                        break;
                    case 7423:
                        type = XPGRelationshipType.class;
                        break;
                    case 7484:
                        type = XPGScoresResultInfo.class;
                        break;
                    case 7502:
                        type = XPGAnnouncementInfo.class;
                        break;
                    case 7633:
                        type = XPGTransactionInfo.class;
                        break;
                    case 7716:
                        type = XPGTransactionType.class;
                        break;
                    case 9289:
                        type = XPGLeaderboardScoreInfo.class;
                        break;
                    default:
                        break;
                }
                // Arrays are handled before anything else. With the flag set, the resolved type
                // only tells a byte[] apart; every other id, including one without a case, yields
                // an ArrayList.
                if (isArray) {
                    // The count is the whole four-byte field, so a byte[] may be longer than 65535.
                    binaryLength = TypeRegistry.bytesToInt(readBytes(binary, 0, 4, 0));
                    if (byte[].class.equals(type)) {
                        // Here the count is a byte count, not an element count: a 3-byte array is
                        // sent as the header, the count 3 in four bytes, then the three raw bytes,
                        // read in one readFully call.
                        result = new byte[binaryLength];
                        binary.readFully((byte[]) result, 0, binaryLength);
                    } else {
                        // The initial capacity comes straight from the count on the wire; the
                        // finished list can hold fewer entries, since elements that decode to null
                        // are not added.
                        arrayResult = new ArrayList<Object>(binaryLength);
                        for (int i = 0; i < binaryLength; i++) {
                            try {
                                // Each element is length-prefixed, and its bytes are taken out of
                                // the stream before decoding, so the next element starts at the
                                // right place even when this one decodes to nothing.
                                buffer = readBytes(binary, 0, 4, 0);
                                valueLength = TypeRegistry.bytesToInt(buffer);
                                binaryReadArray = new byte[valueLength];
                                binary.readFully(binaryReadArray, 0, valueLength);
                                // Decoding from a private copy keeps a malformed element from
                                // reading into the next one; a zero-length copy decodes to null
                                // without touching the stream.
                                binaryReadObject = mapBinaryToInstance(binaryReadArray);
                                // A null element is written by mapInstanceToBinary as a
                                // zero-length record and is dropped here: a list written as [a,
                                // null, b] reads back as [a, b].
                                if (binaryReadObject != null) {
                                    arrayResult.add(binaryReadObject);
                                }
                            } catch (Exception ex) {
                                // unreadable elements are skipped
                            }
                        }
                        // An Object[] on the writing side also comes back as an ArrayList, because
                        // for array records this method builds only byte[] or ArrayList.
                        result = arrayResult;
                    }
                } else if (String.class.equals(type)) {
                    // The length occupies a four-byte field.
                    binaryLength = TypeRegistry.bytesToInt(readBytes(binary, 0, 4, 0));
                    // A length of 0 yields the empty string, which is different from a null
                    // member: the writer sends a null String as a zero-length value, and that
                    // never reaches this branch.
                    binaryReadArray = new byte[binaryLength];
                    binary.readFully(binaryReadArray, 0, binaryLength);
                    // new String(byte[]) uses the platform default charset, as does getBytes() in
                    // the writer, so both ends must run with the same default for text outside
                    // ASCII to survive.
                    result = new String(binaryReadArray);
                } else if (type.isEnum()) {
                    // Enum-typed records carry a four-byte value, the form the writer produces
                    // from getValue(). The member setters below cast the decoded result to Integer
                    // before handing it to each type's lookup.
                    result = TypeRegistry.bytesToEnumValue(readBytes(binary, 0, 4, 0));
                } else if (Date.class.equals(type)) {
                    // The writer stores Date.getTime() as a double, and longValue() turns it back:
                    // 1500 ms is sent as 1500.0 and read as 1500. Whole millisecond counts stay
                    // exact in a double up to 2^53.
                    buffer = readBytes(binary, 0, 8, 0);
                    Double epoch = TypeRegistry.bytesToDouble(buffer);
                    result = new Date(epoch.longValue());
                } else if (Short.class.equals(type)) {
                    buffer = readBytes(binary, 0, 2, 0);
                    if (buffer.length == 2) {
                        result = (short) (
                                        (0xff & buffer[0]) << 8 |
                                        (0xff & buffer[1]));
                    } else throw new Exception("The length of the byte array must be at least 2 bytes long.");
                } else if (Integer.class.equals(type)) {
                    // Integer, Long and Double bodies have fixed widths of 4, 8 and 8 bytes and no
                    // length prefix; their byte order is whatever TypeRegistry uses, and both
                    // sides rely on the same helpers.
                    buffer = readBytes(binary, 0, 4, 0);
                    result = TypeRegistry.bytesToInt(buffer);
                } else if (Long.class.equals(type)) {
                    buffer = readBytes(binary, 0, 8, 0);
                    result = TypeRegistry.bytesToLong(buffer);
                } else if (Double.class.equals(type)) {
                    buffer = readBytes(binary, 0, 8, 0);
                    result = TypeRegistry.bytesToDouble(buffer);
                } else if (Float.class.equals(type)) {
                    buffer = readBytes(binary, 0, 4, 0);
                    result = TypeRegistry.bytesToFloat(buffer);
                } else if (Byte.class.equals(type)) {
                    result = binary.readByte();
                } else if (Character.class.equals(type)) {
                    result = binary.readChar();
                } else if (Boolean.class.equals(type)) {
                    // readBoolean takes exactly one byte and treats any nonzero value as true.
                    result = binary.readBoolean();
                } else {
                    // newInstance needs an accessible no-argument constructor; if it throws, the
                    // outer catch returns the placeholder Object. The instance is assigned before
                    // any member is read, so a record cut short still yields an object with only
                    // the members decoded so far set. A record with no body at all gives a fresh
                    // instance with default values, because the count read then fails.
                    result = type.newInstance();

                    // Object body: a four-byte member count field, of which only two bytes are
                    // decoded. Each member follows as a two-byte id, a four-byte length field,
                    // decoded whole, and the nested record.
                    binaryLength = TypeRegistry.bytesToShort(readBytes(binary, 0, 2, 2));
                    // The loop count comes from the record, not from the class, so members the
                    // class has no case for are still consumed.
                    for (int i = 0; i < binaryLength; i++) {
                        // Member ids are two bytes, matching the writer's shortToBytes. Their
                        // meaning depends on the record's type id, so one id, 3247 for example,
                        // selects a setter on several different classes.
                        memberId = TypeRegistry.bytesToShort(readBytes(binary, 0, 2, 0));
                        buffer = readBytes(binary, 0, 4, 0);
                        valueLength = TypeRegistry.bytesToInt(buffer);
                        // The value bytes are pulled out before the member id is looked at, so an
                        // id with no case below, or a value that fails to decode, is skipped
                        // without losing the position of the next member.
                        buffer = new byte[valueLength];
                        binary.readFully(buffer, 0, valueLength);
                        if (result != null) {
                            try {
                                // A zero-length value is how the writer encodes a null member or a
                                // getter that threw, so the setter is not called and the property
                                // keeps whatever the new instance started with.
                                if (buffer.length > 0) {
                                    // The nested value is decoded from its own copy of the bytes,
                                    // and its own header decides its type, independently of the
                                    // setter that will receive it.
                                    binaryReadObject = mapBinaryToInstance(buffer);
                                    TypeRegistry.getInstance();
                                    // apply the member value to the matching property
                                    switch (typeId) {

                                        // XPGGameInfo: text members are set as String, 4161 passes
                                        // a four-byte int through XPGGameFeature.lookup, 4855,
                                        // 5085 and 5326 take the decoded ArrayList without any
                                        // check on its elements, and the four feature flags expect
                                        // Boolean records.
                                        case 2165:
                                            switch (memberId) {

                                                // A cast fails with ClassCastException when the
                                                // record holds another type, for example an Integer
                                                // where a String is expected; the catch at the end
                                                // of the member loop reports it.
                                                case 2311:
                                                    ((XPGGameInfo) result).setGameAlias((String) binaryReadObject);
                                                    break;

                                                case 2371:
                                                    ((XPGGameInfo) result).setGameImage((String) binaryReadObject);
                                                    break;

                                                case 3962:
                                                    ((XPGGameInfo) result).setDisplayName((String) binaryReadObject);
                                                    break;

                                                case 3982:
                                                    ((XPGGameInfo) result).setDescription((String) binaryReadObject);
                                                    break;

                                                // The wire holds the int from getValue(), and lookup
                                                // turns it back into an XPGGameFeature value before
                                                // the setter sees it.
                                                case 4161:
                                                    ((XPGGameInfo) result).setGameFeatures(XPGGameFeature.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 4855:
                                                    ((XPGGameInfo) result).setLeaderboards((ArrayList) binaryReadObject);
                                                    break;

                                                case 5085:
                                                    ((XPGGameInfo) result).setAchievements((ArrayList) binaryReadObject);
                                                    break;

                                                case 5326:
                                                    ((XPGGameInfo) result).setAnnouncements((ArrayList) binaryReadObject);
                                                    break;

                                                case 9418:
                                                    ((XPGGameInfo) result).setHasFeatureCloudStore((Boolean) binaryReadObject);
                                                    break;

                                                case 9892:
                                                    ((XPGGameInfo) result).setHasFeatureAnnouncements((Boolean) binaryReadObject);
                                                    break;

                                                case 9951:
                                                    ((XPGGameInfo) result).setHasFeatureAchievements((Boolean) binaryReadObject);
                                                    break;

                                                case 10125:
                                                    ((XPGGameInfo) result).setHasFeatureLeaderboards((Boolean) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGAPIRequest: 1272 passes the body on uncast, so it can
                                        // be any value this mapper decodes, nested objects and
                                        // lists included. 2806 needs a Long record, and 4249 maps
                                        // its int through XPGRequestType.lookup.
                                        case 2382:
                                            switch (memberId) {

                                                case 1272:
                                                    ((XPGAPIRequest) result).setBody(binaryReadObject);
                                                    break;

                                                case 2246:
                                                    ((XPGAPIRequest) result).setCulture((String) binaryReadObject);
                                                    break;

                                                case 2806:
                                                    ((XPGAPIRequest) result).setTimeStamp((Long) binaryReadObject);
                                                    break;

                                                case 4249:
                                                    ((XPGAPIRequest) result).setRequestType(XPGRequestType.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3404:
                                                    ((XPGAPIRequest) result).setPlayerIndex((Integer) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGInitInfo shares ids 2817, 2920 and 3335 with other
                                        // classes; the outer typeId decides which setter each one
                                        // reaches, so one member id can mean a property of
                                        // whichever class the record is.
                                        case 2477:
                                            switch (memberId) {

                                                case 2817:
                                                    ((XPGInitInfo) result).setSecretKey((String) binaryReadObject);
                                                    break;

                                                case 2920:
                                                    ((XPGInitInfo) result).setDeviceId((String) binaryReadObject);
                                                    break;

                                                case 3335:
                                                    ((XPGInitInfo) result).setPlatform(XPGPlatforms.lookup((Integer) binaryReadObject));
                                                    break;

                                            }

                                            break;

                                        // XPGAuthInfo: all four members are strings except 3335, a
                                        // platform int mapped through XPGPlatforms.lookup.
                                        case 2480:
                                            switch (memberId) {

                                                case 2845:
                                                    ((XPGAuthInfo) result).setLogonName((String) binaryReadObject);
                                                    break;

                                                case 2920:
                                                    ((XPGAuthInfo) result).setDeviceId((String) binaryReadObject);
                                                    break;

                                                case 3335:
                                                    ((XPGAuthInfo) result).setPlatform(XPGPlatforms.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3622:
                                                    ((XPGAuthInfo) result).setPassword((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserInfo nests other records: 1903 is a whole
                                        // XPGFriendInfos object record, while 2919, 3394 and 5085
                                        // are lists whose elements were decoded one by one.
                                        case 2748:
                                            switch (memberId) {

                                                // The nested record was fully built by the recursive
                                                // decode, so this cast only checks that its id
                                                // resolved to XPGFriendInfos.
                                                case 1903:
                                                    ((XPGUserInfo) result).setFriends((XPGFriendInfos) binaryReadObject);
                                                    break;

                                                case 2919:
                                                    ((XPGUserInfo) result).setUserGames((ArrayList) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGUserInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3394:
                                                    ((XPGUserInfo) result).setMessages((ArrayList) binaryReadObject);
                                                    break;

                                                case 3655:
                                                    ((XPGUserInfo) result).setIsAnonymous((Boolean) binaryReadObject);
                                                    break;

                                                case 5068:
                                                    ((XPGUserInfo) result).setDisplayImage((String) binaryReadObject);
                                                    break;

                                                case 5085:
                                                    ((XPGUserInfo) result).setAchievements((ArrayList) binaryReadObject);
                                                    break;

                                                case 5550:
                                                    ((XPGUserInfo) result).setUserNameDisplay((String) binaryReadObject);
                                                    break;

                                                case 6208:
                                                    ((XPGUserInfo) result).setHasLinkedFacebook((Boolean) binaryReadObject);
                                                    break;

                                                case 6858:
                                                    ((XPGUserInfo) result).setHasLinkedTwitter((Boolean) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGAPIResponse mirrors the request: 1272 is an uncast
                                        // body and 4249 a request type int; 1851 needs a Boolean
                                        // record and 2542 an Integer record.
                                        case 3351:
                                            switch (memberId) {

                                                case 1272:
                                                    ((XPGAPIResponse) result).setBody(binaryReadObject);
                                                    break;

                                                case 1851:
                                                    ((XPGAPIResponse) result).setFailed((Boolean) binaryReadObject);
                                                    break;

                                                case 2045:
                                                    ((XPGAPIResponse) result).setMessage((String) binaryReadObject);
                                                    break;

                                                // setResult receives the boxed Integer; a Long
                                                // record in this member fails the cast and is
                                                // reported rather than converted.
                                                case 2542:
                                                    ((XPGAPIResponse) result).setResult((Integer) binaryReadObject);
                                                    break;

                                                case 4249:
                                                    ((XPGAPIResponse) result).setRequestType(XPGRequestType.lookup((Integer) binaryReadObject));
                                                    break;

                                            }

                                            break;

                                        // XPGAwardInfo: 2685 expects the byte[] form, a byte count
                                        // plus raw bytes, not a list of element records; 1862 is a
                                        // Boolean, the rest strings.
                                        case 3544:
                                            switch (memberId) {

                                                case 1862:
                                                    ((XPGAwardInfo) result).setAwarded((Boolean) binaryReadObject);
                                                    break;

                                                case 2685:
                                                    ((XPGAwardInfo) result).setMetaData((byte[]) binaryReadObject);
                                                    break;

                                                case 2817:
                                                    ((XPGAwardInfo) result).setSecretKey((String) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGAwardInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 6009:
                                                    ((XPGAwardInfo) result).setAchievementTag((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGScoresInfo: the offset needs a Long record, tagged
                                        // 894 or 3035 since both resolve to Long; an Integer
                                        // record here fails the cast.
                                        case 3663:
                                            switch (memberId) {

                                                case 2143:
                                                    ((XPGScoresInfo) result).setOffset((Long) binaryReadObject);
                                                    break;

                                                case 2817:
                                                    ((XPGScoresInfo) result).setSecretKey((String) binaryReadObject);
                                                    break;

                                                case 5719:
                                                    ((XPGScoresInfo) result).setLeaderboardTag((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGScoreInfo: 3030 and 3335 are enum ints mapped through
                                        // lookup, 4114 a Double, 6982 a Long and 2685 raw bytes;
                                        // the remaining members are strings.
                                        case 3828:
                                            switch (memberId) {

                                                case 2685:
                                                    ((XPGScoreInfo) result).setMetaData((byte[]) binaryReadObject);
                                                    break;

                                                case 2817:
                                                    ((XPGScoreInfo) result).setSecretKey((String) binaryReadObject);
                                                    break;

                                                case 3030:
                                                    ((XPGScoreInfo) result).setScoreType(XPGScoreType.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3247:
                                                    ((XPGScoreInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3335:
                                                    ((XPGScoreInfo) result).setPlatform(XPGPlatforms.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 4114:
                                                    ((XPGScoreInfo) result).setScoreValue((Double) binaryReadObject);
                                                    break;

                                                case 5719:
                                                    ((XPGScoreInfo) result).setLeaderboardTag((String) binaryReadObject);
                                                    break;

                                                case 6982:
                                                    ((XPGScoreInfo) result).setLeaderboardTicks((Long) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserInfos has one member here, the users list; any
                                        // other member id in the record is consumed and ignored.
                                        case 3955:
                                            switch (memberId) {

                                                case 1229:
                                                    ((XPGUserInfos) result).setUsers((ArrayList) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGSaveDataInfo: 5654 takes the resource payload as a
                                        // byte[] record, filled by one readFully call, so a
                                        // payload is never split into per-element records.
                                        case 4433:
                                            switch (memberId) {

                                                case 2817:
                                                    ((XPGSaveDataInfo) result).setSecretKey((String) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGSaveDataInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 4612:
                                                    ((XPGSaveDataInfo) result).setResourceId((String) binaryReadObject);
                                                    break;

                                                case 5654:
                                                    ((XPGSaveDataInfo) result).setResourceData((byte[]) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGInitGameInfo holds two nested object records, a game
                                        // and a user, each fully decoded before the cast.
                                        case 4540:
                                            switch (memberId) {

                                                case 955:
                                                    ((XPGInitGameInfo) result).setGame((XPGGameInfo) binaryReadObject);
                                                    break;

                                                case 1483:
                                                    ((XPGInitGameInfo) result).setUser((XPGUserInfo) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGAPIStateInfo: 850 is a nested XPGGameInfo, 2120 a
                                        // list of users, 5347 an Integer index and 7150 a Long
                                        // tick; the remaining two are a Boolean and a String.
                                        case 4600:
                                            switch (memberId) {

                                                case 850:
                                                    ((XPGAPIStateInfo) result).setCurrentGame((XPGGameInfo) binaryReadObject);
                                                    break;

                                                case 1750:
                                                    ((XPGAPIStateInfo) result).setUseUIThreadEvents((Boolean) binaryReadObject);
                                                    break;

                                                case 2817:
                                                    ((XPGAPIStateInfo) result).setSecretKey((String) binaryReadObject);
                                                    break;

                                                case 7150:
                                                    ((XPGAPIStateInfo) result).setLastLeaderboardTick((Long) binaryReadObject);
                                                    break;

                                                case 2120:
                                                    ((XPGAPIStateInfo) result).setAllUsers((ArrayList) binaryReadObject);
                                                    break;

                                                case 5347:
                                                    ((XPGAPIStateInfo) result).setCurrentUserIndex((Integer) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGFriendInfos: three lists plus the owner's name. An
                                        // empty list on the writing side arrives as a zero-length
                                        // value, so its setter is not called and the property
                                        // keeps its initial value.
                                        case 4701:
                                            switch (memberId) {

                                                case 2876:
                                                    ((XPGFriendInfos) result).setConfirmed((ArrayList) binaryReadObject);
                                                    break;

                                                case 3157:
                                                    ((XPGFriendInfos) result).setIncoming((ArrayList) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGFriendInfos) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3581:
                                                    ((XPGFriendInfos) result).setOutgoing((ArrayList) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGRegisterInfo: four String members, so any other
                                        // record type in them is a cast failure.
                                        case 4719:
                                            switch (memberId) {

                                                case 2920:
                                                    ((XPGRegisterInfo) result).setDeviceId((String) binaryReadObject);
                                                    break;

                                                case 3472:
                                                    ((XPGRegisterInfo) result).setUsername((String) binaryReadObject);
                                                    break;

                                                case 3622:
                                                    ((XPGRegisterInfo) result).setPassword((String) binaryReadObject);
                                                    break;

                                                case 4007:
                                                    ((XPGRegisterInfo) result).setEmailAddress((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserGameInfo: six strings, a Boolean in 3655 and a
                                        // scores list in 4062.
                                        case 4736:
                                            switch (memberId) {

                                                case 2311:
                                                    ((XPGUserGameInfo) result).setGameAlias((String) binaryReadObject);
                                                    break;

                                                case 2371:
                                                    ((XPGUserGameInfo) result).setGameImage((String) binaryReadObject);
                                                    break;

                                                case 2559:
                                                    ((XPGUserGameInfo) result).setGameName((String) binaryReadObject);
                                                    break;

                                                case 2985:
                                                    ((XPGUserGameInfo) result).setUserImage((String) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGUserGameInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3655:
                                                    ((XPGUserGameInfo) result).setIsAnonymous((Boolean) binaryReadObject);
                                                    break;

                                                case 4062:
                                                    ((XPGUserGameInfo) result).setUserScores((ArrayList) binaryReadObject);
                                                    break;

                                                case 5550:
                                                    ((XPGUserGameInfo) result).setUserNameDisplay((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserRankInfo: 3088 needs a Double and 3313 an
                                        // Integer; a score written as another numeric type fails
                                        // its cast instead of being converted.
                                        case 4870:
                                            switch (memberId) {

                                                case 3088:
                                                    ((XPGUserRankInfo) result).setUserScore((Double) binaryReadObject);
                                                    break;

                                                case 3313:
                                                    ((XPGUserRankInfo) result).setUserRank((Integer) binaryReadObject);
                                                    break;

                                                case 5458:
                                                    ((XPGUserRankInfo) result).setLeaderboardName((String) binaryReadObject);
                                                    break;

                                                case 5521:
                                                    ((XPGUserRankInfo) result).setLeaderboardSlug((String) binaryReadObject);
                                                    break;

                                                case 5719:
                                                    ((XPGUserRankInfo) result).setLeaderboardTag((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserGameInfos wraps one list; any other member id is
                                        // ignored.
                                        case 5586:
                                            switch (memberId) {

                                                case 2919:
                                                    ((XPGUserGameInfos) result).setUserGames((ArrayList) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserMessageInfos: the owner's name and a list of
                                        // messages.
                                        case 6863:
                                            switch (memberId) {

                                                case 3247:
                                                    ((XPGUserMessageInfos) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3394:
                                                    ((XPGUserMessageInfos) result).setMessages((ArrayList) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGLeaderboardInfo: 3030 and 4093 map ints through
                                        // XPGScoreType.lookup and XPGScoreOrderType.lookup, and
                                        // 2330 is a list of scores.
                                        case 6918:
                                            switch (memberId) {

                                                case 2330:
                                                    ((XPGLeaderboardInfo) result).setScores((ArrayList) binaryReadObject);
                                                    break;

                                                case 3030:
                                                    ((XPGLeaderboardInfo) result).setScoreType(XPGScoreType.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3962:
                                                    ((XPGLeaderboardInfo) result).setDisplayName((String) binaryReadObject);
                                                    break;

                                                case 4093:
                                                    ((XPGLeaderboardInfo) result).setScoreOrder(XPGScoreOrderType.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 5068:
                                                    ((XPGLeaderboardInfo) result).setDisplayImage((String) binaryReadObject);
                                                    break;

                                                case 5521:
                                                    ((XPGLeaderboardInfo) result).setLeaderboardSlug((String) binaryReadObject);
                                                    break;

                                                case 5719:
                                                    ((XPGLeaderboardInfo) result).setLeaderboardTag((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGAchievementInfos carries only its achievements list.
                                        case 6927:
                                            switch (memberId) {

                                                case 5085:
                                                    ((XPGAchievementInfos) result).setAchievements((ArrayList) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGUserMessageInfo: 3822 needs a Date record, decoded
                                        // from the double millisecond count, and 4055 a Long.
                                        case 7077:
                                            switch (memberId) {

                                                case 3701:
                                                    ((XPGUserMessageInfo) result).setMessageBody((String) binaryReadObject);
                                                    break;

                                                case 3822:
                                                    ((XPGUserMessageInfo) result).setMessageTime((Date) binaryReadObject);
                                                    break;

                                                case 3834:
                                                    ((XPGUserMessageInfo) result).setSenderName((String) binaryReadObject);
                                                    break;

                                                case 4055:
                                                    ((XPGUserMessageInfo) result).setMessageKey((Long) binaryReadObject);
                                                    break;

                                                case 4782:
                                                    ((XPGUserMessageInfo) result).setRecipientName((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGScoreReportInfo: offset and period are Long, 3335 a
                                        // platform int and 3877 a Boolean.
                                        case 7131:
                                            switch (memberId) {

                                                case 2143:
                                                    ((XPGScoreReportInfo) result).setOffset((Long) binaryReadObject);
                                                    break;

                                                case 2275:
                                                    ((XPGScoreReportInfo) result).setPeriod((Long) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGScoreReportInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3335:
                                                    ((XPGScoreReportInfo) result).setPlatform(XPGPlatforms.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3877:
                                                    ((XPGScoreReportInfo) result).setBestScores((Boolean) binaryReadObject);
                                                    break;

                                                case 5719:
                                                    ((XPGScoreReportInfo) result).setLeaderboardTag((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGAchievementInfo: 4448 needs an Integer, 5339 a Date,
                                        // 2685 raw bytes and 2478 a Boolean; the other seven
                                        // members are strings.
                                        case 7140:
                                            switch (memberId) {

                                                case 2478:
                                                    ((XPGAchievementInfo) result).setIsHidden((Boolean) binaryReadObject);
                                                    break;

                                                case 2685:
                                                    ((XPGAchievementInfo) result).setMetaData((byte[]) binaryReadObject);
                                                    break;

                                                case 3962:
                                                    ((XPGAchievementInfo) result).setDisplayName((String) binaryReadObject);
                                                    break;

                                                case 4448:
                                                    ((XPGAchievementInfo) result).setPointValue((Integer) binaryReadObject);
                                                    break;

                                                case 5339:
                                                    ((XPGAchievementInfo) result).setRecordDateTime((Date) binaryReadObject);
                                                    break;

                                                case 5796:
                                                    ((XPGAchievementInfo) result).setAchievementSlug((String) binaryReadObject);
                                                    break;

                                                case 6009:
                                                    ((XPGAchievementInfo) result).setAchievementTag((String) binaryReadObject);
                                                    break;

                                                case 6605:
                                                    ((XPGAchievementInfo) result).setDisplayImageAfter((String) binaryReadObject);
                                                    break;

                                                case 7461:
                                                    ((XPGAchievementInfo) result).setDescriptionBefore((String) binaryReadObject);
                                                    break;

                                                case 7793:
                                                    ((XPGAchievementInfo) result).setDescriptionAfter((String) binaryReadObject);
                                                    break;

                                                case 8107:
                                                    ((XPGAchievementInfo) result).setDisplayImageBefore((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGScoreResultInfo: two Boolean flags and nothing else.
                                        case 7165:
                                            switch (memberId) {

                                                case 5676:
                                                    ((XPGScoreResultInfo) result).setAnyScoreChanged((Boolean) binaryReadObject);
                                                    break;

                                                case 7241:
                                                    ((XPGScoreResultInfo) result).setUserScoreChanged((Boolean) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGRelationshipInfo: 1874 maps its int through
                                        // XPGRelationshipType.lookup, 3496 is a Boolean, and the
                                        // other four are strings.
                                        case 7345:
                                            switch (memberId) {

                                                case 1874:
                                                    ((XPGRelationshipInfo) result).setRelType(XPGRelationshipType.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3496:
                                                    ((XPGRelationshipInfo) result).setIsConfirmed((Boolean) binaryReadObject);
                                                    break;

                                                case 3950:
                                                    ((XPGRelationshipInfo) result).setTargetName((String) binaryReadObject);
                                                    break;

                                                case 3962:
                                                    ((XPGRelationshipInfo) result).setDisplayName((String) binaryReadObject);
                                                    break;

                                                case 4347:
                                                    ((XPGRelationshipInfo) result).setSourceName((String) binaryReadObject);
                                                    break;

                                                case 5068:
                                                    ((XPGRelationshipInfo) result).setDisplayImage((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGScoresResultInfo: 4033 and 4211 are Long, 2330 the
                                        // scores list and 5719 the tag string.
                                        case 7484:
                                            switch (memberId) {

                                                case 2330:
                                                    ((XPGScoresResultInfo) result).setScores((ArrayList) binaryReadObject);
                                                    break;

                                                case 4033:
                                                    ((XPGScoresResultInfo) result).setNextOffset((Long) binaryReadObject);
                                                    break;

                                                case 4211:
                                                    ((XPGScoresResultInfo) result).setTotalCount((Long) binaryReadObject);
                                                    break;

                                                case 5719:
                                                    ((XPGScoresResultInfo) result).setLeaderboardTag((String) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGAnnouncementInfo: start and end are Date records; a
                                        // missing date arrives as a zero-length value and leaves
                                        // the property untouched.
                                        case 7502:
                                            switch (memberId) {

                                                case 1477:
                                                    ((XPGAnnouncementInfo) result).setEndDate((Date) binaryReadObject);
                                                    break;

                                                case 2045:
                                                    ((XPGAnnouncementInfo) result).setMessage((String) binaryReadObject);
                                                    break;

                                                case 2966:
                                                    ((XPGAnnouncementInfo) result).setStartDate((Date) binaryReadObject);
                                                    break;

                                            }

                                            break;

                                        // XPGTransactionInfo: 4630 takes a Double and 6150 a
                                        // transaction type int through lookup; the rest are
                                        // strings.
                                        case 7633:
                                            switch (memberId) {

                                                case 1991:
                                                    ((XPGTransactionInfo) result).setUserKey((String) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGTransactionInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 4630:
                                                    ((XPGTransactionInfo) result).setExpiration((Double) binaryReadObject);
                                                    break;

                                                case 5062:
                                                    ((XPGTransactionInfo) result).setTransactionId((String) binaryReadObject);
                                                    break;

                                                case 6150:
                                                    ((XPGTransactionInfo) result).setTransactionType(XPGTransactionType.lookup((Integer) binaryReadObject));
                                                    break;

                                            }

                                            break;

                                        // XPGLeaderboardScoreInfo shares many ids with
                                        // XPGScoreInfo and XPGUserGameInfo; here 3088 is the score
                                        // as a Double and 3313 the rank as an Integer.
                                        case 9289:
                                            switch (memberId) {

                                                case 2685:
                                                    ((XPGLeaderboardScoreInfo) result).setMetaData((byte[]) binaryReadObject);
                                                    break;

                                                case 2985:
                                                    ((XPGLeaderboardScoreInfo) result).setUserImage((String) binaryReadObject);
                                                    break;

                                                case 3030:
                                                    ((XPGLeaderboardScoreInfo) result).setScoreType(XPGScoreType.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3088:
                                                    ((XPGLeaderboardScoreInfo) result).setUserScore((Double) binaryReadObject);
                                                    break;

                                                case 3247:
                                                    ((XPGLeaderboardScoreInfo) result).setUserName((String) binaryReadObject);
                                                    break;

                                                case 3313:
                                                    ((XPGLeaderboardScoreInfo) result).setUserRank((Integer) binaryReadObject);
                                                    break;

                                                case 3335:
                                                    ((XPGLeaderboardScoreInfo) result).setPlatform(XPGPlatforms.lookup((Integer) binaryReadObject));
                                                    break;

                                                case 3655:
                                                    ((XPGLeaderboardScoreInfo) result).setIsAnonymous((Boolean) binaryReadObject);
                                                    break;

                                                case 5339:
                                                    ((XPGLeaderboardScoreInfo) result).setRecordDateTime((Date) binaryReadObject);
                                                    break;

                                                case 5550:
                                                    ((XPGLeaderboardScoreInfo) result).setUserNameDisplay((String) binaryReadObject);
                                                    break;

                                            }

                                            break;
                                    }
                                }
                            } catch (Exception propEx) {
                                // The catch sits inside the member loop, so a failed cast or
                                // setter touches only this member, and once throwError returns the
                                // next member is read.
                                XPGAPI.Instance.throwError(propEx);
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // malformed data: return whatever was built so far
        }
        return result;
    }

    /**
     * Waits for the first byte, as available() is only an estimate: a stream that ends with no
     * data returns null. Anything thrown while decoding also becomes null.
     */
    protected static Object mapBinaryToInstance(InputStream binary) {
        Object result = null;
        try {
            DataInputStream in = null;
            if (binary != null) {
                // A one-byte pushback buffer is enough, since only the flag byte is peeked.
                PushbackInputStream first = new PushbackInputStream(binary);
                // read() blocks until a byte arrives or the stream ends, and -1 means it ended.
                int flag = first.read();
                if (flag >= 0) {
                    // The flag byte goes back so the record decoder sees the whole record from its
                    // first byte.
                    first.unread(flag);
                    in = new DataInputStream(first);
                    // Exactly one record is read; bytes after it stay in the underlying stream for
                    // the next call.
                    result = XPGBinaryMap.mapBinaryToInstance(in);
                }
            }
        } catch (Exception binaryToInstanceStreamEx) { result = null; }
        return result;
    }

    /**
     * Encodes instance in the record layout the DataInputStream reader consumes: the array flag, a
     * two-byte type id from TypeRegistry, then the body. Null, a class with no positive registry
     * id, and a list whose first element has none all give an empty array, which the reader and
     * every enclosing record treat as no value. If a later step throws, the bytes appended so far
     * are returned as they are.
     */
    protected static byte[] mapInstanceToBinary(Object instance) {
        byte[] buffer;
        byte[] binaryInsertData = null;
        Object memberValue = null;
        boolean asArray = false;
        int i;
        Object[] array = null;
        // Stays 0 for null input, so the typeId > 0 test below covers the null case too.
        Integer typeId = 0;
        // Starts empty and only grows; returning it unchanged is what makes enclosing records
        // write a zero-length value.
        byte[] resultArray = new byte[0];
        Class instanceType = null;

        try {
            if (instance != null) {
                instanceType = instance.getClass();
            }
            if (instanceType != null) {
                String objectClassName = null;
                try {
                    // For lists and arrays the type id comes from the first element's class. All
                    // elements are written under that assumption, and the reader decodes each
                    // element by its own record header. An empty list keeps its own class name,
                    // which has no id, so it is written as no value; byte[] is a value of its own.
                    if (ArrayList.class.isAssignableFrom(instanceType) && !((ArrayList) instance).isEmpty()) {
                        objectClassName = ((ArrayList) instance).get(0).getClass().getSimpleName();
                    }
                    else if (Object[].class.isAssignableFrom(instanceType)) {
                        array = (Object[]) instance;
                        // An empty Object[] throws on array[0]; the catch reports it and falls
                        // back to the array class's own simple name, for example String[].
                        objectClassName = array[0].getClass().getSimpleName();
                    }
                    else {
                        objectClassName = instanceType.getSimpleName();
                    }
                } catch (Exception ex) {
                    // Also reached for a list whose first element is null; the fallback is then
                    // the list class's own simple name.
                    XPGAPI.Instance.throwError(ex);
                    objectClassName = instanceType.getSimpleName();
                }
                // Ids are looked up by simple name, which carries no package, so two classes with
                // the same simple name would get the same id. The reader resolves ids through its
                // own switch, so registry ids and those cases must agree.
                typeId = TypeRegistry.getInstance().getTypeId(objectClassName);
            }
            // Nothing is written unless the registry knows the type, so an unknown value
            // contributes no bytes at all, not even a header.
            if (typeId > 0) {
                // Object[] and any ArrayList, subclasses included, take the array path; byte[]
                // also counts as an array here and has a branch of its own.
                asArray = instanceType.isArray() || ArrayList.class.isAssignableFrom(instanceType);
                // The reader takes the flag with readBoolean, which consumes exactly one byte, so
                // booleanToBytes has to produce one byte, and shortToBytes two, for the body to
                // line up.
                resultArray = concatBytes(resultArray, TypeRegistry.booleanToBytes(asArray));
                resultArray = concatBytes(resultArray, TypeRegistry.shortToBytes(typeId));
                // Strings, enum-like values, dates, scalars and objects are written in this
                // branch; array and list bodies are in the else branch.
                if (!asArray) {
                    if (String.class.equals(instanceType)) {
                        // The length written is the byte count, not the character count: in a
                        // charset with two bytes per character, a two-character string is prefixed
                        // with 4.
                        buffer = ((String) instance).getBytes();
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(buffer.length));
                        resultArray = concatBytes(resultArray, buffer);
                    } else if (XPGPlatforms.class.equals(instanceType)) {
                        // Each enum-like type is written as the four-byte int from getValue(); the
                        // reader's setters map that int back through the type's lookup.
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGPlatforms)instance).getValue()));
                    } else if (XPGProfileVisibility.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGProfileVisibility)instance).getValue()));
                    } else if (XPGRelationshipType.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGRelationshipType)instance).getValue()));
                    } else if (XPGGameFeature.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGGameFeature)instance).getValue()));
                    } else if (XPGScoreType.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGScoreType)instance).getValue()));
                    } else if (XPGScoreOrderType.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGScoreOrderType)instance).getValue()));
                    } else if (XPGAuthType.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGAuthType)instance).getValue()));
                    } else if (XPGRequestType.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGRequestType)instance).getValue()));
                    } else if (XPGTransactionType.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(((XPGTransactionType)instance).getValue()));
                    } else if (Date.class.equals(instanceType)) {
                        Date date = (Date) instance;
                        // The millisecond count goes out as a double so the reader's eight-byte
                        // double decode applies; converting a long count to double is exact below
                        // 2^53.
                        Long epoch = Long.valueOf(date.getTime());
                        resultArray = concatBytes(resultArray, TypeRegistry.doubleToBytes(epoch.doubleValue()));
                    } else {
                    if (Short.class.equals(instanceType)) {
                        short intVal = (Short) instance;
                        resultArray = concatBytes(resultArray, new byte[] { (byte) (intVal), (byte) (intVal >>> 8) });
                    } else if (Integer.class.equals(instanceType)) {
                        // Fixed-width bodies need no length prefix, because the reader knows the
                        // width from the type id alone.
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes((Integer) instance));
                    } else if (Long.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.longToBytes((Long) instance));
                    } else if (Double.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.doubleToBytes((Double) instance));
                    } else if (Float.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.floatToBytes((Float) instance));
                    } else if (Byte.class.equals(instanceType)) {
                        buffer = new byte[1];
                        buffer[0] = (Byte) instance;
                        resultArray = concatBytes(resultArray, buffer);
                    } else if (Character.class.equals(instanceType)) {
                        char intCharVal = (Character) instance;
                        buffer = new byte[2];
                        buffer[0] = (byte) (intCharVal >> 8);
                        buffer[1] = (byte) (intCharVal);
                        resultArray = concatBytes(resultArray, buffer);
                    } else if (Boolean.class.equals(instanceType)) {
                        resultArray = concatBytes(resultArray, TypeRegistry.booleanToBytes((Boolean) instance));
                    } else {
                        // Any other type is written as an object, and getTypeMembers supplies the
                        // member ids and their order. A null or empty member list writes nothing
                        // after the header, and the reader then returns a fresh instance with
                        // default values once its count read fails.
                        Integer[] typeMembers = TypeRegistry.getInstance().getTypeMembers(typeId);
                        if (typeMembers != null) {
                            if (typeMembers.length > 0) {
                                // The count equals the number of member records that follow,
                                // members sent as zero-length values included, because every
                                // listed id is written whether or not it has a value.
                                resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(typeMembers.length));
                                for (i = 0; i < typeMembers.length; i++) {
                                    // The member id is written before its value is fetched, so a
                                    // getter that throws still leaves a well-formed pair of id and
                                    // zero length.
                                    resultArray = concatBytes(resultArray, TypeRegistry.shortToBytes(typeMembers[i]));
                                    try {
                                        // Reset on each pass so that an id with no case below
                                        // writes an empty value instead of repeating the previous
                                        // member's value.
                                        memberValue = null;
                                        TypeRegistry.getInstance();
                                        // Dispatches on the record's type id, then on the member
                                        // id, to fetch the value; a type with no case here writes
                                        // every member as an empty value.
                                        switch (typeId) {

                                            // Each getter's runtime value picks its record type.
                                            // For the reader's casts to pass, 4161 must return an
                                            // XPGGameFeature, written as an int, the list getters
                                            // an ArrayList, and the four flags Booleans.
                                            case 2165:
                                                switch (typeMembers[i]) {

                                                    case 2311:
                                                        memberValue = ((XPGGameInfo) instance).getGameAlias();
                                                        break;

                                                    case 2371:
                                                        memberValue = ((XPGGameInfo) instance).getGameImage();
                                                        break;

                                                    case 3962:
                                                        memberValue = ((XPGGameInfo) instance).getDisplayName();
                                                        break;

                                                    case 3982:
                                                        memberValue = ((XPGGameInfo) instance).getDescription();
                                                        break;

                                                    case 4161:
                                                        memberValue = ((XPGGameInfo) instance).getGameFeatures();
                                                        break;

                                                    case 4855:
                                                        memberValue = ((XPGGameInfo) instance).getLeaderboards();
                                                        break;

                                                    case 5085:
                                                        memberValue = ((XPGGameInfo) instance).getAchievements();
                                                        break;

                                                    case 5326:
                                                        memberValue = ((XPGGameInfo) instance).getAnnouncements();
                                                        break;

                                                    case 9418:
                                                        memberValue = ((XPGGameInfo) instance).getHasFeatureCloudStore();
                                                        break;

                                                    case 9892:
                                                        memberValue = ((XPGGameInfo) instance).getHasFeatureAnnouncements();
                                                        break;

                                                    case 9951:
                                                        memberValue = ((XPGGameInfo) instance).getHasFeatureAchievements();
                                                        break;

                                                    case 10125:
                                                        memberValue = ((XPGGameInfo) instance).getHasFeatureLeaderboards();
                                                        break;

                                                }

                                                break;

                                            // The body is written by its runtime type, so a body
                                            // of any class with a registry id round-trips; a body
                                            // without one becomes an empty value and the reader
                                            // leaves it unset.
                                            case 2382:
                                                switch (typeMembers[i]) {

                                                    case 1272:
                                                        memberValue = ((XPGAPIRequest) instance).getBody();
                                                        break;

                                                    case 2246:
                                                        memberValue = ((XPGAPIRequest) instance).getCulture();
                                                        break;

                                                    case 2806:
                                                        memberValue = ((XPGAPIRequest) instance).getTimeStamp();
                                                        break;

                                                    case 4249:
                                                        memberValue = ((XPGAPIRequest) instance).getRequestType();
                                                        break;

                                                    case 3404:
                                                        memberValue = ((XPGAPIRequest) instance).getPlayerIndex();
                                                        break;

                                                }

                                                break;

                                            // getPlatform() must return an XPGPlatforms value so
                                            // it leaves as a four-byte int; a null key or device
                                            // id becomes a zero-length value.
                                            case 2477:
                                                switch (typeMembers[i]) {

                                                    case 2817:
                                                        memberValue = ((XPGInitInfo) instance).getSecretKey();
                                                        break;

                                                    case 2920:
                                                        memberValue = ((XPGInitInfo) instance).getDeviceId();
                                                        break;

                                                    case 3335:
                                                        memberValue = ((XPGInitInfo) instance).getPlatform();
                                                        break;

                                                }

                                                break;

                                            // Three strings and one platform value; a member whose
                                            // getter returns null still costs six bytes, a
                                            // two-byte id plus a four-byte zero length.
                                            case 2480:
                                                switch (typeMembers[i]) {

                                                    case 2845:
                                                        memberValue = ((XPGAuthInfo) instance).getLogonName();
                                                        break;

                                                    case 2920:
                                                        memberValue = ((XPGAuthInfo) instance).getDeviceId();
                                                        break;

                                                    case 3335:
                                                        memberValue = ((XPGAuthInfo) instance).getPlatform();
                                                        break;

                                                    case 3622:
                                                        memberValue = ((XPGAuthInfo) instance).getPassword();
                                                        break;

                                                }

                                                break;

                                            // getFriends() is written as a nested object record
                                            // with its own member list, and the three list getters
                                            // through the ArrayList path with one record per
                                            // element.
                                            case 2748:
                                                switch (typeMembers[i]) {

                                                    case 1903:
                                                        memberValue = ((XPGUserInfo) instance).getFriends();
                                                        break;

                                                    case 2919:
                                                        memberValue = ((XPGUserInfo) instance).getUserGames();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGUserInfo) instance).getUserName();
                                                        break;

                                                    case 3394:
                                                        memberValue = ((XPGUserInfo) instance).getMessages();
                                                        break;

                                                    case 3655:
                                                        memberValue = ((XPGUserInfo) instance).getIsAnonymous();
                                                        break;

                                                    case 5068:
                                                        memberValue = ((XPGUserInfo) instance).getDisplayImage();
                                                        break;

                                                    case 5085:
                                                        memberValue = ((XPGUserInfo) instance).getAchievements();
                                                        break;

                                                    case 5550:
                                                        memberValue = ((XPGUserInfo) instance).getUserNameDisplay();
                                                        break;

                                                    case 6208:
                                                        memberValue = ((XPGUserInfo) instance).getHasLinkedFacebook();
                                                        break;

                                                    case 6858:
                                                        memberValue = ((XPGUserInfo) instance).getHasLinkedTwitter();
                                                        break;

                                                }

                                                break;

                                            // Response members mirror the request; getResult()
                                            // must produce an Integer and getFailed() a Boolean
                                            // for the reader's casts to succeed.
                                            case 3351:
                                                switch (typeMembers[i]) {

                                                    case 1272:
                                                        memberValue = ((XPGAPIResponse) instance).getBody();
                                                        break;

                                                    case 1851:
                                                        memberValue = ((XPGAPIResponse) instance).getFailed();
                                                        break;

                                                    case 2045:
                                                        memberValue = ((XPGAPIResponse) instance).getMessage();
                                                        break;

                                                    case 2542:
                                                        memberValue = ((XPGAPIResponse) instance).getResult();
                                                        break;

                                                    case 4249:
                                                        memberValue = ((XPGAPIResponse) instance).getRequestType();
                                                        break;

                                                }

                                                break;

                                            // getMetaData() goes through the byte[] branch as raw
                                            // bytes behind a byte count; a null array becomes a
                                            // zero-length value.
                                            case 3544:
                                                switch (typeMembers[i]) {

                                                    case 1862:
                                                        memberValue = ((XPGAwardInfo) instance).getAwarded();
                                                        break;

                                                    case 2685:
                                                        memberValue = ((XPGAwardInfo) instance).getMetaData();
                                                        break;

                                                    case 2817:
                                                        memberValue = ((XPGAwardInfo) instance).getSecretKey();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGAwardInfo) instance).getUserName();
                                                        break;

                                                    case 6009:
                                                        memberValue = ((XPGAwardInfo) instance).getAchievementTag();
                                                        break;

                                                }

                                                break;

                                            // getOffset() must yield a Long, and the registry's id
                                            // for Long must be one of the two ids the reader maps
                                            // to Long, 894 or 3035.
                                            case 3663:
                                                switch (typeMembers[i]) {

                                                    case 2143:
                                                        memberValue = ((XPGScoresInfo) instance).getOffset();
                                                        break;

                                                    case 2817:
                                                        memberValue = ((XPGScoresInfo) instance).getSecretKey();
                                                        break;

                                                    case 5719:
                                                        memberValue = ((XPGScoresInfo) instance).getLeaderboardTag();
                                                        break;

                                                }

                                                break;

                                            // getScoreValue() must produce a Double and
                                            // getLeaderboardTicks() a Long; a primitive return is
                                            // boxed to its wrapper before encoding, which decides
                                            // the branch taken.
                                            case 3828:
                                                switch (typeMembers[i]) {

                                                    case 2685:
                                                        memberValue = ((XPGScoreInfo) instance).getMetaData();
                                                        break;

                                                    case 2817:
                                                        memberValue = ((XPGScoreInfo) instance).getSecretKey();
                                                        break;

                                                    case 3030:
                                                        memberValue = ((XPGScoreInfo) instance).getScoreType();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGScoreInfo) instance).getUserName();
                                                        break;

                                                    case 3335:
                                                        memberValue = ((XPGScoreInfo) instance).getPlatform();
                                                        break;

                                                    case 4114:
                                                        memberValue = ((XPGScoreInfo) instance).getScoreValue();
                                                        break;

                                                    case 5719:
                                                        memberValue = ((XPGScoreInfo) instance).getLeaderboardTag();
                                                        break;

                                                    case 6982:
                                                        memberValue = ((XPGScoreInfo) instance).getLeaderboardTicks();
                                                        break;

                                                }

                                                break;

                                            // Only the users list is written for this type.
                                            case 3955:
                                                switch (typeMembers[i]) {

                                                    case 1229:
                                                        memberValue = ((XPGUserInfos) instance).getUsers();
                                                        break;

                                                }

                                                break;

                                            // getResourceData() goes out whole as one byte[]
                                            // record, appended in a single copy rather than
                                            // element by element.
                                            case 4433:
                                                switch (typeMembers[i]) {

                                                    case 2817:
                                                        memberValue = ((XPGSaveDataInfo) instance).getSecretKey();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGSaveDataInfo) instance).getUserName();
                                                        break;

                                                    case 4612:
                                                        memberValue = ((XPGSaveDataInfo) instance).getResourceId();
                                                        break;

                                                    case 5654:
                                                        memberValue = ((XPGSaveDataInfo) instance).getResourceData();
                                                        break;

                                                }

                                                break;

                                            // Both members are full nested records, so the game
                                            // and the user are each walked through their own
                                            // member lists.
                                            case 4540:
                                                switch (typeMembers[i]) {

                                                    case 955:
                                                        memberValue = ((XPGInitGameInfo) instance).getGame();
                                                        break;

                                                    case 1483:
                                                        memberValue = ((XPGInitGameInfo) instance).getUser();
                                                        break;

                                                }

                                                break;

                                            // getCurrentGame() is a nested record and
                                            // getAllUsers() a list; 5347 and 7150 must box to
                                            // Integer and Long respectively.
                                            case 4600:
                                                switch (typeMembers[i]) {

                                                    case 850:
                                                        memberValue = ((XPGAPIStateInfo) instance).getCurrentGame();
                                                        break;

                                                    case 1750:
                                                        memberValue = ((XPGAPIStateInfo) instance).getUseUIThreadEvents();
                                                        break;

                                                    case 2817:
                                                        memberValue = ((XPGAPIStateInfo) instance).getSecretKey();
                                                        break;

                                                    case 7150:
                                                        memberValue = ((XPGAPIStateInfo) instance).getLastLeaderboardTick();
                                                        break;

                                                    case 2120:
                                                        memberValue = ((XPGAPIStateInfo) instance).getAllUsers();
                                                        break;

                                                    case 5347:
                                                        memberValue = ((XPGAPIStateInfo) instance).getCurrentUserIndex();
                                                        break;

                                                }

                                                break;

                                            // Three lists, each written as a count followed by one
                                            // length-prefixed record per element.
                                            case 4701:
                                                switch (typeMembers[i]) {

                                                    case 2876:
                                                        memberValue = ((XPGFriendInfos) instance).getConfirmed();
                                                        break;

                                                    case 3157:
                                                        memberValue = ((XPGFriendInfos) instance).getIncoming();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGFriendInfos) instance).getUserName();
                                                        break;

                                                    case 3581:
                                                        memberValue = ((XPGFriendInfos) instance).getOutgoing();
                                                        break;

                                                }

                                                break;

                                            // All four members are strings, encoded with the
                                            // platform default charset.
                                            case 4719:
                                                switch (typeMembers[i]) {

                                                    case 2920:
                                                        memberValue = ((XPGRegisterInfo) instance).getDeviceId();
                                                        break;

                                                    case 3472:
                                                        memberValue = ((XPGRegisterInfo) instance).getUsername();
                                                        break;

                                                    case 3622:
                                                        memberValue = ((XPGRegisterInfo) instance).getPassword();
                                                        break;

                                                    case 4007:
                                                        memberValue = ((XPGRegisterInfo) instance).getEmailAddress();
                                                        break;

                                                }

                                                break;

                                            // getUserScores() is written as a list; the other
                                            // members are six strings and one Boolean.
                                            case 4736:
                                                switch (typeMembers[i]) {

                                                    case 2311:
                                                        memberValue = ((XPGUserGameInfo) instance).getGameAlias();
                                                        break;

                                                    case 2371:
                                                        memberValue = ((XPGUserGameInfo) instance).getGameImage();
                                                        break;

                                                    case 2559:
                                                        memberValue = ((XPGUserGameInfo) instance).getGameName();
                                                        break;

                                                    case 2985:
                                                        memberValue = ((XPGUserGameInfo) instance).getUserImage();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGUserGameInfo) instance).getUserName();
                                                        break;

                                                    case 3655:
                                                        memberValue = ((XPGUserGameInfo) instance).getIsAnonymous();
                                                        break;

                                                    case 4062:
                                                        memberValue = ((XPGUserGameInfo) instance).getUserScores();
                                                        break;

                                                    case 5550:
                                                        memberValue = ((XPGUserGameInfo) instance).getUserNameDisplay();
                                                        break;

                                                }

                                                break;

                                            // getUserScore() must be a Double and getUserRank() an
                                            // Integer to match the reader's casts.
                                            case 4870:
                                                switch (typeMembers[i]) {

                                                    case 3088:
                                                        memberValue = ((XPGUserRankInfo) instance).getUserScore();
                                                        break;

                                                    case 3313:
                                                        memberValue = ((XPGUserRankInfo) instance).getUserRank();
                                                        break;

                                                    case 5458:
                                                        memberValue = ((XPGUserRankInfo) instance).getLeaderboardName();
                                                        break;

                                                    case 5521:
                                                        memberValue = ((XPGUserRankInfo) instance).getLeaderboardSlug();
                                                        break;

                                                    case 5719:
                                                        memberValue = ((XPGUserRankInfo) instance).getLeaderboardTag();
                                                        break;

                                                }

                                                break;

                                            // One list member. The writer emits whatever ids
                                            // getTypeMembers lists, so an id without a case here
                                            // still goes out, as an empty value.
                                            case 5586:
                                                switch (typeMembers[i]) {

                                                    case 2919:
                                                        memberValue = ((XPGUserGameInfos) instance).getUserGames();
                                                        break;

                                                }

                                                break;

                                            // The owner's name and the message list, each list
                                            // element written as its own record.
                                            case 6863:
                                                switch (typeMembers[i]) {

                                                    case 3247:
                                                        memberValue = ((XPGUserMessageInfos) instance).getUserName();
                                                        break;

                                                    case 3394:
                                                        memberValue = ((XPGUserMessageInfos) instance).getMessages();
                                                        break;

                                                }

                                                break;

                                            // getScoreType() and getScoreOrder() leave as
                                            // four-byte ints through their enum branches; the list
                                            // and strings follow their own branches.
                                            case 6918:
                                                switch (typeMembers[i]) {

                                                    case 2330:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getScores();
                                                        break;

                                                    case 3030:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getScoreType();
                                                        break;

                                                    case 3962:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getDisplayName();
                                                        break;

                                                    case 4093:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getScoreOrder();
                                                        break;

                                                    case 5068:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getDisplayImage();
                                                        break;

                                                    case 5521:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getLeaderboardSlug();
                                                        break;

                                                    case 5719:
                                                        memberValue = ((XPGLeaderboardInfo) instance).getLeaderboardTag();
                                                        break;

                                                }

                                                break;

                                            // A single list member; if that list's first element
                                            // has no registry id, the whole member is written as
                                            // an empty value.
                                            case 6927:
                                                switch (typeMembers[i]) {

                                                    case 5085:
                                                        memberValue = ((XPGAchievementInfos) instance).getAchievements();
                                                        break;

                                                }

                                                break;

                                            // getMessageTime() goes out as a double millisecond
                                            // count and getMessageKey() as an eight-byte Long.
                                            case 7077:
                                                switch (typeMembers[i]) {

                                                    case 3701:
                                                        memberValue = ((XPGUserMessageInfo) instance).getMessageBody();
                                                        break;

                                                    case 3822:
                                                        memberValue = ((XPGUserMessageInfo) instance).getMessageTime();
                                                        break;

                                                    case 3834:
                                                        memberValue = ((XPGUserMessageInfo) instance).getSenderName();
                                                        break;

                                                    case 4055:
                                                        memberValue = ((XPGUserMessageInfo) instance).getMessageKey();
                                                        break;

                                                    case 4782:
                                                        memberValue = ((XPGUserMessageInfo) instance).getRecipientName();
                                                        break;

                                                }

                                                break;

                                            // getOffset() and getPeriod() must be Long;
                                            // getPlatform() leaves as an int.
                                            case 7131:
                                                switch (typeMembers[i]) {

                                                    case 2143:
                                                        memberValue = ((XPGScoreReportInfo) instance).getOffset();
                                                        break;

                                                    case 2275:
                                                        memberValue = ((XPGScoreReportInfo) instance).getPeriod();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGScoreReportInfo) instance).getUserName();
                                                        break;

                                                    case 3335:
                                                        memberValue = ((XPGScoreReportInfo) instance).getPlatform();
                                                        break;

                                                    case 3877:
                                                        memberValue = ((XPGScoreReportInfo) instance).getBestScores();
                                                        break;

                                                    case 5719:
                                                        memberValue = ((XPGScoreReportInfo) instance).getLeaderboardTag();
                                                        break;

                                                }

                                                break;

                                            // getRecordDateTime() is written as a Date record and
                                            // getMetaData() as raw bytes; getPointValue() must box
                                            // to Integer.
                                            case 7140:
                                                switch (typeMembers[i]) {

                                                    case 2478:
                                                        memberValue = ((XPGAchievementInfo) instance).getIsHidden();
                                                        break;

                                                    case 2685:
                                                        memberValue = ((XPGAchievementInfo) instance).getMetaData();
                                                        break;

                                                    case 3962:
                                                        memberValue = ((XPGAchievementInfo) instance).getDisplayName();
                                                        break;

                                                    case 4448:
                                                        memberValue = ((XPGAchievementInfo) instance).getPointValue();
                                                        break;

                                                    case 5339:
                                                        memberValue = ((XPGAchievementInfo) instance).getRecordDateTime();
                                                        break;

                                                    case 5796:
                                                        memberValue = ((XPGAchievementInfo) instance).getAchievementSlug();
                                                        break;

                                                    case 6009:
                                                        memberValue = ((XPGAchievementInfo) instance).getAchievementTag();
                                                        break;

                                                    case 6605:
                                                        memberValue = ((XPGAchievementInfo) instance).getDisplayImageAfter();
                                                        break;

                                                    case 7461:
                                                        memberValue = ((XPGAchievementInfo) instance).getDescriptionBefore();
                                                        break;

                                                    case 7793:
                                                        memberValue = ((XPGAchievementInfo) instance).getDescriptionAfter();
                                                        break;

                                                    case 8107:
                                                        memberValue = ((XPGAchievementInfo) instance).getDisplayImageBefore();
                                                        break;

                                                }

                                                break;

                                            // Two Boolean flags, each written as its own complete
                                            // record.
                                            case 7165:
                                                switch (typeMembers[i]) {

                                                    case 5676:
                                                        memberValue = ((XPGScoreResultInfo) instance).getAnyScoreChanged();
                                                        break;

                                                    case 7241:
                                                        memberValue = ((XPGScoreResultInfo) instance).getUserScoreChanged();
                                                        break;

                                                }

                                                break;

                                            // getRelType() leaves as an int through the
                                            // XPGRelationshipType branch; the rest are strings and
                                            // one Boolean.
                                            case 7345:
                                                switch (typeMembers[i]) {

                                                    case 1874:
                                                        memberValue = ((XPGRelationshipInfo) instance).getRelType();
                                                        break;

                                                    case 3496:
                                                        memberValue = ((XPGRelationshipInfo) instance).getIsConfirmed();
                                                        break;

                                                    case 3950:
                                                        memberValue = ((XPGRelationshipInfo) instance).getTargetName();
                                                        break;

                                                    case 3962:
                                                        memberValue = ((XPGRelationshipInfo) instance).getDisplayName();
                                                        break;

                                                    case 4347:
                                                        memberValue = ((XPGRelationshipInfo) instance).getSourceName();
                                                        break;

                                                    case 5068:
                                                        memberValue = ((XPGRelationshipInfo) instance).getDisplayImage();
                                                        break;

                                                }

                                                break;

                                            // getNextOffset() and getTotalCount() must box to Long
                                            // for the reader's casts.
                                            case 7484:
                                                switch (typeMembers[i]) {

                                                    case 2330:
                                                        memberValue = ((XPGScoresResultInfo) instance).getScores();
                                                        break;

                                                    case 4033:
                                                        memberValue = ((XPGScoresResultInfo) instance).getNextOffset();
                                                        break;

                                                    case 4211:
                                                        memberValue = ((XPGScoresResultInfo) instance).getTotalCount();
                                                        break;

                                                    case 5719:
                                                        memberValue = ((XPGScoresResultInfo) instance).getLeaderboardTag();
                                                        break;

                                                }

                                                break;

                                            // Both dates are written as double millisecond counts;
                                            // a null date becomes a zero-length value.
                                            case 7502:
                                                switch (typeMembers[i]) {

                                                    case 1477:
                                                        memberValue = ((XPGAnnouncementInfo) instance).getEndDate();
                                                        break;

                                                    case 2045:
                                                        memberValue = ((XPGAnnouncementInfo) instance).getMessage();
                                                        break;

                                                    case 2966:
                                                        memberValue = ((XPGAnnouncementInfo) instance).getStartDate();
                                                        break;

                                                }

                                                break;

                                            // getExpiration() must be a Double, and
                                            // getTransactionType() goes out through its enum
                                            // branch as an int.
                                            case 7633:
                                                switch (typeMembers[i]) {

                                                    case 1991:
                                                        memberValue = ((XPGTransactionInfo) instance).getUserKey();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGTransactionInfo) instance).getUserName();
                                                        break;

                                                    case 4630:
                                                        memberValue = ((XPGTransactionInfo) instance).getExpiration();
                                                        break;

                                                    case 5062:
                                                        memberValue = ((XPGTransactionInfo) instance).getTransactionId();
                                                        break;

                                                    case 6150:
                                                        memberValue = ((XPGTransactionInfo) instance).getTransactionType();
                                                        break;

                                                }

                                                break;

                                            // Members are written in the order getTypeMembers
                                            // gives; the reader does not depend on that order,
                                            // because it dispatches on each id.
                                            case 9289:
                                                switch (typeMembers[i]) {

                                                    case 2685:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getMetaData();
                                                        break;

                                                    case 2985:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getUserImage();
                                                        break;

                                                    case 3030:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getScoreType();
                                                        break;

                                                    case 3088:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getUserScore();
                                                        break;

                                                    case 3247:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getUserName();
                                                        break;

                                                    case 3313:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getUserRank();
                                                        break;

                                                    case 3335:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getPlatform();
                                                        break;

                                                    case 3655:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getIsAnonymous();
                                                        break;

                                                    case 5339:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getRecordDateTime();
                                                        break;

                                                    case 5550:
                                                        memberValue = ((XPGLeaderboardScoreInfo) instance).getUserNameDisplay();
                                                        break;

                                                }

                                                break;
                                        }
                                        // Recursion writes the member as a full record with its
                                        // own header, and a null member yields an empty array.
                                        binaryInsertData = mapInstanceToBinary(memberValue);

                                    } catch (Exception ex) {
                                        // A failure while reading the getter or encoding falls
                                        // back to an empty value, which the reader skips, so the
                                        // member is just absent on the other side.
                                        binaryInsertData = new byte[0];
                                    }
                                    // Length first, then bytes: this prefix is what lets the
                                    // reader copy each member into its own buffer and stay
                                    // aligned.
                                    resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(binaryInsertData.length));
                                    resultArray = concatBytes(resultArray, binaryInsertData);
                                }
                            }
                        }
                    }
                    }
                } else {
                    // byte[] is written raw behind its byte count: 5 bytes become the header, the
                    // count 5, then the five bytes, with no per-byte records.
                    if (byte[].class.equals(instanceType)) {
                        buffer = (byte[]) instance;
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(buffer.length));
                        resultArray = concatBytes(resultArray, buffer);
                    } else if (instanceType.isArray()) {
                        // Other arrays are cast to Object[], so only arrays of references are
                        // written here; their elements go out like list elements and come back as
                        // an ArrayList.
                        array = (Object[]) instance;
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(array.length));
                        for (Object element : array) {
                            try {
                                // A null element gives an empty array: [a, null, b] is written
                                // with count 3 and a middle element of length 0.
                                binaryInsertData = mapInstanceToBinary(element);
                            } catch (Exception ex) {
                                binaryInsertData = new byte[0];
                            }
                            // Each element record is length-prefixed, matching how the reader
                            // copies element bytes before decoding them.
                            resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(binaryInsertData.length));
                            resultArray = concatBytes(resultArray, binaryInsertData);
                        }
                    } else if (ArrayList.class.isAssignableFrom(instanceType)) {
                        // Any ArrayList subclass is accepted, and elements are written in
                        // iteration order; the count is the full size, null elements included,
                        // which the reader later drops.
                        ArrayList list = (ArrayList) instance;
                        resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(list.size()));
                        for (Object element : list) {
                            try {
                                binaryInsertData = mapInstanceToBinary(element);
                            } catch (Exception ex) {
                                binaryInsertData = new byte[0];
                            }
                            resultArray = concatBytes(resultArray, TypeRegistry.intToBytes(binaryInsertData.length));
                            resultArray = concatBytes(resultArray, binaryInsertData);
                        }
                    }
                }
            }
        } catch (Exception noResultMap) {
        }
        // Returns the bytes built so far, which may be only part of a record if a step after the
        // header threw.
        return resultArray;
    }
    /**
     * Builds the request frame: a four-byte size, then the platform value, the secret key bytes and
     * the user name bytes, followed by data. The size covers platform, key and name but not its own
     * four bytes. Example: a 10-byte key and a 4-byte name give size 4 + 10 + 4 = 18, so data
     * starts 22 bytes in.
     */
    protected static byte[] prependRequestHeader(byte[] data, String secretKey, int playerIndex) {
        // Starts empty so the header pieces can be appended in wire order before the size is put
        // in front.
        byte[] ret = new byte[0];
        // All steps share one try, so any failure, a null secretKey included, drops the whole
        // header.
        try {
            // Stays empty when the API is not created, the user list is missing, playerIndex is past
            // its end, or the entry is null. The header then carries no name bytes.
            String userName = "";
            // The user name lookup needs a created API instance; without one the name stays empty.
            if (XPGAPI.getIsCreated()) {
                if (XPGAPI.Instance.getAllUsers() != null) {
                    // Only the upper bound is checked here. Any index failure is caught below like
                    // every other failure. The lock waits while an answer refills the list.
                    synchronized (XPGAPI.Instance.getAllUsers()) {
                        // With three users, indexes 0 to 2 pass this check, while 3 leaves the
                        // name empty.
                        if (XPGAPI.Instance.getAllUsers().size() > playerIndex) {
                            // A null entry leaves the name empty rather than failing.
                            if (XPGAPI.Instance.getAllUsers().get(playerIndex) != null) {
                                userName = XPGAPI.Instance.getAllUsers().get(playerIndex).getUserName();
                            }
                        }
                    }
                }
            }

            //get the header platform
            ret = concatBytes(ret, TypeRegistry.intToBytes(XPGAPI.getPlatform().getValue()));
            //get the secret key
            ret = concatBytes(ret, secretKey.getBytes());
            //get the user's name
            ret = concatBytes(ret, userName.getBytes());
            //get the total size
            byte[] sizeBytes = TypeRegistry.intToBytes(ret.length);
            //prepend the total size to the header
            ret = XPGBinaryMap.concatBytes(sizeBytes, ret);
            //append the original data to the end
            ret = XPGBinaryMap.concatBytes(ret, data);
        } catch (Exception ex) {
            // On failure the raw data goes out with no header at all, not a partial one, because
            // ret is replaced rather than returned half-built.
            ret = data;
            XPGAPI.Instance.throwError(ex);
        }
        return ret;
    }

}
