/*
 * Binds four view fields of a QuestionsFragment, covering a swipe-refresh list and its empty-state
 * views, to views looked up by resource id under a root view. unbind clears them again, and it
 * works only once.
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

public class QuestionsFragment_ViewBinding implements Unbinder {
  private QuestionsFragment target;

  @UiThread
  public QuestionsFragment_ViewBinding(QuestionsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so the fragment never
    // holds a missing or mistyped view.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_main, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding stops referencing the fragment. The local copy is
    // still used to null out the four fields.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
