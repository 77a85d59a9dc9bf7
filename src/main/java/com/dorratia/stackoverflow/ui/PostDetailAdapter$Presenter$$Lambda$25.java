/*
 * Wraps one SOPostItem in an RxJava Action whose run calls fakeUndoAcceptAnswer on it. Each
 * lambdaFactory$ call creates its own wrapper, fixed to the item passed in.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$25 implements Action {
    private final SOPostItem item;

    private PostDetailAdapter$Presenter$$Lambda$25(SOPostItem item) {
        this.item = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$25(item);
    }

    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$25(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // This is a direct call with no catch; a null item gives NullPointerException, and any
        // unchecked exception from the method leaves run as is.
        this.item.fakeUndoAcceptAnswer();
    }
}
