/*
 * Rx consumer bound to one post item: each emitted value is cast to StackWrappedListResponse and
 * passed, after that item, to the fragment's _lambda$postComment$28, so the response is handled
 * for the item the consumer was built with.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostCommentResultConsumer implements Consumer {
  private final QAndAFragment fragment;
  private final SOPostItem item;

  private PostCommentResultConsumer(QAndAFragment fragment, SOPostItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  private static Consumer create(QAndAFragment fragment, SOPostItem item) {
    return new PostCommentResultConsumer(fragment, item);
  }

  /**
   * Each call builds a new consumer holding references to the given fragment and item.
   */
  public static Consumer lambdaFactory$(QAndAFragment fragment, SOPostItem item) {
    return new PostCommentResultConsumer(fragment, item);
  }
  
  @Override
  @LambdaForm$Hidden
  public void accept(Object o) {
    // A non-matching value raises ClassCastException inside the try and is rethrown unchanged,
    // like any throwable from the fragment call.
    try {
      fragment._lambda$postComment$28(item, (StackWrappedListResponse) o);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
