/*
 * Receives a Disposable from an RxJava chain. An instance keeps only an Action and passes it, with
 * the Disposable, to the static PostDetailAdapter._lambda$downvote$10, so no adapter instance is
 * held.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$11 implements Consumer {
    private final Action action;

    private PostDetailAdapter$$Lambda$11(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new PostDetailAdapter$$Lambda$11(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new PostDetailAdapter$$Lambda$11(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            PostDetailAdapter._lambda$downvote$10(this.action, (Disposable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so whatever was caught, checked or not,
        // propagates out of accept as itself rather than wrapped.
        throw (T) thrown;
    }
}
