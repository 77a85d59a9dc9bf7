package com.dorratia.stackoverflow.api;

/**
 * A helper class on top of Throwable that also holds a StackAPIError
 */
public class StackAPIThrowable extends Throwable {

	/**
	 * The wrapped throwable is not passed to super, so getCause() and getMessage() return null.
	 * Use getThrowable() instead.
	 */
	private Throwable throwable;
	private StackAPIError error;

	public StackAPIThrowable(Throwable throwable, StackAPIError error) {
		this.throwable = throwable;
		this.error = error;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public StackAPIError getError() {
		return error;
	}
}
