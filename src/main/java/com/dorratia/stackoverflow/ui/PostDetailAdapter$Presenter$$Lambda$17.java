/*
 * Wraps one SOPostItem in an RxJava Action whose run passes that item to the static
 * Presenter._lambda$onDownvote$13. Every lambdaFactory$ call returns a new wrapper that holds its
 * own item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$17 implements Action {
    private final SOPostItem item;

    private PostDetailAdapter$Presenter$$Lambda$17(SOPostItem item) {
        this.item = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$17(item);
    }

    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$17(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // run declares no exceptions, so whatever the handler throws is caught here and given to
        // rethrow$. That method throws the same object again instead of wrapping it in another
        // exception.
        try {
            PostDetailAdapter.Presenter._lambda$onDownvote$13(this.item);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
