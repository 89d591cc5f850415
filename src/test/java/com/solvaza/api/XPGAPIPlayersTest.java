package com.solvaza.api;

import static com.solvaza.api.ServiceTestSupport.SECRET_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.solvaza.api.ServiceTestSupport.Result;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: initialize, players and sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class XPGAPIPlayersTest {
	private Application app;
	/**
	 * The shared singleton; resetApi in setUp clears its instance fields between tests.
	 */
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
	 * Maps players to their user names, so lists can be compared with List.of and printed in a
	 * failure message.
	 */
	private static List<String> names(List<XPGUserInfo> users) {
		List<String> names = new ArrayList<String>();
		for (XPGUserInfo user : users) {
			names.add(user.getUserName());
		}
		return names;
	}

	@Test
	public void initializeSetsTheGamePlayersAndBoards() throws Exception {
		// The first pass leaves a player with a score of 4321 and an award on the service;
		// resetApi then drops the local state, so the second initialize on the same ANDROID_ID
		// must rebuild it from the service.
		ServiceTestSupport.initialize(app);
		api.submitScore("points", 4321L, new Result<XPGScoreResultInfo>());
		api.awardAchievement("first-run", new Result<XPGAwardInfo>());
		ServiceTestSupport.settle();
		String player = api.getCurrentUser().getUserName();
		ServiceTestSupport.resetApi();

		Result<XPGInitGameInfo> init = new Result<XPGInitGameInfo>();
		api.initialize(SECRET_KEY, app, init);
		assertEquals("Star Runner", init.body().getGame().getDisplayName());
		ServiceTestSupport.settle();

		XPGGameInfo game = api.getCurrentGame();
		// The expected image paths contain the game alias and the slugs set up in
		// ServiceTestSupport.game.
		assertEquals("https://gamehub.example/images/game/star-runner.png", game.getGameImage());
		assertEquals("https://gamehub.example/images/leaderboard/star-runner/laps-board.png", game.getLeaderboards().get(1).getDisplayImage());
		assertEquals("https://gamehub.example/images/achievement/after/star-runner/ten-laps-slug.png", game.getAchievements().get(1).getDisplayImageAfter());
		// The same device brings back its single earlier player, with the achievement and the
		// points score, instead of a new anonymous one.
		assertEquals(names(api.getAllUsers()).toString(), 1, api.getAllUsers().size());
		assertEquals(player, api.getAllUsers().get(0).getUserName());
		assertEquals("first-run", api.getAllUsers().get(0).getAchievements().get(0).getAchievementTag());
		boolean found = false;
		for (XPGLeaderboardScoreInfo score : game.getLeaderboards().get(0).getScores()) {
			found |= player.equals(score.getUserName()) && score.getUserScore() == 4321;
		}
		assertTrue(found);
	}

	@Test
	public void initializeWithAWrongKeyFailsAndSetsNoGame() throws Exception {
		Result<XPGInitGameInfo> init = new Result<XPGInitGameInfo>();
		api.initialize("not-the-key", app, init);

		// Uses await rather than body, since body would throw on the failed response this test
		// expects.
		assertTrue(init.await().response.getFailed());
		assertEquals("The game's secret key is not valid.", init.response.getMessage());
		assertNull(api.getCurrentGame());
	}

	@Test
	public void registerReplacesTheAnonymousPlayerAndATakenNameFails() throws Exception {
		ServiceTestSupport.initialize(app);
		assertTrue(api.getCurrentUser().getIsAnonymous());
		String name = ServiceTestSupport.uniqueName("reg");

		// Registering at index 0 replaces the anonymous player there instead of adding one beside
		// it.
		assertEquals(name, ServiceTestSupport.register(0, name));
		assertEquals(List.of(name), names(api.getAllUsers()));
		assertFalse(api.getAllUsers().get(0).getIsAnonymous());

		Result<XPGUserInfo> taken = new Result<XPGUserInfo>();
		// The upper-cased name counts as taken as well, and the failed call leaves the list of
		// players as it was.
		api.register(1, name.toUpperCase(), "x@example.com", "pw", taken);
		assertTrue(taken.await().response.getFailed());
		assertEquals(List.of(name), names(api.getAllUsers()));
	}

	@Test
	public void loginAddsTheMemberAndAWrongPasswordChangesNothing() throws Exception {
		ServiceTestSupport.initialize(app);
		String name = ServiceTestSupport.uniqueName("log");
		ServiceTestSupport.register(0, name);
		// A new device and a second initialize give a fresh anonymous player, so the login that
		// follows must fetch the member from the service.
		ServiceTestSupport.newDevice(app);
		ServiceTestSupport.initialize(app);
		List<String> before = names(api.getAllUsers());

		Result<XPGUserInfo> wrong = new Result<XPGUserInfo>();
		api.login(name, "wrong", wrong);
		assertTrue(wrong.await().response.getFailed());
		// The wrong password fails without changing the players, compared by name.
		assertEquals(before, names(api.getAllUsers()));

		Result<XPGUserInfo> login = new Result<XPGUserInfo>();
		api.login(name, "pw-" + name, login);
		assertEquals(name, login.body().getUserName());
		// The member takes the anonymous player's place, leaving a single entry.
		assertEquals(List.of(name), names(api.getAllUsers()));
	}

	@Test
	public void logoutUnlinksTheMemberForANewAnonymousPlayer() throws Exception {
		ServiceTestSupport.initialize(app);
		String name = ServiceTestSupport.uniqueName("out");
		ServiceTestSupport.register(0, name);

		Result<XPGUserInfo> logout = new Result<XPGUserInfo>();
		api.logout(logout);
		// logout answers with the new anonymous player that replaces the member.
		XPGUserInfo anonymous = logout.body();

		assertTrue(anonymous.getIsAnonymous());
		assertEquals(List.of(anonymous.getUserName()), names(api.getAllUsers()));
		// The callback form of getAllUsers must list the same single anonymous player as the plain
		// getter.
		Result<XPGUserInfos> local = new Result<XPGUserInfos>();
		api.getAllUsers(local);
		assertEquals(List.of(anonymous.getUserName()), names(local.body().getUsers()));
	}

	/**
	 * Takes the first child of the popup's first content view as the WebView, the layout this test
	 * expects the popup to build.
	 */
	private static WebView webView(Activity popup) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
		return (WebView) layout.getChildAt(0);
	}

	@Test
	public void socialLoginPopupLinksTheMemberItIsNamed() throws Exception {
		ServiceTestSupport.initialize(app);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Result<XPGUserInfo> social = new Result<XPGUserInfo>();
		api.loginSocial(game, social);
		// loginSocial answers only later: it first starts the popup from the game activity, with
		// the social URL and player index 0 in the intent.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(XPGScreenSocialLogon.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://gamehub.example/account/social", intent.getStringExtra("socialUrl"));
		assertEquals(0, intent.getIntExtra("playerIndex", -1));

		XPGScreenSocialLogon popup = Robolectric.buildActivity(XPGScreenSocialLogon.class, intent).setup().get();
		WebView view = webView(popup);
		assertEquals("https://gamehub.example/account/social", shadowOf(view).getLastLoadedUrl());
		assertEquals("true", shadowOf(view).getLastAdditionalHttpHeaders().get("XPG-IsMobile"));
		// A cookie is set for the login host so the test can see that the popup clears it once it
		// is done.
		CookieManager.getInstance().setCookie("https://login-service.example", "session=1");
		String name = ServiceTestSupport.uniqueName("soc");

		shadowOf(view).getWebViewClient().onPageFinished(view, "https://other.example/done?userName=" + name);
		shadowOf(view).getWebViewClient().onPageFinished(view, "https://login-service.example/done");
		assertFalse(popup.isFinishing());
		shadowOf(view).getWebViewClient().onPageFinished(view, "https://www.login-service.example/done?userName=" + name);

		assertEquals(name, social.body().getUserName());
		assertTrue(popup.isFinishing());
		// After the answer the login host's cookie is gone and the named member is among the
		// players.
		assertNull(CookieManager.getInstance().getCookie("https://login-service.example"));
		assertTrue(names(api.getAllUsers()).contains(name));
	}

	@Test
	public void linkingAMemberNamesItInTheSocialUrl() throws Exception {
		ServiceTestSupport.initialize(app);
		String name = ServiceTestSupport.uniqueName("lnk");
		ServiceTestSupport.register(0, name);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		// With a member on player 0, each link call adds xpgName to the URL; null callbacks
		// suffice since only the started intent is checked.
		api.linkSocial(game, null);
		assertEquals("https://gamehub.example/account/social?xpgName=" + name, shadowOf(game).getNextStartedActivity().getStringExtra("socialUrl"));
		api.linkFacebook(game, null);
		assertEquals("https://gamehub.example/account/facebook?xpgName=" + name, shadowOf(game).getNextStartedActivity().getStringExtra("socialUrl"));
		api.linkTwitter(0, game, null);
		assertEquals("https://gamehub.example/account/twitter?xpgName=" + name, shadowOf(game).getNextStartedActivity().getStringExtra("socialUrl"));
		// The login variants send no xpgName, even with a member signed in.
		api.loginTwitter(game, null);
		assertEquals("https://gamehub.example/account/twitter", shadowOf(game).getNextStartedActivity().getStringExtra("socialUrl"));
		api.loginFacebook(0, game, null);
		assertEquals("https://gamehub.example/account/facebook", shadowOf(game).getNextStartedActivity().getStringExtra("socialUrl"));
	}

	@Test
	public void switchUserChoosesThePlayerTheCurrentFormsActFor() throws Exception {
		ServiceTestSupport.initialize(app);
		String first = ServiceTestSupport.uniqueName("one");
		String second = ServiceTestSupport.uniqueName("two");
		ServiceTestSupport.register(0, first);
		ServiceTestSupport.register(1, second);
		assertEquals(List.of(first, second), names(api.getAllUsers()));

		// Index 5 holds no player, and the current user stays the one chosen by switchUser(1).
		api.switchUser(1);
		api.switchUser(5);
		assertEquals(second, api.getCurrentUser().getUserName());
		Result<XPGAwardInfo> award = new Result<XPGAwardInfo>();
		api.awardAchievement("first-run", award);

		// The award goes to the second player, and after settling only that player's list gains
		// the achievement.
		assertEquals(second, award.body().getUserName());
		ServiceTestSupport.settle();
		assertEquals(1, api.getAllUsers().get(1).getAchievements().size());
		assertTrue(api.getAllUsers().get(0).getAchievements().isEmpty());
	}

	@Test
	public void quickStatsNeedNoInitializeAndCheckTheKey() throws Exception {
		ServiceTestSupport.initialize(app);
		String player = api.getCurrentUser().getUserName();
		// resetApi leaves XPGAPI without a game, so getQuickStats must work from the key and the
		// device alone, and its callback runs off the main looper's thread.
		ServiceTestSupport.resetApi();

		Result<XPGUserGameInfo> stats = new Result<XPGUserGameInfo>();
		XPGAPI.getQuickStats(SECRET_KEY, app, stats);
		XPGUserGameInfo game = stats.body();
		assertEquals(player, game.getUserName());
		assertEquals("https://gamehub.example/images/game/star-runner.png", game.getGameImage());
		assertEquals("https://gamehub.example/images/profile/" + player + ".png", game.getUserImage());
		assertNotSame(Looper.getMainLooper().getThread(), stats.thread);

		Result<XPGUserGameInfo> wrong = new Result<XPGUserGameInfo>();
		XPGAPI.getQuickStats("not-the-key", app, wrong);
		// A wrong key gives a failed response rather than an error.
		assertTrue(wrong.await().response.getFailed());
	}
}
