/*
 * Rx consumer that treats each emitted value as a Throwable and hands it to the fragment's
 * _lambda$postComment$27; any throwable that call raises, checked or not, escapes accept
 * unchanged.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostCommentErrorConsumer implements Consumer {
  private final QAndAFragment fragment;

  private PostCommentErrorConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new PostCommentErrorConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new PostCommentErrorConsumer(fragment);
  }
  
  @Override
  @LambdaForm$Hidden
  public void accept(Object o) {
    try {
      fragment._lambda$postComment$27((Throwable) o);
    } catch (Throwable throwable) {
      // sneakyThrow never returns normally; the leading throw only lets the compiler see this
      // branch end.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
