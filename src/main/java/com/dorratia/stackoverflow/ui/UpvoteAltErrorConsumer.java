/*
 * Takes a Throwable and forwards it, with the captured Action, to the instance upvote handler
 * numbered $7 on the PostDetailAdapter given at construction. UpvoteErrorConsumer does the same
 * with handler $5, so the two consumers reach different error handlers.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

final class UpvoteAltErrorConsumer implements Consumer {
    private final PostDetailAdapter adapter;
    private final Action action;

    private UpvoteAltErrorConsumer(PostDetailAdapter postDetailAdapter, Action action) {
        this.adapter = postDetailAdapter;
        this.action = action;
    }

    private static Consumer get$Lambda(PostDetailAdapter postDetailAdapter, Action action) {
        return new UpvoteAltErrorConsumer(postDetailAdapter, action);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter postDetailAdapter, Action action) {
        return new UpvoteAltErrorConsumer(postDetailAdapter, action);
    }

    @Override
    public void accept(Object obj) {
        try {
            // Any value that is not a Throwable fails with ClassCastException, and whatever the
            // handler throws passes through unwrapped.
            this.adapter._lambda$upvote$7(this.action, (Throwable) obj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked throwables leave accept without being declared.
        throw (T) thrown;
    }
}
