/*
 * Turns a Throwable from an RxJava stream into a call on the adapter. An instance keeps the
 * adapter and an Action, and accept hands that Action and the received Throwable to
 * _lambda$downvote$9.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$10 implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private PostDetailAdapter$$Lambda$10(PostDetailAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$10(adapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$10(adapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            // Because of this cast the consumer fits only values that are Throwables, such as
            // those reaching an error callback; any other value raises ClassCastException, which
            // the catch rethrows unchanged.
            this.adapter._lambda$downvote$9(this.action, (Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
