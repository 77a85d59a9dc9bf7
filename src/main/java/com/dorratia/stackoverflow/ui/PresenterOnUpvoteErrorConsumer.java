/*
 * RxJava error Consumer that casts the received object to Throwable and passes it to the static
 * PostDetailAdapter.Presenter._lambda$onUpvote$10, along with the adapter captured at
 * construction.
 */
package com.dorratia.stackoverflow.ui;

import io.reactivex.functions.Consumer;

final class PresenterOnUpvoteErrorConsumer implements Consumer {
  private final PostDetailAdapter adapter;

  private PresenterOnUpvoteErrorConsumer(PostDetailAdapter adapter) {
    this.adapter = adapter;
  }

  private static Consumer newInstance(PostDetailAdapter adapter) {
    return new PresenterOnUpvoteErrorConsumer(adapter);
  }

  /**
   * Returns a new consumer per call, bound to the given adapter.
   */
  public static Consumer lambdaFactory$(PostDetailAdapter adapter) {
    return new PresenterOnUpvoteErrorConsumer(adapter);
  }

  @Override
  public void accept(Object error) {
    PostDetailAdapter.Presenter._lambda$onUpvote$10(adapter, (Throwable) error);
  }
}
