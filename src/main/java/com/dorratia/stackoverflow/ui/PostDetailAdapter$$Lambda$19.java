/*
 * Passes each Disposable it receives, together with a stored Action, to the static
 * PostDetailAdapter._lambda$undoDownvote$18. Only the Action is captured, so no adapter reference
 * is held.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$19 implements Consumer {
    private final Action action;

    private PostDetailAdapter$$Lambda$19(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new PostDetailAdapter$$Lambda$19(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new PostDetailAdapter$$Lambda$19(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            PostDetailAdapter._lambda$undoDownvote$18(this.action, (Disposable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and any caught throwable, checked ones included,
        // leaves accept unwrapped.
        throw (T) thrown;
    }
}
