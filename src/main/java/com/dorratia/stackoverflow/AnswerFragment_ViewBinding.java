/*
 * Binds eight views of the answer editing screen to fields of its fragment and clears them on
 * unbind. The constructor resolves every id against the source view at once. That view must
 * therefore contain the root, both scroll views, the loading wrapper, the preview web view, both
 * edit texts and the markdown toolbar. unbind nulls the same fields and works once.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.shared.ui.KeyboardAwareLinearLayout;
import com.dorratia.stackoverflow.ui.MarkdownToolbar;
import com.dorratia.stackoverflow.ui.SOWebView;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  @UiThread
  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    // A missing id or a view of a different class throws IllegalStateException naming the quoted
    // field.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_answer_root, "field 'mContainer'", KeyboardAwareLinearLayout.class);
    target.mPostScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_answer_scrollview, "field 'mPostScrollView'", ScrollView.class);
    target.mPreviewScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_answer_preview_scrollview, "field 'mPreviewScrollView'", ScrollView.class);
    // The loading container is typed as a plain View, so any view class fits here.
    target.mLoadingContainer = Utils.findRequiredView(source, R.id.fragment_answer_loading_wrapper, "field 'mLoadingContainer'");
    target.mPreviewWebView = Utils.findRequiredViewAsType(source, R.id.fragment_answer_preview_webView, "field 'mPreviewWebView'", SOWebView.class);
    target.mEditBody = Utils.findRequiredViewAsType(source, R.id.fragment_answer_body, "field 'mEditBody'", EditText.class);
    target.mEditSummary = Utils.findRequiredViewAsType(source, R.id.fragment_answer_edit_summary, "field 'mEditSummary'", EditText.class);
    target.mMarkdownToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_answer_toolbar, "field 'mMarkdownToolbar'", MarkdownToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    // This guards against a second unbind, because the first call sets target to null before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mPostScrollView = null;
    target.mPreviewScrollView = null;
    target.mLoadingContainer = null;
    target.mPreviewWebView = null;
    target.mEditBody = null;
    target.mEditSummary = null;
    target.mMarkdownToolbar = null;
  }
}
