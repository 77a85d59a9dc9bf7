/*
 * Routes an error from an RxJava stream to the fragment's _lambda$getQuestionIdFromCommentId$7, so
 * the handling itself lives in the fragment.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class QAndAFragmentCommentIdErrorConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentCommentIdErrorConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentCommentIdErrorConsumer(fragment);
    }

	@Override
	public void accept(Object throwableObj) throws Exception {
		this.fragment._lambda$getQuestionIdFromCommentId$7((Throwable)throwableObj);
	}
}
