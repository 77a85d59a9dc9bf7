/*
 * Forwards a received Throwable, with the captured Action, to an instance handler on the
 * PostDetailAdapter supplied at construction, within upvoteComment. It pairs with
 * UpvoteCommentDisposableConsumer but keeps the adapter because its handler is an instance method.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class UpvoteCommentErrorConsumer implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private UpvoteCommentErrorConsumer(PostDetailAdapter postDetailAdapter, Action action) {
        this.adapter = postDetailAdapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter, Action action) {
        return new UpvoteCommentErrorConsumer(postDetailAdapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter, Action action) {
        return new UpvoteCommentErrorConsumer(postDetailAdapter, action);
    }

    @Override
    public void accept(Object obj) {
        try {
            // Non-Throwable input fails with ClassCastException, and exceptions from the handler
            // escape unwrapped through rethrow.
            this.adapter._lambda$upvoteComment$29(this.action, (Throwable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is wrapped.
        throw (T) thrown;
    }
}
