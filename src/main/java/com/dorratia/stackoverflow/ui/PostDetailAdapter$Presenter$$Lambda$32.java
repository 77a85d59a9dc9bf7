/*
 * Binds one PostDetailAdapter into an RxJava Consumer of errors. Each Throwable received goes,
 * with that adapter, to the static Presenter._lambda$onAcceptAnswer$25. lambdaFactory$ returns a
 * fresh instance per call because each can hold a different adapter.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$32 implements Consumer {
    private final PostDetailAdapter adapter;

    private PostDetailAdapter$Presenter$$Lambda$32(PostDetailAdapter postDetailAdapter) {
        this.adapter = postDetailAdapter;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$32(postDetailAdapter);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter) {
        return new PostDetailAdapter$Presenter$$Lambda$32(postDetailAdapter);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The adapter is only passed along, not dereferenced here. Input that is not a
            // Throwable fails the cast, and handler exceptions come back through rethrow$
            // unwrapped.
            PostDetailAdapter.Presenter._lambda$onAcceptAnswer$25(this.adapter, (Throwable) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
