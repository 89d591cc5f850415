package com.solvaza.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One instance serves one request. get or post queues it with XPGConnectionManager, and run
 * performs the HTTP call on a pool thread and routes the result to the callback.
 */
public class XPGHttpConnector implements Runnable {
	/**
	 * The mode chooses how run handles a POST response. Any other mode drops the parsed response.
	 */
	protected static final int FULL = 0;
	protected static final int QUICK = 1;

	public static final int DID_ERROR = 0;
	public static final int DID_SUCCEED = 1;

	private URL url;
	private int method;
	private XPGAPIRequest request;
	private XPGAPICallbackBase callback;
	private XPGAPICallbackGetImage photoCallback;
	private int mode;

	/**
	 * @param method
	 *            HTTP method (0 = GET, 1 = POST).
	 * @param endpoint
	 *            URL.
	 * @param request
	 *            request.
	 * @param mode
	 *            full or quick.
	 */
	private void execute(int method, String endpoint, XPGAPIRequest request,
			int mode) throws MalformedURLException {
		this.mode = mode;
		this.method = method;
		// The URL is parsed before queuing, so a malformed endpoint throws to the caller and is
		// never pushed.
		this.url = new URL(endpoint);
		this.request = request;

		// push self into manager's connection pool and get running queue to
		// execute
		XPGConnectionManager.getInstance().push(this);
	}

	/**
	 * HTTP GET 
	 * @param endpoint URL.
	 * @param callbackMode full or quick.
	 * @throws MalformedURLException
	 */
	public void get(String endpoint, int callbackMode)
			throws MalformedURLException {
		// A GET has no request, so playerIndex stays 0 and the mode is not used in run.
		this.execute(0, endpoint, null, callbackMode);
	}

	public XPGHttpConnector(XPGAPICallbackBase callback) {
		this.callback = callback;
	}

	public XPGHttpConnector(XPGAPICallbackGetImage photoCallback) {
		this.photoCallback = photoCallback;
	}

	private void reportError(Exception e) {
		// Only one of the two callbacks is set, depending on which constructor built this.
		XPGAPICallbackBase cb = (this.callback != null) ? this.callback : this.photoCallback;
		XPGAPI.Instance.notifyCallbackError(cb, e);
	}

	/**
	 * HTTP POST
	 * @param url URL.
	 * @param request
	 * @param mode
	 * @throws MalformedURLException
	 */
	public void post(String url, XPGAPIRequest request, int mode)
			throws MalformedURLException {
		this.execute(1, url, request, mode);
	}

	public void run() {
		HttpURLConnection conn = null;
		XPGAPIResponse response = null;
		InputStream responseStream = null;
		XPGInitInfo initInfo = null;
		int playerIndex = 0;
		
		try {
			conn = (HttpURLConnection) this.url.openConnection();
			// An early return must still release the pool slot.
			if (conn == null) {
				XPGConnectionManager.getInstance().didComplete(this);
				return;
			}

			String key = "";

			// Requests without a player index are sent with index 0.
			if (this.request != null && this.request.getPlayerIndex() != null) {
				playerIndex = this.request.getPlayerIndex();
			}

			switch (this.method) {
			case 0:
				conn.setRequestMethod("GET");
				// The stream goes to photoCallback unread and is not closed here. Without a
				// photoCallback the stream is ignored.
				responseStream = conn.getInputStream();
				if (photoCallback != null) {
					try {
						XPGAPIResponse rtnRes = new XPGAPIResponse();
						rtnRes.setBody(responseStream);
						photoCallback.invoke(rtnRes,
								XPGAPI.Instance._callbackOnUiThread);
					} catch (Exception e) {
						XPGAPI.Instance.notifyCallbackError(this.photoCallback,
								e);
					}
				}
				break;
			case 1:


				// POST needs a non-null request, which is serialized before the header is added.
				byte[] bodyBytes = XPGBinaryMap.mapInstanceToBinary(this.request);

				//get secret key and publisher secret key from client.
				switch (this.request.getRequestType()) {
				case Initialize:
				case QuickStats:
					initInfo = (XPGInitInfo) this.request.getBody();
					key = initInfo.getSecretKey();
					break;
				default:
					key = XPGAPI.Instance._secretKey;
					break;
				}

				// The header wraps the serialized body and carries the chosen key and playerIndex.
				bodyBytes = XPGBinaryMap.prependRequestHeader(
						bodyBytes, key, playerIndex);

				conn.setRequestMethod("POST");
				// Only a POST has a body; on Android, output turns a GET into a POST.
				conn.setDoOutput(true);
				// get response from server
				OutputStream request_os = conn.getOutputStream();
				request_os.write(bodyBytes);
				request_os.flush();
				// The body is written and flushed before the response is read.
				responseStream = conn.getInputStream();
				request_os.close();

				try {
					response = (XPGAPIResponse) XPGBinaryMap
							.mapBinaryToInstance(responseStream);
					switch (this.mode) {
					case FULL:
						XPGAPI.Instance.processPostResponse(response,
								this.request, this.callback);
						break;

					case QUICK:
						XPGAPI.processQuickResponse(response, this.request,
								this.callback);
						break;
					default:
						// not a valid mode
						break;
					}
				} catch (Exception e) {
					this.reportError(e);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Both catch blocks report the error and continue, so control always reaches the final
			// didComplete and the slot is released.
			this.reportError(e);
		}
		// call didComplete now
		// try to load next connection and run it
		XPGConnectionManager.getInstance().didComplete(this);
	}
}
