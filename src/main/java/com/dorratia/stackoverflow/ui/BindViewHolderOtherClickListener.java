/*
 * Forwards a view click to PostDetailAdapter together with the SOPostItem captured at
 * construction. It is built exactly like BindViewHolderClickListener but calls a different adapter
 * handler, so the same adapter and item can drive two separate click actions.
 */
package com.dorratia.stackoverflow.ui;

import android.view.View;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

final class BindViewHolderOtherClickListener implements View.OnClickListener {
    private final PostDetailAdapter adapter;
    private final SOPostItem item;

    private BindViewHolderOtherClickListener(PostDetailAdapter postDetailAdapter, SOPostItem postItem) {
        this.adapter = postDetailAdapter;
        this.item = postItem;
    }

    private static View.OnClickListener get$Lambda(PostDetailAdapter postDetailAdapter, SOPostItem postItem) {
        return new BindViewHolderOtherClickListener(postDetailAdapter, postItem);
    }

    public static View.OnClickListener lambdaFactory$(PostDetailAdapter postDetailAdapter, SOPostItem postItem) {
        return new BindViewHolderOtherClickListener(postDetailAdapter, postItem);
    }

    @Override
    public void onClick(View view) {
        // Targets the $3 handler, not the $2 handler used by BindViewHolderClickListener, which is
        // the only difference between the two classes.
        this.adapter._lambda$onBindViewHolder$3(this.item, view);
    }
}
