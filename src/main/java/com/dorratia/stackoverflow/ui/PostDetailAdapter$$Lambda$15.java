/*
 * Passes each Disposable it receives, together with a stored Action, to the static
 * PostDetailAdapter._lambda$undoUpvote$14. Only the Action is captured, so this consumer holds no
 * adapter reference.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$15 implements Consumer {
    private final Action action;

    private PostDetailAdapter$$Lambda$15(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new PostDetailAdapter$$Lambda$15(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new PostDetailAdapter$$Lambda$15(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object value) {
        try {
            PostDetailAdapter._lambda$undoUpvote$14(this.action, (Disposable) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the caught throwable, checked or
        // unchecked, leaves accept as the same object.
        throw (T) thrown;
    }
}
