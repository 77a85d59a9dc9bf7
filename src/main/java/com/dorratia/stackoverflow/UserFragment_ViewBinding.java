/*
 * Binds six view fields of a UserFragment to views found in a view hierarchy, and later releases
 * them. The constructor looks up each view by id under source and casts it to the field's type.
 * ButterKnife's Utils throws if a view is missing, using the quoted field name in the message.
 * unbind drops the target and nulls every field, and a binding can be unbound only once.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // Lookups are relative to source, so the ids must exist in the layout that source inflated,
    // not anywhere else in the activity.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fragment_user_root, "field 'mRootView'", FrameLayout.class);
    target.mProfileContainer = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_container, "field 'mProfileContainer'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_loading, "field 'mLoading'", LinearLayout.class);
    target.mProfileRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_recyclerView, "field 'mProfileRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_empty, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.fragment_user_profile_empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call fails even if nulling a field were
    // to throw.
    this.target = null;

    target.mRootView = null;
    target.mProfileContainer = null;
    target.mLoading = null;
    target.mProfileRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
