/*
 * An RxJava Consumer bound to one PostDetailAdapter. On accept, it hands that adapter and the
 * received value to the static PostDetailAdapter.Presenter._lambda$onFavorite$27. Any throwable
 * from that method leaves accept as it is, without wrapping.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$36 implements Consumer {
    private final PostDetailAdapter arg$1;

    private PostDetailAdapter$Presenter$$Lambda$36(PostDetailAdapter postDetailAdapter) {
        this.arg$1 = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$36(postDetailAdapter);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$36(postDetailAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The value must be a Throwable. Anything else fails the cast with a
            // ClassCastException before the static method runs, and that exception is rethrown
            // like any other.
            PostDetailAdapter.Presenter._lambda$onFavorite$27(this.arg$1, (Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The method never returns normally. Its return type only lets callers write throw, so the
        // end of accept counts as unreachable.
        throw (T) thrown;
    }
}
