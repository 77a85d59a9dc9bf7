/*
 * Wires the views of a post-detail question row into the fields of its view holder, and clears
 * them again. The constructor looks up each id in the given source view and casts it to the
 * field's type. The title may be missing and then stays null, while the other three ids must be
 * present or Butter Knife throws. unbind works only once: a second call throws
 * IllegalStateException.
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

public class PostDetailAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private PostDetailAdapter.QuestionViewHolder target;

  @UiThread
  public PostDetailAdapter$QuestionViewHolder_ViewBinding(PostDetailAdapter.QuestionViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findOptionalViewAsType(source, R.id.question_view_item_title, "field 'titleView'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.question_view_item_webview, "field 'webView'", SOWebView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.question_view_item_vote_count, "field 'scoreView'", TextView.class);
    target.userFooterContainer = Utils.findRequiredViewAsType(source, R.id.post_view_item_user_footer_container, "field 'userFooterContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailAdapter.QuestionViewHolder target = this.target;
    // Clearing this.target before nulling the fields is what makes a repeated unbind fail fast
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webView = null;
    target.scoreView = null;
    target.userFooterContainer = null;
  }
}
