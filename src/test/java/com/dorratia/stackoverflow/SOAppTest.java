/*
 * Checks under Robolectric that the application's data component fills a DraftFragment's injected
 * fields: the fragment gets a database manager and the very event bus instance the application
 * returns.
 */
package com.dorratia.stackoverflow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SOAppTest {
    @Test
    public void startsAndInjects() {
        SOApp app = (SOApp) RuntimeEnvironment.getApplication();
        DraftFragment fragment = new DraftFragment();
        app.getDataComponent().inject(fragment);
        assertNotNull(fragment.mDbManager);
        assertSame(app.getEventBus(), fragment.mEventBus);
    }
}
