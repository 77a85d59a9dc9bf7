/*
 * Marker annotation for methods that carries no values. Its runtime retention lets code detect it
 * through reflection while the program runs.
 */
package com.dorratia.stackoverflow.api.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormUrlEncodedBody {
}
