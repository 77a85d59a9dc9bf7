/*
 * Sends a Throwable from an RxJava stream into the adapter's undoUpvote handling. An instance
 * keeps the adapter and an Action, and accept forwards that Action and the Throwable to
 * _lambda$undoUpvote$13.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$14 implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private PostDetailAdapter$$Lambda$14(PostDetailAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$14(adapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$14(adapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            // The cast means only Throwable values are accepted; any other value throws
            // ClassCastException, and the catch rethrows it without wrapping.
            this.adapter._lambda$undoUpvote$13(this.action, (Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
