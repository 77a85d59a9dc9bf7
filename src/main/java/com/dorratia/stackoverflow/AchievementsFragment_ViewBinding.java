/*
 * Looks up the achievements fragment's list views in a given root view and stores them in the
 * fragment's fields, then clears those fields again on unbind. The constructor does every lookup
 * at once, so the layout passed as source must contain every id listed. unbind nulls the same
 * seven fields and works only once per binding, because it drops its own reference to the fragment
 * first.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AchievementsFragment_ViewBinding implements Unbinder {
  private AchievementsFragment target;

  @UiThread
  public AchievementsFragment_ViewBinding(AchievementsFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is of another
    // class, and the quoted field name goes into that message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_main, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The no-user wrapper is kept as a plain View, so no cast check applies to it.
    target.mNoUserView = Utils.findRequiredView(source, R.id.fragment_generic_list_no_user_wrapper, "field 'mNoUserView'");
    target.mNouUserText = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_no_user_text, "field 'mNouUserText'", TextView.class);
    target.mNoUserButton = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_no_user_button, "field 'mNoUserButton'", Button.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementsFragment target = this.target;
    // A second call reaches this throw, since the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are written directly, so they must stay non-private in the fragment, which sits in
    // this same package.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoUserView = null;
    target.mNouUserText = null;
    target.mNoUserButton = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
