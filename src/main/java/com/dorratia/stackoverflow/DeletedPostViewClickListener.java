/*
 * View click listener that passes the clicked view to _lambda$showDeletedPostView$42 on the
 * QAndAFragment it was created with. Unlike the stateless dialog listeners, it needs a fragment,
 * so create builds a new instance on every call.
 */
package com.dorratia.stackoverflow;

import android.view.View;

final class DeletedPostViewClickListener implements View.OnClickListener {

    private final QAndAFragment fragment;

    private DeletedPostViewClickListener(QAndAFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnClickListener newInstance(QAndAFragment fragment) {
        return new DeletedPostViewClickListener(fragment);
    }

    public static View.OnClickListener create(QAndAFragment fragment) {
        return new DeletedPostViewClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment._lambda$showDeletedPostView$42(view);
    }
}
