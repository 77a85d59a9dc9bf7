/*
 * Interface for two-argument functions that map T1 and T2 to TOut.
 */
package de.priratia.bite.FunctionalInterfaces;

public interface Func2<T1, T2, TOut> {
    TOut apply(T1 in1, T2 in2);
}
