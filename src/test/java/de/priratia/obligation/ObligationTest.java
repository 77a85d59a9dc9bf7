/*
 * Obligation subclasses mark methods with @Provides(n) for the value numbered n and list the
 * numbers they take in @Needs, one per parameter in order. start() runs the @Goal and the
 * providers it needs, each before the method needing its value, and await() blocks until the job
 * finishes. The tests check the call order, that a provider nothing needs is skipped, and that an
 * overriding provider is the one run.
 */
package de.priratia.obligation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ObligationTest {

    static class Greeting extends Obligation {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        String result;

        @Goal @Needs({1, 2})
        void greet(String name, String salutation) {
            calls.add("greet");
            result = salutation + ", " + name;
        }

        @Provides(2) @Needs(1)
        String salutation(String name) {
            calls.add("salutation");
            // "Alice" has five letters and gets "Hello"; "Bob" has three and gets "Hi".
            return name.length() > 3 ? "Hello" : "Hi";
        }

        @Provides(1) @Async
        String name() {
            calls.add("name");
            return "Alice";
        }

        /**
         * Nothing needs value 3, and the expected call lists show this method never runs.
         */
        @Provides(3)
        String unused() {
            calls.add("unused");
            return "";
        }
    }

    static class ShortGreeting extends Greeting {
        /**
         * The expected calls hold "short name" and never "name", so only this override supplies
         * value 1.
         */
        @Override @Provides(1) @Async
        String name() {
            calls.add("short name");
            return "Bob";
        }
    }

    @Test
    public void runsTheProvidersAGoalNeedsInOrder() throws InterruptedException {
        Greeting greeting = new Greeting();
        Job job = greeting.start();
        // name() runs asynchronously, so the result and calls are read only after await() returns.
        job.await();
        assertTrue(job.isFinished());
        assertEquals("Hello, Alice", greeting.result);
        assertEquals(List.of("name", "salutation", "greet"), greeting.calls);
    }

    @Test
    public void anOverridingProviderReplacesTheOneItOverrides() throws InterruptedException {
        ShortGreeting greeting = new ShortGreeting();
        greeting.start().await();
        assertEquals("Hi, Bob", greeting.result);
        assertEquals(List.of("short name", "salutation", "greet"), greeting.calls);
    }
}
