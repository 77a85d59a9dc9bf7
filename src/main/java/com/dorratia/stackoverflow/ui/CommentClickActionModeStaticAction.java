/*
 * A stateless RxJava Action that, when run, calls a static handler on
 * CommentClickActionModeCallback and passes any exception from it straight through.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final class CommentClickActionModeStaticAction implements Action {
    /**
     * Nothing is captured, so one shared instance serves every caller, and lambdaFactory$ returns
     * this same object each time.
     */
    private static final CommentClickActionModeStaticAction instance = new CommentClickActionModeStaticAction();

    private CommentClickActionModeStaticAction() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            PostDetailAdapter.CommentClickActionModeCallback._lambda$null$11();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape run without being declared or wrapped.
        throw (T) thrown;
    }
}
