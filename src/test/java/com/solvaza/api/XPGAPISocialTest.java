/*
 * Exercises XPGAPI.Instance's friend, message, remote-save and image calls end to end through
 * ServiceTestSupport. Each test starts from setUp's initialized application with an error
 * recorder. Tests that need two players register them into slots 0 and 1 and move between them
 * with switchUser. Every call hands its answer to a Result or Image callback that the test blocks
 * on before asserting, and several checks then read XPGAPI's current user to see that the answer
 * was also stored there. Local refusals land in the reported list, while a failed service answer,
 * as for an unknown save id, comes back as a response marked failed and adds nothing to it.
 */
package com.solvaza.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.solvaza.api.ServiceTestSupport.Result;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: friends, messages, cloud saves and images.
 */
@RunWith(RobolectricTestRunner.class)
public class XPGAPISocialTest {
	/**
	 * Kept from setUp so the image test can find the private SolvaZa directory that holds the
	 * image cache.
	 */
	private Application app;
	private final XPGAPI api = XPGAPI.Instance;
	/**
	 * Errors XPGAPI reports during the test, as collected by recordErrors; tests assert it empty,
	 * or count its entries when a refusal is expected.
	 */
	private List<Exception> reported;

	@Before
	public void setUp() throws Exception {
		app = ServiceTestSupport.setUp();
		ServiceTestSupport.initialize(app);
		reported = ServiceTestSupport.recordErrors();
	}

	@After
	public void tearDown() throws Exception {
		// The same settle step the tests use mid-test before reads that depend on earlier calls;
		// here it closes out each test.
		ServiceTestSupport.settle();
	}

	/**
	 * Registers the player in slot playerIndex under a name from uniqueName and returns that name,
	 * which the tests then compare display and sender names against.
	 */
	private String register(int playerIndex) {
		return ServiceTestSupport.register(playerIndex, ServiceTestSupport.uniqueName("pal"));
	}

	/**
	 * Waits for getFriends' answer but returns the copy XPGAPI stored on the current user rather
	 * than the response body, so every check made through it also proves getFriends updated the
	 * user.
	 */
	private XPGFriendInfos friends() {
		Result<XPGFriendInfos> result = new Result<XPGFriendInfos>();
		api.getFriends(result);
		result.body();
		return api.getCurrentUser().getFriends();
	}

	/**
	 * Gives null for an empty list, so a failing assertEquals shows the missing entry as null
	 * instead of throwing IndexOutOfBoundsException.
	 */
	private static String first(List<XPGRelationshipInfo> relationships) {
		return relationships.isEmpty() ? null : relationships.get(0).getDisplayName();
	}

	@Test
	public void friendRequestConfirmationListsAndRemoval() throws Exception {
		// alice takes slot 0 and stays the acting player until switchUser(1), as the outgoing
		// check below shows; bob takes slot 1.
		String alice = register(0);
		String bob = register(1);
		Result<XPGRelationshipInfo> asked = new Result<XPGRelationshipInfo>();
		// A one-sided request comes back unconfirmed and sits in the requester's outgoing list.
		api.requestFriend(bob, asked);
		assertFalse(asked.body().getIsConfirmed());
		assertEquals(bob, first(friends().getOutgoing()));

		api.switchUser(1);
		// Acting as bob, alice's request shows up as incoming, with a profile image path built
		// from her name and a .png suffix.
		XPGFriendInfos incoming = friends();
		assertEquals(alice, first(incoming.getIncoming()));
		assertEquals("https://gamehub.example/images/profile/" + alice + ".png", incoming.getIncoming().get(0).getDisplayImage());
		Result<XPGRelationshipInfo> confirmed = new Result<XPGRelationshipInfo>();
		// bob asking alice back makes the request mutual, so this answer is already confirmed.
		api.requestFriend(alice, confirmed);
		assertTrue(confirmed.body().getIsConfirmed());
		ServiceTestSupport.settle();
		// Once confirmed, the pair is listed under confirmed and has left both incoming and
		// outgoing.
		XPGFriendInfos both = friends();
		assertEquals(alice, first(both.getConfirmed()));
		assertTrue(both.getIncoming().isEmpty() && both.getOutgoing().isEmpty());
		assertEquals(alice, first(api.getCurrentUser().getFriends().getConfirmed()));

		Result<XPGRelationshipInfo> deleted = new Result<XPGRelationshipInfo>();
		// bob deletes the friendship; back as alice, her confirmed list is empty too, so one
		// deletion clears both directions.
		api.deleteFriend(alice, deleted);
		deleted.body();
		api.switchUser(0);
		assertTrue(friends().getConfirmed().isEmpty());
		assertTrue(reported.isEmpty());
	}

	@Test
	public void anAnonymousPlayerIsRefusedBeforeAnythingIsSent() throws Exception {
		// No player was registered, so the acting player is the anonymous one from setUp, and all
		// three calls are refused before any request is queued.
		Result<XPGRelationshipInfo> asked = new Result<XPGRelationshipInfo>();
		api.requestFriend("somebody", asked);
		// A null callback is accepted: the refusal still goes to the reported list, which is why
		// three errors are counted for three calls.
		api.getFriends(null);
		api.deleteFriend("somebody", null);
		ServiceTestSupport.settle();

		assertEquals(3, reported.size());
		for (Exception error : reported) {
			assertEquals(XPGException.getExAnonUser().getMessage(), error.getMessage());
		}
		// The callback never received a response, and pendingRequests shows that nothing was
		// queued for sending.
		assertNull(asked.response);
		assertTrue(ServiceTestSupport.pendingRequests().isEmpty());
	}

	@Test
	public void messagesReachTheRecipientUntilDeleted() throws Exception {
		String sender = register(0);
		String recipient = register(1);
		Result<XPGUserMessageInfo> sent = new Result<XPGUserMessageInfo>();
		api.sendMessage(recipient, "race you", sent);
		sent.body();
		// The send to a registered recipient must succeed; this one, to an unregistered name, uses
		// await() and reads the response so that the failed answer can be checked.
		Result<XPGUserMessageInfo> unknown = new Result<XPGUserMessageInfo>();
		api.sendMessage(ServiceTestSupport.uniqueName("nobody"), "hello?", unknown);
		assertTrue(unknown.await().response.getFailed());
		ServiceTestSupport.settle();

		// Acting as the recipient, the inbox holds the message with its sender, body and a time,
		// and the same key is stored in the current user's messages.
		api.switchUser(1);
		Result<XPGUserMessageInfos> inbox = new Result<XPGUserMessageInfos>();
		api.getMessages(inbox);
		XPGUserMessageInfo message = inbox.body().getMessages().get(0);
		assertEquals(sender, message.getSenderName());
		assertEquals("race you", message.getMessageBody());
		assertTrue(message.getMessageTime() != null);
		assertEquals(message.getMessageKey(), api.getCurrentUser().getMessages().get(0).getMessageKey());

		Result<XPGUserMessageInfo> deleted = new Result<XPGUserMessageInfo>();
		// Deletes by the key the inbox returned, then reads the inbox again.
		api.deleteMessage(message.getMessageKey(), deleted);
		deleted.body();
		Result<XPGUserMessageInfos> after = new Result<XPGUserMessageInfos>();
		api.getMessages(after);
		// An empty list travels as no value.
		assertNull(after.body().getMessages());
	}

	@Test
	public void savedDataComesBackAsSavedAndAnUnknownIdFails() throws Exception {
		// Covers zero and both extremes of a signed byte, -128 and 127, so any sign or range
		// change in the round trip shows.
		byte[] data = { 0, 1, 2, -128, 127 };
		Result<XPGSaveDataInfo> saved = new Result<XPGSaveDataInfo>();
		// No player is registered here, so the data is saved and read under the anonymous player
		// from setUp.
		api.saveRemoteData("slot-1", data, saved);
		saved.body();

		Result<XPGSaveDataInfo> loaded = new Result<XPGSaveDataInfo>();
		api.getRemoteData("slot-1", loaded);
		assertArrayEquals(data, loaded.body().getResourceData());
		Result<XPGSaveDataInfo> unknown = new Result<XPGSaveDataInfo>();
		// An id never saved fails as a response while the reported list stays empty;
		// reported.toString() is the assertion message, so a failure lists what was reported.
		api.getRemoteData("slot-2", unknown);
		assertTrue(unknown.await().response.getFailed());
		assertTrue(reported.toString(), reported.isEmpty());
	}

	/** Records the image stream or the error. */
	private static class Image extends XPGAPICallbackGetImage {
		/**
		 * Written on the callback's thread and polled by await on the test thread, hence volatile;
		 * set only after the whole stream was read, so non-null means done.
		 */
		volatile int[] size;
		volatile Exception error;

		@Override
		public void gotImageData(InputStream data) {
			try {
				// A PNG stores width and height as big-endian four-byte values at offsets 16 and
				// 20; this takes only their low two bytes, which holds for sizes up to 65535, e.g.
				// 0x00 and 0x20 at 18 and 19 give 32.
				byte[] png = data.readAllBytes();
				size = new int[] { (png[18] & 0xFF) << 8 | (png[19] & 0xFF), (png[22] & 0xFF) << 8 | (png[23] & 0xFF) };
			} catch (Exception e) {
				// A stream too short or unreadable ends up as the error, so await still returns.
				error = e;
			}
		}

		@Override
		public void gotError(Exception ex) {
			error = ex;
		}

		Image await() {
			// Blocks until either the size or the error is set; tests then read the one they
			// expect.
			ServiceTestSupport.await(() -> size != null || error != null);
			return this;
		}
	}

	@Test
	public void getImageDownloadsSizedCachesAndServesTheCacheOffline() throws Exception {
		// The directory getImage caches into, under the app's private SolvaZa directory.
		File cache = new File(app.getDir("SolvaZa", Context.MODE_PRIVATE), "ImageCache");
		Image sized = new Image();
		// A sized request returns a 32 by 16 image, and the cached file is named after the path's
		// last segment without any size.
		api.getImage("https://gamehub.example/images/profile/racer.png", 32, 16, "png", sized);
		assertArrayEquals(new int[] { 32, 16 }, sized.await().size);
		assertTrue(new File(cache, "racer.png").exists());

		// Offline, the same path without a size is answered from racer.png in the cache at the
		// size first downloaded, while an uncached image fails with the no-network error.
		ServiceTestSupport.setOnline(app, false);
		Image cached = new Image();
		api.getImage("https://gamehub.example/images/profile/racer.png", cached);
		assertArrayEquals(new int[] { 32, 16 }, cached.await().size);
		Image missing = new Image();
		api.getImage("https://gamehub.example/images/profile/nobody.png", missing);
		assertEquals(XPGException.getExNoNet().getMessage(), missing.await().error.getMessage());

		ServiceTestSupport.setOnline(app, true);
		Image invalid = new Image();
		// A null path still yields an image, 64 by 64, and it is cached as invalid.png.
		api.getImage(null, invalid);
		assertArrayEquals(new int[] { 64, 64 }, invalid.await().size);
		assertTrue(new File(cache, "invalid.png").exists());
	}
}
