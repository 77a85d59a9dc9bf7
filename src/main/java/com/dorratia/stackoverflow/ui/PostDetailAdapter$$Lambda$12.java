/*
 * Routes a Throwable from an RxJava stream to the adapter. An instance keeps the adapter and an
 * Action, and accept gives both to _lambda$downvote$11. Instances come from lambdaFactory$, as the
 * constructor is private.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$12 implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private PostDetailAdapter$$Lambda$12(PostDetailAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$12(adapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$12(adapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            // The Throwable cast limits this consumer to values that are Throwables; anything else
            // fails here with ClassCastException, and the catch passes that on unchanged.
            this.adapter._lambda$downvote$11(this.action, (Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
