/*
 * Checks MainActivity's main screen against the local site from SiteRule: the starting question
 * list, switching footer tabs, events that open a question or a URL, the ask screen reached from
 * the FAB, and the intent behind a notification tap. Two shared helpers, also imported by other
 * tests here, return the fragment in the main container and search the shown view tree for a
 * TextView with exactly the given text. Loading and fragment changes are awaited by polling with
 * SiteRule.waitFor.
 */
package com.dorratia.stackoverflow;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorratia.stackoverflow.core.events.ShowQuestionEvent;
import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.ui.FooterMenuButton;
import com.dorratia.stackoverflow.utils.SOGcmListener;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stackoverflow.utils.Sites;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: the start, the footer tabs, the chrome the fragments drive, and the intents and events it handles. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule public SiteRule site = new SiteRule();

    @Test
    public void startsOnTheQuestionList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a known question title proves the list loaded from the server, not only that
        // the fragment exists.
        SiteRule.waitFor("questions", () -> viewWithText(main, "Observable or Flowable: when should I use which in RxJava?") != null);
        assertEquals(main.getString(R.string.title_questions), main.getSupportActionBar().getTitle().toString());
        assertTrue(current(main) instanceof QuestionsFragment);
        assertActive(main, R.id.menu_footer_questions);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void footerTabsShowTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: index i of one pairs with index i of the other,
        // so their order and lengths must agree.
        int[] buttons = {R.id.menu_footer_inbox, R.id.menu_footer_achievements, R.id.menu_footer_more, R.id.menu_footer_questions};
        Class<?>[] screens = {InboxFragment.class, AchievementsFragment.class, MoreFragment.class, QuestionsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Copied into a local so the lambda captures an effectively final value.
            Class<?> screen = screens[i];
            // isResumed is required too, so the active-button check does not run while the
            // fragment change is still in progress.
            SiteRule.waitFor(screen.getSimpleName(), () -> screen.isInstance(current(main)) && current(main).isResumed());
            assertActive(main, buttons[i]);
        }
        // Logged out, the inbox asks to log in; the list's FAB is gone on the other tabs.
        main.findViewById(R.id.menu_footer_inbox).performClick();
        // Logged out, the inbox must show its no-user login button.
        SiteRule.waitFor("inbox", () -> current(main) instanceof InboxFragment
                && main.findViewById(R.id.fragment_generic_list_no_user_button).isShown());
        // Checking not VISIBLE accepts both GONE and INVISIBLE.
        assertTrue(main.findViewById(R.id.fab).getVisibility() != View.VISIBLE);
    }

    @Test
    public void showQuestionEventOpensTheQuestionAndUpReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SiteRule.waitFor("list", () -> current(main) instanceof QuestionsFragment && current(main).isResumed());
        SOApp.get(main).getEventBus().post(new ShowQuestionEvent(
                new SOPendingQuestionData(Sites.StackOverflow.getApiSiteParameter(), 1, null, null)));
        SiteRule.waitFor("question", () -> current(main) instanceof QAndAFragment
                && viewWithText(main, "How do I parse JSON into a Java object with Gson?") != null);
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(main.findViewById(R.id.fab).getVisibility() != View.VISIBLE);

        // A RoboMenuItem with android.R.id.home plays a tap on the action bar's up arrow.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        SiteRule.waitFor("back on the list", () -> current(main) instanceof QuestionsFragment
                && main.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0);
    }

    @Test
    public void fabAsksAQuestionWithoutTheFooter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The footer is taken as the questions button's parent before any navigation, so the same
        // view is checked after the ask screen and after back.
        View footer = (View) main.findViewById(R.id.menu_footer_questions).getParent();
        SiteRule.waitFor("list", () -> current(main) instanceof QuestionsFragment && current(main).isResumed());
        main.findViewById(R.id.fab).performClick();
        SiteRule.waitFor("ask screen", () -> current(main) instanceof AskFragment && current(main).isResumed());
        assertEquals(main.getString(R.string.title_ask), String.valueOf(main.getSupportActionBar().getTitle()));
        assertEquals(View.GONE, footer.getVisibility());

        main.onBackPressed();
        SiteRule.waitFor("list again", () -> current(main) instanceof QuestionsFragment && footer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void notificationTapOpensTheInbox() {
        // The service is set up only to build its inbox PendingIntent; the saved intent then
        // starts MainActivity as a notification tap would.
        PendingIntent tap = Robolectric.setupService(SOGcmListener.class).makeInboxPendingIntent();
        Intent intent = shadowOf(tap).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        SiteRule.waitFor("inbox", () -> current(main) instanceof InboxFragment && current(main).isResumed());
        assertActive(main, R.id.menu_footer_inbox);
    }

    @Test
    public void otherLinksOpenInAnotherApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A URL outside the site must leave the app as an ACTION_VIEW intent carrying the exact
        // URL string.
        SOApp.get(main).getEventBus().post(new ShowUrlEvent("https://example.org/page?x=1"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/page?x=1", next.getDataString());
    }

    /**
     * Returns null when main_fragment_container holds no fragment.
     */
    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Checks all four footer buttons, so exactly the given one is active; each failure message is
     * the button's resource entry name.
     */
    private static void assertActive(MainActivity main, int activeId) {
        for (int id : new int[] {R.id.menu_footer_questions, R.id.menu_footer_inbox, R.id.menu_footer_achievements, R.id.menu_footer_more}) {
            assertEquals(main.getResources().getResourceEntryName(id), id == activeId, ((FooterMenuButton) main.findViewById(id)).getIsActive());
        }
    }

    /** The shown TextView whose text is exactly this, anywhere in the window. */
    static View viewWithText(android.app.Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search returning the first shown TextView whose whole text equals the given
     * string, or null when there is none.
     */
    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
