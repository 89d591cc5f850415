package com.solvaza.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvaza.api.ServiceTestSupport.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: scores, achievements and player stats.
 */
@RunWith(RobolectricTestRunner.class)
public class XPGAPIScoresTest {
	private Application app;
	private final XPGAPI api = XPGAPI.Instance;

	@Before
	public void setUp() throws Exception {
		app = ServiceTestSupport.setUp();
		ServiceTestSupport.initialize(app);
	}

	@After
	public void tearDown() throws Exception {
		ServiceTestSupport.settle();
	}

	/** Submits a score and waits until the queue has let it go, so the next one is sent once. */
	private XPGScoreResultInfo submit(String board, long value) throws Exception {
		Result<XPGScoreResultInfo> result = new Result<XPGScoreResultInfo>();
		api.submitScore(board, value, result);
		result.body();
		ServiceTestSupport.settle();
		return result.response.getBody();
	}

	/**
	 * Collects one player's cached entries on a board; the first test requires exactly one.
	 */
	private List<XPGLeaderboardScoreInfo> entriesOf(String board, String userName) {
		List<XPGLeaderboardScoreInfo> entries = new ArrayList<XPGLeaderboardScoreInfo>();
		for (XPGLeaderboardScoreInfo score : api.findBoardByTag(board).getScores()) {
			if (userName.equals(score.getUserName())) {
				entries.add(score);
			}
		}
		return entries;
	}

	@Test
	public void ownBetterScoreIsCachedOnceInTheBoardsOrder() throws Exception {
		String player = api.getCurrentUser().getUserName();

		// On the descending points board, 100 and then 300 each improve the best score, while 200
		// is below 300, so its userScoreChanged is false and the cache keeps 300; anyScoreChanged
		// is false for the first two.
		XPGScoreResultInfo first = submit("points", 100L);
		XPGScoreResultInfo better = submit("points", 300L);
		XPGScoreResultInfo worse = submit("points", 200L);

		assertTrue(first.getUserScoreChanged() && better.getUserScoreChanged());
		assertFalse(worse.getUserScoreChanged() || first.getAnyScoreChanged() || better.getAnyScoreChanged());
		List<XPGLeaderboardScoreInfo> mine = entriesOf("points", player);
		assertEquals(1, mine.size());
		assertEquals(300, mine.get(0).getUserScore(), 0);
		// The cached list must already be in XPGComparatorScoreDesc order, so sorting a copy
		// changes nothing.
		List<XPGLeaderboardScoreInfo> sorted = new ArrayList<XPGLeaderboardScoreInfo>(api.findBoardByTag("points").getScores());
		Collections.sort(sorted, new XPGComparatorScoreDesc());
		assertEquals(sorted, api.findBoardByTag("points").getScores());
	}

	@Test
	public void anotherPlayersChangeFetchesTheBoardAgainInTickForm() throws Exception {
		String first = ServiceTestSupport.uniqueName("lapA");
		String second = ServiceTestSupport.uniqueName("lapB");
		Result<XPGUserInfo> firstRegistered = new Result<XPGUserInfo>();
		api.register(0, first, "a@example.com", "pw", firstRegistered);
		firstRegistered.body();
		api.register(1, second, "b@example.com", "pw", new Result<XPGUserInfo>());
		ServiceTestSupport.settle();
		final List<String> fetched = new ArrayList<String>();
		// Replaces the global get-scores callback so that every board XPGAPI fetches on its own is
		// recorded by tag.
		api.setCallbackGetScores(new Result<XPGScoresResultInfo>() {
			@Override
			public void gotResponse(XPGAPIResponseGeneric<XPGScoresResultInfo> cbResponse) {
				fetched.add(cbResponse.getBody().getLeaderboardTag());
			}
		});
		Result<XPGScoreResultInfo> one = new Result<XPGScoreResultInfo>();
		Result<XPGScoreResultInfo> two = new Result<XPGScoreResultInfo>();

		// Laps is an ascending Time board scored from start and end dates; 80000 beats 90500, so
		// exactly one of the two answers reports anyScoreChanged, which leads XPGAPI to fetch laps
		// again.
		api.submitScore(0, "laps", new Date(0), new Date(90500), one);
		api.submitScore(1, "laps", new Date(0), new Date(80000), two);

		assertNotEquals(one.body().getAnyScoreChanged(), two.body().getAnyScoreChanged());
		ServiceTestSupport.settle();
		assertTrue(fetched.contains("laps"));
		// The cache holds the lap scores in tick form, checked against fixed expected values for
		// each player.
		assertEquals(9783072905000000D, entriesOf("laps", first).get(0).getUserScore(), 0);
		assertEquals(9783072800000000D, entriesOf("laps", second).get(0).getUserScore(), 0);
	}

	@Test
	public void getScoresCachesTheRankedPageAndNoTagFetchesEveryBoard() throws Exception {
		submit("points", 77L);
		final List<String> fetched = new ArrayList<String>();
		api.setCallbackGetScores(new Result<XPGScoresResultInfo>() {
			@Override
			public void gotResponse(XPGAPIResponseGeneric<XPGScoresResultInfo> cbResponse) {
				fetched.add(cbResponse.getBody().getLeaderboardTag());
			}
		});
		// The points cache is emptied so the page that getScores caches can be seen taking its
		// place.
		api.findBoardByTag("points").setScores(new ArrayList<XPGLeaderboardScoreInfo>());

		Result<XPGScoresResultInfo> page = new Result<XPGScoresResultInfo>();
		api.getScores("points", 0, page);
		XPGScoresResultInfo result = page.body();

		// The page comes ranked, best entry at rank 1, and totalCount covers at least the score
		// submitted above.
		assertEquals(Integer.valueOf(1), result.getScores().get(0).getUserRank());
		assertTrue(result.getTotalCount() >= 1);
		assertEquals(result.getScores(), api.findBoardByTag("points").getScores());
		// A null tag asks for every board; with a null callback each page goes to the global
		// callback, which must see laps and points once each.
		api.getScores(null, 0, null);
		ServiceTestSupport.settle();
		Collections.sort(fetched);
		assertEquals(List.of("laps", "points"), fetched);
	}

	@Test
	public void scoreReportGivesEachEntryItsDisplayName() throws Exception {
		String anonymous = api.getCurrentUser().getUserName();
		Result<XPGScoreResultInfo> scored = new Result<XPGScoreResultInfo>();
		// The anonymous player scores 12.5 with two bytes of metadata; then a member registers and
		// player 0 scores 8.0 with no metadata.
		api.submitScore("points", 12.5f, new byte[] { 4, 2 }, scored);
		scored.body();
		String member = ServiceTestSupport.uniqueName("rep");
		api.register(member, "r@example.com", "pw", new Result<XPGUserInfo>());
		ServiceTestSupport.settle();
		api.submitScore(0, "points", 8.0, null, new Result<XPGScoreResultInfo>());
		ServiceTestSupport.settle();

		Result<XPGScoresResultInfo> anonymousReport = new Result<XPGScoresResultInfo>();
		// Both reports use an offset of -60000 and the Android platform; the first passes true for
		// the anonymous player, the second false for the member.
		api.getScoreReport("points", anonymous, -60000, true, XPGPlatforms.Android, 0, anonymousReport);
		Result<XPGScoresResultInfo> memberReport = new Result<XPGScoresResultInfo>();
		api.getScoreReport("points", member, -60000, false, XPGPlatforms.Android, 0, memberReport);

		XPGLeaderboardScoreInfo entry = anonymousReport.body().getScores().get(0);
		// An anonymous entry is shown as Anonymous, while a member's entry shows the user name.
		assertEquals("Anonymous", entry.getUserNameDisplay());
		assertEquals(12.5, entry.getUserScore(), 0);
		assertArrayEquals(new byte[] { 4, 2 }, entry.getMetaData());
		assertEquals(member, memberReport.body().getScores().get(0).getUserNameDisplay());
	}

	@Test
	public void awardAchievementOnlyOnceAndOnlyForTheGamesTags() throws Exception {
		Result<XPGAwardInfo> first = new Result<XPGAwardInfo>();
		// The first award carries one byte of metadata and is the only one granted.
		api.awardAchievement("ten-laps", new byte[] { 1 }, first);
		assertTrue(first.body().getAwarded());
		ServiceTestSupport.settle();
		Result<XPGAwardInfo> again = new Result<XPGAwardInfo>();
		api.awardAchievement("ten-laps", again);
		Result<XPGAwardInfo> unknown = new Result<XPGAwardInfo>();
		api.awardAchievement("no-such-tag", unknown);

		// Both later calls still succeed, but report awarded false: one repeats a tag, the other
		// names a tag the game lacks.
		assertFalse(again.body().getAwarded());
		assertFalse(unknown.body().getAwarded());
		ServiceTestSupport.settle();
		List<XPGAchievementInfo> won = api.getCurrentUser().getAchievements();
		assertEquals(1, won.size());
		// The won achievement keeps its before image, built from the game alias and its slug.
		assertEquals("https://gamehub.example/images/achievement/before/star-runner/ten-laps-slug.png", won.get(0).getDisplayImageBefore());
	}

	@Test
	public void getAchievementsSetsThemOnThePlayer() throws Exception {
		api.awardAchievement("first-run", new Result<XPGAwardInfo>());
		ServiceTestSupport.settle();
		// Clearing the local list shows that getAchievements refills it from the service.
		api.getCurrentUser().setAchievements(new ArrayList<XPGAchievementInfo>());

		Result<XPGAchievementInfos> result = new Result<XPGAchievementInfos>();
		api.getAchievements(result);
		XPGAchievementInfo won = result.body().getAchievements().get(0);

		assertEquals("first-run", won.getAchievementTag());
		assertTrue(won.getRecordDateTime() != null);
		assertEquals("https://gamehub.example/images/achievement/after/star-runner/first-run-slug.png", won.getDisplayImageAfter());
		assertEquals("first-run", api.getCurrentUser().getAchievements().get(0).getAchievementTag());
	}

	@Test
	public void getUserStatsSetsTheRanksOnThePlayer() throws Exception {
		submit("points", 5000000L);

		Result<XPGUserGameInfos> result = new Result<XPGUserGameInfos>();
		api.getUserStats(result);
		XPGUserGameInfo stats = result.body().getUserGames().get(0);
		// Settling lets the stats reach the current player before they are compared.
		ServiceTestSupport.settle();

		assertEquals("https://gamehub.example/images/game/star-runner.png", stats.getGameImage());
		XPGUserRankInfo rank = stats.getUserScores().get(0);
		assertEquals(5000000, rank.getUserScore(), 0);
		// 5000000 ranks first on points, and the ranks in the answer must be the ones now set on
		// the current player.
		assertEquals(Integer.valueOf(1), rank.getUserRank());
		assertEquals("https://gamehub.example/images/leaderboard/star-runner/points-board.png", rank.getLeaderboardImage());
		assertEquals(stats.getUserScores(), api.getCurrentUser().getUserGames().get(0).getUserScores());
	}
}
