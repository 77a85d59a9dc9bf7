/*
 * Hands each StackWrappedListResponse from an RxJava stream to the fragment's
 * _lambda$postQuestionFlag$16.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class QAndAFragmentPostFlagResponseConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentPostFlagResponseConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentPostFlagResponseConsumer(fragment);
    }

	@Override
	public void accept(Object responseObj) throws Exception {
		this.fragment._lambda$postQuestionFlag$16((StackWrappedListResponse)responseObj);
	}
}
