/*
 * Routes an error from an RxJava stream to the fragment's _lambda$postQuestionFlag$15.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class QAndAFragmentPostFlagErrorConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentPostFlagErrorConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentPostFlagErrorConsumer(fragment);
    }

	@Override
	public void accept(Object throwableObj) throws Exception {
		this.fragment._lambda$postQuestionFlag$15((Throwable)throwableObj);
	}
}
