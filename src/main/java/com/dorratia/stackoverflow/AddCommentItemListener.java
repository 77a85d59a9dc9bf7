/*
 * Forwards a view click to the fragment's _lambda$onAddCommentClick$26 along with the post item
 * fixed when the listener was made, so each listener instance is tied to exactly one item.
 */
package com.dorratia.stackoverflow;

import android.view.View;

import com.dorratia.stackoverflow.viewmodels.SOPostItem;

final class AddCommentItemListener implements View.OnClickListener {
  private final QAndAFragment fragment;
  private final SOPostItem item;

  private AddCommentItemListener(QAndAFragment fragment, SOPostItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  private static View.OnClickListener create(QAndAFragment fragment, SOPostItem item) {
    return new AddCommentItemListener(fragment, item);
  }

  /**
   * Each call builds a new listener that holds references to the given fragment and item.
   */
  public static View.OnClickListener lambdaFactory$(QAndAFragment fragment, SOPostItem item) {
    return new AddCommentItemListener(fragment, item);
  }
  
  @Override
  public void onClick(View view) {
    // The item goes first and the clicked view second, matching the fragment method's parameters.
    fragment._lambda$onAddCommentClick$26(item, view);
  }
}
