package com.solvaza.api;

/**
 * A response returned by the XPG Live services, with a body of type T.
 * 
 */
public class XPGAPIResponseGeneric<T> extends XPGAPIResponse {
	/**
	 * Gets the body.
	 * 
	 * @return the body.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public T getBody() {
		return (T) super.getBody();
	}
}
