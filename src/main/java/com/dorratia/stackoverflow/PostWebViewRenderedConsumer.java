/*
 * RxJava consumer that passes each emitted value, cast to Boolean, to
 * _lambda$onPostWebViewRendered$44 on the QAndAFragment given to create.
 */
package com.dorratia.stackoverflow;

import io.reactivex.functions.Consumer;

final class PostWebViewRenderedConsumer implements Consumer {

    private final QAndAFragment fragment;

    private PostWebViewRenderedConsumer(QAndAFragment fragment) {
        this.fragment = fragment;
    }

    private static Consumer newInstance(QAndAFragment fragment) {
        return new PostWebViewRenderedConsumer(fragment);
    }

    public static Consumer create(QAndAFragment fragment) {
        return new PostWebViewRenderedConsumer(fragment);
    }

    @Override
    public void accept(Object rendered) throws Exception {
        // A non-Boolean value throws ClassCastException here. accept declares Exception, so
        // anything the fragment method throws reaches the RxJava caller.
        fragment._lambda$onPostWebViewRendered$44((Boolean) rendered);
    }
}
