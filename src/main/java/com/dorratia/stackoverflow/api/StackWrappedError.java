/*
 * Holds an API error's id, message and name as an IOException, so it can be thrown wherever only
 * IOException is declared. toString reports the message alone; use the getters for the name and
 * id.
 */
package com.dorratia.stackoverflow.api;

import java.io.IOException;

public class StackWrappedError extends IOException {

	private String error_message;
	private String error_name;
	private Integer error_id;

	public StackWrappedError(Integer error_id, String error_message, String error_name) {
		this.error_id = error_id;
		this.error_message = error_message;
		this.error_name = error_name;
	}

	public String getErrorMessage() {
		return error_message;
	}

	public String getErrorName() {
		return error_name;
	}

	public Integer getErrorId() {
		return error_id;
	}

	@Override
	public String toString() {
		return "Wrapped Exception: " + getErrorMessage();
	}
}
