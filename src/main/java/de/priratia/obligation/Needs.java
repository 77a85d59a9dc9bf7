/*
 * Method annotation carrying a required int array, retained at runtime so reflection can read the
 * values.
 */
package de.priratia.obligation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Needs {
	int [] value();
}
