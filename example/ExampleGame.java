/*
 * Runs one game session as a Robolectric test: it initializes the XPGAPI singleton with the shared
 * key, registers a player, selects it, submits a score, lists a leaderboard and awards an
 * achievement. Each step passes a fresh Result to the call and reads its body() right after,
 * printing fields from it. ServiceTestSupport.settle() runs after initialization and again at the
 * end.
 */
import static com.solvaza.api.ServiceTestSupport.SECRET_KEY;

import android.app.Application;

import com.solvaza.api.ServiceTestSupport;
import com.solvaza.api.ServiceTestSupport.Result;
import com.solvaza.api.XPGAPI;
import com.solvaza.api.XPGAwardInfo;
import com.solvaza.api.XPGInitGameInfo;
import com.solvaza.api.XPGLeaderboardScoreInfo;
import com.solvaza.api.XPGScoreResultInfo;
import com.solvaza.api.XPGScoresResultInfo;
import com.solvaza.api.XPGUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's flow against the game service stand-in, under Robolectric as Android's host:
 * mvn -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	@Test
	public void play() throws Exception {
		// The host's part: the stand-in runs, the device is online and has an ANDROID_ID.
		Application app = ServiceTestSupport.setUp();
		XPGAPI api = XPGAPI.Instance;

		Result<XPGInitGameInfo> init = new Result<XPGInitGameInfo>();
		api.initialize(SECRET_KEY, app, init);
		XPGInitGameInfo game = init.body();
		System.out.println("initialize: " + game.getGame().getDisplayName() + ", player " + game.getUser().getUserName());
		ServiceTestSupport.settle();

		Result<XPGUserInfo> register = new Result<XPGUserInfo>();
		// The remainder keeps the suffix to at most five digits, so 1700000012345 ms gives
		// "runner12345" and separate runs usually get separate names.
		String name = "runner" + System.currentTimeMillis() % 100000;
		api.register(name, name + "@example.com", "secret", register);
		System.out.println("register: " + register.body().getUserName() + ", players " + api.getAllUsers().size());
		// Size minus one is the last index of the player list; with two players it selects index
		// 1.
		api.switchUser(api.getAllUsers().size() - 1);

		Result<XPGScoreResultInfo> score = new Result<XPGScoreResultInfo>();
		api.submitScore("points", 1200L, score);
		System.out.println("submitScore: user score changed " + score.body().getUserScoreChanged());

		Result<XPGScoresResultInfo> scores = new Result<XPGScoresResultInfo>();
		api.getScores("points", 0, scores);
		// Prints each returned entry's rank, display name and score in the order the body lists
		// them.
		for (XPGLeaderboardScoreInfo entry : scores.body().getScores()) {
			System.out.println("getScores: #" + entry.getUserRank() + " " + entry.getUserNameDisplay() + " " + entry.getUserScore());
		}

		Result<XPGAwardInfo> award = new Result<XPGAwardInfo>();
		api.awardAchievement("first-run", award);
		System.out.println("awardAchievement: " + award.body().getAchievementTag() + " awarded " + award.body().getAwarded());
		ServiceTestSupport.settle();
	}
}
