package com.nordatec.helptheuser.response;

/**
 * Holds the server's answer code (1 is success) and its result.
 */
public class Response<T> {

	/**
	 * Check the code before using result.
	 */
	private int code;
	private T result;

	public int getCode() {
		return code;
	}

	public T getResult() {
		return result;
	}

}
