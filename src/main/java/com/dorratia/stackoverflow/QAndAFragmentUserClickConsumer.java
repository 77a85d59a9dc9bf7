/*
 * Passes each ShallowUser from an RxJava stream to the fragment's onUserClick.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stacman.ShallowUser;

import io.reactivex.functions.Consumer;

final class QAndAFragmentUserClickConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentUserClickConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentUserClickConsumer(fragment);
    }

	@Override
	public void accept(Object userObj) {
		fragment.onUserClick((ShallowUser)userObj);
	}
}
