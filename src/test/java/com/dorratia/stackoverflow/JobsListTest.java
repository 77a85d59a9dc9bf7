/*
 * Drives MainActivity against the local site that SiteRule serves, to check the jobs screen. One
 * test opens a question from the list, then hands a jobs-page URL to the body WebView's client as
 * if a link in the post were followed, and waits for JobsFragment to show two postings from the
 * server. The other posts a ShowUrlEvent from the inbox, presses back, and checks that the action
 * bar title returns to the inbox's. Every step that loads data or swaps fragments is awaited by
 * polling with SiteRule.waitFor.
 */
package com.dorratia.stackoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.ui.SOWebView;
import com.dorratia.stackoverflow.utils.Sites;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorratia.stackoverflow.MainScreenTest.current;
import static com.dorratia.stackoverflow.MainScreenTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The jobs list, reached from a link to the site's jobs page inside a post. */
@RunWith(RobolectricTestRunner.class)
public class JobsListTest {
    @Rule public SiteRule site = new SiteRule();

    @Test
    public void aJobsLinkInAPostShowsTheServersJobs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = "Observable or Flowable: when should I use which in RxJava?";
        SiteRule.waitFor("list", () -> viewWithText(main, title) != null);
        ((View) viewWithText(main, title).getParent().getParent()).performClick();
        // Waits for the body WebView to be shown and to have its WebViewClient installed as well
        // as for the fragment, because the next step calls that client directly.
        SiteRule.waitFor("question body", () -> current(main) instanceof QAndAFragment && body(main.getWindow().getDecorView()) != null
                && shadowOf(body(main.getWindow().getDecorView())).getWebViewClient() != null);

        WebView body = body(main.getWindow().getDecorView());
        // Calling shouldOverrideUrlLoading directly plays the user following a link to the site's
        // jobs page from inside the post body.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, Sites.StackOverflow.getSiteUrl() + "/jobs");
        SiteRule.waitFor("jobs", () -> current(main) instanceof JobsFragment
                && viewWithText(main, "Senior Android Developer") != null && viewWithText(main, "Backend Engineer (Java)") != null);
        assertEquals("Jobs", String.valueOf(main.getSupportActionBar().getTitle()));
    }

    @Test
    public void backFromJobsGivesTheInboxItsTitleAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_inbox).performClick();
        SiteRule.waitFor("inbox", () -> current(main) instanceof InboxFragment && current(main).isResumed());
        // The title is captured before leaving the inbox, so the final assertion compares against
        // whatever the inbox showed rather than a fixed string.
        String title = String.valueOf(main.getSupportActionBar().getTitle());
        // what the inbox does with an item linking to the jobs page
        SOApp.get(main).getEventBus().post(new ShowUrlEvent(Sites.StackOverflow.getSiteUrl() + "/jobs"));
        SiteRule.waitFor("jobs", () -> current(main) instanceof JobsFragment && current(main).isResumed());
        main.onBackPressed();
        SiteRule.waitFor("inbox again", () -> current(main) instanceof InboxFragment && current(main).isResumed());
        assertEquals(title, String.valueOf(main.getSupportActionBar().getTitle()));
    }

    /**
     * Depth-first search for the first shown SOWebView; it returns null while none is shown yet,
     * which the waits above treat as not ready.
     */
    private static SOWebView body(View view) {
        if (view instanceof SOWebView && view.isShown()) return (SOWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SOWebView found = body(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
