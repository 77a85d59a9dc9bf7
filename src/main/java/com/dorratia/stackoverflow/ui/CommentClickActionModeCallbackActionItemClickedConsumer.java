/*
 * RxJava Consumer that casts each received object to StackWrappedListResponse and hands it to the
 * static _lambda$onActionItemClicked$2 of the comment action-mode callback.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

final class CommentClickActionModeCallbackActionItemClickedConsumer implements Consumer {
  private static final CommentClickActionModeCallbackActionItemClickedConsumer instance = new CommentClickActionModeCallbackActionItemClickedConsumer();

  private CommentClickActionModeCallbackActionItemClickedConsumer() {
  }

  public static Consumer lambdaFactory$() {
    return instance;
  }

  @Override
  public void accept(Object response) {
    // An object of any other type fails this cast with a ClassCastException, which is thrown out
    // of accept.
    PostDetailAdapter.CommentClickActionModeCallback._lambda$onActionItemClicked$2((StackWrappedListResponse) response);
  }
}
