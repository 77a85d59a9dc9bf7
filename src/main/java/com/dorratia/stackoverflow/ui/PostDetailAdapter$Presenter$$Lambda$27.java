/*
 * Supplies one shared RxJava Action that calls the static, argument-free
 * Presenter._lambda$onAcceptAnswer$22 each time it runs. Exceptions from that call come out
 * unchanged through rethrow$.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$27 implements Action {
    /**
     * Created at class initialization; lambdaFactory$ hands back this same object on every call.
     * This is possible because run captures no values.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$27 instance = new PostDetailAdapter$Presenter$$Lambda$27();

    private PostDetailAdapter$Presenter$$Lambda$27() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            PostDetailAdapter.Presenter._lambda$onAcceptAnswer$22();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at runtime, so the caught object is thrown as is,
        // even if it is a checked exception.
        throw (T) thrown;
    }
}
