package com.solvaza.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part for tests and the example: starts the game service stand-in once, puts the
 * device online with an ANDROID_ID, waits for callbacks while idling the main looper, and gives
 * XPGAPI a fresh state.
 */
public class ServiceTestSupport {
	public static final String SECRET_KEY = "secret-key-of-star-runner";

	/** The game the stand-in serves: an Integer and a Time board, two achievements. */
	public static XPGGameInfo game() {
		XPGGameInfo game = new XPGGameInfo();
		game.setDisplayName("Star Runner");
		game.setGameAlias("star-runner");
		game.setLeaderboards(new ArrayList<XPGLeaderboardInfo>());
		game.getLeaderboards().add(board("points", "High Points", XPGScoreType.Integer, XPGScoreOrderType.Descending));
		game.getLeaderboards().add(board("laps", "Fastest Lap", XPGScoreType.Time, XPGScoreOrderType.Ascending));
		game.setAchievements(new ArrayList<XPGAchievementInfo>());
		game.getAchievements().add(achievement("first-run", "First Run", 10));
		game.getAchievements().add(achievement("ten-laps", "Ten Laps", 50));
		return game;
	}

	private static XPGLeaderboardInfo board(String tag, String name, XPGScoreType type, XPGScoreOrderType order) {
		XPGLeaderboardInfo board = new XPGLeaderboardInfo();
		board.setLeaderboardTag(tag);
		board.setLeaderboardSlug(tag + "-board");
		board.setDisplayName(name);
		board.setScoreType(type);
		board.setScoreOrder(order);
		return board;
	}

	private static XPGAchievementInfo achievement(String tag, String name, int points) {
		XPGAchievementInfo achievement = new XPGAchievementInfo();
		achievement.setAchievementTag(tag);
		achievement.setAchievementSlug(tag + "-slug");
		achievement.setDisplayName(name);
		achievement.setPointValue(points);
		return achievement;
	}

	/** Starts the stand-in, gives XPGAPI a fresh state and puts a new device online. */
	public static Application setUp() throws Exception {
		GameServiceStandIn.start(game(), SECRET_KEY);
		Application app = RuntimeEnvironment.getApplication();
		newDevice(app);
		setOnline(app, true);
		return app;
	}

	/** A fresh XPGAPI on a device of its own. */
	public static void newDevice(Context context) throws Exception {
		resetApi();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
	}

	/** A user name that no other test takes. */
	public static String uniqueName(String prefix) {
		return prefix + UUID.randomUUID().toString().substring(0, 8);
	}

	/** Connects or disconnects the device's network. */
	public static void setOnline(Context context, boolean online) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** XPGAPI keeps its first Context, its players, game and pending requests: a new start drops them. */
	public static void resetApi() throws Exception {
		for (Field field : XPGAPI.class.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				Object value = null;
				if (field.getType() == boolean.class) {
					value = true;
				} else if (field.getType() == int.class) {
					value = 0;
				} else if (field.getType() == long.class) {
					value = 0L;
				} else if (field.getType() == ArrayList.class) {
					value = new ArrayList<XPGUserInfo>();
				}
				field.setAccessible(true);
				field.set(XPGAPI.Instance, value);
			}
		}
		pendingRequests().clear();
	}

	@SuppressWarnings("unchecked")
	public static Hashtable<ISupportBinary, String> pendingRequests() throws Exception {
		Field field = XPGAPI.class.getDeclaredField("pendingRequests");
		field.setAccessible(true);
		return (Hashtable<ISupportBinary, String>) field.get(null);
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no connection runs or waits, and every callback has been delivered. */
	@SuppressWarnings("unchecked")
	public static void settle() throws Exception {
		final XPGConnectionManager manager = XPGConnectionManager.getInstance();
		Field running = XPGConnectionManager.class.getDeclaredField("running");
		Field pending = XPGConnectionManager.class.getDeclaredField("pending");
		running.setAccessible(true);
		pending.setAccessible(true);
		final List<Runnable> runningList = (List<Runnable>) running.get(manager);
		final List<Runnable> pendingList = (List<Runnable>) pending.get(manager);
		for (int quiet = 0; quiet < 3; quiet++) {
			await(() -> runningList.isEmpty() && pendingList.isEmpty());
		}
	}

	/** Initializes XPGAPI for the game and waits for the players and boards that follow. */
	public static XPGInitGameInfo initialize(Context context) throws Exception {
		Result<XPGInitGameInfo> init = new Result<XPGInitGameInfo>();
		XPGAPI.Instance.initialize(SECRET_KEY, context, init);
		XPGInitGameInfo game = init.body();
		settle();
		return game;
	}

	/** Sets XPGAPI's error callback to one that keeps each error, in the list it gives. */
	public static List<Exception> recordErrors() {
		final List<Exception> reported = new ArrayList<Exception>();
		XPGAPI.Instance.setCallbackError(new XPGAPICallbackError() {
			@Override
			public void gotError(Exception ex) {
				reported.add(ex);
			}
		});
		return reported;
	}

	/** Registers a member, whose password is "pw-" and the name, and gives the name it got. */
	public static String register(int playerIndex, String name) {
		Result<XPGUserInfo> result = new Result<XPGUserInfo>();
		XPGAPI.Instance.register(playerIndex, name, name + "@example.com", "pw-" + name, result);
		return result.body().getUserName();
	}

	/** Records what a call brought back. */
	public static class Result<T> extends XPGAPICallbackGeneric<T> {
		public volatile XPGAPIResponseGeneric<T> response;
		public volatile Exception error;
		public volatile Thread thread;

		@Override
		public void gotResponse(XPGAPIResponseGeneric<T> cbResponse) {
			thread = Thread.currentThread();
			response = cbResponse;
		}

		@Override
		public void gotError(Exception ex) {
			thread = Thread.currentThread();
			error = ex;
		}

		/** Waits for the response or the error. */
		public Result<T> await() {
			ServiceTestSupport.await(() -> response != null || error != null);
			return this;
		}

		/** Waits for a response that did not fail and gives its body. */
		public T body() {
			await();
			if (error != null) {
				throw new AssertionError("error: " + error.getMessage());
			}
			if (response.getFailed()) {
				throw new AssertionError("failed: " + response.getMessage());
			}
			return response.getBody();
		}
	}
}
