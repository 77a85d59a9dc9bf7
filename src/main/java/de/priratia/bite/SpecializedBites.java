package de.priratia.bite;

import java.util.ArrayList;

public class SpecializedBites {

    /**
     * The elements that share one key, in source order.
     */
    public static class Grouping<K, V> extends Bite<V> {
        private final K key;

        Grouping(K key, ArrayList<V> items) {
            super(items);
            this.key = key;
        }

        public K getKey() {
            return key;
        }
    }
}
