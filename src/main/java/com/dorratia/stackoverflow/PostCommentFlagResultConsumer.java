/*
 * Rx consumer that casts each emitted value to StackWrappedListResponse and hands it to the
 * fragment's _lambda$postCommentFlag$22; anything that call throws escapes accept unchanged.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostCommentFlagResultConsumer implements Consumer {
  private final QAndAFragment fragment;

  private PostCommentFlagResultConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new PostCommentFlagResultConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new PostCommentFlagResultConsumer(fragment);
  }
  
  @Override
  @LambdaForm$Hidden
  public void accept(Object o) {
    // The cast sits inside the try, so a value of another type raises ClassCastException, which is
    // caught and rethrown as is, not wrapped.
    try {
      fragment._lambda$postCommentFlag$22((StackWrappedListResponse) o);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
