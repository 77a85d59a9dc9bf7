/*
 * Forwards a Throwable from an RxJava stream to the adapter. An instance keeps the adapter and an
 * Action, and accept calls _lambda$undoUpvote$15 with that Action and the Throwable. Creation goes
 * through lambdaFactory$, the constructor being private.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$16 implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private PostDetailAdapter$$Lambda$16(PostDetailAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$16(adapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter adapter, Action action) {
        return new PostDetailAdapter$$Lambda$16(adapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            // Casting to Throwable restricts this consumer to Throwable values; a value of another
            // type fails with ClassCastException, which the catch rethrows unchanged.
            this.adapter._lambda$undoUpvote$15(this.action, (Throwable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
