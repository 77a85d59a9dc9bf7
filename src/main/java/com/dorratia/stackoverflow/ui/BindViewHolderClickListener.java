/*
 * Turns a click on a view into a call back into PostDetailAdapter, passing along the SOPostItem
 * fixed at construction and the clicked view. lambdaFactory$ makes a new listener for each call,
 * so every bound item gets its own listener holding its own item.
 */
package com.dorratia.stackoverflow.ui;

import android.view.View;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

final class BindViewHolderClickListener implements View.OnClickListener {
    private final PostDetailAdapter adapter;
    private final SOPostItem item;

    private BindViewHolderClickListener(PostDetailAdapter postDetailAdapter, SOPostItem postItem) {
        this.adapter = postDetailAdapter;
        this.item = postItem;
    }

    private static View.OnClickListener get$Lambda(PostDetailAdapter postDetailAdapter, SOPostItem postItem) {
        return new BindViewHolderClickListener(postDetailAdapter, postItem);
    }

    public static View.OnClickListener lambdaFactory$(PostDetailAdapter postDetailAdapter, SOPostItem postItem) {
        return new BindViewHolderClickListener(postDetailAdapter, postItem);
    }

    @Override
    public void onClick(View view) {
        // All handling lives in the adapter; this listener only supplies the stored item alongside
        // the view that was clicked.
        this.adapter._lambda$onBindViewHolder$2(this.item, view);
    }
}
