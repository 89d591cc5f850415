package com.solvaza.api;

import android.os.Message;

/**
 * Generic XPG Callback
 * 
 */
public abstract class XPGAPICallbackGeneric<T> extends XPGAPICallbackBase {
	/**
	 * Receives server response.
	 * 
	 * @param cbResponse
	 *            the header of server's response.
	 */
	public abstract void gotResponse(XPGAPIResponseGeneric<T> cbResponse);

	/**
	 * Receives declared type response from server after it is converted by
	 * convert().
	 * 
	 * @param m
	 *            the message of server response.
	 */
	public final void handleMessage(Message m) {
		// obj is the raw XPGAPIResponse posted by invoke. gotResponse gets null when obj was null
		// or when conversion failed.
		gotResponse(convert(m.obj));
	}

	/**
	 * Convert the callback response to another callback response type.
	 * 
	 * @param obj
	 *            the message of server response.
	 * @return convert a server response to a declaration response.
	 */
	@SuppressWarnings("unchecked")
	protected XPGAPIResponseGeneric<T> convert(Object obj) {
		// Null in, null out. A non-null obj must be an XPGAPIResponse.
		XPGAPIResponseGeneric<T> cbResponse = null;
		if (obj == null) {
			return cbResponse;
		}

		XPGAPIResponse response = (XPGAPIResponse) obj;
		try {
			// Fields are copied one by one into a new typed response. The body is passed as-is, so
			// nothing here checks that it really is a T.
			cbResponse = new XPGAPIResponseGeneric<T>();
			cbResponse.setFailed(response.getFailed());
			cbResponse.setMessage(response.getMessage());
			cbResponse.setRequestType(response.getRequestType());
			cbResponse.setResult(response.getResult());
			cbResponse.setBody(response.getBody());
		} catch (Exception e) {
			// A failure part-way yields null rather than a half-filled response.
			cbResponse = null;
		}
		return cbResponse;
	}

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
		// invoke the callback
		if (UIThread) {
			// The raw response is posted, and conversion happens later in handleMessage.
			sendMessage(obtainMessage(1, response));
		} else {
			gotResponse(convert(response));
		}
	}
}
