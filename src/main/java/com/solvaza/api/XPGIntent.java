package com.solvaza.api;

import android.content.Context;
import android.content.Intent;

/**
 * Intent carrying an XPG callback.
 * 
 * @param <T>
 *            Generic type.
 */
public class XPGIntent<T> extends Intent {
	/**
	 * The callback is a plain field, not an extra, so only code holding this same XPGIntent object
	 * can read it back.
	 */
	private XPGAPICallbackGeneric<T> callback = null;

	/**
	 * Constructor for the intent.
	 * 
	 * @param context
	 *            Context information.
	 * @param cls
	 *            Intent class.
	 * @param cb
	 *            Callback.
	 */
	public XPGIntent(Context context, Class<?> cls, XPGAPICallbackGeneric<T> cb) {
		super(context, cls);
		this.callback = cb;
	}

	/**
	 * Gets callback.
	 * 
	 * @return the callback of the intent.
	 */
	protected XPGAPICallbackGeneric<T> getCallback() {
		return this.callback;
	}
}
