/*
 * Acts on a click in the adapter's list. Each listener keeps the adapter and one SOPostItem fixed
 * when it is created, and onClick passes that item plus the clicked View to
 * _lambda$onBindViewHolder$1.
 */
package com.dorratia.stackoverflow.ui;

import android.view.View;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import java.lang.invoke.LambdaForm$Hidden;

final class PostDetailAdapter$$Lambda$2 implements View.OnClickListener {
    private final PostDetailAdapter adapter;
    private final SOPostItem item;

    private PostDetailAdapter$$Lambda$2(PostDetailAdapter adapter, SOPostItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    private static View.OnClickListener get$Lambda(PostDetailAdapter adapter, SOPostItem item) {
        return new PostDetailAdapter$$Lambda$2(adapter, item);
    }

    public static View.OnClickListener lambdaFactory$(PostDetailAdapter adapter, SOPostItem item) {
        return new PostDetailAdapter$$Lambda$2(adapter, item);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The item is the one captured at creation, not one looked up at click time, so the
        // listener acts on whatever item it was built for.
        this.adapter._lambda$onBindViewHolder$1(this.item, view);
    }
}
