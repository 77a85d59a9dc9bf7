/*
 * An RxJava Action that keeps one SOPostItem and, each time it is run, calls fakeFavorite on that
 * same item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$34 implements Action {
    private final SOPostItem arg$1;

    private PostDetailAdapter$Presenter$$Lambda$34(SOPostItem item) {
        this.arg$1 = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$34(item);
    }

    /**
     * Each call returns a new action bound to the given item. A null item is accepted here and
     * fails only later, when run dereferences it.
     */
    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$34(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.fakeFavorite();
    }
}
