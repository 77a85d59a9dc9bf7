/*
 * An RxJava Consumer that captures a PostDetailAdapter.Presenter and one SOPostItem. On accept, it
 * calls the presenter's own _lambda$onUpvote$7 with the item and the received value cast to
 * StackWrappedListResponse. Any throwable from that call, or from the cast, leaves accept
 * unwrapped.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$7 implements Consumer {
    private final PostDetailAdapter.Presenter arg$1;
    private final SOPostItem arg$2;

    private PostDetailAdapter$Presenter$$Lambda$7(PostDetailAdapter.Presenter presenter, SOPostItem item) {
        this.arg$1 = presenter;
        this.arg$2 = item;
    }

    private static Consumer get$Lambda(PostDetailAdapter.Presenter presenter, SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$7(presenter, item);
    }

    /**
     * A new consumer is built per call, because both the presenter and the item are captured.
     * Neither argument is checked for null here.
     */
    public static Consumer lambdaFactory$(PostDetailAdapter.Presenter presenter, SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$7(presenter, item);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // This is an instance call, so a null presenter raises NullPointerException at this
            // point. A value that is not a StackWrappedListResponse raises ClassCastException, and
            // both are rethrown through the catch.
            this.arg$1._lambda$onUpvote$7(this.arg$2, (StackWrappedListResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the caught object itself, so checked exceptions pass through
        // accept.
        throw (T) thrown;
    }
}
