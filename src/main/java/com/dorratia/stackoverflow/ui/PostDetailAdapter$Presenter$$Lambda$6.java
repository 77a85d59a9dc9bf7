/*
 * An RxJava Action that captures one SOPostItem. When run, it passes that item to the static
 * PostDetailAdapter.Presenter._lambda$onUpvote$3. Any throwable from that call is rethrown
 * unchanged.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$6 implements Action {
    private final SOPostItem arg$1;

    private PostDetailAdapter$Presenter$$Lambda$6(SOPostItem item) {
        this.arg$1 = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$6(item);
    }

    /**
     * Every call builds a fresh action bound to the given item.
     */
    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$6(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        try {
            // The stored item is passed on without a null check; any failure inside the static
            // method propagates through the catch below.
            PostDetailAdapter.Presenter._lambda$onUpvote$3(this.arg$1);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Casting to the inferred RuntimeException type rethrows the original throwable, so
        // checked exceptions escape run without wrapping and the method never returns.
        throw (T) thrown;
    }
}
