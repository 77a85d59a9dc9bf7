/*
 * A stateless RxJava Consumer. On accept, it casts the received value to StackWrappedListResponse
 * and passes it to the static PostDetailAdapter.Presenter._lambda$null$16. Throwables from the
 * cast or the call leave accept unchanged.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$43 implements Consumer {
    /**
     * With no captured state, one instance is reused for every lambdaFactory$ call.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$43 instance = new PostDetailAdapter$Presenter$$Lambda$43();

    private PostDetailAdapter$Presenter$$Lambda$43() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // Any value that is not a StackWrappedListResponse fails here with ClassCastException,
            // which is rethrown through the catch. A null value passes the cast.
            PostDetailAdapter.Presenter._lambda$null$16((StackWrappedListResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape accept.
        throw (T) thrown;
    }
}
