package com.solvaza.api;

/**
 * A response returned by the XPG Live services, with a body of type T.
 * 
 */
public class XPGAPIResponseGeneric<T> {
	private T body;
	private Boolean failed = false;
	private String message;
	private Integer result;
	private XPGRequestType requestType;

	/**
	 * Gets the body.
	 * 
	 * @return the body.
	 */
	public T getBody() {
		return this.body;
	}

	/**
	 * Sets the body.
	 * 
	 * @param body
	 *            the body.
	 */
	@SuppressWarnings("unchecked")
	public void setBody(Object body) {
		this.body = (T) body;
	}

	/**
	 * Gets the failed.
	 * 
	 * @return the failed.
	 */
	public Boolean getFailed() {
		return this.failed;
	}

	/**
	 * Sets the failed.
	 * 
	 * @param failed
	 *            the failed.
	 */
	public void setFailed(Boolean failed) {
		this.failed = failed;
	}

	/**
	 * Gets the message.
	 * 
	 * @return the message.
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Sets the message.
	 * 
	 * @param message
	 *            the message.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Gets the result.
	 * 
	 * @return the result.
	 */
	public Integer getResult() {
		return this.result;
	}

	/**
	 * Sets the result.
	 * 
	 * @param result
	 *            the result.
	 */
	public void setResult(Integer result) {
		this.result = result;
	}

	/**
	 * Gets the request type.
	 * 
	 * @return the request type.
	 */
	public XPGRequestType getRequestType() {
		return this.requestType;
	}

	/**
	 * Sets the request type.
	 * 
	 * @param requestType
	 *            the request type.
	 */
	public void setRequestType(XPGRequestType requestType) {
		this.requestType = requestType;
	}
}
