/*
 * Gives each Disposable it receives, along with one stored Action, to the static
 * PostDetailAdapter._lambda$undoUpvote$16. Because the call is static, only the Action is captured
 * and no adapter instance is kept.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$17 implements Consumer {
    private final Action action;

    private PostDetailAdapter$$Lambda$17(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new PostDetailAdapter$$Lambda$17(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new PostDetailAdapter$$Lambda$17(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            PostDetailAdapter._lambda$undoUpvote$16(this.action, (Disposable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // With T erased, the cast is unchecked, so a checked exception raised by the static call
        // propagates out of accept without being wrapped.
        throw (T) thrown;
    }
}
