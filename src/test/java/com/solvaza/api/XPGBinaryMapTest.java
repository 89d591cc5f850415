/*
 * Checks XPGBinaryMap's encoding both ways: records written with mapInstanceToBinary are read back
 * by mapBinaryToInstance and compared member by member. Two tests pin exact bytes, one for a small
 * record and one for the frame prependRequestHeader puts before a request body. Other tests feed
 * the reader input it must cope with: a type id it doesn't know, a stream cut short, byte arrays
 * and empty lists, a length above 65535 and a stream that yields one byte per read. The reported
 * list is checked where mapping must not report an error.
 */
package com.solvaza.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * XPGBinaryMap's wire format with TypeRegistry's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class XPGBinaryMapTest {
	/**
	 * Errors reported while mapping; several tests require it to stay empty.
	 */
	private List<Exception> reported;

	@Before
	public void setUp() throws Exception {
		// Runs before each test; the request-frame check needs getAllUsers to start empty so that
		// bob lands at index 0.
		ServiceTestSupport.resetApi();
		XPGAPI.Instance.setCallbackOnUiThread(false);
		reported = ServiceTestSupport.recordErrors();
	}

	@Test
	public void nestedGameIsReadBackEqual() {
		// game() supplies a game with two leaderboards and two achievements; a score is added
		// inside the first board so that lists nested in lists are written and read too.
		XPGGameInfo game = ServiceTestSupport.game();
		game.setHasFeatureLeaderboards(true);
		game.getLeaderboards().get(0).getScores().add(new XPGLeaderboardScoreInfo());
		game.getLeaderboards().get(0).getScores().get(0).setUserScore(12.5);

		// The cast holds only if the type id written for the record leads the reader back to
		// XPGGameInfo.
		XPGGameInfo back = (XPGGameInfo) XPGBinaryMap.mapBinaryToInstance(XPGBinaryMap.mapInstanceToBinary(game));

		assertEquals("Star Runner", back.getDisplayName());
		assertEquals("star-runner", back.getGameAlias());
		assertEquals(Boolean.TRUE, back.getHasFeatureLeaderboards());
		assertEquals(2, back.getLeaderboards().size());
		XPGLeaderboardInfo laps = back.getLeaderboards().get(1);
		assertEquals("laps", laps.getLeaderboardTag());
		assertEquals(XPGScoreType.Time, laps.getScoreType());
		assertEquals(XPGScoreOrderType.Ascending, laps.getScoreOrder());
		// Delta 0 because 12.5 is exact as a double and must come back unchanged.
		assertEquals(12.5, back.getLeaderboards().get(0).getScores().get(0).getUserScore(), 0);
		assertEquals(2, back.getAchievements().size());
		assertEquals(Integer.valueOf(50), back.getAchievements().get(1).getPointValue());
		assertTrue(reported.isEmpty());
	}

	@Test
	public void smallRecordAndRequestFrameHaveTheirBytes() {
		// One member set on an otherwise empty record; the expected bytes pin the whole encoding,
		// so any change to how records or members are written fails here.
		XPGScoreResultInfo result = new XPGScoreResultInfo();
		result.setAnyScoreChanged(true);
		byte[] bytes = XPGBinaryMap.mapInstanceToBinary(result);
		assertArrayEquals(new byte[] { 0, (byte) 0xFD, 0x1B, 2, 0, 0, 0,
				0x2C, 0x16, 4, 0, 0, 0, 0, (byte) 0x98, 0x07, 1,
				0x49, 0x1C, 4, 0, 0, 0, 0, (byte) 0x98, 0x07, 0 }, bytes);

		XPGUserInfo bob = new XPGUserInfo();
		bob.setUserName("bob");
		// prependRequestHeader takes the acting name from getAllUsers at the player index, so bob
		// at index 0 is appended after the key.
		XPGAPI.Instance.getAllUsers().add(bob);
		byte[] frame = XPGBinaryMap.prependRequestHeader(new byte[] { 9, 8 }, "key", 0);
		// The two frames differ only by the three bytes of bob and a leading count three higher.
		assertArrayEquals(new byte[] { 10, 0, 0, 0, 1, 0, 0, 0, 'k', 'e', 'y', 'b', 'o', 'b', 9, 8 }, frame);
		// A player index past the list sends no name.
		assertArrayEquals(new byte[] { 7, 0, 0, 0, 1, 0, 0, 0, 'k', 'e', 'y', 9, 8 },
				XPGBinaryMap.prependRequestHeader(new byte[] { 9, 8 }, "key", 3));
	}

	@Test
	public void unknownTypeIdGivesNoInstance() {
		// A type id not known to the reader gives a bare Object rather than null or an exception,
		// and writing an unregistered class gives zero bytes.
		Object read = XPGBinaryMap.mapBinaryToInstance(new byte[] { 0, 0x39, 0x30, 0, 0, 0, 0 });
		assertSame(Object.class, read.getClass());
		assertEquals(0, XPGBinaryMap.mapInstanceToBinary(new StringBuilder("unregistered")).length);
	}

	@Test
	public void truncatedStreamKeepsTheMembersReadBeforeTheCut() {
		// deviceId is written ahead of logonName, and the cut at 26 bytes falls after the first
		// and inside the second: the reader keeps what it read and leaves the rest null instead of
		// failing.
		XPGAuthInfo auth = new XPGAuthInfo();
		auth.setDeviceId("dev");
		auth.setLogonName("bob");
		byte[] bytes = XPGBinaryMap.mapInstanceToBinary(auth);

		XPGAuthInfo back = (XPGAuthInfo) XPGBinaryMap.mapBinaryToInstance(Arrays.copyOf(bytes, 26));

		assertEquals("dev", back.getDeviceId());
		assertNull(back.getLogonName());
	}

	@Test
	public void bytesAndEmptyListsAreWrittenWithoutAnError() {
		// A byte array member and an empty list member are written together; the empty list reads
		// back as null, not as an empty list.
		XPGSaveDataInfo save = new XPGSaveDataInfo();
		save.setResourceId("slot");
		save.setResourceData(new byte[] { 1, 2, 3, -1 });
		XPGUserInfo user = new XPGUserInfo();
		user.setUserName("bob");
		user.setAchievements(new ArrayList<XPGAchievementInfo>());

		XPGSaveDataInfo saveBack = (XPGSaveDataInfo) XPGBinaryMap.mapBinaryToInstance(XPGBinaryMap.mapInstanceToBinary(save));
		XPGUserInfo userBack = (XPGUserInfo) XPGBinaryMap.mapBinaryToInstance(XPGBinaryMap.mapInstanceToBinary(user));

		assertArrayEquals(new byte[] { 1, 2, 3, -1 }, saveBack.getResourceData());
		assertEquals("bob", userBack.getUserName());
		assertNull(userBack.getAchievements());
		assertTrue(reported.toString(), reported.isEmpty());
	}

	@Test
	public void lengthsPastTwoBytesAndTransactionTypesAreReadBack() {
		XPGSaveDataInfo save = new XPGSaveDataInfo();
		// 70000 bytes need a length above 65535; only the last byte is non-zero, so a read that
		// stops short or loses the tail differs at the end.
		byte[] data = new byte[70000];
		data[69999] = 5;
		save.setResourceData(data);
		save.setResourceId("slot");
		XPGTransactionInfo transaction = new XPGTransactionInfo();
		// An enum member whose value must survive the round trip.
		transaction.setTransactionType(XPGTransactionType.SocialLogon);

		XPGSaveDataInfo saveBack = (XPGSaveDataInfo) XPGBinaryMap.mapBinaryToInstance(XPGBinaryMap.mapInstanceToBinary(save));
		XPGTransactionInfo transactionBack = (XPGTransactionInfo) XPGBinaryMap.mapBinaryToInstance(XPGBinaryMap.mapInstanceToBinary(transaction));

		assertArrayEquals(data, saveBack.getResourceData());
		assertEquals("slot", saveBack.getResourceId());
		assertEquals(XPGTransactionType.SocialLogon, transactionBack.getTransactionType());
	}

	@Test
	public void aStreamThatDeliversByteByByteIsReadWhole() {
		XPGAuthInfo auth = new XPGAuthInfo();
		auth.setLogonName("bob");
		// As a socket's stream before its data has arrived: nothing available, one byte a read.
		InputStream trickle = new FilterInputStream(new ByteArrayInputStream(XPGBinaryMap.mapInstanceToBinary(auth))) {
			@Override
			public int available() {
				return 0;
			}

			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				return super.read(buffer, offset, Math.min(length, 1));
			}
		};

		assertEquals("bob", ((XPGAuthInfo) XPGBinaryMap.mapBinaryToInstance(trickle)).getLogonName());
	}
}
