/*
 * A stateless RxJava Action that calls the static PostDetailAdapter.Presenter._lambda$null$4 when
 * run, passing on any throwable unchanged.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$45 implements Action {
    /**
     * This instance captures nothing, so it is the one object returned by every lambdaFactory$
     * call.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$45 instance = new PostDetailAdapter$Presenter$$Lambda$45();

    private PostDetailAdapter$Presenter$$Lambda$45() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            PostDetailAdapter.Presenter._lambda$null$4();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught object through an erased cast, so checked throwables escape run even
        // though it declares none.
        throw (T) thrown;
    }
}
