/*
 * Checks Bite's grouping order, the stability of sortBy, and the firstOr fallback after a filter.
 */
package de.priratia.bite;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.priratia.bite.SpecializedBites.Grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BiteTest {

    @Test
    public void groupsInFirstSeenOrderWithANullKey() {
        // Groups must follow first appearance: b, then null, then a. Null counts as a key of its
        // own, with two members.
        List<String> tokens = Arrays.asList("b", null, "a", "b", null);
        List<String> keys = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        for (Grouping<String, String> group : Bite.from(tokens).groupBy(token -> token)) {
            keys.add(group.getKey());
            sizes.add(group.count());
        }
        assertEquals(Arrays.asList("b", null, "a"), keys);
        assertEquals(Arrays.asList(2L, 2L, 1L), sizes);
    }

    @Test
    public void sortByIsStableAndFirstOrFallsBack() {
        List<String> words = Arrays.asList("ccc", "a", "bb", "d");
        // "a" and "d" both have length 1 and keep their input order, which shows the sort is
        // stable.
        assertEquals(Arrays.asList("a", "d", "bb", "ccc"), Bite.from(words).sortBy(String::length).toArrayList());
        assertEquals("bb", Bite.from(words).filter(w -> w.length() == 2).firstOr("none"));
        // When the filter leaves nothing, firstOr returns the fallback, and null is accepted as
        // the fallback.
        assertNull(Bite.from(words).filter(String::isEmpty).firstOr(null));
    }
}
