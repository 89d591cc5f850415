package com.solvaza.api;

import android.os.Message;

import java.io.InputStream;

/**
 * Callback for image requests. It receives only the response body, as an InputStream.
 */
public abstract class XPGAPICallbackGetImage extends XPGAPICallbackBase {
	/**
	 * Invoked when a message is addressed to the UI thread.
	 * @param m
	 *            the message object.
	 */
	public void handleMessage(Message m) {
		gotImageData((InputStream)m.obj);
	}

	/**
	 * Reports an image request response from the XPG Live services.
	 * 
	 * @param data
	 *            the image data stream returned from the XPG Live services.
	 */
	public abstract void gotImageData(InputStream data);
	
	/**
	 * Used to return a response from the Android XPG Live services.
	 * 
	 * @param response
	 *            the response from the XPG Live services.
	 * @param UIThread
	 *            whether XPG SDK runs in ui thread.
	 */
	@Override
	protected final void invoke(XPGAPIResponse response, boolean UIThread) {
		if (UIThread) {
			// Only the body is posted. handleMessage casts it to InputStream, so it must be one.
			sendMessage(obtainMessage(1, response.getBody()));
		} else {
			gotImageData((InputStream) response.getBody());
		}
	}
}
