/*
 * Sends a stream error to the static _lambda$onCreateView$1 on QAndAFragment.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class QAndAFragmentOnCreateViewErrorConsumer implements Consumer {
	private QAndAFragmentOnCreateViewErrorConsumer() {}

    /**
     * Holds no fragment reference, so every caller shares the one instance that is created when
     * the class initialises.
     */
    public static Consumer get() { return instance; }
	private static final QAndAFragmentOnCreateViewErrorConsumer instance = new QAndAFragmentOnCreateViewErrorConsumer();

	@Override
	public void accept(Object throwableObj) throws Exception {
		QAndAFragment._lambda$onCreateView$1((Throwable)throwableObj);
	}
}
