/*
 * Routes an error from an RxJava stream to the fragment's _lambda$refreshEverything$4.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class QAndAFragmentRefreshErrorConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentRefreshErrorConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentRefreshErrorConsumer(fragment);
    }

	@Override
	public void accept(Object throwableObj) throws Exception {
		this.fragment._lambda$refreshEverything$4((Throwable)throwableObj);
	}
}
