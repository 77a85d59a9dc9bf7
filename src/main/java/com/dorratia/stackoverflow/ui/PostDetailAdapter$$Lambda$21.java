/*
 * Hands each Disposable it receives, with one stored Action, to the static
 * PostDetailAdapter._lambda$undoDownvote$20. Because the target is static, only the Action is
 * captured and no adapter reference is kept.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$21 implements Consumer {
    private final Action action;

    private PostDetailAdapter$$Lambda$21(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new PostDetailAdapter$$Lambda$21(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new PostDetailAdapter$$Lambda$21(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            PostDetailAdapter._lambda$undoDownvote$20(this.action, (Disposable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // With T erased, the cast is unchecked, so a checked exception raised by the static call
        // escapes accept as itself.
        throw (T) thrown;
    }
}
