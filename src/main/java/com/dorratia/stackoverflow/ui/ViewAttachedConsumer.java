/*
 * An RxJava Consumer that casts each received value to PostDetailAdapter.AnswerViewHolder and
 * hands it to an instance handler on the adapter captured at construction, within
 * onViewAttachedToWindow. Exceptions from that handler leave accept unwrapped.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

final class ViewAttachedConsumer implements Consumer {
    private final PostDetailAdapter adapter;

    private ViewAttachedConsumer(PostDetailAdapter postDetailAdapter) {
        this.adapter = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new ViewAttachedConsumer(postDetailAdapter);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new ViewAttachedConsumer(postDetailAdapter);
    }

    @Override
    public void accept(Object obj) {
        try {
            // The raw Consumer accepts any Object, so anything other than an AnswerViewHolder
            // fails here with ClassCastException.
            this.adapter._lambda$onViewAttachedToWindow$4((PostDetailAdapter.AnswerViewHolder) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the caught throwable as the same object.
        throw (T) thrown;
    }
}
