/*
 * Connects a TagSearchFragment to the views of its inflated layout and later releases them. The
 * constructor looks up eight views by id in the given root and stores each one in the matching
 * fragment field. unbind nulls those same fields so the fragment stops referencing the view tree,
 * and it may run only once per binding.
 */
package com.dorratia.stackoverflow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TagSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks this binding as cleared.
   */
  private TagSearchFragment target;

  @UiThread
  public TagSearchFragment_ViewBinding(TagSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted field name goes into that error message. A layout change therefore fails at bind time
    // rather than showing up later as a null field.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_edittext, "field 'mSearchEdit'", EditText.class);
    target.mSearchClearButton = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_clear_button, "field 'mSearchClearButton'", ImageButton.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_selected_text, "field 'mSelectedView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mResultsHeader = Utils.findRequiredViewAsType(source, R.id.fragment_tag_results_header, "field 'mResultsHeader'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_loading, "field 'mLoadingView'", LinearLayout.class);
    target.mNoResultsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_no_results_container, "field 'mNoResultsContainer'", LinearLayout.class);
    target.mNoResultsText = Utils.findRequiredViewAsType(source, R.id.fragment_tag_search_no_results_textview, "field 'mNoResultsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagSearchFragment target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so even this binding holds no reference
    // to the fragment afterwards.
    this.target = null;

    target.mSearchEdit = null;
    target.mSearchClearButton = null;
    target.mSelectedView = null;
    target.mRecyclerView = null;
    target.mResultsHeader = null;
    target.mLoadingView = null;
    target.mNoResultsContainer = null;
    target.mNoResultsText = null;
  }
}
