/*
 * Looks up four views of DraftFragment's list layout by id, stores them in the fragment's fields,
 * and clears those fields again on unbind.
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

public class DraftFragment_ViewBinding implements Unbinder {
  private DraftFragment target;

  @UiThread
  public DraftFragment_ViewBinding(DraftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested type,
    // and uses the quoted field name in that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_main, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty_text, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind is caught here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from keeping references to views it no longer uses.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyTextView = null;
  }
}
