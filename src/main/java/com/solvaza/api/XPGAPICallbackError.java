package com.solvaza.api;

import android.os.Message;
import android.util.Log;

/**
 * Intermediary building an XPG callback sending an error.
 * 
 */
public abstract class XPGAPICallbackError extends XPGAPICallbackBase {

	/**
	 * Receives server error; logs its message by default.
	 * 
	 * @param ex
	 *            the error of server.
	 */
	@Override
	public void gotError(Exception ex) {
		// Subclasses that override this replace the default logging.
		Log.d("XPG Live", String.valueOf(ex.getMessage()));
	}

	/**
	 * Receives server error.
	 * 
	 * @param m
	 *            the message carrying the error of server.
	 */
	public void handleMessage(Message m) {
		// obj must be the Exception that invoke posted, or the cast throws.
		gotError((Exception) m.obj);
	}
	/**
	 * Used to return a response from the Android XPG Live services.
	 * 
	 * @param response
	 *            the response from the XPG Live services.
	 * @param isUIThread
	 *            whether XPG SDK runs in ui thread.
	 */
	@Override
	protected void invoke(XPGAPIResponse response, boolean isUIThread) {
		// invoke the callback
		if (isUIThread) {
			// gotError will be called in the UI thread
			sendMessage(this.obtainMessage(1, response.getBody()));
		} else {
			// The body must hold an Exception. It is cast and delivered on the calling thread.
			gotError((Exception) response.getBody());
		}
	}

}
