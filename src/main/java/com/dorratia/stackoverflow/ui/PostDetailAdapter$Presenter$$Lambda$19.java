/*
 * Pairs a Presenter with one SOPostItem in an RxJava Consumer. Each value is cast to
 * StackWrappedListResponse and passed, along with the item, to that presenter's instance method
 * _lambda$onDownvote$18. Both references are fixed at construction, so every callback from one
 * instance acts on the same presenter and the same item.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$19 implements Consumer {
    private final PostDetailAdapter.Presenter presenter;
    private final SOPostItem item;

    private PostDetailAdapter$Presenter$$Lambda$19(PostDetailAdapter.Presenter presenter, SOPostItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    private static Consumer get$Lambda(PostDetailAdapter.Presenter presenter, SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$19(presenter, item);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter.Presenter presenter, SOPostItem item) {
        return new PostDetailAdapter$Presenter$$Lambda$19(presenter, item);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Unlike the static forwards, this calls through presenter, so a null presenter fails
            // here with NullPointerException. A value that is not a StackWrappedListResponse fails
            // the cast, and handler exceptions leave through rethrow$ unchanged.
            this.presenter._lambda$onDownvote$18(this.item, (StackWrappedListResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
