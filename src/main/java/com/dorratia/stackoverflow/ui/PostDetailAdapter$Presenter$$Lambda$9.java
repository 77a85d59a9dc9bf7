/*
 * An RxJava Action that keeps one SOPostItem and calls fakeUpvote on it each time run is invoked.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$9 implements Action {
    private final SOPostItem arg$1;

    private PostDetailAdapter$Presenter$$Lambda$9(SOPostItem item) {
        this.arg$1 = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$9(item);
    }

    /**
     * Each call yields a new action for the given item. A null item is stored as is and fails only
     * when run is called.
     */
    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$9(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.fakeUpvote();
    }
}
