/*
 * Prints the stack trace of each Throwable it receives to standard error.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class QAndAFragmentPrintErrorConsumer implements Consumer {
	private QAndAFragmentPrintErrorConsumer() {}

    /**
     * It keeps no state, so get always returns the one shared instance.
     */
    public static Consumer get() { return instance; }
	private static final QAndAFragmentPrintErrorConsumer instance = new QAndAFragmentPrintErrorConsumer();

	@Override
	public void accept(Object throwableObj) {
        ((Throwable)throwableObj).printStackTrace();
	}
}
