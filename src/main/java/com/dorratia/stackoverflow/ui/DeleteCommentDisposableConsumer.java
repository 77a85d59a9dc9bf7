/*
 * An RxJava Consumer that takes the value it receives, casts it to Disposable and passes it,
 * together with the Action captured at construction, to a static PostDetailAdapter handler tied to
 * deleteComment. Exceptions from that handler propagate unwrapped.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class DeleteCommentDisposableConsumer implements Consumer {
    private final Action action;

    private DeleteCommentDisposableConsumer(Action action) {
        this.action = action;
    }

    private static Consumer get$Lambda(Action action) {
        return new DeleteCommentDisposableConsumer(action);
    }

    public static Consumer lambdaFactory$(Action action) {
        return new DeleteCommentDisposableConsumer(action);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The raw Consumer type accepts any Object, so a value that is not a Disposable fails
            // here with ClassCastException.
            PostDetailAdapter._lambda$deleteComment$34(this.action, (Disposable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased cast: the caught throwable leaves accept as the same object.
        throw (T) thrown;
    }
}
