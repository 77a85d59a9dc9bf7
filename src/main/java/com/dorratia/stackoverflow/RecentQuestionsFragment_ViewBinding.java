/*
 * Connects the fragment's four view fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each view by id through findRequiredViewAsType, which fails
 * if the id is missing or the view has a different type. unbind works only once and sets each
 * field back to null.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecentQuestionsFragment_ViewBinding implements Unbinder {
  private RecentQuestionsFragment target;

  @UiThread
  public RecentQuestionsFragment_ViewBinding(RecentQuestionsFragment target, View source) {
    this.target = target;

    // The refresh layout is bound first; the fragment uses its nullness to tell whether binding
    // has happened.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_main, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty_text, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentQuestionsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mRefreshLayout is null again, so the fragment's next onCreateView would inflate
    // and bind anew.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
  }
}
