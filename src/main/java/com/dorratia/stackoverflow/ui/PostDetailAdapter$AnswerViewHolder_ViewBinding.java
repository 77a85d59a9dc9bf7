/*
 * Connects an AnswerViewHolder's view fields to child views of a given root view and later clears
 * them. The constructor fills webView, scoreView and userFooterContainer by resource id, and
 * unbind sets all three back to null; unbind may succeed only once per binding.
 */
package com.dorratia.stackoverflow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.stackoverflow.R;

public class PostDetailAdapter$AnswerViewHolder_ViewBinding implements Unbinder {
    private PostDetailAdapter.AnswerViewHolder target;

    @UiThread
    public PostDetailAdapter$AnswerViewHolder_ViewBinding(PostDetailAdapter.AnswerViewHolder target, View source) {
        this.target = target;
        // Each lookup requires a view with this id and type under source; the quoted field name
        // goes into the error raised when it is missing or of another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.answer_view_item_webview, "field 'webView'", SOWebView.class);
        target.scoreView = Utils.findRequiredViewAsType(source, R.id.answer_view_item_vote_count, "field 'scoreView'", TextView.class);
        target.userFooterContainer = Utils.findRequiredViewAsType(source, R.id.post_view_item_user_footer_container, "field 'userFooterContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the field be nulled first while the holder's views are
        // still reachable for clearing.
        PostDetailAdapter.AnswerViewHolder target = this.target;
        // A null target means unbind has already run, so a second call fails loudly instead of
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        target.scoreView = null;
        target.userFooterContainer = null;
    }
}
