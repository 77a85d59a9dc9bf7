/*
 * An RxJava Consumer that casts its input to Disposable and passes it, with the Action captured at
 * construction, to a static PostDetailAdapter handler within upvoteComment. No adapter is stored
 * because the handler is static, and its exceptions propagate unchanged.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class UpvoteCommentDisposableConsumer implements Consumer {
    private final Action action;

    private UpvoteCommentDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new UpvoteCommentDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new UpvoteCommentDisposableConsumer(action);
    }

    @Override
    public void accept(Object obj) {
        try {
            // A value of any other type than Disposable throws ClassCastException before the
            // handler runs.
            PostDetailAdapter._lambda$upvoteComment$30(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast; the original throwable is rethrown.
        throw (T) thrown;
    }
}
