/*
 * Runs list queries over a snapshot that from copies out of any Iterable. Each transforming step
 * builds a fresh ArrayList and wraps it in a new Bite, leaving the receiver unchanged. groupBy
 * yields Grouping objects, which are Bites themselves, so the same queries chain on each group.
 * The counting, first-element and list-export methods end a chain.
 */
package de.priratia.bite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import de.priratia.bite.FunctionalInterfaces.Func;
import de.priratia.bite.FunctionalInterfaces.Predicate;

/**
 * A chain of queries over a copy of its source. Each step returns a new Bite.
 */
public class Bite<T> implements Iterable<T> {
    /**
     * Set through the package-private constructor, which keeps the list passed to it rather than
     * copying it; Grouping shares it this way.
     */
    final ArrayList<T> items;

    Bite(ArrayList<T> items) {
        this.items = items;
    }

    public static <T> Bite<T> from(Iterable<T> source) {
        ArrayList<T> items = new ArrayList<>();
        for (T item : source) {
            items.add(item);
        }
        return new Bite<>(items);
    }

    public Bite<T> filter(Predicate<T> keep) {
        ArrayList<T> result = new ArrayList<>();
        for (T item : items) {
            if (keep.apply(item)) {
                result.add(item);
            }
        }
        return new Bite<>(result);
    }

    public <R> Bite<R> map(Func<T, R> f) {
        ArrayList<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(f.apply(item));
        }
        return new Bite<>(result);
    }

    /**
     * Ascending by key; elements with equal keys keep their order.
     */
    public <K extends Comparable<? super K>> Bite<T> sortBy(Func<T, K> key) {
        ArrayList<T> result = new ArrayList<>(items);
        // The key function is called on every comparison rather than once per element. A null key
        // makes compareTo throw NullPointerException.
        Collections.sort(result, (a, b) -> key.apply(a).compareTo(key.apply(b)));
        return new Bite<>(result);
    }

    /**
     * Groups come in the order their keys first appear; null is a key like any other.
     */
    public <K> Bite<SpecializedBites.Grouping<K, T>> groupBy(Func<T, K> key) {
        LinkedHashMap<K, ArrayList<T>> groups = new LinkedHashMap<>();
        // Keys a, b, a give two groups: a with the first and third item, then b with the second.
        for (T item : items) {
            K k = key.apply(item);
            ArrayList<T> group = groups.get(k);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(k, group);
            }
            group.add(item);
        }
        ArrayList<SpecializedBites.Grouping<K, T>> result = new ArrayList<>(groups.size());
        for (K k : groups.keySet()) {
            result.add(new SpecializedBites.Grouping<>(k, groups.get(k)));
        }
        return new Bite<>(result);
    }

    public long count() {
        return items.size();
    }

    public T first() {
        // Throws IndexOutOfBoundsException on an empty Bite; firstOr covers that case.
        return items.get(0);
    }

    public T firstOr(T fallback) {
        return items.isEmpty() ? fallback : items.get(0);
    }

    public ArrayList<T> toArrayList() {
        return new ArrayList<>(items);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
