package com.solvaza.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the XPG callbacks. It is a handler of the main looper, so a response posted to it
 * reaches the UI thread whichever thread made the callback.
 * 
 */
public abstract class XPGAPICallbackBase extends Handler {
	/**
	 * Binds the callback to the main looper.
	 */
	public XPGAPICallbackBase() {
		super(Looper.getMainLooper());
	}

	/**
	 * Used to return a response from the Android XPG Live services.
	 * 
	 * @param response
	 *            the response from the XPG Live services.
	 * @param UIThread
	 *            whether the response is delivered on the UI thread.
	 */
	protected abstract void invoke(XPGAPIResponse response, boolean UIThread);

	/**
	 * Receives an error of a request; hands it to the global error callback by default.
	 * 
	 * @param ex
	 *            the error of the request.
	 */
	public void gotError(Exception ex) {
		XPGAPI.Instance.throwError(ex);
	}
}
