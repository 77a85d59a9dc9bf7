/*
 * An RxJava Consumer that remembers one PostDetailAdapter. On accept, it calls the static
 * PostDetailAdapter.Presenter._lambda$onFavorite$29 with that adapter and the received value as a
 * Throwable. Failures from the call propagate as the original throwable.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$40 implements Consumer {
    private final PostDetailAdapter arg$1;

    private PostDetailAdapter$Presenter$$Lambda$40(PostDetailAdapter postDetailAdapter) {
        this.arg$1 = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$40(postDetailAdapter);
    }

    /**
     * Each call yields a separate consumer capturing the given adapter; no null check is made.
     */
    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$40(postDetailAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Casting a non-Throwable value fails with ClassCastException, which is then rethrown
            // through the catch below.
            PostDetailAdapter.Presenter._lambda$onFavorite$29(this.arg$1, (Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The throw never completes normally. The declared return type exists only so accept can
        // be written as throw rethrow$(...).
        throw (T) thrown;
    }
}
