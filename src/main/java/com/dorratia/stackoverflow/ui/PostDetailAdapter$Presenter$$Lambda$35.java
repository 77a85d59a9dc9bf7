/*
 * A stateless RxJava Action that, when run, calls the static
 * PostDetailAdapter.Presenter._lambda$onFavorite$26 and lets any throwable from it leave run
 * unchanged.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$35 implements Action {
    /**
     * The action captures nothing, so a single shared instance serves every caller of
     * lambdaFactory$.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$35 instance = new PostDetailAdapter$Presenter$$Lambda$35();

    private PostDetailAdapter$Presenter$$Lambda$35() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            PostDetailAdapter.Presenter._lambda$onFavorite$26();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through run, which declares none.
        // With no other bound, T is inferred as RuntimeException at the call site.
        throw (T) thrown;
    }
}
