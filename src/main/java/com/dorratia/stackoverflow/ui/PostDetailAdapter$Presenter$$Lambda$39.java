/*
 * A stateless RxJava Action whose run calls the static
 * PostDetailAdapter.Presenter._lambda$onFavorite$28, passing any throwable from it on without
 * wrapping.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$39 implements Action {
    /**
     * Nothing is captured, so lambdaFactory$ always hands out this one shared instance.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$39 instance = new PostDetailAdapter$Presenter$$Lambda$39();

    private PostDetailAdapter$Presenter$$Lambda$39() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            PostDetailAdapter.Presenter._lambda$onFavorite$28();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Casting to the inferred RuntimeException type throws the original object, so a checked
        // throwable escapes run unwrapped.
        throw (T) thrown;
    }
}
