/*
 * Wraps a CommentClickActionModeCallback as an RxJava Action whose run forwards to one handler on
 * that callback. Any exception that handler throws, checked or unchecked, leaves run as it is
 * through rethrow instead of being wrapped.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Action;

final class CommentClickActionModeItemAction implements Action {
    private final PostDetailAdapter.CommentClickActionModeCallback callback;

    private CommentClickActionModeItemAction(PostDetailAdapter.CommentClickActionModeCallback commentClickActionModeCallback) {
        this.callback = commentClickActionModeCallback;
    }

    private static Action get$Lambda(PostDetailAdapter.CommentClickActionModeCallback commentClickActionModeCallback) {
        return new CommentClickActionModeItemAction(commentClickActionModeCallback);
    }

    public static Action lambdaFactory$(PostDetailAdapter.CommentClickActionModeCallback commentClickActionModeCallback) {
        return new CommentClickActionModeItemAction(commentClickActionModeCallback);
    }

    @Override
    public void run() {
        try {
            this.callback._lambda$onActionItemClicked$0();
        } catch (Throwable thrown) {
            // rethrow never returns; the leading throw keyword only marks the end of the catch
            // block for Java's flow rules.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
