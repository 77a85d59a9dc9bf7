/*
 * Receives a Throwable and passes it, with the captured Action, to an instance handler on the
 * PostDetailAdapter supplied at construction, within undoFavoriteQuestion. It is the counterpart
 * of UndoFavoriteQuestionDisposableConsumer and keeps the adapter because its handler, unlike that
 * one, is an instance method.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class UndoFavoriteQuestionErrorConsumer implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private UndoFavoriteQuestionErrorConsumer(PostDetailAdapter postDetailAdapter, Action action) {
        this.adapter = postDetailAdapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter, Action action) {
        return new UndoFavoriteQuestionErrorConsumer(postDetailAdapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter, Action action) {
        return new UndoFavoriteQuestionErrorConsumer(postDetailAdapter, action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A value that is not a Throwable fails with ClassCastException, and errors thrown by
            // the handler propagate unwrapped.
            this.adapter._lambda$undoFavoriteQuestion$27(this.action, (Throwable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast vanishes at run time, so checked exceptions escape undeclared.
        throw (T) thrown;
    }
}
