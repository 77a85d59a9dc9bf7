/*
 * Wraps one SOPostItem in an RxJava Action whose run calls fakeUndoDownvote on it. Every
 * lambdaFactory$ call returns a fresh wrapper bound to the given item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$22 implements Action {
    private final SOPostItem item;

    private PostDetailAdapter$Presenter$$Lambda$22(SOPostItem item) {
        this.item = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$22(item);
    }

    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$22(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // No exception handling here: because run declares no exceptions, only unchecked ones from
        // fakeUndoDownvote can propagate, and they do so as is.
        this.item.fakeUndoDownvote();
    }
}
