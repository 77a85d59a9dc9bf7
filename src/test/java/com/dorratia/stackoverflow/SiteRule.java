package com.dorratia.stackoverflow;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.concurrent.Callable;

import localsite.LocalSiteServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the local site server for one test, points the app at it, and waits on the main looper. */
public class SiteRule extends ExternalResource {
    public LocalSiteServer server;

    @Override
    protected void before() {
        // Crouton queues its messages in a process-wide manager: drop those of earlier tests.
        Crouton.cancelAllCroutons();
        server = LocalSiteServer.start(0);
        System.setProperty("site.origin", server.origin());
    }

    @Override
    protected void after() {
        System.clearProperty("site.origin");
        server.stop();
    }

    /** Runs the main looper until the condition holds, for thirty seconds at most. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }
}
