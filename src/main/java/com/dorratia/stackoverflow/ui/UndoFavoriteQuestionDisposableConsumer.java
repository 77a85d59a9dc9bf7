/*
 * An RxJava Consumer that casts what it receives to Disposable and passes it, with the Action
 * captured at construction, to a static PostDetailAdapter handler within undoFavoriteQuestion. It
 * holds no adapter because the handler is static, and any exception it raises leaves accept
 * unchanged.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class UndoFavoriteQuestionDisposableConsumer implements Consumer {
    private final Action action;

    private UndoFavoriteQuestionDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new UndoFavoriteQuestionDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new UndoFavoriteQuestionDisposableConsumer(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Input of any other type than Disposable throws ClassCastException before reaching
            // the handler.
            PostDetailAdapter._lambda$undoFavoriteQuestion$28(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast: the caught throwable is rethrown as the same object, not wrapped.
        throw (T) thrown;
    }
}
