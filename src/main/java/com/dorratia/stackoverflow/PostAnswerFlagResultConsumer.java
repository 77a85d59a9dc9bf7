/*
 * Rx consumer that casts each emitted value to StackWrappedListResponse and hands it to the
 * fragment's _lambda$postAnswerFlag$19; anything that call throws escapes accept unchanged.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.StackWrappedListResponse;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostAnswerFlagResultConsumer implements Consumer {
  private final QAndAFragment fragment;

  private PostAnswerFlagResultConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new PostAnswerFlagResultConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new PostAnswerFlagResultConsumer(fragment);
  }
  
  @Override
  @LambdaForm$Hidden
  public void accept(Object o) {
    // The cast sits inside the try, so a value of another type raises ClassCastException, which is
    // caught and rethrown as is.
    try {
      fragment._lambda$postAnswerFlag$19((StackWrappedListResponse) o);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
