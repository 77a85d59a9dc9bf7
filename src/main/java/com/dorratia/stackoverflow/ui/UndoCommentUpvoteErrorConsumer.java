/*
 * Takes a Throwable and forwards it, with the captured Action, to an instance handler on the
 * PostDetailAdapter given at construction, within undoCommentUpvote. It works together with
 * UndoCommentUpvoteDisposableConsumer, but it keeps the adapter because its handler is an instance
 * method.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class UndoCommentUpvoteErrorConsumer implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private UndoCommentUpvoteErrorConsumer(PostDetailAdapter postDetailAdapter, Action action) {
        this.adapter = postDetailAdapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter, Action action) {
        return new UndoCommentUpvoteErrorConsumer(postDetailAdapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter, Action action) {
        return new UndoCommentUpvoteErrorConsumer(postDetailAdapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Values that are not a Throwable fail with ClassCastException, and exceptions from
            // the handler escape unwrapped through rethrow.
            this.adapter._lambda$undoCommentUpvote$31(this.action, (Throwable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked throwables are not wrapped.
        throw (T) thrown;
    }
}
