/*
 * Hands each StackWrappedListResponse from an RxJava stream to the fragment's
 * _lambda$getQuestionIdFromCommentId$8.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class QAndAFragmentCommentIdResponseConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentCommentIdResponseConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentCommentIdResponseConsumer(fragment);
    }

	@Override
	public void accept(Object response) throws Exception {
		this.fragment._lambda$getQuestionIdFromCommentId$8((StackWrappedListResponse)response);
	}
}
