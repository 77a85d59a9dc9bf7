/*
 * Feeds each Boolean from an RxJava stream into the adapter's question-binding logic. An instance
 * keeps the adapter, a question view holder and a content string, and accept passes those three
 * plus the Boolean to _lambda$onBindViewHolder$0. Callers get instances from lambdaFactory$,
 * because the constructor is private.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

final class PostDetailAdapter$$Lambda$1 implements Consumer {
    private final PostDetailAdapter adapter;
    private final PostDetailAdapter.QuestionViewHolder viewHolder;
    private final String content;

    private PostDetailAdapter$$Lambda$1(PostDetailAdapter adapter, PostDetailAdapter.QuestionViewHolder viewHolder, String content) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.content = content;
    }

    private static Consumer get$Lambda(PostDetailAdapter adapter, PostDetailAdapter.QuestionViewHolder viewHolder, String content) {
        return new PostDetailAdapter$$Lambda$1(adapter, viewHolder, content);
    }

    public static Consumer lambdaFactory$(PostDetailAdapter adapter, PostDetailAdapter.QuestionViewHolder viewHolder, String content) {
        return new PostDetailAdapter$$Lambda$1(adapter, viewHolder, content);
    }

    @Override
    public void accept(Object value) {
        try {
            this.adapter._lambda$onBindViewHolder$0(this.viewHolder, this.content, (Boolean) value);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked at runtime and any caught throwable, checked ones
        // included, leaves accept unwrapped; the RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
