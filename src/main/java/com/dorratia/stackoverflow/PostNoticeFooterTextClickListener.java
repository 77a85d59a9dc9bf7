/*
 * Forwards a view click to the fragment's _lambda$checkForPostNoticeFooters$33 together with a
 * string fixed when the listener was made, so each instance carries its own text.
 */
package com.dorratia.stackoverflow;

import android.view.View;

final class PostNoticeFooterTextClickListener implements View.OnClickListener {
  private final QAndAFragment fragment;
  private final String text;

  private PostNoticeFooterTextClickListener(QAndAFragment fragment, String text) {
    this.fragment = fragment;
    this.text = text;
  }

  private static View.OnClickListener create(QAndAFragment fragment, String text) {
    return new PostNoticeFooterTextClickListener(fragment, text);
  }

  /**
   * Each call builds a new listener holding the given fragment and text.
   */
  public static View.OnClickListener lambdaFactory$(QAndAFragment fragment, String text) {
    return new PostNoticeFooterTextClickListener(fragment, text);
  }
  
  @Override
  public void onClick(View view) {
    // The stored text goes first, then the clicked view.
    fragment._lambda$checkForPostNoticeFooters$33(text, view);
  }
}
