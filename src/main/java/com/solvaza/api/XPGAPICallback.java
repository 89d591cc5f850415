package com.solvaza.api;

import android.os.Message;

/**
 * Strongly typed XPG callback
 * 
 */
public abstract class XPGAPICallback extends XPGAPICallbackBase {
	/**
	 * Invoked when the services calls the UI thread.
	 * 
	 * @param msg
	 *            the message object.
	 */
	public final void handleMessage(Message msg) {
		// gotResponse() will be called on the UI thread
		if (msg.obj != null) {
			// A null obj is skipped, so gotResponse never gets null from here. Any other obj must
			// be an XPGAPIResponse, or the cast throws.
			gotResponse((XPGAPIResponse) msg.obj);
		}
	}

	/**
	 * Used to return a response from the Android XPG Live services.
	 * 
	 * @param response
	 *            the response from the XPG Live services.
	 */
	protected final void invoke(XPGAPIResponse response, boolean UIThread) {
		// invoke the callback
		if (UIThread) {
			// The response goes out as obj with what = 1 and comes back through handleMessage.
			sendMessage(obtainMessage(1, response));
		} else {
			gotResponse(response);
		}
	}

	/**
	 * Receives response from server.
	 * 
	 * @param apiResponse
	 *            the response of server.
	 */
	public abstract void gotResponse(XPGAPIResponse apiResponse);
}
