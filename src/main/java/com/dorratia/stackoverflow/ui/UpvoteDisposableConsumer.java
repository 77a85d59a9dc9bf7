/*
 * An RxJava Consumer that casts its input to Disposable and passes it, with the captured Action,
 * to the static PostDetailAdapter upvote handler numbered $6. It keeps no adapter, since that
 * handler is static, and exceptions from the handler pass through unwrapped.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class UpvoteDisposableConsumer implements Consumer {
    private final Action action;

    private UpvoteDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new UpvoteDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new UpvoteDisposableConsumer(action);
    }

    @Override
    public void accept(Object obj) {
        try {
            // Anything other than a Disposable fails here with ClassCastException.
            PostDetailAdapter._lambda$upvote$6(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast, so the same throwable leaves accept.
        throw (T) thrown;
    }
}
