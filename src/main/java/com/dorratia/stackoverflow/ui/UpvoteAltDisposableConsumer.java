/*
 * An RxJava Consumer that casts its input to Disposable and passes it, with the captured Action,
 * to the static PostDetailAdapter upvote handler numbered $8. UpvoteDisposableConsumer does the
 * same with handler $6, so the two route to separate upvote handlers.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class UpvoteAltDisposableConsumer implements Consumer {
    private final Action action;

    private UpvoteAltDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new UpvoteAltDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new UpvoteAltDisposableConsumer(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Disposable input throws ClassCastException here.
            PostDetailAdapter._lambda$upvote$8(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast, so the throwable leaves accept unchanged.
        throw (T) thrown;
    }
}
