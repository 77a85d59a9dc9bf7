/*
 * A stateless RxJava Consumer. It casts each received value to StackWrappedListResponse and hands
 * it to the static PostDetailAdapter.Presenter._lambda$null$5. Throwables from either step are
 * rethrown as they are.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$47 implements Consumer {
    /**
     * Since nothing is captured, every lambdaFactory$ call returns this single instance.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$47 instance = new PostDetailAdapter$Presenter$$Lambda$47();

    private PostDetailAdapter$Presenter$$Lambda$47() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A value of any other type raises ClassCastException here, which is caught and
            // rethrown unchanged. A null value passes the cast.
            PostDetailAdapter.Presenter._lambda$null$5((StackWrappedListResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets the original throwable, checked or not, leave accept.
        throw (T) thrown;
    }
}
