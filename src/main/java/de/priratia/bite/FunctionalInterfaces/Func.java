/*
 * Interface for one-argument functions that map a TIn to a TOut.
 */
package de.priratia.bite.FunctionalInterfaces;

public interface Func<TIn, TOut> {
    TOut apply(TIn in);
}
