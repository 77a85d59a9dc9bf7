/*
 * Passes each QuestionDetailItem from an RxJava stream to the fragment's
 * _lambda$refreshEverything$5.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.models.QuestionDetailItem;

import io.reactivex.functions.Consumer;

final class QAndAFragmentRefreshItemConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentRefreshItemConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentRefreshItemConsumer(fragment);
    }

	@Override
	public void accept(Object itemObj) throws Exception {
		this.fragment._lambda$refreshEverything$5((QuestionDetailItem)itemObj);
	}
}
