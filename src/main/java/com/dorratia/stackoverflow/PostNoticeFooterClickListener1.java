/*
 * View click listener that hands the clicked view to _lambda$checkForPostNoticeFooters$36 on its
 * QAndAFragment. create makes a new instance bound to the given fragment on each call.
 */
package com.dorratia.stackoverflow;

import android.view.View;

final class PostNoticeFooterClickListener1 implements View.OnClickListener {

    private final QAndAFragment fragment;

    private PostNoticeFooterClickListener1(QAndAFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnClickListener newInstance(QAndAFragment fragment) {
        return new PostNoticeFooterClickListener1(fragment);
    }

    public static View.OnClickListener create(QAndAFragment fragment) {
        return new PostNoticeFooterClickListener1(fragment);
    }

    @Override
    public void onClick(View view) {
        // The view is passed through unchanged, so the fragment method can tell which footer view
        // was clicked.
        fragment._lambda$checkForPostNoticeFooters$36(view);
    }
}
