/*
 * Hands each StackWrappedListResponse from an RxJava stream to the fragment's
 * _lambda$getQuestionIdFromAnswerId$10.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class QAndAFragmentQuestionIdFromAnswerResponseConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentQuestionIdFromAnswerResponseConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentQuestionIdFromAnswerResponseConsumer(fragment);
    }

	@Override
	public void accept(Object responseObj) throws Exception {
		this.fragment._lambda$getQuestionIdFromAnswerId$10((StackWrappedListResponse)responseObj);
	}
}
