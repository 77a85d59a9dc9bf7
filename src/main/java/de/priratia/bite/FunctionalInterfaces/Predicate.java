/*
 * A single-argument Func whose result is a boxed Boolean test.
 */
package de.priratia.bite.FunctionalInterfaces;

public interface Predicate<T> extends Func<T, Boolean> {
}
