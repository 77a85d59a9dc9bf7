/*
 * Passes each SOPostItem from an RxJava stream to the fragment's onCloseClick.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Consumer;

final class QAndAFragmentPostItemCloseConsumer implements Consumer {
	private final QAndAFragment fragment;
	private QAndAFragmentPostItemCloseConsumer(QAndAFragment fragment) {
		this.fragment = fragment;
	}

    public static Consumer get(final QAndAFragment fragment) {
        return new QAndAFragmentPostItemCloseConsumer(fragment);
    }

	@Override
	public void accept(Object itemObj) {
		fragment.onCloseClick((SOPostItem)itemObj);
	}
}
