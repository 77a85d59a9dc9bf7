/*
 * Routes a Throwable from an RxJava stream into the adapter's undoDownvote handling. An instance
 * keeps the adapter and an Action, and accept passes that Action and the Throwable to
 * _lambda$undoDownvote$17.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$18 implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private PostDetailAdapter$$Lambda$18(PostDetailAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$18(adapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$18(adapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            // Only Throwable values pass this cast; any other value raises ClassCastException,
            // which the catch rethrows as the same object.
            this.adapter._lambda$undoDownvote$17(this.action, (Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
