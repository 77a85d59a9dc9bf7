package com.dorratia.stackoverflow.api;

/**
 * Wrapper for a StackAPIError object returned by the API
 */
public class StackAPIError {

	/**
	 * These fields keep the API's snake_case JSON key names, so don't rename them.
	 */
	private String error_message;
	private String error_name;
	private Integer error_id;

	public String getErrorMessage() {
		return error_message;
	}

	public String getErrorName() {
		return error_name;
	}

	public Integer getErrorId() {
		return error_id;
	}
}
