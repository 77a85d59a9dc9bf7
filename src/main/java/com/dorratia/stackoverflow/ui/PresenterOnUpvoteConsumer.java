/*
 * RxJava Consumer that casts each item to StackWrappedListResponse and forwards it to the static
 * PostDetailAdapter.Presenter._lambda$onUpvote$9.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class PresenterOnUpvoteConsumer implements Consumer {
  /**
   * The consumer is stateless, so one shared instance is used.
   */
  private static final PresenterOnUpvoteConsumer instance = new PresenterOnUpvoteConsumer();

  private PresenterOnUpvoteConsumer() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object response) {
    PostDetailAdapter.Presenter._lambda$onUpvote$9((StackWrappedListResponse) response);
  }
}
