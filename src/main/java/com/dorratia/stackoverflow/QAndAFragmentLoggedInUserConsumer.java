/*
 * Passes each LoggedInUser emitted by an RxJava stream to the fragment's _lambda$onCreateView$0.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.models.LoggedInUser;

import io.reactivex.functions.Consumer;

final class QAndAFragmentLoggedInUserConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentLoggedInUserConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentLoggedInUserConsumer(fragment);
    }

	@Override
	public void accept(Object userObj) throws Exception {
		this.fragment._lambda$onCreateView$0((LoggedInUser)userObj);
	}
}
