/*
 * Rx consumer that treats each emitted value as a Throwable and hands it to the fragment's
 * _lambda$postComment$29; any throwable that call raises, checked or not, escapes accept
 * unchanged.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class PostCommentFailureConsumer implements Consumer {
  private final QAndAFragment fragment;

  private PostCommentFailureConsumer(QAndAFragment fragment) {
    this.fragment = fragment;
  }

  private static Consumer create(QAndAFragment fragment) {
    return new PostCommentFailureConsumer(fragment);
  }

  public static Consumer lambdaFactory$(QAndAFragment fragment) {
    return new PostCommentFailureConsumer(fragment);
  }
  
  @Override
  @LambdaForm$Hidden
  public void accept(Object o) {
    try {
      fragment._lambda$postComment$29((Throwable) o);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so this cast checks nothing and the caught throwable is thrown exactly as it
    // was.
    throw (T) thrown;
  }
}
