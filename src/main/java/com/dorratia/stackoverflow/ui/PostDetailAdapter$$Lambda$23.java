/*
 * Passes each Disposable it receives, together with a stored Action, to the static
 * PostDetailAdapter._lambda$acceptAnswer$22. Only the Action is captured, so this consumer holds
 * no adapter instance.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$23 implements Consumer {
    private final Action action;

    private PostDetailAdapter$$Lambda$23(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new PostDetailAdapter$$Lambda$23(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new PostDetailAdapter$$Lambda$23(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            PostDetailAdapter._lambda$acceptAnswer$22(this.action, (Disposable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the caught throwable, checked or
        // not, propagates from accept as the same object.
        throw (T) thrown;
    }
}
