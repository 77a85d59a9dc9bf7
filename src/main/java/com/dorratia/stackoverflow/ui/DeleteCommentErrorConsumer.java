/*
 * Receives a Throwable and hands it, with the captured Action, to an instance handler on the
 * PostDetailAdapter that this consumer was built with, within deleteComment. Unlike
 * DeleteCommentDisposableConsumer, it also keeps the adapter, because its target handler is an
 * instance method rather than a static one.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DeleteCommentErrorConsumer implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private DeleteCommentErrorConsumer(PostDetailAdapter postDetailAdapter, Action action) {
        this.adapter = postDetailAdapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter, Action action) {
        return new DeleteCommentErrorConsumer(postDetailAdapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter, Action action) {
        return new DeleteCommentErrorConsumer(postDetailAdapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Input that is not a Throwable fails with ClassCastException; whatever the handler
            // throws is passed on unwrapped through rethrow.
            this.adapter._lambda$deleteComment$33(this.action, (Throwable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so checked exceptions pass through undeclared.
        throw (T) thrown;
    }
}
