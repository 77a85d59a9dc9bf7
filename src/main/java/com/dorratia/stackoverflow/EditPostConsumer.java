/*
 * Forwards items from an RxJava stream to the edit-post handler of one QAndAFragment. create binds
 * the fragment, and accept casts each item to SOPostItem.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Consumer;

final class EditPostConsumer implements Consumer {

    private final QAndAFragment fragment;

    private EditPostConsumer(QAndAFragment fragment) {
        this.fragment = fragment;
    }

    private static Consumer newInstance(QAndAFragment fragment) {
        return new EditPostConsumer(fragment);
    }

    public static Consumer create(QAndAFragment fragment) {
        return new EditPostConsumer(fragment);
    }

    @Override
    public void accept(Object item) {
        // An item that is not an SOPostItem throws ClassCastException at this cast.
        fragment.onEditPostClick((SOPostItem) item);
    }
}
