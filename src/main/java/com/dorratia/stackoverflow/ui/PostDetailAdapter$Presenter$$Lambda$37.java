/*
 * An RxJava Action holding a single SOPostItem; running it calls fakeFavorite on that item, and
 * repeated runs call it again each time.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Action;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$37 implements Action {
    private final SOPostItem arg$1;

    private PostDetailAdapter$Presenter$$Lambda$37(SOPostItem item) {
        this.arg$1 = item;
    }

    private static Action get$Lambda(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$37(item);
    }

    /**
     * Builds a fresh action per call, with no shared instance, because each one captures its own
     * item.
     */
    public static Action lambdaFactory$(SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$37(item);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1.fakeFavorite();
    }
}
