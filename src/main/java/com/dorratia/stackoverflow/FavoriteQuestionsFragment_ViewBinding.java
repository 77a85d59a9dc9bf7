/*
 * Binds four views from an inflated layout onto a FavoriteQuestionsFragment when constructed and
 * clears those fields again on unbind. The binding keeps its target only until unbind, which is
 * how a second unbind is detected.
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

public class FavoriteQuestionsFragment_ViewBinding implements Unbinder {
  private FavoriteQuestionsFragment target;

  @UiThread
  public FavoriteQuestionsFragment_ViewBinding(FavoriteQuestionsFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent under source or the view is
    // not of the given class; the quoted field name appears in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_main, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty_text, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteQuestionsFragment target = this.target;
    // Unbinding is allowed once, since the first call nulls target and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds the views after unbinding.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
  }
}
