/*
 * Resolves the twelve views of the question-asking screen from a source view into fields of the
 * ask fragment, and nulls them again on unbind. Editing views (title, body, tags, summary,
 * toolbar) and preview views (title, tags, web view) are all bound in one pass, so the layout
 * given as source must hold both sets. unbind may be called just once per binding.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorratia.shared.ui.KeyboardAwareLinearLayout;
import com.dorratia.stackoverflow.ui.MarkdownToolbar;
import com.dorratia.stackoverflow.ui.SOWebView;

public class AskFragment_ViewBinding implements Unbinder {
  private AskFragment target;

  @UiThread
  public AskFragment_ViewBinding(AskFragment target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException if its id is absent or the found view cannot be
    // cast to the named class, with the quoted field name in the message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_root, "field 'mContainer'", KeyboardAwareLinearLayout.class);
    target.mPostScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_post_scrollview, "field 'mPostScrollView'", ScrollView.class);
    target.mPreviewScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_preview_scrollview, "field 'mPreviewScrollView'", ScrollView.class);
    // The loading wrapper is bound as a plain View, so no class check is made on it.
    target.mLoadingContainer = Utils.findRequiredView(source, R.id.fragment_ask_edit_loading_wrapper, "field 'mLoadingContainer'");
    target.mPreviewTitle = Utils.findRequiredViewAsType(source, R.id.fragment_ask_preview_title, "field 'mPreviewTitle'", TextView.class);
    target.mPreviewTags = Utils.findRequiredViewAsType(source, R.id.fragment_ask_preview_tags, "field 'mPreviewTags'", TextView.class);
    target.mPreviewWebView = Utils.findRequiredViewAsType(source, R.id.fragment_ask_preview_webView, "field 'mPreviewWebView'", SOWebView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_title, "field 'mEditTitle'", EditText.class);
    target.mEditBody = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_body, "field 'mEditBody'", EditText.class);
    // Tags are bound as a TextView, not an EditText like the other inputs, so code using this
    // field gets no EditText methods.
    target.mTextTags = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_tags, "field 'mTextTags'", TextView.class);
    target.mEditSummary = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_summary, "field 'mEditSummary'", EditText.class);
    target.mMarkdownToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_ask_edit_toolbar, "field 'mMarkdownToolbar'", MarkdownToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskFragment target = this.target;
    // target is nulled before the fields, so a repeated call lands here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Direct writes require these fragment fields to stay accessible from this package.
    target.mContainer = null;
    target.mPostScrollView = null;
    target.mPreviewScrollView = null;
    target.mLoadingContainer = null;
    target.mPreviewTitle = null;
    target.mPreviewTags = null;
    target.mPreviewWebView = null;
    target.mEditTitle = null;
    target.mEditBody = null;
    target.mTextTags = null;
    target.mEditSummary = null;
    target.mMarkdownToolbar = null;
  }
}
