/*
 * Rx consumer that treats each emitted value as a Throwable and hands it to the fragment's
 * _lambda$postCommentFlag$21; whatever that call throws leaves accept as the very same throwable,
 * not wrapped.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostCommentFlagErrorConsumer implements Consumer {
  private final QAndAFragment fragment;

  private PostCommentFlagErrorConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new PostCommentFlagErrorConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new PostCommentFlagErrorConsumer(fragment);
  }
  
  @Override
  @LambdaForm$Hidden
  public void accept(Object o) {
    try {
      fragment._lambda$postCommentFlag$21((Throwable) o);
    } catch (Throwable throwable) {
      // sneakyThrow never returns normally; the leading throw only lets the compiler treat this
      // branch as ending.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
