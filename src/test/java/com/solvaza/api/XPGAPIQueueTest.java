/*
 * Covers the offline queue: calls made with no network are answered with the no-network error but
 * kept as files in the Queue folder of the SolvaZa directory, and are sent once a later call is
 * answered or a new start restores them. It also checks persist and restore of the players and
 * game, the global callbacks used when a call passes null, delivery off the main looper, and where
 * errors go. Some tests fill every connection slot, so new work waits in the connection manager's
 * pending list while they inspect it.
 */
package com.solvaza.api;

import static com.solvaza.api.ServiceTestSupport.SECRET_KEY;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.solvaza.api.ServiceTestSupport.Result;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: offline queue, saved state, callbacks and errors.
 */
@RunWith(RobolectricTestRunner.class)
public class XPGAPIQueueTest {
	private Application app;
	private final XPGAPI api = XPGAPI.Instance;

	@Before
	public void setUp() throws Exception {
		app = ServiceTestSupport.setUp();
	}

	@After
	public void tearDown() throws Exception {
		ServiceTestSupport.settle();
	}

	/**
	 * File.list gives null when the folder does not exist, and that is counted as an empty queue.
	 */
	private String[] queued() {
		String[] files = new File(app.getDir("SolvaZa", Context.MODE_PRIVATE), "Queue").list();
		return files == null ? new String[0] : files;
	}

	private String register(int playerIndex) {
		return ServiceTestSupport.register(playerIndex, ServiceTestSupport.uniqueName("q"));
	}

	/** Takes every connection slot until the latch opens, ten seconds at most, so that what is posted meanwhile waits. */
	private static CountDownLatch holdConnections() {
		// One latch is shared by all blockers, so a single countDown frees every slot.
		final CountDownLatch release = new CountDownLatch(1);
		// MAX_CONNECTIONS blockers occupy every running slot, so anything pushed after them waits
		// in pending.
		for (int i = 0; i < XPGConnectionManager.MAX_CONNECTIONS; i++) {
			XPGConnectionManager.getInstance().push(new Runnable() {
				public void run() {
					try {
						release.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						return;
					}
					// Each blocker reports its own completion, which frees its slot for a pending
					// connection; after an interrupt it returns without reporting.
					XPGConnectionManager.getInstance().didComplete(this);
				}
			});
		}
		return release;
	}

	/** The connections that wait for a slot. */
	private static List<?> waiting() throws Exception {
		// Reads the manager's private pending list by reflection; the list object itself is
		// returned, so later size checks see its changes.
		Field pending = XPGConnectionManager.class.getDeclaredField("pending");
		pending.setAccessible(true);
		return (List<?>) pending.get(XPGConnectionManager.getInstance());
	}

	private static void assertNoNet(Result<?> result) {
		// Offline calls end with an error that carries the no-network message, not with a failed
		// response.
		assertEquals(XPGException.getExNoNet().getMessage(), result.await().error.getMessage());
	}

	@Test
	public void offlineRequestsWaitOnDiskUntilTheNextAnswer() throws Exception {
		ServiceTestSupport.initialize(app);
		String sender = register(0);
		String friend = register(1);
		ServiceTestSupport.setOnline(app, false);
		Result<XPGScoreResultInfo> score = new Result<XPGScoreResultInfo>();
		Result<XPGAwardInfo> award = new Result<XPGAwardInfo>();
		Result<XPGRelationshipInfo> request = new Result<XPGRelationshipInfo>();
		Result<XPGUserMessageInfo> message = new Result<XPGUserMessageInfo>();

		api.submitScore("points", 31L, score);
		api.awardAchievement("first-run", award);
		api.requestFriend(friend, request);
		api.sendMessage(friend, "from the tunnel", message);

		assertNoNet(score);
		assertNoNet(award);
		assertNoNet(request);
		assertNoNet(message);
		assertEquals(4, queued().length);
		ServiceTestSupport.setOnline(app, true);
		// The first call answered after going online sends the queue, and settle waits for those
		// sends to finish.
		Result<XPGAchievementInfos> answered = new Result<XPGAchievementInfos>();
		api.getAchievements(answered);
		answered.body();
		ServiceTestSupport.settle();

		assertEquals(0, queued().length);
		assertEquals("first-run", api.getAllUsers().get(0).getAchievements().get(0).getAchievementTag());
		// The request and the message are checked from the friend's side: player 1 must see one
		// message and one incoming request from the sender.
		api.switchUser(1);
		Result<XPGUserMessageInfos> inbox = new Result<XPGUserMessageInfos>();
		api.getMessages(inbox);
		assertEquals(1, inbox.body().getMessages().size());
		assertEquals(sender, inbox.body().getMessages().get(0).getSenderName());
		Result<XPGFriendInfos> friends = new Result<XPGFriendInfos>();
		api.getFriends(friends);
		assertEquals(1, friends.body().getIncoming().size());
		assertEquals(sender, friends.body().getIncoming().get(0).getDisplayName());
	}

	@Test
	public void theNextStartSendsTheQueueAgain() throws Exception {
		ServiceTestSupport.initialize(app);
		ServiceTestSupport.setOnline(app, false);
		api.submitScore("points", 64L, new Result<XPGScoreResultInfo>());
		api.awardAchievement("ten-laps", new Result<XPGAwardInfo>());
		assertEquals(2, queued().length);

		// resetApi drops the in-memory state but not the queue files, so the next initialize finds
		// the two requests on disk and sends them.
		ServiceTestSupport.resetApi();
		ServiceTestSupport.setOnline(app, true);
		ServiceTestSupport.initialize(app);

		assertEquals(0, queued().length);
		Result<XPGUserGameInfos> stats = new Result<XPGUserGameInfos>();
		api.getUserStats(stats);
		assertEquals(64, stats.body().getUserGames().get(0).getUserScores().get(0).getUserScore(), 0);
		assertEquals("ten-laps", api.getCurrentUser().getAchievements().get(0).getAchievementTag());
	}

	@Test
	public void restoreSendsTheQueuePastAnEmptyFile() throws Exception {
		ServiceTestSupport.initialize(app);
		ServiceTestSupport.setOnline(app, false);
		api.submitScore("points", 77L, new Result<XPGScoreResultInfo>());
		// After persist, an empty file named like a queue entry is added next to the real one.
		XPGAPI.persist(app);
		assertTrue(new File(new File(app.getDir("SolvaZa", Context.MODE_PRIVATE), "Queue"), "0-0.msg").createNewFile());

		ServiceTestSupport.resetApi();
		ServiceTestSupport.setOnline(app, true);
		// Holding every slot keeps the restored send in pending, so the test can see that exactly
		// one connection was queued past the empty file before it releases them.
		CountDownLatch release = holdConnections();
		List<?> waiting = waiting();
		XPGAPI.restore(app);
		ServiceTestSupport.await(() -> waiting.size() == 1);
		release.countDown();
		ServiceTestSupport.settle();

		// One file stays in the folder, yet the score of 77 still reaches the service, as the
		// stats show.
		assertEquals(1, queued().length);
		Result<XPGUserGameInfos> stats = new Result<XPGUserGameInfos>();
		api.getUserStats(stats);
		assertEquals(77, stats.body().getUserGames().get(0).getUserScores().get(0).getUserScore(), 0);
	}

	@Test
	public void restoreActsForThePersistedPlayersWithoutInitialize() throws Exception {
		ServiceTestSupport.initialize(app);
		String first = register(0);
		String second = register(1);
		api.switchUser(1);
		// UI-thread delivery is switched off before persist, so the restored instance must carry
		// that setting as well.
		api.setCallbackOnUiThread(false);
		XPGAPI.persist(app);

		ServiceTestSupport.resetApi();
		// restore alone, with no initialize, must bring back the game, both players and current
		// index 1.
		XPGAPI.restore(app);

		assertEquals("Star Runner", api.getCurrentGame().getDisplayName());
		assertEquals(2, api.getAllUsers().size());
		assertEquals(first, api.getAllUsers().get(0).getUserName());
		assertEquals(second, api.getCurrentUser().getUserName());
		Result<XPGAwardInfo> award = new Result<XPGAwardInfo>();
		api.awardAchievement("first-run", award);
		assertEquals(second, award.body().getUserName());
		assertTrue(award.body().getAwarded());
		assertNotSame(Looper.getMainLooper().getThread(), award.thread);
	}

	@Test
	public void nullCallbacksReachTheGlobalOnes() throws Exception {
		ServiceTestSupport.initialize(app);
		Result<XPGScoreResultInfo> scores = new Result<XPGScoreResultInfo>();
		Result<XPGAwardInfo> awards = new Result<XPGAwardInfo>();
		Result<XPGSaveDataInfo> saves = new Result<XPGSaveDataInfo>();
		Result<XPGSaveDataInfo> loads = new Result<XPGSaveDataInfo>();
		api.setCallbackSubmitScore(scores);
		api.setCallbackAwardAchievement(awards);
		api.setCallbackSaveRemoteData(saves);
		api.setCallbackGetRemoteData(loads);

		// With null callbacks, results go to the global callbacks set above.
		api.submitScore("points", 9L, null);
		api.awardAchievement("first-run", null);
		api.saveRemoteData("slot", new byte[] { 7 }, null);
		// Waits for the save to finish, so the load that follows reads the byte just written.
		saves.body();
		api.getRemoteData("slot", null);

		assertTrue(scores.body() != null);
		assertEquals("first-run", awards.body().getAchievementTag());
		assertArrayEquals(new byte[] { 7 }, loads.body().getResourceData());
		// The global load callback is delivered on the main looper's thread by default.
		assertSame(Looper.getMainLooper().getThread(), loads.thread);
	}

	@Test
	public void resultsComeOnTheConnectorsThreadWhenAsked() throws Exception {
		ServiceTestSupport.initialize(app);
		// With UI-thread delivery off, the result arrives on a thread other than the main
		// looper's.
		api.setCallbackOnUiThread(false);
		Result<XPGAchievementInfos> result = new Result<XPGAchievementInfos>();

		api.getAchievements(result);

		result.await();
		assertNotSame(Looper.getMainLooper().getThread(), result.thread);
	}

	@Test
	public void errorsReachTheErrorCallbackUnlessTheCallHasItsOwn() throws Exception {
		List<Exception> reported = ServiceTestSupport.recordErrors();
		Result<XPGScoreResultInfo> beforeInitialize = new Result<XPGScoreResultInfo>();
		// Before initialize there is no game, and the no-game error goes to the error callback
		// even though this call has its own, which never sees an error.
		api.submitScore("points", 1L, beforeInitialize);
		ServiceTestSupport.settle();
		assertEquals(XPGException.getExNoGame().getMessage(), reported.get(0).getMessage());
		assertNull(beforeInitialize.error);

		ServiceTestSupport.initialize(app);
		ServiceTestSupport.setOnline(app, false);
		// Offline with a null callback, the no-network error goes to the error callback.
		api.getAchievements(null);
		ServiceTestSupport.settle();
		assertEquals(XPGException.getExNoNet().getMessage(), reported.get(1).getMessage());

		Result<XPGSaveDataInfo> own = new Result<XPGSaveDataInfo>();
		api.getRemoteData("slot", own);
		assertNoNet(own);
		// A call with its own callback takes the error itself, so the error callback still holds
		// only two.
		assertEquals(2, reported.size());
	}
}
