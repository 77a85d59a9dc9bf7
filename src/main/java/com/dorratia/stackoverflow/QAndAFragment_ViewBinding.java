/*
 * Binds the view fields of a QAndAFragment to views found by resource id under a given root view,
 * and clears them again in unbind. The constructor stores the fragment and looks up seven required
 * views, checking both presence and type. unbind sets those same fields to null and can run only
 * once per binding.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QAndAFragment_ViewBinding implements Unbinder {
  private QAndAFragment target;

  @UiThread
  public QAndAFragment_ViewBinding(QAndAFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type. The quoted field name goes into the error, so a layout mismatch shows up at bind time.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A ViewStub takes itself out of the hierarchy when it is inflated. Afterwards these fields
    // still point at the stub, not at the inflated layout.
    target.mNoticeStub = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_notice_stub, "field 'mNoticeStub'", ViewStub.class);
    target.mCommentStub = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_comment_stub, "field 'mCommentStub'", ViewStub.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_container, "field 'mContainer'", LinearLayout.class);
    target.mNoResultsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_no_results_container, "field 'mNoResultsContainer'", LinearLayout.class);
    target.mViewInBrowserButton = Utils.findRequiredViewAsType(source, R.id.fragment_qanda_no_results_button, "field 'mViewInBrowserButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAndAFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before the fields are cleared, so this binding stops
    // holding the fragment even while it resets the views.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoticeStub = null;
    target.mCommentStub = null;
    target.mContainer = null;
    target.mNoResultsContainer = null;
    target.mViewInBrowserButton = null;
  }
}
