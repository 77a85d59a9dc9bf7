/*
 * Binds seven views from a fragment's layout to fields of an InboxFragment, and later clears them.
 * The constructor finds each view by id under the given root view and stores it on the target; a
 * missing id or a view of the wrong type makes the lookup throw. unbind may run once: it drops the
 * link to the target first, so a second call throws.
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

public class InboxFragment_ViewBinding implements Unbinder {
    private InboxFragment target;

    @UiThread
    public InboxFragment_ViewBinding(InboxFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_main, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
        // mNoUserView is bound as a plain View, so its type is not checked, unlike the other six.
        target.mNoUserView = Utils.findRequiredView(source, R.id.fragment_generic_list_no_user_wrapper, "field 'mNoUserView'");
        target.mNoUserText = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_no_user_text, "field 'mNoUserText'", TextView.class);
        target.mNoUserButton = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_no_user_button, "field 'mNoUserButton'", Button.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty, "field 'mEmptyView'", LinearLayout.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.fragment_generic_list_empty_text, "field 'mEmptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InboxFragment target = this.target;
        // The target is nulled on the first unbind, so this check turns a repeated unbind into an
        // error instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment no longer holds references to views of a
        // layout it has let go of.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoUserView = null;
        target.mNoUserText = null;
        target.mNoUserButton = null;
        target.mEmptyView = null;
        target.mEmptyText = null;
    }
}
