/*
 * An RxJava Consumer that casts its input to Disposable and passes it, with the Action captured at
 * construction, to a static PostDetailAdapter handler belonging to favoriteQuestion. It stores no
 * adapter because that handler is static, and exceptions from the handler propagate unchanged.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class FavoriteQuestionDisposableConsumer implements Consumer {
    private final Action action;

    private FavoriteQuestionDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new FavoriteQuestionDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new FavoriteQuestionDisposableConsumer(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Anything other than a Disposable arriving here throws ClassCastException before the
            // handler runs.
            PostDetailAdapter._lambda$favoriteQuestion$26(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast, so the original throwable is rethrown as is.
        throw (T) thrown;
    }
}
