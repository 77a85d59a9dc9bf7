/*
 * An RxJava Consumer that casts its input to Disposable and passes it, together with the captured
 * Action, to a static PostDetailAdapter handler within undoCommentUpvote. Because the handler is
 * static, no adapter reference is kept, and its exceptions propagate unwrapped.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class UndoCommentUpvoteDisposableConsumer implements Consumer {
    private final Action action;

    private UndoCommentUpvoteDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new UndoCommentUpvoteDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new UndoCommentUpvoteDisposableConsumer(action);
    }

    @Override
    public void accept(Object obj) {
        try {
            // A non-Disposable value throws ClassCastException here, before the handler is called.
            PostDetailAdapter._lambda$undoCommentUpvote$32(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast; the same throwable object leaves accept.
        throw (T) thrown;
    }
}
