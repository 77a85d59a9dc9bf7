/*
 * Passes each item from an RxJava stream to the fragment's onCommentClick as a CommentViewModel.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.viewmodels.CommentViewModel;

import io.reactivex.functions.Consumer;

final class QAndAFragmentCommentClickConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentCommentClickConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentCommentClickConsumer(fragment);
    }

	@Override
	public void accept(Object viewModelObj) {
		fragment.onCommentClick((CommentViewModel)viewModelObj);
	}
}
