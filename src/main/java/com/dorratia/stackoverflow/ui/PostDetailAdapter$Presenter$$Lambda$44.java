/*
 * An RxJava Consumer tied to one PostDetailAdapter. Each accept forwards that adapter and the
 * received value, cast to Throwable, to the static PostDetailAdapter.Presenter._lambda$null$17.
 * Whatever that method throws is passed on without wrapping.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$44 implements Consumer {
    private final PostDetailAdapter arg$1;

    private PostDetailAdapter$Presenter$$Lambda$44(PostDetailAdapter postDetailAdapter) {
        this.arg$1 = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$44(postDetailAdapter);
    }

    /**
     * Builds a new consumer for each call, each holding its own adapter reference.
     */
    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$44(postDetailAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Throwable value fails the cast with ClassCastException before the static
            // method is reached. That exception follows the same rethrow path.
            PostDetailAdapter.Presenter._lambda$null$17(this.arg$1, (Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast rethrows the caught object itself. The return type only serves the throw
        // rethrow$(...) form used above.
        throw (T) thrown;
    }
}
