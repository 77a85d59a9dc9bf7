/*
 * An RxJava Consumer bound to one PostDetailAdapter. Each accept passes that adapter and the
 * received value, cast to Throwable, to the static PostDetailAdapter.Presenter._lambda$onUpvote$1.
 * Any throwable that method raises is rethrown unchanged.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$4 implements Consumer {
    private final PostDetailAdapter arg$1;

    private PostDetailAdapter$Presenter$$Lambda$4(PostDetailAdapter postDetailAdapter) {
        this.arg$1 = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$4(postDetailAdapter);
    }

    /**
     * Returns a new consumer per call, because each one keeps its own adapter reference.
     */
    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$4(postDetailAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A value that is not a Throwable raises ClassCastException inside the try block; that
            // exception is caught and rethrown by the same path.
            PostDetailAdapter.Presenter._lambda$onUpvote$1(this.arg$1, (Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the caught object itself is thrown, whatever its
        // type.
        throw (T) thrown;
    }
}
