/*
 * A stateless RxJava Action whose run calls the static PostDetailAdapter.Presenter._lambda$null$15
 * and rethrows any throwable from it as it is.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$41 implements Action {
    /**
     * The action carries no captured values, so this single instance is shared by all callers.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$41 instance = new PostDetailAdapter$Presenter$$Lambda$41();

    private PostDetailAdapter$Presenter$$Lambda$41() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            PostDetailAdapter.Presenter._lambda$null$15();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the caught object itself, letting even checked throwables leave
        // run without wrapping.
        throw (T) thrown;
    }
}
