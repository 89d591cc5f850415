// STAND-IN for the game service, not a rebuild of it: see the class comment below.
package com.solvaza.api;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * STAND-IN for the game service, which can't be had here: a plain in-memory server of one game
 * that lets the library's code run. It listens for HTTPS on 127.0.0.1:443 (stubs/hosts points the
 * service's host names there, stubs/gamehub.p12 is its certificate), answers XPGAPI's posts with
 * XPGBinaryMap records computed from what it holds, and serves solid-colour PNG images.
 */
public class GameServiceStandIn {
	private static GameServiceStandIn instance;

	private final XPGGameInfo game;
	private final String secretKey;
	private final Map<String, Player> users = new LinkedHashMap<String, Player>();
	private final Map<String, List<String>> devices = new HashMap<String, List<String>>();
	private final List<Score> scores = new ArrayList<Score>();
	private final List<String[]> friendRequests = new ArrayList<String[]>();
	private final List<XPGUserMessageInfo> messages = new ArrayList<XPGUserMessageInfo>();
	private long nextMessageKey = 1;
	private static final EnumSet<XPGRequestType> REPOSTED = EnumSet.of(XPGRequestType.Score, XPGRequestType.Award,
			XPGRequestType.Friend, XPGRequestType.Message);
	private final Map<String, XPGAPIResponse> answered = new HashMap<String, XPGAPIResponse>();

	/** A player the service knows. */
	private static class Player {
		String name, password, emailAddress;
		boolean anonymous;
		Map<String, Date> achievements = new LinkedHashMap<String, Date>();
		Map<String, byte[]> data = new HashMap<String, byte[]>();
	}

	/** A score as it was recorded. */
	private static class Score {
		String board, userName;
		double value;
		long tick;
		byte[] metaData;
	}

	private GameServiceStandIn(XPGGameInfo game, String secretKey) {
		this.game = game;
		this.secretKey = secretKey;
	}

	/**
	 * Starts the service with its one game, once per JVM; a later call finds it running.
	 * 
	 * @param game
	 *            the game, with its leaderboards and achievements.
	 * @param secretKey
	 *            the game's secret key.
	 */
	public static synchronized void start(XPGGameInfo game, String secretKey) throws Exception {
		if (instance != null) {
			return;
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		final SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket();
		try {
			server.bind(new InetSocketAddress("127.0.0.1", 443));
		} catch (BindException alreadyRunning) {
			// Another class loader of this JVM started it.
			server.close();
			return;
		}
		instance = new GameServiceStandIn(game, secretKey);
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket client = server.accept();
						new Thread(new Runnable() {
							public void run() {
								instance.serve(client);
							}
						}).start();
					} catch (Exception e) {
						return;
					}
				}
			}
		}, "GameServiceStandIn");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Reads one HTTP request and writes its whole response with one write. */
	private void serve(Socket client) {
		try {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) >= 0) {
				head.write(c);
				if (head.size() >= 4 && new String(head.toByteArray(), "ISO-8859-1").endsWith("\r\n\r\n")) {
					break;
				}
			}
			String[] lines = new String(head.toByteArray(), "ISO-8859-1").split("\r\n");
			String[] requestLine = lines[0].split(" ");
			int length = 0;
			for (String line : lines) {
				if (line.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(line.substring(15).trim());
				}
			}
			byte[] body = new byte[length];
			int read = 0;
			while (read < length) {
				int n = in.read(body, read, length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			String status = "200 OK", type = "application/octet-stream";
			byte[] answer;
			try {
				if ("GET".equals(requestLine[0]) && requestLine[1].startsWith("/images/")) {
					answer = image(requestLine[1]);
					type = "image/png";
				} else if ("POST".equals(requestLine[0]) && requestLine[1].equals("/v1.0/process")) {
					answer = XPGBinaryMap.mapInstanceToBinary(process(body));
				} else {
					status = "404 Not Found";
					answer = new byte[0];
				}
			} catch (Exception malformed) {
				status = "400 Bad Request";
				answer = new byte[0];
			}
			byte[] headers = ("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: "
					+ answer.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1");
			byte[] whole = Arrays.copyOf(headers, headers.length + answer.length);
			System.arraycopy(answer, 0, whole, headers.length, answer.length);
			OutputStream out = client.getOutputStream();
			out.write(whole);
			out.flush();
			client.close();
		} catch (Exception e) {
			try {
				client.close();
			} catch (Exception ignored) {
			}
		}
	}

	/** A PNG of one colour taken from the file name, sized by its -WxH suffix. */
	private static byte[] image(String path) throws Exception {
		int width = 64, height = 64;
		Matcher size = Pattern.compile("-(\\d+)x(\\d+)\\.\\w+$").matcher(path);
		if (size.find()) {
			width = Integer.parseInt(size.group(1));
			height = Integer.parseInt(size.group(2));
		}
		String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("(-\\d+x\\d+)?\\.\\w+$", "");
		BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				picture.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		return png.toByteArray();
	}

	/** Splits prependRequestHeader's frame and answers the request record behind it. */
	private synchronized XPGAPIResponse process(byte[] body) throws Exception {
		int size = TypeRegistry.bytesToInt(Arrays.copyOfRange(body, 0, 4));
		if (size < 4 || 4 + size > body.length) {
			throw new IllegalStateException("The request has no header.");
		}
		String keyAndName = new String(Arrays.copyOfRange(body, 8, 4 + size));
		byte[] record = Arrays.copyOfRange(body, 4 + size, body.length);
		XPGAPIRequest request = (XPGAPIRequest) XPGBinaryMap.mapBinaryToInstance(record);
		// XPGAPI posts a queued Score, Award, Friend or Message request again on every answer until
		// its own answer is handled, each copy with the same record: a repeat of a record under the
		// same acting name gets the first answer again and changes nothing.
		String repeat = REPOSTED.contains(request.getRequestType())
				? keyAndName + "\n" + Base64.getEncoder().encodeToString(record) : null;
		if (answered.containsKey(repeat)) {
			return answered.get(repeat);
		}
		XPGAPIResponse response = new XPGAPIResponse();
		response.setRequestType(request.getRequestType());
		try {
			if (!keyAndName.startsWith(secretKey)) {
				throw new IllegalArgumentException("The game's secret key is not valid.");
			}
			response.setBody(answer(request, keyAndName.substring(secretKey.length())));
		} catch (IllegalArgumentException refused) {
			response.setFailed(true);
			response.setMessage(refused.getMessage());
		}
		if (repeat != null) {
			answered.put(repeat, response);
		}
		return response;
	}

	/** Computes the body of the answer from the service's state and the request. */
	private Object answer(XPGAPIRequest request, String actingName) {
		Object body = request.getBody();
		switch (request.getRequestType()) {
		case Initialize: {
			XPGInitInfo init = (XPGInitInfo) body;
			XPGInitGameInfo result = new XPGInitGameInfo();
			result.setGame(game);
			List<String> linked = device(init.getDeviceId());
			if (linked.isEmpty()) {
				linked.add(newAnonymous().name);
			}
			result.setUser(userInfo(users.get(key(linked.get(0)))));
			return result;
		}
		case LocalPlayers: {
			XPGUserInfos result = new XPGUserInfos();
			result.setUsers(new ArrayList<XPGUserInfo>());
			for (String name : device((String) body)) {
				result.getUsers().add(userInfo(users.get(key(name))));
			}
			return result;
		}
		case Register: {
			XPGRegisterInfo info = (XPGRegisterInfo) body;
			if (empty(info.getUsername()) || users.containsKey(key(info.getUsername()))) {
				throw new IllegalArgumentException("The user name is empty or taken.");
			}
			if (empty(info.getPassword())) {
				throw new IllegalArgumentException("The password is empty.");
			}
			Player member = new Player();
			member.name = info.getUsername();
			member.password = info.getPassword();
			member.emailAddress = info.getEmailAddress();
			users.put(key(member.name), member);
			return linkMember(info.getDeviceId(), member);
		}
		case Login: {
			XPGAuthInfo auth = (XPGAuthInfo) body;
			Player member = users.get(key(auth.getLogonName()));
			if (member == null || member.password == null || !member.password.equals(auth.getPassword())) {
				throw new IllegalArgumentException("The user name or password is wrong.");
			}
			return linkMember(auth.getDeviceId(), member);
		}
		case LinkDevice: {
			XPGAuthInfo auth = (XPGAuthInfo) body;
			Player member = users.get(key(auth.getLogonName()));
			if (member == null) {
				member = new Player();
				member.name = auth.getLogonName();
				users.put(key(member.name), member);
			}
			return linkMember(auth.getDeviceId(), member);
		}
		case UnLinkDevice: {
			XPGAuthInfo auth = (XPGAuthInfo) body;
			List<String> linked = device(auth.getDeviceId());
			Player anonymous = newAnonymous();
			int slot = indexOf(linked, auth.getLogonName());
			if (slot < 0) {
				linked.add(anonymous.name);
			} else {
				linked.set(slot, anonymous.name);
			}
			return userInfo(anonymous);
		}
		case Score: {
			XPGScoreInfo info = (XPGScoreInfo) body;
			XPGLeaderboardInfo board = board(info.getLeaderboardTag());
			Score best = best(board, actor(actingName).name);
			XPGScoreResultInfo result = new XPGScoreResultInfo();
			result.setUserScoreChanged(best == null || better(board, info.getScoreValue(), best.value));
			for (Score other : scores) {
				if (other.board.equalsIgnoreCase(board.getLeaderboardTag()) && !other.userName.equalsIgnoreCase(actingName)
						&& other.tick > (info.getLeaderboardTicks() == null ? 0 : info.getLeaderboardTicks())) {
					result.setAnyScoreChanged(true);
				}
			}
			Score score = new Score();
			score.board = board.getLeaderboardTag();
			score.userName = actor(actingName).name;
			score.value = info.getScoreValue();
			score.tick = ticksNow();
			score.metaData = info.getMetaData();
			scores.add(score);
			return result;
		}
		case Scores: {
			XPGScoresInfo info = (XPGScoresInfo) body;
			XPGLeaderboardInfo board = board(info.getLeaderboardTag());
			return page(board, ranked(board, bestPerUser(board, scoresOf(board, null, 0))), info.getOffset());
		}
		case ScoreReport: {
			XPGScoreReportInfo info = (XPGScoreReportInfo) body;
			XPGLeaderboardInfo board = board(info.getLeaderboardTag());
			List<Score> since = scoresOf(board, info.getUserName(), info.getPeriod() == null ? 0 : info.getPeriod());
			if (Boolean.TRUE.equals(info.getBestScores())) {
				since = bestPerUser(board, since);
			}
			return page(board, ranked(board, since), info.getOffset());
		}
		case Award: {
			XPGAwardInfo info = (XPGAwardInfo) body;
			Player player = actor(actingName);
			XPGAwardInfo result = new XPGAwardInfo();
			result.setAchievementTag(info.getAchievementTag());
			result.setUserName(player.name);
			XPGAchievementInfo achievement = achievement(info.getAchievementTag());
			if (achievement != null && !player.achievements.containsKey(achievement.getAchievementTag())) {
				player.achievements.put(achievement.getAchievementTag(), new Date());
				result.setAwarded(true);
			}
			return result;
		}
		case Awards: {
			XPGAchievementInfos result = new XPGAchievementInfos();
			result.setAchievements(achievements(actor(actingName)));
			return result;
		}
		case UserGames: {
			XPGUserGameInfos result = new XPGUserGameInfos();
			result.setUserGames(new ArrayList<XPGUserGameInfo>());
			result.getUserGames().add(userGame(actor(actingName)));
			return result;
		}
		case QuickStats: {
			XPGInitInfo init = (XPGInitInfo) body;
			List<String> linked = device(init.getDeviceId());
			if (linked.isEmpty()) {
				throw new IllegalArgumentException("No player is linked to this device.");
			}
			return userGame(users.get(key(linked.get(0))));
		}
		case Friend: {
			XPGRelationshipInfo info = (XPGRelationshipInfo) body;
			Player source = actor(actingName);
			Player target = users.get(key(info.getDisplayName()));
			if (target == null || target == source) {
				throw new IllegalArgumentException("There is no such user to befriend.");
			}
			if (findRequest(source.name, target.name) == null) {
				friendRequests.add(new String[] { source.name, target.name });
			}
			return relationship(source.name, target.name, target.name);
		}
		case FriendDelete: {
			XPGRelationshipInfo info = (XPGRelationshipInfo) body;
			Player source = actor(actingName);
			String[] outgoing = findRequest(source.name, info.getDisplayName());
			String[] incoming = findRequest(info.getDisplayName(), source.name);
			if (outgoing == null && incoming == null) {
				throw new IllegalArgumentException("There is no such friend.");
			}
			friendRequests.remove(outgoing);
			friendRequests.remove(incoming);
			return relationship(source.name, info.getDisplayName(), info.getDisplayName());
		}
		case Friends: {
			Player player = actor(actingName);
			XPGFriendInfos result = new XPGFriendInfos();
			result.setUserName(player.name);
			result.setConfirmed(new ArrayList<XPGRelationshipInfo>());
			result.setIncoming(new ArrayList<XPGRelationshipInfo>());
			result.setOutgoing(new ArrayList<XPGRelationshipInfo>());
			for (String[] pair : friendRequests) {
				boolean mine = pair[0].equalsIgnoreCase(player.name);
				if (mine || pair[1].equalsIgnoreCase(player.name)) {
					String other = mine ? pair[1] : pair[0];
					XPGRelationshipInfo info = relationship(pair[0], pair[1], other);
					if (info.getIsConfirmed()) {
						if (mine) {
							result.getConfirmed().add(info);
						}
					} else {
						(mine ? result.getOutgoing() : result.getIncoming()).add(info);
					}
				}
			}
			return result;
		}
		case Message: {
			XPGUserMessageInfo info = (XPGUserMessageInfo) body;
			Player recipient = users.get(key(info.getRecipientName()));
			if (recipient == null) {
				throw new IllegalArgumentException("There is no such recipient.");
			}
			XPGUserMessageInfo message = new XPGUserMessageInfo();
			message.setMessageKey(nextMessageKey++);
			message.setMessageTime(new Date());
			message.setSenderName(actor(actingName).name);
			message.setRecipientName(recipient.name);
			message.setMessageBody(info.getMessageBody());
			messages.add(message);
			return message;
		}
		case Messages: {
			Player player = actor(actingName);
			XPGUserMessageInfos result = new XPGUserMessageInfos();
			result.setUserName(player.name);
			result.setMessages(new ArrayList<XPGUserMessageInfo>());
			for (XPGUserMessageInfo message : messages) {
				if (message.getRecipientName().equalsIgnoreCase(player.name)) {
					result.getMessages().add(message);
				}
			}
			return result;
		}
		case MessageDelete: {
			Long messageKey = ((XPGUserMessageInfo) body).getMessageKey();
			Player player = actor(actingName);
			for (XPGUserMessageInfo message : messages) {
				if (message.getMessageKey().equals(messageKey) && message.getRecipientName().equalsIgnoreCase(player.name)) {
					messages.remove(message);
					return message;
				}
			}
			throw new IllegalArgumentException("There is no message with that key.");
		}
		case SetResourceData: {
			XPGSaveDataInfo info = (XPGSaveDataInfo) body;
			actor(actingName).data.put(info.getResourceId(), info.getResourceData());
			return info;
		}
		case GetResourceData: {
			XPGSaveDataInfo info = (XPGSaveDataInfo) body;
			byte[] data = actor(actingName).data.get(info.getResourceId());
			if (data == null) {
				throw new IllegalArgumentException("There is no resource with that id.");
			}
			info.setResourceData(data);
			return info;
		}
		default:
			throw new IllegalArgumentException("The request type is not served.");
		}
	}

	private static String key(String name) {
		return name == null ? "" : name.toLowerCase();
	}

	private static boolean empty(String text) {
		return text == null || text.length() == 0;
	}

	private static int indexOf(List<String> names, String name) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	private static long ticksNow() {
		return 9783072000000000L + System.currentTimeMillis() * 10000L;
	}

	private List<String> device(String deviceId) {
		if (!devices.containsKey(deviceId)) {
			devices.put(deviceId, new ArrayList<String>());
		}
		return devices.get(deviceId);
	}

	private Player actor(String name) {
		Player player = users.get(key(name));
		if (player == null) {
			throw new IllegalArgumentException("The user is not known.");
		}
		return player;
	}

	private Player newAnonymous() {
		Player anonymous = new Player();
		anonymous.name = "anon-" + UUID.randomUUID().toString().substring(0, 8);
		anonymous.anonymous = true;
		users.put(key(anonymous.name), anonymous);
		return anonymous;
	}

	/** Links a member to the device in place of the device's anonymous player. */
	private XPGUserInfo linkMember(String deviceId, Player member) {
		List<String> linked = device(deviceId);
		if (indexOf(linked, member.name) < 0) {
			int slot = -1;
			for (int i = 0; i < linked.size() && slot < 0; i++) {
				if (users.get(key(linked.get(i))).anonymous) {
					slot = i;
				}
			}
			if (slot < 0) {
				linked.add(member.name);
			} else {
				linked.set(slot, member.name);
			}
		}
		return userInfo(member);
	}

	private XPGUserInfo userInfo(Player player) {
		XPGUserInfo info = new XPGUserInfo();
		info.setUserName(player.name);
		info.setIsAnonymous(player.anonymous);
		info.setAchievements(achievements(player));
		return info;
	}

	private XPGLeaderboardInfo board(String tag) {
		for (XPGLeaderboardInfo board : game.getLeaderboards()) {
			if (board.getLeaderboardTag().equalsIgnoreCase(tag)) {
				return board;
			}
		}
		throw new IllegalArgumentException("The game has no leaderboard with that tag.");
	}

	private XPGAchievementInfo achievement(String tag) {
		for (XPGAchievementInfo achievement : game.getAchievements()) {
			if (achievement.getAchievementTag().equalsIgnoreCase(tag)) {
				return achievement;
			}
		}
		return null;
	}

	private ArrayList<XPGAchievementInfo> achievements(Player player) {
		ArrayList<XPGAchievementInfo> result = new ArrayList<XPGAchievementInfo>();
		for (Map.Entry<String, Date> won : player.achievements.entrySet()) {
			XPGAchievementInfo source = achievement(won.getKey());
			XPGAchievementInfo info = new XPGAchievementInfo();
			info.setAchievementTag(source.getAchievementTag());
			info.setAchievementSlug(source.getAchievementSlug());
			info.setDisplayName(source.getDisplayName());
			info.setPointValue(source.getPointValue());
			info.setRecordDateTime(won.getValue());
			result.add(info);
		}
		return result;
	}

	private static boolean better(XPGLeaderboardInfo board, double value, double than) {
		return XPGScoreOrderType.Ascending.equals(board.getScoreOrder()) ? value < than : value > than;
	}

	private Score best(XPGLeaderboardInfo board, String userName) {
		Score best = null;
		for (Score score : scoresOf(board, userName, 0)) {
			if (best == null || better(board, score.value, best.value)) {
				best = score;
			}
		}
		return best;
	}

	/** The board's scores, of one user or of all when userName is blank, recorded since a tick. */
	private List<Score> scoresOf(XPGLeaderboardInfo board, String userName, long sinceTick) {
		List<Score> result = new ArrayList<Score>();
		for (Score score : scores) {
			if (score.board.equalsIgnoreCase(board.getLeaderboardTag()) && score.tick >= sinceTick
					&& (empty(userName) || score.userName.equalsIgnoreCase(userName))) {
				result.add(score);
			}
		}
		return result;
	}

	private List<Score> bestPerUser(XPGLeaderboardInfo board, List<Score> all) {
		Map<String, Score> best = new LinkedHashMap<String, Score>();
		for (Score score : all) {
			Score held = best.get(key(score.userName));
			if (held == null || better(board, score.value, held.value)) {
				best.put(key(score.userName), score);
			}
		}
		return new ArrayList<Score>(best.values());
	}

	private List<Score> ranked(final XPGLeaderboardInfo board, List<Score> list) {
		list.sort(new Comparator<Score>() {
			public int compare(Score a, Score b) {
				return better(board, a.value, b.value) ? -1 : better(board, b.value, a.value) ? 1 : 0;
			}
		});
		return list;
	}

	/** One page of ranked scores from offset. */
	private XPGScoresResultInfo page(XPGLeaderboardInfo board, List<Score> ranked, Long offset) {
		int from = (int) Math.min(ranked.size(), offset == null ? 0 : Math.max(0, offset));
		int to = Math.min(ranked.size(), from + 10);
		XPGScoresResultInfo result = new XPGScoresResultInfo();
		result.setLeaderboardTag(board.getLeaderboardTag());
		result.setTotalCount((long) ranked.size());
		result.setNextOffset((long) to);
		result.setScores(new ArrayList<XPGLeaderboardScoreInfo>());
		for (int i = from; i < to; i++) {
			Score score = ranked.get(i);
			XPGLeaderboardScoreInfo info = new XPGLeaderboardScoreInfo();
			info.setUserName(score.userName);
			info.setIsAnonymous(users.get(key(score.userName)).anonymous);
			info.setUserScore(score.value);
			info.setUserRank(i + 1);
			info.setScoreType(board.getScoreType());
			info.setPlatform(XPGPlatforms.Android);
			info.setRecordDateTime(new Date((score.tick - 9783072000000000L) / 10000L));
			info.setMetaData(score.metaData);
			result.getScores().add(info);
		}
		return result;
	}

	/** The player's statistics in this game, with the best score and rank on each board played. */
	private XPGUserGameInfo userGame(Player player) {
		XPGUserGameInfo info = new XPGUserGameInfo();
		info.setGameAlias(game.getGameAlias());
		info.setGameName(game.getDisplayName());
		info.setUserName(player.name);
		info.setIsAnonymous(player.anonymous);
		info.setUserScores(new ArrayList<XPGUserRankInfo>());
		for (XPGLeaderboardInfo board : game.getLeaderboards()) {
			List<Score> ranked = ranked(board, bestPerUser(board, scoresOf(board, null, 0)));
			for (int i = 0; i < ranked.size(); i++) {
				if (ranked.get(i).userName.equalsIgnoreCase(player.name)) {
					XPGUserRankInfo rank = new XPGUserRankInfo();
					rank.setLeaderboardTag(board.getLeaderboardTag());
					rank.setLeaderboardSlug(board.getLeaderboardSlug());
					rank.setLeaderboardName(board.getDisplayName());
					rank.setUserScore(ranked.get(i).value);
					rank.setUserRank(i + 1);
					info.getUserScores().add(rank);
				}
			}
		}
		return info;
	}

	private String[] findRequest(String from, String to) {
		for (String[] pair : friendRequests) {
			if (pair[0].equalsIgnoreCase(from) && pair[1].equalsIgnoreCase(to)) {
				return pair;
			}
		}
		return null;
	}

	/** A relationship from source to target, shown under the other user's name. */
	private XPGRelationshipInfo relationship(String source, String target, String other) {
		XPGRelationshipInfo info = new XPGRelationshipInfo();
		info.setSourceName(source);
		info.setTargetName(target);
		info.setDisplayName(other);
		info.setRelType(XPGRelationshipType.User);
		info.setIsConfirmed(findRequest(source, target) != null && findRequest(target, source) != null);
		return info;
	}
}
