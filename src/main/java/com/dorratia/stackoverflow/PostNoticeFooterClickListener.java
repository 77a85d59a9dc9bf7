/*
 * Forwards a view click, with only the clicked view, to the fragment's
 * _lambda$checkForPostNoticeFooters$34; the listener captures nothing but the fragment.
 */
package com.dorratia.stackoverflow;

import android.view.View;

final class PostNoticeFooterClickListener implements View.OnClickListener {
  private final QAndAFragment fragment;

  private PostNoticeFooterClickListener(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener create(QAndAFragment fragment) {
    return new PostNoticeFooterClickListener(fragment);
  }

  /**
   * Each call yields a new listener bound to the given fragment.
   */
  public static View.OnClickListener lambdaFactory$(QAndAFragment fragment) {
    return new PostNoticeFooterClickListener(fragment);
  }
  
  @Override
  public void onClick(View view) {
    fragment._lambda$checkForPostNoticeFooters$34(view);
  }
}
