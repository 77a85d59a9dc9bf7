/*
 * An RxJava Action that holds one SOPostItem and calls fakeUndoDownvote on it each time run is
 * invoked.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$42 implements Action {
    private final SOPostItem arg$1;

    private PostDetailAdapter$Presenter$$Lambda$42(SOPostItem item) {
        this.arg$1 = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$42(item);
    }

    /**
     * A new action is made per call for the given item. A null item is only noticed when run
     * dereferences it.
     */
    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$42(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.fakeUndoDownvote();
    }
}
