/*
 * Method annotation carrying a single required int, readable through reflection at runtime.
 */
package de.priratia.obligation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Provides {
	int value();
}
