/*
 * Routes an error from an RxJava stream to the fragment's _lambda$getQuestionIdFromAnswerId$9, so
 * the error handling stays in the fragment.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class QAndAFragmentQuestionIdFromAnswerErrorConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentQuestionIdFromAnswerErrorConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentQuestionIdFromAnswerErrorConsumer(fragment);
    }

	@Override
	public void accept(Object throwableObj) throws Exception {
		this.fragment._lambda$getQuestionIdFromAnswerId$9((Throwable)throwableObj);
	}
}
