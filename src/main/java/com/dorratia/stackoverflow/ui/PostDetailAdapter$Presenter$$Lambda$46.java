/*
 * An RxJava Action storing one SOPostItem; each run calls fakeUndoUpvote on that item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$46 implements Action {
    private final SOPostItem arg$1;

    private PostDetailAdapter$Presenter$$Lambda$46(SOPostItem item) {
        this.arg$1 = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$46(item);
    }

    /**
     * Creates a separate action bound to the given item on every call. A null item is accepted and
     * fails only when run is called.
     */
    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$46(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.fakeUndoUpvote();
    }
}
