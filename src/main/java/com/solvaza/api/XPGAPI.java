package com.solvaza.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.webkit.CookieManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

/**
 * Singleton client for the game service. Public calls build an XPGAPIRequest and post it to
 * URL_API_PROCESS. processPostResponse folds the results into users and currentGame, then invokes
 * the caller's callback, or the matching global callback when the caller passed null. Methods that
 * read the context need initialize, persist or restore to have been called first.
 */
public class XPGAPI {

    /**
     * The single instance. It is assigned before the static fields declared below it are
     * initialised, so the constructor must not use pendingRequests or random.
     */
    public static final XPGAPI Instance = new XPGAPI();

private static final String URL_WEB_ROOT = "https://gamehub.example";
private static final String URL_API_PROCESS = "https://api.gamehub.example/v1.0/process";
private static final String URL_SOCIAL_LOGIN = "%s/account/social";
private static final String URL_FACEBOOK_LOGIN = "%s/account/facebook";
private static final String URL_TWITTER_LOGIN = "%s/account/twitter";
private static final String URL_NAME_APPEND = "?xpgName=";
/**
 * Null until an Initialize response or restore supplies it. It is sent with award, score, score
 * list and remote data requests.
 */
protected String _secretKey;
/**
 * Passed to every callback invocation except quick responses, which always pass false. persist and
 * restore save and reload it with the rest of the state.
 */
protected boolean _callbackOnUiThread = true;
private XPGGameInfo currentGame;
private ArrayList<XPGUserInfo> users = new ArrayList<XPGUserInfo>();
/**
 * Position in users used by the current-player overloads. Readers go through getCurrentUser, which
 * returns null when this is outside the list. switchUser only accepts an index that holds a
 * non-null entry.
 */
private int currentUserIndex;
private Context context;
/**
 * A tick in getTicksSince form. Initialize and some Score responses set it, and every submitted
 * score carries it.
 */
private long lastLeaderboardTick;
/**
 * Maps each request written to the disk queue to its file name under SolvaZa/Queue. The loader
 * thread started in setContext fills it, as do sendRequest and processPostResponse. Hashtable
 * synchronises each single call.
 */
private static Hashtable<ISupportBinary, String> pendingRequests = new Hashtable<ISupportBinary, String>();
/**
 * Used only for the random part of queued request file names.
 */
private static final Random random = new Random(new Random(new Random(new Random(System.currentTimeMillis()).nextLong()).nextLong()).nextLong());
private XPGAPICallbackError errorCallback;
private XPGAPICallbackGeneric<XPGAwardInfo> awardAchievementCallback;
private XPGAPICallbackGeneric<XPGRelationshipInfo> deleteFriendCallback;
private XPGAPICallbackGeneric<XPGUserMessageInfo> deleteMessageCallback;
private XPGAPICallbackGeneric<XPGFriendInfos> getFriendsCallback;
private XPGAPICallbackGeneric<XPGAchievementInfos> getAchievementsCallback;
private XPGAPICallbackGetImage getImageCallback;
private XPGAPICallbackGeneric<XPGUserMessageInfos> getMessagesCallback;
private XPGAPICallbackGeneric<XPGSaveDataInfo> getRemoteDataCallback;
private XPGAPICallbackGeneric<XPGScoresResultInfo> getScoresCallback;
private XPGAPICallbackGeneric<XPGScoresResultInfo> getScoreReportCallback;
private XPGAPICallbackGeneric<XPGInitGameInfo> initializeCallback;
private XPGAPICallbackGeneric<XPGUserInfo> loginCallback;
private XPGAPICallbackGeneric<XPGUserInfos> getAllUsersCallback;
private XPGAPICallbackGeneric<XPGUserInfo> registerCallback;
private XPGAPICallbackGeneric<XPGUserInfo> logoutCallback;
private XPGAPICallbackGeneric<XPGUserInfo> socialLogonCallback;
private XPGAPICallbackGeneric<XPGRelationshipInfo> requestFriendCallback;
private XPGAPICallbackGeneric<XPGSaveDataInfo> saveRemoteDataCallback;
private XPGAPICallbackGeneric<XPGScoreResultInfo> submitScoreCallback;
private XPGAPICallbackGeneric<XPGUserMessageInfo> sendMessageCallback;

public void setCallbackOnUiThread(boolean onUiThread) {
_callbackOnUiThread = onUiThread;
}

/**
 * Initialize a new instance of the XPGAPI class. 
 */
private XPGAPI() { }

/**
 * Award an achievement for a specific player. 
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param achievementTag The tag for the achievement.
 * @param metaData Application-specific meta data that will be stored with the achievement.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void awardAchievement(int playerIndex, String achievementTag, byte[] metaData, XPGAPICallbackGeneric<XPGAwardInfo> callback) {
queueAwardAchievement(playerIndex, achievementTag, metaData, callback);
}

/**
 * Award an achievement for a specific player. 
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param achievementTag The tag for the achievement.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void awardAchievement(int playerIndex, String achievementTag, XPGAPICallbackGeneric<XPGAwardInfo> callback) {
queueAwardAchievement(playerIndex, achievementTag, null, callback);
}

/**
 * Award an achievement for the current player. 
 * @param achievementTag The tag for the achievement.
 * @param metaData Application-specific meta data that will be stored with the achievement.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void awardAchievement(String achievementTag, byte[] metaData, XPGAPICallbackGeneric<XPGAwardInfo> callback) {
queueAwardAchievement(currentUserIndex, achievementTag, metaData, callback);
}

/**
 * Award an achievement for the current player. 
 * @param achievementTag The tag for the achievement.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void awardAchievement(String achievementTag, XPGAPICallbackGeneric<XPGAwardInfo> callback) {
queueAwardAchievement(currentUserIndex, achievementTag, null, callback);
}

/**
 * Build a list of URLs to display images for achievements for the current title.
 * @param data List of achievements for the current title.
 * @return List of achievements with URLs of images for display.
 */
protected ArrayList<XPGAchievementInfo> buildAchievementImageUrls(ArrayList<XPGAchievementInfo> data) {
ArrayList<XPGAchievementInfo> result = new ArrayList<XPGAchievementInfo>();
if (data != null)
for (XPGAchievementInfo item : data) {
// Needs currentGame whenever data is non-empty. Items are changed in place, and the returned list
// holds the same objects. Null data gives an empty list.
item.setDisplayImageBefore(String.format(XPGAPI.URL_WEB_ROOT + "/images/achievement/before/%1$s/%2$s.png", currentGame.getGameAlias(), item.getAchievementSlug()));
item.setDisplayImageAfter(String.format(XPGAPI.URL_WEB_ROOT + "/images/achievement/after/%1$s/%2$s.png", currentGame.getGameAlias(), item.getAchievementSlug()));
result.add(item);
}
return result;
}

/**
 * Build a list of URLs to display images for friends for the specified player.
 * @param data List of friends for the specified player.
 * @return List of friends with URLs of images for display.
 */
protected XPGFriendInfos buildFriendsImageUrls(XPGFriendInfos data) {
// Null data or a null sub-list gives empty lists in the result, never null.
XPGFriendInfos result = new XPGFriendInfos();
ArrayList<XPGRelationshipInfo> confirmed = new ArrayList<XPGRelationshipInfo>();
ArrayList<XPGRelationshipInfo> incoming = new ArrayList<XPGRelationshipInfo>();
ArrayList<XPGRelationshipInfo> outgoing = new ArrayList<XPGRelationshipInfo>();
if (data != null) {
if (data.getConfirmed() != null && data.getConfirmed().size() > 0)
for (XPGRelationshipInfo item : data.getConfirmed()) {
item.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", item.getDisplayName()));
confirmed.add(item);
}
if (data.getIncoming() != null && data.getIncoming().size() > 0)
for (XPGRelationshipInfo item : data.getIncoming()) {
item.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", item.getDisplayName()));
incoming.add(item);
}
if (data.getOutgoing() != null && data.getOutgoing().size() > 0)
for (XPGRelationshipInfo item : data.getOutgoing()) {
item.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", item.getDisplayName()));
outgoing.add(item);
}
}
result.setConfirmed(confirmed);
result.setIncoming(incoming);
result.setOutgoing(outgoing);
return result;
}

/**
 * Build a list of URLs to display images for leaderboards for the current title.
 * @param data List of leaderboards for the current title.
 * @return List of leaderboards with URLs of images for display.
 */
protected ArrayList<XPGLeaderboardInfo> buildLeaderboardImageUrls(ArrayList<XPGLeaderboardInfo> data) {
ArrayList<XPGLeaderboardInfo> result = new ArrayList<XPGLeaderboardInfo>();
if (data != null)
for (XPGLeaderboardInfo item : data) {
item.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/leaderboard/%1$s/%2$s.png", currentGame.getGameAlias(), item.getLeaderboardSlug()));
result.add(item);
}
return result;
}

@Override
@SuppressWarnings("all")
public Object clone() throws CloneNotSupportedException {
return null;
}//<-- End method: clone

/**
 * Delete a friend for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param displayName Friend's display name.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void deleteFriend(int playerIndex, String displayName, XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
queueDeleteFriend(playerIndex, displayName, callback);
}

/**
 * Delete a friend for the current player.
 * @param displayName Friend's display name.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void deleteFriend(String displayName, XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
queueDeleteFriend(currentUserIndex, displayName, callback);
}

/**
 * Delete a stored message for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param messageKey Identifies the message to be deleted.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void deleteMessage(int playerIndex, Long messageKey, XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
queueDeleteMessage(playerIndex, messageKey, callback);
}

/**
 * Delete a stored message for the current player.
 * @param messageKey Identifies the message to be deleted.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void deleteMessage(Long messageKey, XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
queueDeleteMessage(currentUserIndex, messageKey, callback);
}

/**
 * Open a popup for social logon with the specified player data from a web URL.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param url The full URL required to start the social logon through social networking site.
 * @param callback Delegate method to run when the operation completes.
 */
private void showLoginPopup(final int playerIndex, final Activity currentActivity, final String url, XPGAPICallbackGeneric<XPGUserInfo> callback) {
// The callback is stored for hideLoginPopup and replaces any earlier one. A null callback here
// makes hideLoginPopup fall back to loginCallback. The popup activity receives the URL and the
// player index as the "socialUrl" and "playerIndex" extras.
try {
//Make sure the URL is not empty
if (url != "") {
//Remember the callback to run after a link/unlink/login/logout
this.socialLogonCallback = callback;
//Point the current context to the screens/popups from the application's main activity are spawned
Context screenContext = currentActivity.getApplicationContext();
//Create our popup screen
Intent socialLogon = new Intent(screenContext, XPGScreenSocialLogon.class);
//Add the URL to be loaded
socialLogon.putExtra("socialUrl", url);
//Add the playerIndex so we know who we're talking about after the callbacks come through 
socialLogon.putExtra("playerIndex", playerIndex);
//Start the activity/screen/popup
currentActivity.startActivity(socialLogon);
}
} catch (Exception x) { throwError(x); }
}//<-- End method: showLoginPopup

/**
 * Find the leaderboard for the specified leaderboard tag.
 * @param leaderboardTag The tag for the leaderboard.
 * @return The leaderboard with the specified tag or null if none exists.
 */
protected XPGLeaderboardInfo findBoardByTag(String leaderboardTag) {
XPGLeaderboardInfo result = null;
if (currentGame != null && currentGame.getLeaderboards() != null && currentGame.getLeaderboards().size() > 0) {
for (int i = 0; i < currentGame.getLeaderboards().size(); i++) {
XPGLeaderboardInfo item = currentGame.getLeaderboards().get(i);
// The first match wins, ignoring case. The result is null when there is no current game or it has
// no boards.
if (item.getLeaderboardTag().equalsIgnoreCase(leaderboardTag)) {
result = item;
break;
}
}
}
return result;
}

/**
 * Get an achievement for the current game using the specific achievement tag.
 * @param achievementTag The tag for the achievement.
 * @return An achievement with achievementTag.
 */
protected XPGAchievementInfo findGameAchievementByTag(String achievementTag) {
XPGAchievementInfo result = null;
if (currentGame != null && currentGame.getAchievements() != null && currentGame.getAchievements().size() > 0) {
for (int i = 0; i < currentGame.getAchievements().size(); i++) {
XPGAchievementInfo item = currentGame.getAchievements().get(i);
if (item.getAchievementTag().equalsIgnoreCase(achievementTag)) {
result = item;
break;
}
}
}
return result;
}

/**
 * Get an achievement for the specified player using the specific achievement tag.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param achievementTag The tag for the achievement.
 * @return An achievement with achievementTag for the specified player if it exists.
 */
protected XPGAchievementInfo findUserAchievementByTag(int playerIndex, String achievementTag) {
XPGAchievementInfo result = null;
// playerIndex must be inside users, or get throws.
XPGUserInfo user = users.get(playerIndex);
if (user != null && user.getAchievements() != null && user.getAchievements().size() > 0) {
for (int i = 0; i < user.getAchievements().size(); i++) {
XPGAchievementInfo item = user.getAchievements().get(i);
if (item.getAchievementTag().equalsIgnoreCase(achievementTag)) {
result = item;
break;
}
}
}
return result;
}

/**
 * Get a score for the specified player in the list of scores provided.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param scores List of scores in which to search for the current item.
 * @return Score in scores for the current player.
 */
protected XPGLeaderboardScoreInfo findUserScore(int playerIndex, ArrayList<XPGLeaderboardScoreInfo> scores) {
XPGLeaderboardScoreInfo result = null;
if (scores != null)
for (int i = 0; i < scores.size(); i++) {
XPGLeaderboardScoreInfo item = scores.get(i);
// Compared by user name, ignoring case.
if (item.getUserName().equalsIgnoreCase(users.get(playerIndex).getUserName())) {
result = item;
break;
}
}
return result;
}

/**
 * Gets a list of all achievements for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getAchievements(int playerIndex, XPGAPICallbackGeneric<XPGAchievementInfos> callback) {
queueGetAchievements(playerIndex, callback);
}

/**
 * Gets a list of all achievements for the current player.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getAchievements(XPGAPICallbackGeneric<XPGAchievementInfos> callback) {
queueGetAchievements(currentUserIndex, callback);
}

/**
 * Get all users that are linked to the current game from the local machine.
 * @return List of all users that are linked to the current game from the local machine.
 */
public ArrayList<XPGUserInfo> getAllUsers() {
// Returns the list held by this instance, so callers see later in-place changes until removeUser
// or restore replaces the field.
return users;
}

/**
 * Request all users that are linked to the current device.
 * @param callback Delegate method to run when the operation completes.
 */
protected void getAllUsers(XPGAPICallbackGeneric<XPGUserInfos> callback) {
// Validity is checked on player 0, and only the device id is sent as the body.
if (this.canUserAct(0)) {
XPGAPIRequest request = new XPGAPIRequest();
request.setPlayerIndex(0);
request.setBody(this.getDeviceId());
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.LocalPlayers);
this.sendRequest(request, (callback != null ? callback : getAllUsersCallback), false);
}
}

/**
 * Get the active game for the current API.
 * @return Active game for the current API.
 */
public XPGGameInfo getCurrentGame() {
return currentGame;
}

/**
 * Get the current user for the active game.
 * @return Current user for the active game.
 */
public XPGUserInfo getCurrentUser() {
// Null when there are no users or currentUserIndex is beyond the list.
return ((users != null && users.size() > currentUserIndex) ? users.get(currentUserIndex) : null);
}

/**
 * Get a unique identifier for the current device being used.
 * @return Unique identifier for the current device being used.
 */
private String getDeviceId() {
return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
}

/**
 * Get a list of friends for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getFriends(int playerIndex, XPGAPICallbackGeneric<XPGFriendInfos> callback) {
queueGetFriends(playerIndex, callback);
}

/**
 * Get a list of friends for the current player.
 * @param callback Delegate method to run when the operation completes.
 */
public void getFriends(XPGAPICallbackGeneric<XPGFriendInfos> callback) {
queueGetFriends(currentUserIndex, callback);
}

/**
 * Download an image from the server for display in the client application.
 * @param fileName File to to be downloaded.
 * @param width Image width.
 * @param height Image height.
 * @param extension Image extension.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getImage(String fileName, int width, int height, String extension, XPGAPICallbackGetImage callback) {
// A null fileName, or one of three characters or fewer, is replaced by the profile image URL for
// "invalid".
try {
// Sanitize input
fileName = (fileName == null || fileName.length() <= 3 ? String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", "invalid") : fileName);
// Example: width 64 and height 48 give "-64x48". If either is zero or less, no size suffix is
// added.
String dimensions = (width <= 0 || height <= 0 ? "" : "-" + String.valueOf(width) + "x" + String.valueOf(height));
extension = (extension == null || extension.length() == 0 ? "png" : extension);

//Rebuild the image URL with the modifications
String imageUrl = fileName.substring(0, fileName.lastIndexOf('.')) + dimensions + "." + extension;

// Determine filesystem name
String cacheFileName = (fileName == null || fileName.length() <= 0 ? "" : fileName.substring(fileName.lastIndexOf("/") + 1));

// For fileName ".../profile/bob.png" at 64x48 with no extension, the download URL is
// ".../profile/bob-64x48.png" and the cache name is "bob.png". The cache name ignores size and
// extension, so all variants of one file share a single cache entry. A fileName with no '.'
// anywhere makes the URL rebuild throw, which ends in throwError.
InputStream result = getImageCached(cacheFileName);
if (result != null) {
// The explicit callback wins over the global getImageCallback. With neither set, a cache hit is
// dropped without notice. The no-network error below goes only to an explicit callback, and to
// throwError otherwise.
if ((callback != null ? callback : this.getImageCallback) != null) {
XPGAPIResponse response = new XPGAPIResponse();
response.setBody(result);
(callback != null ? callback : this.getImageCallback).invoke(response, this._callbackOnUiThread);
}
} else if (!this.isNetworkConnected())
notifyCallbackError(callback, XPGException.getExNoNet());
else {
//Invoke the HTTP connector
final XPGAPICallbackGetImage uiCallback = (callback != null ? callback : this.getImageCallback);
final String uiFileName = cacheFileName;
// The download is written to the cache and then reopened from it, so the client always reads a
// file stream. With no callback at all, the download is neither cached nor delivered.
XPGHttpConnector httpConnector = new XPGHttpConnector(new XPGAPICallbackGetImage() { 
@Override
public final void gotImageData(InputStream response) {
if (uiCallback != null) {
setImageCached(uiFileName, response);
XPGAPIResponse imageResponse = new XPGAPIResponse();
imageResponse.setBody(getImageCached(uiFileName));
uiCallback.invoke(imageResponse, _callbackOnUiThread);
}
}
});
httpConnector.get(imageUrl, XPGHttpConnector.FULL);
}
} catch (Exception x) { throwError(x); }
}//<-- End method: getImage

/**
 * Download an image from the server for display in the client application.
 * @param fileName File to to be downloaded.
 * @param width Image width.
 * @param height Image height.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getImage(String fileName, int width, int height, XPGAPICallbackGetImage callback) {
this.getImage(fileName, width, height, null, callback);
}

/**
 * Download an image from the server for display in the client application.
 * @param fileName File to to be downloaded.
 * @param extension Image extension.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getImage(String fileName, String extension, XPGAPICallbackGetImage callback) {
this.getImage(fileName, -1, -1, extension, callback);
}

/**
 * Download an image from the server for display in the client application.
 * @param fileName File to to be downloaded.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getImage(String fileName, XPGAPICallbackGetImage callback) {
this.getImage(fileName, -1, -1, null, callback);
}

/**
 * Get an image from the local cache
 * @param filename The name of the file tro be retrieved
 * @return A stream of the cached image data or null if it could not be retreived.
 */
protected InputStream getImageCached(String filename) {
InputStream image = null;
try {
File solvaZa = this.context.getDir("SolvaZa", Context.MODE_PRIVATE);
solvaZa.createNewFile();
File imageCache = new File(solvaZa, "ImageCache");
imageCache.createNewFile();
File img = new File(imageCache, filename);
//Figure out how long to cache the item using a Calendar instance
Calendar imagingCalendar = Calendar.getInstance();
//Subtract 2 days from now (2 days * 24 hours = 48)
imagingCalendar.add(Calendar.HOUR, -48);
// A cached file is used only if it was modified within the last 48 hours, that is, lastModified is
// greater than now minus 172,800,000 ms. Older files are ignored but not removed.
if (img.exists() && img.lastModified() > imagingCalendar.getTimeInMillis()) {
image = new FileInputStream(img);
}
} catch(IOException ex) {
image = null;
}
return image;
}

/**
 * Get a list of messages for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getMessages(int playerIndex, XPGAPICallbackGeneric<XPGUserMessageInfos> callback) {
queueGetMessages(playerIndex, callback);
}

/**
 * Get a list of messages for the current player.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getMessages(XPGAPICallbackGeneric<XPGUserMessageInfos> callback) {
queueGetMessages(currentUserIndex, callback);
}

/**
 * Get data from the server for the specified player and resource.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param resourceId Resource to be retrieved.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getRemoteData(int playerIndex, String resourceId, XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
queueGetRemoteData(playerIndex, resourceId, callback);
}

/**
 * Get data from the server for the specified resource.
 * @param resourceId Resource to be retrieved.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getRemoteData(String resourceId, XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
queueGetRemoteData(currentUserIndex, resourceId, callback);
}

/**
 * Get a report of scores for the specified leaderboard and user.
 * @param leaderboardTag The tag for the leaderboard.
 * @param userName Retrieve the detailed scores for this user or blank for all users.
 * @param period Offset in milliseconds from now marking the period for which the scores will be retrieved.
 * @param bestScoresOnly If true, return the best scores for each user; Otherwise return all scores for the specified time frame.
 * @param platform The devices that contributed to the results.
 * @param offset The beginning rank to be retrieved.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getScoreReport(String leaderboardTag, String userName, long period, Boolean bestScoresOnly, XPGPlatforms platform, long offset, XPGAPICallbackGeneric<XPGScoresResultInfo> callback) {
// period is added to the current time before the tick conversion. For example, -604,800,000 (seven
// days back) becomes the current tick minus 6,048,000,000,000. This request carries no player
// index.
if (canUserAct(currentUserIndex)) {
XPGScoreReportInfo scoreData = new XPGScoreReportInfo();
XPGAPIRequest request = new XPGAPIRequest();

scoreData.setOffset(offset);
//Convert the period offset to 100-nanosecond ticks relative to now
scoreData.setPeriod(this.getTicksSince(period));
scoreData.setPlatform(platform);
scoreData.setBestScores(bestScoresOnly);
scoreData.setUserName(userName);
scoreData.setLeaderboardTag(leaderboardTag);

request.setBody(scoreData);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.ScoreReport);
this.sendRequest(request, (callback != null ? callback : getScoreReportCallback), false);
}
}

/**
 * Get scores for the specified leaderboard.
 * @param leaderboardTag The tag for the leaderboard.
 * @param offset Number to offset the results.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getScores(String leaderboardTag, long offset, XPGAPICallbackGeneric<XPGScoresResultInfo> callback) {
queueGetScores(leaderboardTag, offset, callback);
}

/**
 * Resolve display names for list of scores.
 * @param scores List of scores in need of display names.
 * @return List of scores with display names.
 */
protected ArrayList<XPGLeaderboardScoreInfo> getScoreUserNames(ArrayList<XPGLeaderboardScoreInfo> scores) {
// Items are updated in place. Null or empty input gives a new empty list.
ArrayList<XPGLeaderboardScoreInfo> result = new ArrayList<XPGLeaderboardScoreInfo>();
if (scores != null && scores.size() > 0)
for (XPGLeaderboardScoreInfo item : scores) {
item.setUserNameDisplay(getUserDisplayName(item));
result.add(item);
}
return result;
}

/**
 * Get the current time in 100-nanosecond ticks.
 * @return Current time in 100-nanosecond ticks.
 */
protected Long getTicksNow() {
// Worked example: with System.currentTimeMillis() at 1,000,000,000,000, getTicksSince gives
// 1,000,000,000,000 × 10,000 + 9,783,072,000,000,000 = 19,783,072,000,000,000. Its argument is in
// milliseconds. A negative value moves back in time, so -86,400,000
// takes off one day, which is 864,000,000,000 ticks.
return this.getTicksSince(0L);
}

/**
 * Get the time offset from now in 100-nanosecond ticks.
 * @param offsetMillis The number of milliseconds to add to the current time.
 * @return Time offset from now in 100-nanosecond ticks.
 */
protected Long getTicksSince(Long offsetMillis) {
//Add the milliseconds to the current time, convert to 100-nanosecond ticks and add the fixed offset
return new Long(9783072000000000L + ((System.currentTimeMillis() + offsetMillis) * 10000L));
}

/**
 * Get the display name of the specified score.
 * @param score The specific score object to get the display name.
 * @return Display name of the specified score.
 */
protected String getUserDisplayName(XPGLeaderboardScoreInfo score) {
// Both a null score and an anonymous one display as "Anonymous".
return ((score == null || score.getIsAnonymous()) ? "Anonymous" : score.getUserName());
}

/**
 * Get the display name of the specified user.
 * @param user The specific user object to get the display name.
 * @return Display name of the specified user.
 */
protected String getUserDisplayName(XPGUserInfo user) {
return ((user == null || user.getIsAnonymous()) ? "Anonymous" : user.getUserName());
}

/**
 * Gets the user's game data and image to display in the client application for a specific player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getUserStats(int playerIndex, XPGAPICallbackGeneric<XPGUserGameInfos> callback) {
queueGetUserStats(playerIndex, callback);
}

/**
 * Gets the user's game data and image to display in the client application for the current player.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void getUserStats(XPGAPICallbackGeneric<XPGUserGameInfos> callback) {
queueGetUserStats(currentUserIndex, callback);
}

/**
 * Determine if the active game for this API is valid.
 */
private boolean isGameValid() {
if (currentGame == null || currentGame.getDisplayName() == null) {
throwError(XPGException.getExNoGame());
return false;
} else
return true;
}//<-- End method: isGameValid

/**
 * Determine if the active user for this game is valid.
 * @param playerIndex The index representing the player's position in the local machine list.
 */
private boolean isUserValid(int playerIndex) {
// Only an existing entry is checked, and it fails only without a non-empty user name. An index at
// or beyond users.size() passes.
boolean isValid = true;
if (users != null && users.size() > playerIndex) {
XPGUserInfo user = users.get(playerIndex);
isValid = (user != null && user.getUserName() != null && user.getUserName().length() > 0);
}
// A failed check goes to throwError, not to the caller's callback, and the calling method sends
// nothing.
if (!isValid) {
throwError(XPGException.getExNoUser());
}
return isValid;
}//<-- End method: isUserValid

/**
 * Determine if the specified player can be acted upon.
 * @param playerIndex The index representing the player's position in the local machine list.
 */
private boolean canUserAct(int playerIndex) {
// The && stops at the first failing check, so only one error is reported per call.
if (this.isUserValid(playerIndex) && this.isGameValid())
return true;
else
return false;
}//<-- End method: canUserAct

/**
 * Determine if the specified player can be acted upon and is not anonymous.
 * @param playerIndex The index representing the player's position in the local machine list.
 */
private boolean canUserActAsMember(int playerIndex) {
// The anonymity check looks at the current user, whatever playerIndex is.
if (this.isUserValid(playerIndex) && this.isGameValid() && this.isUserNotAnonymous())
return true;
else
return false;
}//<-- End method: canUserActAsMember

/**
 * Determine if network connectivity is available.
 */
private boolean isNetworkConnected() {
ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo activeNetwork = (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null);
return (activeNetwork != null && activeNetwork.getState().equals(NetworkInfo.State.CONNECTED));
}

/**
 * Determine if the current user is not anonymous.
 */
private boolean isUserNotAnonymous() {
// An anonymous or missing current user is reported through throwError. Callers that only branch on
// the result, such as the start*Login methods, therefore still raise the error callback.
boolean isValid = true;
if (this.getCurrentUser() == null || this.getCurrentUser().getIsAnonymous()) {
isValid = false;
throwError(XPGException.getExAnonUser());
}
return isValid;
}//<-- End method: isUserNotAnonymous

/**
 * Link the specified player's logon to this device and close the social logon activity.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param logonName The logon name returned by the social logon, if any.
 */
protected void hideLoginPopup(final int playerIndex, final Activity currentActivity, final String logonName) {
// No link request is made when the popup returns no logon name. Cookies are cleared and the
// activity closed in every case, so the next popup starts without this one's cookies.
if (logonName != null && logonName.length() > 0)
linkUserDevice(playerIndex, logonName, (this.socialLogonCallback != null ? this.socialLogonCallback : this.loginCallback));
//Clear any and all cookies associated and returned from the social login popup window
CookieManager.getInstance().removeAllCookie();
//Close the currrent window/screen/popup
currentActivity.finish();
}

/**
 * Initialize the XPGAPI library for use with a specific game.
 * @param secretKey Unique key for the game.
 * @param callingContext The current context used to retreive data for the client application
 * @param callback Delegate method to run when the operation completes.
 */
public void initialize(String secretKey, Context callingContext, XPGAPICallbackGeneric<XPGInitGameInfo> callback) {
// setContext must run first, because getDeviceId and the network check in sendRequest read the
// context. Only the first context ever passed in is kept.
this.setContext(callingContext);
XPGInitInfo initData = new XPGInitInfo();
XPGAPIRequest request = new XPGAPIRequest();

initData.setSecretKey(secretKey);
initData.setDeviceId(this.getDeviceId());
initData.setPlatform(XPGAPI.getPlatform());

request.setBody(initData);
request.setPlayerIndex(0);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Initialize);
// On success the Initialize response stores the secret key and the game, then requests the local
// players and the scores of every leaderboard.
this.sendRequest(request, (callback != null ? callback : initializeCallback), false);
}

/**
 * Set the application level context for future use
 * @param callingContext The current context of the application.
 */
private void setContext(Context callingContext) {
// Only the first call takes effect; later calls with another context are ignored. The first call
// also starts a thread that reloads the disk queue and posts it.
if (this.context == null) {
this.context = callingContext;
Thread thread = new Thread(new Runnable() {@Override
@SuppressWarnings("unused")
public void run() {
//Retrieve any currently pending requests from a previous run from the file system
File rootDir = context.getDir("SolvaZa", Context.MODE_PRIVATE);
if (rootDir.exists()) {
File queueDir = new File(rootDir, "Queue");
//Load any current items in the queue if they exist
if (queueDir.exists()) {
File[] files = queueDir.listFiles(new FileFilter() {@Override
public boolean accept(File pathname) {
return pathname.getName().endsWith(".msg");
}//<-- End method: accept
});
// Every .msg file in the queue that loads is registered under its own file name, so
// processPostResponse can delete it once an answer arrives. An empty file loads as null and is
// passed over.
for (File f : files) {
XPGAPIRequest request = loadQueuedRequest(f.getName());
if (request != null) pendingRequests.put(request, f.getName());
}
}
}
// Runs even when no queue directory exists; with an empty map it posts nothing.
flushPendingRequests();
}});
thread.start();
}
}

/**
 * Link the specified player to a Facebook account.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void linkFacebook(int playerIndex, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
startFacebookLogin(playerIndex, true, currentActivity, callback);
}

/**
 * Link the current player to a Facebook account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void linkFacebook(final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
startFacebookLogin(currentUserIndex, true, currentActivity, callback);
}

/**
 * Link the current player to a Facebook, Twitter, or other social networking account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void linkSocial(final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
startSocialLogin(currentUserIndex, true, currentActivity, callback);
}

/**
 * Link the specified player to a Facebook, Twitter, or other social networking account.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void linkSocial(int playerIndex, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
startSocialLogin(playerIndex, true, currentActivity, callback);
}

/**
 * Link the current player to a Twitter account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void linkTwitter(final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
startTwitterLogin(currentUserIndex, true, currentActivity, callback);
}

/**
 * Link the specified player to a Twitter account.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void linkTwitter(int playerIndex, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
startTwitterLogin(playerIndex, true, currentActivity, callback);
}

/**
 * Link the specified player to another device.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param userName User name to link.
 * @param callback Delegate method to run when the operation completes.
 */
protected void linkUserDevice(int playerIndex, String userName, XPGAPICallbackGeneric<XPGUserInfo> callback) {
XPGAPIRequest request = new XPGAPIRequest();
XPGAuthInfo authData = new XPGAuthInfo();

authData.setLogonName(userName);
authData.setDeviceId(this.getDeviceId());
authData.setPlatform(XPGAPI.getPlatform());

request.setBody(authData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.LinkDevice);
this.sendRequest(request, (callback != null ? callback : loginCallback), false);
}

/**
 * Authenticate a specific player with the player's credentials.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param userName User name of the user to login.
 * @param password The password for the user to be logged into.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void login(int playerIndex, String userName, String password, XPGAPICallbackGeneric<XPGUserInfo> callback) {
loginInternal(playerIndex, userName, password, callback);
}

/**
 * Authenticate the current player with the player's credentials.
 * @param userName User name of the user to login.
 * @param password The password for the user to be logged into.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void login(String userName, String password, XPGAPICallbackGeneric<XPGUserInfo> callback) {
loginInternal(currentUserIndex, userName, password, callback);
}

/**
 * Authenticate the current player using their Facebook account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void loginFacebook(final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.startFacebookLogin(currentUserIndex, false, currentActivity, callback);
}

/**
 * Authenticate the specified player using their Facebook account.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void loginFacebook(int playerIndex, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.startFacebookLogin(playerIndex, false, currentActivity, callback);
}

/**
 * Validate information for a specified Facebook player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param linkUser If true, then anonymous user will be merged with this account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
private void startFacebookLogin(int playerIndex, final Boolean linkUser, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
// An anonymous current player leads to the plain URL here, but isUserNotAnonymous still reports it
// through throwError first.
String url, currentName;
//If this user is a member and they are attempting a link action append their name so that the login screen knows who they are
if (this.isUserNotAnonymous()) {
currentName = this.getCurrentUser().getUserName();
url = String.format(XPGAPI.URL_FACEBOOK_LOGIN + "%s", XPGAPI.URL_WEB_ROOT, (currentName == null || currentName.length() <= 0 || !linkUser ? "" : XPGAPI.URL_NAME_APPEND + currentName));
} else
//Point the user to the root facebook action
url = String.format(XPGAPI.URL_FACEBOOK_LOGIN, XPGAPI.URL_WEB_ROOT);
this.showLoginPopup(playerIndex, currentActivity, url, callback);
}

/**
 * Authenticate a specific player with the player's credentials.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param userName User name of the user to login.
 * @param password The password for the user to be logged into.
 * @param callback Delegate method to run when the operation completes.
 */
protected void loginInternal(int playerIndex, String userName, String password, XPGAPICallbackGeneric<XPGUserInfo> callback) {
// Only the game is checked here; the player slot may be empty or anonymous before a login.
if (this.isGameValid()) {
XPGAPIRequest request = new XPGAPIRequest();
XPGAuthInfo authData = new XPGAuthInfo();

authData.setLogonName(userName);
authData.setPassword(password);
authData.setDeviceId(this.getDeviceId());
authData.setPlatform(XPGAPI.getPlatform());

request.setBody(authData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Login);
this.sendRequest(request, (callback != null ? callback : loginCallback), false);
}
}//<-- End method: loginInternal

/**
 * Authenticate the current player using their Facebook, Twitter, or other social networking account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void loginSocial(final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.startSocialLogin(currentUserIndex, false, currentActivity, callback);
}

/**
 * Authenticate the specified player using their Facebook, Twitter, or other social networking account.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void loginSocial(int playerIndex, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.startSocialLogin(playerIndex, false, currentActivity, callback);
}

/**
 * Validate information for a specified social login.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param linkUser If true, then anonymous user will be merged with this account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
private void startSocialLogin(int playerIndex, final Boolean linkUser, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
String url, currentName;
//If this user is a member and they are attempting a link action append their name so that the login screen knows who they are
if (this.isUserNotAnonymous()) {
currentName = this.getCurrentUser().getUserName();
// Same URL rule as startFacebookLogin, with the /account/social path.
url = String.format(XPGAPI.URL_SOCIAL_LOGIN + "%s", XPGAPI.URL_WEB_ROOT, (currentName == null || currentName.length() <= 0 || !linkUser ? "" : XPGAPI.URL_NAME_APPEND + currentName));
} else
//Point the user to the root social action
url = String.format(XPGAPI.URL_SOCIAL_LOGIN, XPGAPI.URL_WEB_ROOT);
this.showLoginPopup(playerIndex, currentActivity, url, callback);
}

/**
 * Authenticate the current player using their Twitter account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void loginTwitter(final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.startTwitterLogin(currentUserIndex, false, currentActivity, callback);
}

/**
 * Authenticate the specified player using their Twitter account.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
@Deprecated
public void loginTwitter(int playerIndex, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.startTwitterLogin(playerIndex, false, currentActivity, callback);
}

/**
 * Validate information for a specified Twitter player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param linkUser If true, then anonymous user will be merged with this account.
 * @param currentActivity The current Android activity requesting the login.
 * @param callback Delegate method to run when the operation completes.
 */
private void startTwitterLogin(int playerIndex, final Boolean linkUser, final Activity currentActivity, XPGAPICallbackGeneric<XPGUserInfo> callback) {
String url, currentName;
//If this user is a member and they are attempting a link action append their name so that the login screen knows who they are
if (this.isUserNotAnonymous()) {
currentName = this.getCurrentUser().getUserName();
// Same URL rule as startFacebookLogin, with the /account/twitter path.
url = String.format(XPGAPI.URL_TWITTER_LOGIN + "%s", XPGAPI.URL_WEB_ROOT, (currentName == null || currentName.length() <= 0 || !linkUser ? "" : XPGAPI.URL_NAME_APPEND + currentName));
} else
//Point the user to the root twitter action
url = String.format(XPGAPI.URL_TWITTER_LOGIN, XPGAPI.URL_WEB_ROOT);
this.showLoginPopup(playerIndex, currentActivity, url, callback);
}

/**
 * Sign out a specific player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void logout(int playerIndex, XPGAPICallbackGeneric<XPGUserInfo> callback) {
logoutInternal(playerIndex, callback);
}

/**
 * Sign out the current player.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void logout(XPGAPICallbackGeneric<XPGUserInfo> callback) {
logoutInternal(currentUserIndex, callback);
}

/**
 * Sign out a specific player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
protected void logoutInternal(int playerIndex, XPGAPICallbackGeneric<XPGUserInfo> callback) {
// The name unlinked is the current user's. playerIndex selects the entry that is checked here and
// the one removed when the response arrives.
if (this.isUserValid(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGAuthInfo authData = new XPGAuthInfo();

authData.setLogonName(this.getCurrentUser().getUserName());
authData.setDeviceId(this.getDeviceId());
authData.setPlatform(XPGAPI.getPlatform());

request.setBody(authData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.UnLinkDevice);
this.sendRequest(request, (callback != null ? callback : logoutCallback), false);
}
}//<-- End method: logoutInternal

/**
 * Invoke exception notifications to interested parties.
 * @param callback The callback to invoke for the failed request.
 * @param error The exception data to notify the callback(s) with.
 */
protected void notifyCallbackError(XPGAPICallbackBase callback, Exception error) {
// Errors go to the request's own callback when there is one, and to the global error path
// otherwise.
if (callback != null)
callback.gotError(error);
else
throwError(error);
}

/**
 * Process the response of a request.
 * @param response The Response from the connector based on the request.
 * @param request The original request submitted to the connector.
 * @param callback The callback to invoke for the completed request.
 */
protected void processPostResponse(XPGAPIResponse response, XPGAPIRequest request, XPGAPICallbackBase callback) {
// Any exception in this method ends in throwError and also skips the pending cleanup and flush
// below. That includes users.get with a player index outside the list.
try {
if (response != null) {
// A failed response skips all local state updates but still reaches the callback below.
if (!response.getFailed()) {
switch(response.getRequestType()) {//<-- Case on the event type
case LocalPlayers:
XPGUserInfos localUsers = (XPGUserInfos)response.getBody();
if (localUsers != null && localUsers.getUsers() != null) {
// prependRequestHeader reads a request's player under this lock, so no header is built while the
// list is being refilled: one without a player name is refused, and the refusal drops the request
// from the disk queue.
synchronized (this.users) {
//Clear any current items
this.users.clear();
// The server list replaces users entirely. Stats and achievements are then requested for each
// entry by its position, found with indexOf, so two equal entries share the first index.
// currentUserIndex is kept as is and may point past a shorter list, in which case getCurrentUser
// returns null.
for (XPGUserInfo u : localUsers.getUsers()) {
if (u != null) {
//Setup the achievements
u.setAchievements(buildAchievementImageUrls(u.getAchievements()));
//Setup the display images for the new user
u.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", u.getUserName()));
//Setup display names for the user
u.setUserNameDisplay(getUserDisplayName(u));
//Setup default values for a new user
u.setFriends(u.getFriends() == null ? new XPGFriendInfos() : u.getFriends());
//Add the user object to the overall collection
this.users.add(u);
//Get additional player information and statistics
this.getUserStats(this.users.indexOf(u), null);
this.getAchievements(this.users.indexOf(u), null);
}//<--End default add ... || <-- End null user
}//<-- End user traversal
}
}//<-- End null users object || <-- End null user list
break;//<-- End case LocalPlayers
case Initialize:
XPGInitGameInfo game = (XPGInitGameInfo)response.getBody();
if (game != null) {
//Remember the leaderboard tick and the secret key
this.lastLeaderboardTick = this.getTicksNow();
// A header built once the key is set waits under this lock until the player below is in users.
synchronized (this.users) {
// The secret key is taken from the request that was sent, not from the response body. Later award,
// score and remote data requests carry it.
this._secretKey = ((XPGInitInfo)request.getBody()).getSecretKey();
// currentGame must be set before the two calls below, because both go through canUserAct, which
// rejects requests while no game with a display name is known. getScores with a null tag fetches
// every board of the game. The user's achievement URLs below are built from its alias too.
this.currentGame = game.getGame();
XPGUserInfo user = game.getUser();
user.setAchievements(buildAchievementImageUrls(user.getAchievements()));
user.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", user.getUserName()));
user.setUserNameDisplay(getUserDisplayName(user));
user.setFriends(user.getFriends() == null ? new XPGFriendInfos() : user.getFriends());
// users is reset to the single user returned by Initialize. The LocalPlayers request below then
// replaces it with the device's user list.
this.users.clear();
this.users.add(user);
}
this.currentGame.setAchievements(buildAchievementImageUrls(this.currentGame.getAchievements()));
this.currentGame.setLeaderboards(buildLeaderboardImageUrls(this.currentGame.getLeaderboards()));
this.currentGame.setGameImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/game/%1$s.png", this.currentGame.getGameAlias()));
//Retrieve the local players for this title
this.getAllUsers(null);
//Retrieve the scores for all leaderboards
this.getScores(null, 0, null);
}//<-- End null game
break;//<-- End case Initialize
case Scores:
XPGScoresResultInfo boardscores = (XPGScoresResultInfo)response.getBody();
if (boardscores != null && boardscores.getScores() != null) {
// Scores for a tag the current game does not list are neither given display names nor cached. They
// are only passed on to the callback.
XPGLeaderboardInfo board = this.findBoardByTag(boardscores.getLeaderboardTag());
if (board != null) {
boardscores.setScores(getScoreUserNames(boardscores.getScores()));
board.setScores(boardscores.getScores());
}//<-- End null board
}//<-- End null board scores
break;//<-- End case Scores
case ScoreReport:
XPGScoresResultInfo scores = (XPGScoresResultInfo)response.getBody();
if (scores != null && scores.getScores() != null) {
scores.setScores(getScoreUserNames(scores.getScores()));
}//<-- End null board scores
break;//<-- End case ScoreReport
case Score:
XPGUserInfo u = this.users.get(request.getPlayerIndex());
XPGScoreResultInfo sr = (XPGScoreResultInfo)response.getBody();
// There are three outcomes. If only this user's score changed, the cached board is patched
// locally. If some other score changed, that board is fetched again and lastLeaderboardTick is
// left unchanged. If nothing changed, only the tick moves forward.
if (u != null && sr != null) {
//Check if the leaderboard has changed and refresh socres
if (sr.getUserScoreChanged() && !sr.getAnyScoreChanged()) {
//Only this user's score changed: record the tick and update the local score list.
this.lastLeaderboardTick = this.getTicksNow();
XPGScoreInfo si = (XPGScoreInfo)request.getBody();
XPGLeaderboardInfo li = (si != null ? this.findBoardByTag(si.getLeaderboardTag()) : null);
if (li != null) {
//Check for a previous score from this user and remove it
XPGLeaderboardScoreInfo existingScore = this.findUserScore(request.getPlayerIndex(), li.getScores());
// The player's old entry is found by user name, ignoring case, and removed so each player appears
// once. The new entry takes the submitted value, which for Time boards is already the tick form
// built in postScore.
if (existingScore != null)
li.getScores().remove(existingScore);
//Add the new score to the list
XPGLeaderboardScoreInfo newScore = new XPGLeaderboardScoreInfo();
newScore.setUserScore(si.getScoreValue());
newScore.setScoreType(li.getScoreType());
newScore.setUserImage(u.getDisplayImage());
newScore.setUserName(u.getUserName());
newScore.setUserNameDisplay(this.getUserDisplayName(u));
li.getScores().add(newScore);
//Sort the scores
switch (li.getScoreOrder()) {
// Boards with any other score order keep the new entry at the end of the list.
case Ascending:
Collections.sort(li.getScores(), new XPGComparatorScoreAsc());
break;
case Descending:
Collections.sort(li.getScores(), new XPGComparatorScoreDesc());
break;
default:
break;
}				                		// <-- End switch sort order
}				                		// <-- End null leaderboard
}				                	// <-- End simple leaderboard change
else if (sr.getAnyScoreChanged()) {
//Other user scores have changed and a fresh leaderboard needs to be retreived.
XPGScoreInfo si = (XPGScoreInfo)request.getBody();
// The refresh uses offset 0 and the global score callback, not the caller's callback.
this.getScores(si.getLeaderboardTag(), 0, null);
}
else
//No scores have changed, don't queue up a leaderboard refresh
this.lastLeaderboardTick = this.getTicksNow();
}				                // <-- End user missing
break;//<-- End case Score
case UserGames:
u = this.users.get(request.getPlayerIndex());
XPGUserGameInfos ug = (XPGUserGameInfos)response.getBody();
if (u != null && ug != null) {
//Setup display elements
ug = updateUserGames(ug);
u.setUserGames(ug.getUserGames());
}//<-- End user missing
break;//<-- End case UserGames
case Awards:
u = this.users.get(request.getPlayerIndex());
XPGAchievementInfos uaw = (XPGAchievementInfos)response.getBody();
if (u != null && uaw != null) {
//Setup display elements
u.setAchievements(buildAchievementImageUrls(uaw.getAchievements()));
}//<-- End user missing
break;//<-- End case Awards
case Award:
u = this.users.get(request.getPlayerIndex());
XPGAwardInfo aw = (XPGAwardInfo)response.getBody();
//Add the achievement to the list of the user that completed it
if (u != null && aw != null && aw.getAwarded()) {
// An achievement is added only when the player does not already hold the tag and the current game
// defines it; tags match ignoring case. The game's own achievement object is added, so it already
// carries its image URLs.
XPGAchievementInfo existingAchievement = this.findUserAchievementByTag(request.getPlayerIndex(), aw.getAchievementTag());
if (existingAchievement == null) {
XPGAchievementInfo gameAchievement = this.findGameAchievementByTag(aw.getAchievementTag());
//List the item
if (gameAchievement != null)
u.getAchievements().add(gameAchievement);
}//<-- End null existing achievement
}//<-- End user missing
break;//<-- End case Award
case Messages:
u = this.users.get(request.getPlayerIndex());
XPGUserMessageInfos umsgs = (XPGUserMessageInfos)response.getBody();
if (u != null && umsgs != null) {
//Setup display elements
u.setMessages(umsgs.getMessages());
}//<-- End user missing
break;//<-- End case Messages
case Login:
case Register:
case LinkDevice:
case UnLinkDevice:
case UnLinkDeviceAll:
// UnLinkDevice and UnLinkDeviceAll always drop the entry at playerIndex. Login and Register drop
// it only when it is anonymous, so a member already in that slot stays. LinkDevice never drops it.
if (this.users != null && this.users.size() > request.getPlayerIndex() && this.users.get(request.getPlayerIndex()) != null) {
//Remove the previous user on unlink, or an anonymous user on login/register.
if (XPGRequestType.UnLinkDevice.equals(response.getRequestType())
|| XPGRequestType.UnLinkDeviceAll.equals(response.getRequestType())
|| ((XPGRequestType.Login.equals(response.getRequestType()) || XPGRequestType.Register.equals(response.getRequestType())) && this.users.get(request.getPlayerIndex()).getIsAnonymous())
) {
this.removeUser(this.users.get(request.getPlayerIndex()));
}
}//<-- End previous user availability check
// The returned user is appended at the end of users, so its index is users.size() - 1 rather than
// the request's playerIndex. currentUserIndex is not moved to it.
XPGUserInfo linkedUser = (XPGUserInfo)response.getBody();
if (linkedUser != null) {
//Setup the achievements for the new user
linkedUser.setAchievements(buildAchievementImageUrls(linkedUser.getAchievements()));
//Setup the display images for the new user
linkedUser.setDisplayImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", linkedUser.getUserName()));
//Setup display names for the user
linkedUser.setUserNameDisplay(getUserDisplayName(linkedUser));
//Setup default values for a new user
linkedUser.setFriends(linkedUser.getFriends() == null ? new XPGFriendInfos() : linkedUser.getFriends());
//Add the user object to the overall collection
this.users.add(linkedUser);
}
break;//<-- End case Login || Logout || Register || LinkDevice
case Friends:
u = this.users.get(request.getPlayerIndex());
XPGFriendInfos friends = (XPGFriendInfos)response.getBody();
if (u != null && friends != null) {
//Setup display elements
u.setFriends(buildFriendsImageUrls(friends));
}//<-- End user missing
break;//<-- End case Friends
default:
break;
}
}
// Notify the waiting client code of the results
if (callback != null) callback.invoke(response, this._callbackOnUiThread);
}

//Remove this request from the pending requests list
if (pendingRequests.containsKey(request)) {
// This block runs whether the response was null, failed or successful, so a queued request leaves
// both the disk queue and the map as soon as any answer reaches this method. Requests that were
// never marked pending are not in the map and skip it.
String queueItem = pendingRequests.get(request);
File rootDir = context.getDir("SolvaZa", Context.MODE_PRIVATE);
if (rootDir.exists()) {
File queueDir = new File(rootDir, "Queue");
if (queueDir.exists()) {
File item = new File(queueDir, queueItem);
if (item.exists()) item.delete();
}
}
pendingRequests.remove(request);
}//Remove request from cache

// Every response handled here posts all requests still in pendingRequests again, each with a null
// callback.
flushPendingRequests();

} catch (Exception x) { throwError(x); }
}//<-- End method: processPostResponse

/**
 * Retrieve request object from the data stored in the file system
 * @param fileName The name of the file in the file system to attempt to load
 * @return The loaded request object or null if it could not be loaded
 */
private XPGAPIRequest loadQueuedRequest(String fileName) {
XPGAPIRequest request = null;
try {
//Retrieve the root data storage directory
File rootDir = context.getDir("SolvaZa", Context.MODE_PRIVATE);
if (rootDir.exists()) {
File queueDir = new File(rootDir, "Queue");
//Load the item from the queue if the queue exists
if (queueDir.exists()) {
File item = new File(queueDir, fileName);
// An empty file yields null.
FileInputStream in = new FileInputStream(item);
//Check the size of the input
if (in.available() > 0) request = (XPGAPIRequest)XPGBinaryMap.mapBinaryToInstance(in);
in.close();
}
}//Load request from cache
} catch (Exception x) { throwError(x); }
return request;
}//<-- End method: loadQueuedRequest

/**
 * Register a new player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param userName Player name.
 * @param emailAddress User's email address.
 * @param password The user's password.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void register(int playerIndex, String userName, String emailAddress, String password, XPGAPICallbackGeneric<XPGUserInfo> callback) {
registerInternal(playerIndex, userName, emailAddress, password, callback);
}

/**
 * Register a new player.
 * @param userName Player name.
 * @param emailAddress User's email address.
 * @param password The user's password.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void register(String userName, String emailAddress, String password, XPGAPICallbackGeneric<XPGUserInfo> callback) {
registerInternal(currentUserIndex, userName, emailAddress, password, callback);
}

/**
 * Register a new player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param userName Player name.
 * @param emailAddress User's email address.
 * @param password The user's password.
 * @param callback Delegate method to run when the operation completes.
 */
protected void registerInternal(int playerIndex, String userName, String emailAddress, String password, XPGAPICallbackGeneric<XPGUserInfo> callback) {
if (this.isGameValid()) {
XPGAPIRequest request = new XPGAPIRequest();
XPGRegisterInfo registerData = new XPGRegisterInfo();

registerData.setEmailAddress(emailAddress);
registerData.setPassword(password);
registerData.setUsername(userName);
registerData.setDeviceId(this.getDeviceId());

request.setBody(registerData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Register);
this.sendRequest(request, (callback != null ? callback : registerCallback), false);
}
}//<-- End method: registerInternal

/**
 * Remove the specified user from the cashed users list
 * @param userData The user data to be removed
 */
protected void removeUser(XPGUserInfo userData) {
if (userData != null && users != null && users.contains(userData)) {
// Keeps currentUserIndex inside the shorter list. With three users and index 2 it becomes 1; with
// one user it becomes 0. An index below the last slot is kept as is, so it then refers to
// whichever user moves into that slot.
if (currentUserIndex >= users.size() - 1) currentUserIndex = Math.max(0, users.size() - 2);
// A new list replaces the field, dropping every entry equal to userData. A list obtained earlier
// from getAllUsers keeps the old entries.
ArrayList<XPGUserInfo> newList = new ArrayList<XPGUserInfo>();
for (XPGUserInfo item : users)
if (!item.equals(userData)) newList.add(item);
this.users = newList;
}
}

/**
 * Request a friend for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param sourceName Friend's alias name.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void requestFriend(int playerIndex, String sourceName, XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
queueRequestFriend(playerIndex, sourceName, callback);
}

/**
 * Request a friend for the current player.
 * @param sourceName Friend's alias name.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void requestFriend(String sourceName, XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
queueRequestFriend(currentUserIndex, sourceName, callback);
}

/**
 * Save data to the server for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param resourceId Resource to be saved.
 * @param data The item to be saved to the server for the specified player.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void saveRemoteData(int playerIndex, String resourceId, byte[] data, XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
queueSaveRemoteData(playerIndex, resourceId, data, callback);
}

/**
 * Save data to the server for the current player.
 * @param resourceId Resource to be saved.
 * @param data The item to be saved to the server for the specified player.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void saveRemoteData(String resourceId, byte[] data, XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
queueSaveRemoteData(currentUserIndex, resourceId, data, callback);
}

/**
 * Send a request object to the server and wait for a reply to callback with.
 * @param request The request object that is required for this method.
 * @param callback The callback to be invoked when the request completes.
 * @param pending True if the request should be serialize/deserialized when the application restarts.
 */
private void sendRequest(XPGAPIRequest request, XPGAPICallbackBase callback, boolean pending) {
try {
//Determine if this message should be stored in the local queue
if (pending && (request.getRequestType() == XPGRequestType.Award || request.getRequestType() == XPGRequestType.Friend || request.getRequestType() == XPGRequestType.Score || request.getRequestType() == XPGRequestType.Message)) {
// Only Award, Friend, Score and Message requests sent with pending true are written to the disk
// queue and tracked in pendingRequests. The file is written before the connectivity check, so a
// request made offline stays queued and flushPendingRequests posts it again later. The file name
// is the tick timestamp plus a random int. For example, ticks 19783072000000000 and int -42 give
// "19783072000000000--42.msg". The random part keeps two requests queued in the same tick from
// sharing one file.
String queueItem = this.getTicksNow().toString() + "-" + new Integer(random.nextInt()).toString() + ".msg";
this.saveQueuedRequest(queueItem, XPGBinaryMap.mapInstanceToBinary(request));
pendingRequests.put(request, queueItem);
}

//Check for a valid network connectivity
if (this.isNetworkConnected()) {
XPGHttpConnector httpConnector = new XPGHttpConnector(callback);
request.setCulture(Locale.getDefault().toString());
httpConnector.post(XPGAPI.URL_API_PROCESS, request, XPGHttpConnector.FULL);
} else {
this.notifyCallbackError(callback, XPGException.getExNoNet());
}
} catch (Exception ex) { throwError(ex); }
}//<-- End method: sendRequest

/**
 * Send a message to the server for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param recipientName Recipient's alias name.
 * @param messageBody The body of the message.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void sendMessage(int playerIndex, String recipientName, String messageBody, XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
queueSendMessage(playerIndex, recipientName, messageBody, callback);
}

/**
 * Send a message to the server for the current player.
 * @param recipientName Recipient's alias name.
 * @param messageBody The body of the message.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void sendMessage(String recipientName, String messageBody, XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
queueSendMessage(currentUserIndex, recipientName, messageBody, callback);
}

/**
 * Submit any pending requests for the API.
 */
private void flushPendingRequests() {
try {
XPGAPIRequest request = null;
Enumeration<ISupportBinary> e = pendingRequests.keys();
while(e.hasMoreElements()) {
request = (XPGAPIRequest)e.nextElement();
XPGHttpConnector httpConnector = new XPGHttpConnector((XPGAPICallbackBase)null);
request.setCulture(Locale.getDefault().toString());
httpConnector.post(XPGAPI.URL_API_PROCESS, request, XPGHttpConnector.FULL);
}
} catch (Exception x) { throwError(x); }
}//<-- End method: flushPendingRequests

/**
 * Assign a global callback to handle award achievement events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackAwardAchievement(XPGAPICallbackGeneric<XPGAwardInfo> callback) {
this.awardAchievementCallback = callback;
}

/**
 * Assign a global callback to handle delete friend events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackDeleteFriend(XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
this.deleteFriendCallback = callback;
}

/**
 * Assign a global callback to handle delete message events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackDeleteMessage(XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
this.deleteMessageCallback = callback;
}

/**
 * Assign a global callback to handle error events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackError(XPGAPICallbackError callback) {
this.errorCallback = callback;
}

/**
 * Assign a global callback to handle get achievement events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackGetAchievements(XPGAPICallbackGeneric<XPGAchievementInfos> callback) {
this.getAchievementsCallback = callback;
}

/**
 * Assign a global callback to handle get all users events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackGetAllUsers(XPGAPICallbackGeneric<XPGUserInfos> callback) {
this.getAllUsersCallback = callback;
}

/**
 * Assign a global callback to handle get friend events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackGetFriends(XPGAPICallbackGeneric<XPGFriendInfos> callback) {
this.getFriendsCallback = callback;
}

/**
 * Assign a global callback to handle get image events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackGetImage(XPGAPICallbackGetImage callback) {
this.getImageCallback = callback;
}

/**
 * Assign a global callback to handle get message events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackGetMessages(XPGAPICallbackGeneric<XPGUserMessageInfos> callback) {
this.getMessagesCallback = callback;
}

/**
 * Assign a global callback to handle get remote data events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackGetRemoteData(XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
this.getRemoteDataCallback = callback;
}

/**
 * Assign a global callback to handle get scores report events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackGetScoreReport(XPGAPICallbackGeneric<XPGScoresResultInfo> callback) {
this.getScoreReportCallback = callback;
}

/**
 * Assign a global callback to handle get score events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackGetScores(XPGAPICallbackGeneric<XPGScoresResultInfo> callback) {
this.getScoresCallback = callback;
}

/**
 * Assign a global callback to handle initialize user events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackInitialize(XPGAPICallbackGeneric<XPGInitGameInfo> callback) {
this.initializeCallback = callback;
}

/**
 * Assign a global callback to handle login user events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackLogin(XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.loginCallback = callback;
}

/**
 * Assign a global callback to handle logout user events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackLogout(XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.logoutCallback = callback;
}

/**
 * Assign a global callback to handle register user events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackRegister(XPGAPICallbackGeneric<XPGUserInfo> callback) {
this.registerCallback = callback;
}

/**
 * Assign a global callback to handle friend request events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackRequestFriend(XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
this.requestFriendCallback = callback;
}

/**
 * Assign a global callback to handle save remote data events.
 * @param callback A callback delegate that accepts an object with the result.
 */
public void setCallbackSaveRemoteData(XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
this.saveRemoteDataCallback = callback;
}

/**
 * Assign a global callback to handle send message events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackSendMessage(XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
this.sendMessageCallback = callback;
}

/**
 * Assign a global callback to handle submit score events.
 * @param callback A callback delegate that accepts an object with the result.
 */
@SuppressWarnings("unused")
public void setCallbackSubmitScore(XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
this.submitScoreCallback = callback;
}

/**
 * Store image data in the local cache.
 * @param fileName The name of the file to be saved in the cache.
 * @param data The image data to be written.
 */
protected void setImageCached(String fileName, InputStream data) {
try {
File solvaZa = this.context.getDir("SolvaZa", Context.MODE_PRIVATE);
if (solvaZa.exists() && solvaZa.isFile()) solvaZa.delete();
if (!solvaZa.exists()) solvaZa.mkdir();
File imageCache = new File(solvaZa, "ImageCache");
// A plain file named ImageCache, as createNewFile in getImageCached leaves on first use, is
// deleted so the directory can be made.
if (imageCache.exists() && imageCache.isFile()) imageCache.delete();
if (!imageCache.exists()) imageCache.mkdir();
File img = new File(imageCache, fileName);
if (!img.exists()) img.createNewFile();
// Copies in 4096-byte chunks until read reports no more data. An IOException stops the copy,
// goes to throwError and leaves whatever was already written.
byte[] readBuffer = new byte[4096];
int readBytes = 0;
FileOutputStream out = new FileOutputStream(img);
do {
readBytes = data.read(readBuffer);
if (readBytes > 0) out.write(readBuffer, 0, readBytes);
} while (readBytes > 0);
out.close();
} catch(IOException ex) { throwError(ex); }
}

/**
 * Submit a score representing the time difference between two values.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param startTime Time representing the first value.
 * @param endTime Time representing the second value.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Date startTime, Date endTime, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
// End minus start in milliseconds. For example, 10:00:00.000 to 10:01:30.500 gives 90,500, and a
// start after the end gives a negative score.
Double scoreValue = new Double(endTime.getTime() - startTime.getTime());
postScore(playerIndex, leaderboardTag, scoreValue, metaData, callback);
}

/**
 * Submit a score representing the time difference between two values.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param startTime Time representing the first value.
 * @param endTime Time representing the second value.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Date startTime, Date endTime, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
Double scoreValue = new Double(endTime.getTime() - startTime.getTime());
postScore(playerIndex, leaderboardTag, scoreValue, null, callback);
}

/**
 * Submit a score with an optional blob of data.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Double scoreValue, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(playerIndex, leaderboardTag, scoreValue, metaData, callback);
}

/**
 * Submit a score.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Double scoreValue, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(playerIndex, leaderboardTag, scoreValue, null, callback);
}

/**
 * Submit a score with an optional blob of data.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Float scoreValue, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(playerIndex, leaderboardTag, new Double(scoreValue.doubleValue()), metaData, callback);
}

/**
 * Submit a score.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Float scoreValue, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(playerIndex, leaderboardTag, new Double(scoreValue.doubleValue()), null, callback);
}

/**
 * Submit a score with an optional blob of data.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Long scoreValue, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(playerIndex, leaderboardTag, new Double(scoreValue.doubleValue()), metaData, callback);
}

/**
 * Submit a score.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(int playerIndex, String leaderboardTag, Long scoreValue, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(playerIndex, leaderboardTag, new Double(scoreValue.doubleValue()), null, callback);
}

/**
 * Submit a score representing the time difference between two values.
 * @param leaderboardTag The tag for the leaderboard.
 * @param startTime Time representing the first value.
 * @param endTime Time representing the second value.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Date startTime, Date endTime, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
Double scoreValue = new Double(endTime.getTime() - startTime.getTime());
postScore(currentUserIndex, leaderboardTag, scoreValue, metaData, callback);
}

/**
 * Submit a score representing the time difference between two values.
 * @param leaderboardTag The tag for the leaderboard.
 * @param startTime Time representing the first value.
 * @param endTime Time representing the second value.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Date startTime, Date endTime, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
Double scoreValue = new Double(endTime.getTime() - startTime.getTime());
postScore(currentUserIndex, leaderboardTag, scoreValue, null, callback);
}

/**
 * Submit a score with an optional blob of data.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Double scoreValue, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(currentUserIndex, leaderboardTag, scoreValue, metaData, callback);
}

/**
 * Submit a score.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Double scoreValue, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(currentUserIndex, leaderboardTag, scoreValue, null, callback);
}

/**
 * Submit a score with an optional blob of data.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Float scoreValue, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(currentUserIndex, leaderboardTag, new Double(scoreValue.doubleValue()), metaData, callback);
}

/**
 * Submit a score.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Float scoreValue, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(currentUserIndex, leaderboardTag, new Double(scoreValue.doubleValue()), null, callback);
}

/**
 * Submit a score with an optional blob of data.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Long scoreValue, byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(currentUserIndex, leaderboardTag, new Double(scoreValue.doubleValue()), metaData, callback);
}

/**
 * Submit a score.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param callback Delegate method to run when the operation completes.
 */
@SuppressWarnings("unused")
public void submitScore(String leaderboardTag, Long scoreValue, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
postScore(currentUserIndex, leaderboardTag, new Double(scoreValue.doubleValue()), null, callback);
}

/**
 * Award an achievement for a specific player. 
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param achievementTag The tag for the achievement.
 * @param metaData Application-specific meta data that will be stored with the achievement.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueAwardAchievement(int playerIndex, String achievementTag,  byte[] metaData, XPGAPICallbackGeneric<XPGAwardInfo> callback) {
if (this.canUserAct(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGAwardInfo awardData = new XPGAwardInfo();

awardData.setAchievementTag(achievementTag);
awardData.setSecretKey(_secretKey);
awardData.setMetaData(metaData);
// The user name comes from the current user even when playerIndex names another player. The same
// holds for the other queue methods that read getCurrentUser.
awardData.setUserName(this.getCurrentUser().getUserName());

request.setBody(awardData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Award);
// pending is true, so awards, like friend requests, messages and scores, are kept in the disk
// queue until answered.
this.sendRequest(request, (callback != null ? callback : awardAchievementCallback), true);
}
}//<-- End method: queueAwardAchievement

/**
 * Delete a friend for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param sourceName Friend's display name.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueDeleteFriend(int playerIndex, String sourceName, XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
if (this.canUserActAsMember(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGRelationshipInfo relationshipData = new XPGRelationshipInfo();

relationshipData.setSourceName(this.getCurrentUser().getUserName());
relationshipData.setDisplayName(sourceName);

request.setBody(relationshipData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.FriendDelete);
this.sendRequest(request, (callback != null ? callback : deleteFriendCallback), false);
}
}//<-- End method: queueDeleteFriend

/**
 * Delete a stored message for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param messageKey Unique identifier for this message.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueDeleteMessage(int playerIndex, Long messageKey, XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
if (this.canUserActAsMember(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGUserMessageInfo messageData = new XPGUserMessageInfo();

messageData.setMessageKey(messageKey);

request.setBody(messageData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.MessageDelete);
this.sendRequest(request, (callback != null ? callback : deleteMessageCallback), false);
}
}//<-- End method: queueDeleteMessage

/**
 * Get a list of achievements for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueGetAchievements(int playerIndex, XPGAPICallbackGeneric<XPGAchievementInfos> callback) {
if (this.canUserAct(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();

request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Awards);
this.sendRequest(request, (callback != null ? callback : getAchievementsCallback), false);
}
}//<-- End method: queueGetAchievements

/**
 * Get a list of friends for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueGetFriends(int playerIndex, XPGAPICallbackGeneric<XPGFriendInfos> callback) {
if (this.canUserActAsMember(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGFriendInfos friendData = new XPGFriendInfos();

friendData.setUserName(this.getCurrentUser().getUserName());

request.setBody(friendData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Friends);
this.sendRequest(request
, (callback != null ? callback : getFriendsCallback)
, false);
}
}//<-- End method: queueGetFriends

/**
 * Get a list of messages for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueGetMessages(int playerIndex, XPGAPICallbackGeneric<XPGUserMessageInfos> callback) {
if (this.canUserActAsMember(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGUserMessageInfos messageData = new XPGUserMessageInfos();

messageData.setUserName(this.getCurrentUser().getUserName());

request.setBody(messageData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Messages);
this.sendRequest(request, (callback != null ? callback : getMessagesCallback), false);
}
}//<-- End method: queueGetMessages

/**
 * Get data by user name and resource alias.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param resourceId The unique identifier of the resource to be retrieved.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueGetRemoteData(int playerIndex, String resourceId, XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
if (this.canUserAct(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGSaveDataInfo saveData = new XPGSaveDataInfo();

saveData.setSecretKey(_secretKey);
saveData.setUserName(this.getCurrentUser().getUserName());
saveData.setResourceId(resourceId);

request.setBody(saveData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.GetResourceData);
this.sendRequest(request, (callback != null ? callback : getRemoteDataCallback), false);
}
}//<-- End method: queueGetRemoteData

/**
 * Get scores for the specified leaderboard, or for all leaderboards of the current game when no tag is given.
 * @param leaderboardTag The tag for the leaderboard.
 * @param offset Number to offset the results.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueGetScores(String leaderboardTag, long offset, XPGAPICallbackGeneric<XPGScoresResultInfo> callback) {
// With no tag, the call fans out into one request per board with a non-empty tag, each with offset
// 0 and the global score callback; the given offset and callback are not used then. Score list
// requests carry no player index.
if (this.canUserAct(currentUserIndex)) {
if (leaderboardTag == null || leaderboardTag.length() == 0) {
//Queue up retrieval of all the scores for the current game
if (this.canUserAct(this.currentUserIndex) && this.currentGame != null && this.currentGame.getLeaderboards() != null && this.currentGame.getLeaderboards().size() > 0)
for (XPGLeaderboardInfo board : this.currentGame.getLeaderboards())
if (board.getLeaderboardTag() != null && board.getLeaderboardTag().length() > 0)
this.queueGetScores(board.getLeaderboardTag(), 0, null);
} else {
XPGScoresInfo scoreData = new XPGScoresInfo();
XPGAPIRequest request = new XPGAPIRequest();

scoreData.setOffset(offset);
scoreData.setSecretKey(_secretKey);
scoreData.setLeaderboardTag(leaderboardTag);

request.setBody(scoreData);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Scores);
this.sendRequest(request, (callback != null ? callback : getScoresCallback), false);
}
}
}//<-- End method: queueGetScores

/**
 * Get the user's game data for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueGetUserStats(int playerIndex, XPGAPICallbackGeneric<XPGUserGameInfos> callback) {
if (this.canUserAct(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();

request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.UserGames);
// No global callback exists for this request type, so a null callback has no fallback.
this.sendRequest(request, callback, false);
}
}//<-- End method: queueGetUserStats

/**
 * Request a friend for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param sourceName Friend's alias name.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueRequestFriend(int playerIndex, String sourceName, XPGAPICallbackGeneric<XPGRelationshipInfo> callback) {
if (this.canUserActAsMember(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGRelationshipInfo relationshipData = new XPGRelationshipInfo();

relationshipData.setSourceName(this.getCurrentUser().getUserName());
relationshipData.setDisplayName(sourceName);

request.setBody(relationshipData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Friend);
this.sendRequest(request, (callback != null ? callback : requestFriendCallback), true);
}
}//<-- End method: queueRequestFriend

/**
 * Save data for the specified player and resource.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param resourceId The unique identifier of the resource to be saved.
 * @param resourceData The data to be saved.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueSaveRemoteData(int playerIndex, String resourceId, byte[] resourceData, XPGAPICallbackGeneric<XPGSaveDataInfo> callback) {
if (this.canUserAct(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGSaveDataInfo saveData = new XPGSaveDataInfo();

saveData.setSecretKey(_secretKey);
saveData.setUserName(this.getCurrentUser().getUserName());
saveData.setResourceId(resourceId);
saveData.setResourceData(resourceData);

request.setBody(saveData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.SetResourceData);
this.sendRequest(request, (callback != null ? callback : saveRemoteDataCallback), false);
}
}//<-- End method: queueSaveRemoteData

/**
 * Send a message to the server for the specified player.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param recipientName Recipient's alias name.
 * @param messageBody The body of the message.
 * @param callback Delegate method to run when the operation completes.
 */
private void queueSendMessage(int playerIndex, String recipientName, String messageBody, XPGAPICallbackGeneric<XPGUserMessageInfo> callback) {
if (this.canUserActAsMember(playerIndex)) {
XPGAPIRequest request = new XPGAPIRequest();
XPGUserMessageInfo messageData = new XPGUserMessageInfo();

messageData.setSenderName(this.getCurrentUser().getUserName());
messageData.setRecipientName(recipientName);
messageData.setMessageBody(messageBody);

request.setBody(messageData);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Message);
this.sendRequest(request, (callback != null ? callback : sendMessageCallback), true);
}
}//<-- End method: queueSendMessage

/**
 * Save a request object to the filesystem for future use
 * @param fileName The name of the file to be saved to the file system
 * @param binaryData The binary data to be written to the file system
 */
private void saveQueuedRequest(String fileName, byte[] binaryData) {
FileOutputStream out = null;
try {
//Grab a reference to the root API storage directory
File rootDir = context.getDir("SolvaZa", Context.MODE_PRIVATE);
if (rootDir.exists()) {
File queueDir = new File(rootDir, "Queue");
//Create the queue directory if it does not exist
if (!queueDir.exists()) queueDir.mkdir();
File item = new File(queueDir, fileName);
if (!item.exists()) item.createNewFile();
out = new FileOutputStream(item);
out.write(binaryData);
}
} catch (Exception x) { throwError(x); }
finally {
try { if (out != null) out.close(); }
catch (Exception x) { throwError(x); }
}
}//<-- End method: saveQueuedRequest

/**
 * Submit a score.
 * @param playerIndex The index representing the player's position in the local machine list.
 * @param leaderboardTag The tag for the leaderboard.
 * @param scoreValue The value to be submitted as a score.
 * @param metaData Application-specific meta data that will be stored with the score.
 * @param callback Delegate method to run when the operation completes.
 */
private void postScore(int playerIndex, String leaderboardTag, Double scoreValue,  byte[] metaData, XPGAPICallbackGeneric<XPGScoreResultInfo> callback) {
if (this.canUserAct(playerIndex)) {
// leaderboardTag must name a board of the current game, because findBoardByTag returns null
// otherwise and getScoreType is called on the result. For Time boards the value is converted from
// milliseconds to ticks with the same offset as getTicksSince. For example, 90,500 ms becomes
// 90,500 × 10,000 + 9,783,072,000,000,000 = 9,783,072,905,000,000. Because the offset is already
// above 2^53, a double holds these results exactly only when they are even. Whole-millisecond
// inputs from 0 to about 823,132,650,948 ms give even sums below 2^54 and stay exact. Fractional
// inputs are rounded to a 2-tick step. A board whose type is Invalid gets nothing sent and no
// callback.
XPGScoreType scoreType = this.findBoardByTag(leaderboardTag).getScoreType();
//Cancel late submissions for invalid leaderboards
if (!XPGScoreType.Invalid.equals(scoreType)) {
//Modify scores for time based entries
if (XPGScoreType.Time.equals(scoreType))
scoreValue = new Double((scoreValue.doubleValue() * 10000D) + 9783072000000000D);//Convert to 100-nanosecond ticks and add the same fixed offset as getTicksSince
XPGAPIRequest request = new XPGAPIRequest();
XPGScoreInfo scores = new XPGScoreInfo();

scores.setScoreValue(scoreValue);
scores.setUserName(this.getCurrentUser().getUserName());
scores.setSecretKey(_secretKey);
scores.setLeaderboardTag(leaderboardTag);
// The tick sent here is the one stored by the last Initialize response, or by the last Score
// response that reported either no change or only this user's change.
scores.setLeaderboardTicks(this.lastLeaderboardTick);
scores.setScoreType(scoreType);
scores.setMetaData(metaData);

request.setBody(scores);
request.setPlayerIndex(playerIndex);
request.setTimeStamp(this.getTicksNow());
request.setRequestType(XPGRequestType.Score);
this.sendRequest(request, (callback != null ? callback : submitScoreCallback), true);
}
}
}//<-- End method: postScore

/***
 * Change the active user for interaction.
 * @param userIndex The index representing the player's position in the local machine list.
 */
public void switchUser(int userIndex) {
// An index that is out of range or holds a null entry is ignored without an error.
if (this.users != null && this.users.size() > userIndex && this.users.get(userIndex) != null) this.currentUserIndex = userIndex;
}

/***
 * Invoke exception notifications to interested parties.
 * @param ex The exception that occurred during processing.
 */
protected void throwError(Exception ex) {
// Without an error callback, the exception message is only logged under the tag "GameHub".
if (this.errorCallback == null)
Log.d("GameHub", String.valueOf(ex.getMessage()));
else {
XPGAPIResponse response = new XPGAPIResponse();
response.setBody(ex);
this.errorCallback.invoke(response, this._callbackOnUiThread);
}
}//<-- End method: throwError

/***
 * Get the platform identifier for the current device.
 */
protected static XPGPlatforms getPlatform() {
return XPGPlatforms.Android;
}//<-- End method: getPlatform

/**
 * Determine if the sealed instance has already been set.
 * @return True if the sealed instance has already been set.
 */
protected static boolean getIsCreated() {
// Instance is assigned during class initialisation, so this returns true whenever it can be
// called.
return (Instance != null);
}//<-- End method: getIsCreated

/**
 * Handle quick request response
 * @param response The Response from the connector based on the request.
 * @param callback The callback to invoke for the completed request.
 */
protected static void handleQuickResponse(XPGAPIResponse response, XPGAPICallbackBase callback) {
if (response != null && callback != null) {
// Quick results always pass false for the UI-thread flag, whatever _callbackOnUiThread holds.
callback.invoke(response, false);
}
}//<-- End method: handleQuickResponse

/**
 * Save the state tracked to the binary store on the filesystem
 * @param callingContext The current context of the application.
 */
public final static void persist(Context callingContext) {
// setContext only takes effect on the first call, and a first call here also starts the queue
// reload thread. The state file holds the live users list, the current game and index, the
// leaderboard tick, the secret key and the UI-thread flag. Nothing is written when mapping yields
// no bytes.
Instance.setContext(callingContext);
FileOutputStream out = null;
try {
//Create an instance of object to be serialized to binary/filesystem
XPGAPIStateInfo state = new XPGAPIStateInfo();
state.setCurrentGame(Instance.getCurrentGame());
state.setAllUsers(Instance.getAllUsers());
state.setCurrentUserIndex(Instance.currentUserIndex);
state.setLastLeaderboardTick(Instance.lastLeaderboardTick);
state.setSecretKey(Instance._secretKey);
state.setUseUIThreadEvents(Instance._callbackOnUiThread);
//Map state instance to binary data
byte[] binaryState = XPGBinaryMap.mapInstanceToBinary(state);
//Check for a valid response
if (binaryState != null && binaryState.length > 0) {
//Retrieve the root data storage directory and the state file
File rootDir = callingContext.getDir("SolvaZa", Context.MODE_PRIVATE);
File cacheItem = new File(rootDir, "API.STATE");
out = new FileOutputStream(cacheItem);
out.write(binaryState);
}
} catch (Exception x) { Instance.throwError(x); }
finally {
//Close down the stream used
try { if (out != null) out.close(); }
catch (Exception x) { Instance.throwError(x); }
}
}//<-- End method: persist

/**
 * Handle the response of a quick request.
 * @param response The Response from the connector based on the request.
 * @param request The original request submitted to the connector.
 * @param callback The callback to invoke for the completed request.
 */
protected static void processQuickResponse(XPGAPIResponse response, XPGAPIRequest request, XPGAPICallbackBase callback) {
// Only QuickStats bodies get image URLs. The callback runs for failed responses too, and any
// exception is dropped without reaching throwError.
try {
if (response != null) {
if (!response.getFailed() && response.getBody() != null) {
XPGUserGameInfo userGame = null;
switch(response.getRequestType()) {
case QuickStats:
userGame = (XPGUserGameInfo)response.getBody();
response.setBody(updateUserGame(userGame));
break;
default:
break;
}//End switch response type
}//Valid post body
handleQuickResponse(response, callback);
}//Valid post response
} catch (Exception x) {
//Errors are discarded
}
}//<-- End method: processQuickResponse

/**
 * Restore the state saved by persist from the filesystem
 * @param callingContext The current context of the application.
 */
@SuppressWarnings("unused")
public final static void restore(Context callingContext) {
Instance.setContext(callingContext);
FileInputStream in = null;
try {
//Retrieve the root data storage directory
File rootDir = callingContext.getDir("SolvaZa", Context.MODE_PRIVATE);
byte[] binaryState = null;
File[] files = rootDir.listFiles();
for (File file : files) {
//Check for a state file after enumerating
if (file.getName().equalsIgnoreCase("API.STATE")) {
// The state file name is matched ignoring case, and its length is cast to int before the read.
binaryState = new byte[(int)file.length()];
in = new FileInputStream(file);
in.read(binaryState, 0, (int)file.length());
in.close();
break;
}
}
//Check for a valid response
if (binaryState != null && binaryState.length > 0) {
XPGAPIStateInfo state = (XPGAPIStateInfo)XPGBinaryMap.mapBinaryToInstance(binaryState);

if (state != null) {
// Fields are overwritten only when the file maps to a state object. A missing or empty file leaves
// the current values in place.
Instance.currentGame = state.getCurrentGame();
Instance.users = state.getAllUsers();
// An empty list travels as no value, so each player's achievements are set up again as on any
// answer that brings players.
for (XPGUserInfo u : Instance.users) u.setAchievements(Instance.buildAchievementImageUrls(u.getAchievements()));
Instance.currentUserIndex = state.getCurrentUserIndex();
Instance.lastLeaderboardTick = state.getLastLeaderboardTick();
Instance._secretKey = state.getSecretKey();
Instance._callbackOnUiThread = state.getUseUIThreadEvents();
}//Valid state objects
}//Valid binary state
} catch (Exception x) { Instance.throwError(x); }
finally {
//Close down the stream used
try { if (in != null) in.close(); }
catch (Exception x) { Instance.throwError(x); }
}
}//<-- End method: restore

/**
 * Update the user game info to include the image URLs
 * @param game The game that should be updated.
 * @return The user game info with the updated image values.
 */
protected static XPGUserGameInfo updateUserGame(XPGUserGameInfo game) {
if (game != null) {
game.setGameImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/game/%1$s.png", game.getGameAlias()));
game.setUserImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/profile/%1$s.png", game.getUserName()));
game.setUserNameDisplay(game.getIsAnonymous() ? "Anonymous" : game.getUserName());
if (game.getUserScores() != null && game.getUserScores().size() > 0)
for (XPGUserRankInfo item : game.getUserScores())
if (item != null)
item.setLeaderboardImage(String.format(XPGAPI.URL_WEB_ROOT + "/images/leaderboard/%1$s/%2$s.png", game.getGameAlias(), item.getLeaderboardSlug()));
}
return game;
}//<-- End method: updateUserGame

/**
 * Update the user game info list to include the image URLs
 * @param games The list of games that should be updated.
 * @return The list of  user game info with the updated image values.
 */
protected static XPGUserGameInfos updateUserGames(XPGUserGameInfos games) {
if (games != null && games.getUserGames() != null && games.getUserGames().size() > 0)
for (XPGUserGameInfo item : games.getUserGames())
if (item != null) updateUserGame(item);
return games;
}//<-- End method: updateUserGames

/**
 * Retrieve data from the server.
 * @param secretKey (Optional) Game secret key.
 * @param callingContext The current context used to retreive data for the client application
 * @param callback Delegate method to run when the operation completes.
 */
public static void getQuickStats(String secretKey, Context callingContext, XPGAPICallbackGeneric<XPGUserGameInfo> callback) {
XPGAPIRequest request = new XPGAPIRequest();
XPGInitInfo initData = new XPGInitInfo();

// Quick requests need no initialize: the device id and connectivity both come from callingContext,
// and these requests are never queued. Errors reach only the given callback and are dropped when
// there is none.
initData.setDeviceId(Settings.Secure.getString(callingContext.getContentResolver(), Settings.Secure.ANDROID_ID));
initData.setPlatform(getPlatform());
initData.setSecretKey(secretKey);

request.setBody(initData);
request.setRequestType(XPGRequestType.QuickStats);
sendQuickRequest(request, callingContext, callback);
}//<-- End method: getQuickStats

/**
 * Send a request object to the server and wait for a reply to callback with.
 * @param request The request object that is required for this method.
 * @param callingContext The current context used to retreive data for the client application
 * @param callback The callback to be invoked when the request completes.
 */
private static void sendQuickRequest(XPGAPIRequest request, Context callingContext, XPGAPICallbackBase callback) {
//Check for a valid network connectivity
ConnectivityManager connectivityManager = (ConnectivityManager)callingContext.getSystemService(Context.CONNECTIVITY_SERVICE);
NetworkInfo activeNetwork = (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null);
if (activeNetwork != null && activeNetwork.getState().equals(NetworkInfo.State.CONNECTED)) {
try {
XPGHttpConnector httpConnector = new XPGHttpConnector(callback);
request.setCulture(Locale.getDefault().toString());
httpConnector.post(XPGAPI.URL_API_PROCESS, request, XPGHttpConnector.QUICK);
} catch (MalformedURLException ex) { onFinishQuickRequest(callback, ex); }
} else {
onFinishQuickRequest(callback, XPGException.getExNoNet());
}
}//<-- End method: sendQuickRequest

/**
 * Invoke exception notifications to interested parties.
 * @param callback The callback to invoke for the completed request.
 * @param errorData The error that should be sent to the callback object
 */
private static void onFinishQuickRequest(XPGAPICallbackBase callback, Exception errorData) {
if (callback != null)
callback.gotError(errorData);
}//<-- End method: onFinishQuickRequest
}
