/*
 * An RxJava Consumer bound to one PostDetailAdapter. Each accept hands that adapter and the
 * received value, cast to Throwable, to the static PostDetailAdapter.Presenter._lambda$onUpvote$8.
 * Any throwable raised is passed on without wrapping.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$8 implements Consumer {
    private final PostDetailAdapter arg$1;

    private PostDetailAdapter$Presenter$$Lambda$8(PostDetailAdapter postDetailAdapter) {
        this.arg$1 = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$8(postDetailAdapter);
    }

    /**
     * Creates a new consumer per call, each holding its own adapter reference.
     */
    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$8(postDetailAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Throwable value fails the cast with ClassCastException before the static
            // method runs, and that exception is rethrown the same way.
            PostDetailAdapter.Presenter._lambda$onUpvote$8(this.arg$1, (Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The method never completes normally. Its return type only supports the throw
        // rethrow$(...) form in accept.
        throw (T) thrown;
    }
}
