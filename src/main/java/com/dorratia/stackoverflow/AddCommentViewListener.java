/*
 * Forwards a view click, with only the clicked view, to the fragment's
 * _lambda$onAddCommentClick$25; unlike the item-bound listeners it captures no post item.
 */
package com.dorratia.stackoverflow;

import android.view.View;

final class AddCommentViewListener implements View.OnClickListener {
  private final QAndAFragment fragment;

  private AddCommentViewListener(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener create(QAndAFragment fragment) {
    return new AddCommentViewListener(fragment);
  }

  /**
   * Each call yields a new listener bound to the given fragment.
   */
  public static View.OnClickListener lambdaFactory$(QAndAFragment fragment) {
    return new AddCommentViewListener(fragment);
  }
  
  @Override
  public void onClick(View view) {
    fragment._lambda$onAddCommentClick$25(view);
  }
}
