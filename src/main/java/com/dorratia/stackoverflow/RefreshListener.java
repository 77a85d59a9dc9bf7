/*
 * Refresh callback for a SwipeRefreshLayout: when the layout reports a refresh, it calls the
 * fragment's _lambda$onCreateView$2 with no arguments.
 */
package com.dorratia.stackoverflow;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final QAndAFragment fragment;

  private RefreshListener(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static SwipeRefreshLayout.OnRefreshListener create(QAndAFragment fragment) {
    return new RefreshListener(fragment);
  }

  /**
   * Each call yields a new listener bound to the given fragment.
   */
  public static SwipeRefreshLayout.OnRefreshListener lambdaFactory$(QAndAFragment fragment) {
    return new RefreshListener(fragment);
  }
  
  @Override
  public void onRefresh() {
    // The layout passes no data, so the fragment method gets none.
    fragment._lambda$onCreateView$2();
  }
}
