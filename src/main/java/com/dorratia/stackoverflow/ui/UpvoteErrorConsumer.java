/*
 * Takes a Throwable and passes it, with the Action captured at construction, to the instance
 * upvote handler numbered $5 on the stored PostDetailAdapter. It works with
 * UpvoteDisposableConsumer and keeps the adapter because this handler is an instance method.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class UpvoteErrorConsumer implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private UpvoteErrorConsumer(PostDetailAdapter postDetailAdapter, Action action) {
        this.adapter = postDetailAdapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter, Action action) {
        return new UpvoteErrorConsumer(postDetailAdapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter, Action action) {
        return new UpvoteErrorConsumer(postDetailAdapter, action);
    }

    @Override
    public void accept(Object obj) {
        try {
            // Values that are not a Throwable throw ClassCastException, and the handler's own
            // exceptions escape unwrapped.
            this.adapter._lambda$upvote$5(this.action, (Throwable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erased unchecked cast, so checked throwables propagate undeclared.
        throw (T) thrown;
    }
}
