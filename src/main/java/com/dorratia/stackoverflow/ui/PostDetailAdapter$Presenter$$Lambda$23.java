/*
 * Offers one shared, stateless RxJava Consumer that casts each value to StackWrappedListResponse
 * and forwards it to the static Presenter._lambda$onDownvote$20. Whatever that handler throws is
 * rethrown unchanged.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class PostDetailAdapter$Presenter$$Lambda$23 implements Consumer {
    /**
     * This is the only instance; lambdaFactory$ always returns it. That works because accept reads
     * no fields, so callers cannot tell one use from another.
     */
    private static final PostDetailAdapter$Presenter$$Lambda$23 instance = new PostDetailAdapter$Presenter$$Lambda$23();

    private PostDetailAdapter$Presenter$$Lambda$23() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            PostDetailAdapter.Presenter._lambda$onDownvote$20((StackWrappedListResponse) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the caught object itself. Declaring RuntimeException as the
        // return type lets the call site end in a throw statement.
        throw (T) thrown;
    }
}
