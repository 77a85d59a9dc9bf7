/*
 * Tests MainActivity's question list, search, favourites and browsing history under Robolectric,
 * against the local server that SiteRule provides. Server state is changed directly over HTTP with
 * token and post, which log in by e-mail and send form posts. The app itself is driven only
 * through its views, with logIn, openFromMore, pull and taps on rows. The read helpers find,
 * shows, row, title and score walk the view tree and see only views that are laid out and shown.
 * Because of that, most checks poll with SiteRule.waitFor until the screen catches up with the
 * server.
 */
package com.dorratia.stackoverflow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question list, search, favourites and history, used from MainActivity against the local server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {
    /**
     * Title of the question posted in browsesTheQuestionList, used to find its row afterwards.
     */
    private static final String PHP = "Why is my php session lost on redirect?";

    @Rule public SiteRule site = new SiteRule();

    /**
     * Covers stored sort, tag dimming and highlight, pull to refresh, sort change, paging and
     * opening a question.
     */
    @Test
    public void browsesTheQuestionList() throws Exception {
        SOApp app = (SOApp) RuntimeEnvironment.getApplication();
        // The sort preference is read when the list loads, so it is written before the activity is
        // built.
        app.getMainSharedPrefs().edit().putString("questions_sort_pref", "Newest").apply();
        String bob = token("bob@example.com");
        // Posted just before the list loads, so under the Newest sort this question sits at
        // adapter position 1.
        post("/2.3/questions/add", "access_token=" + bob + "&title=" + enc(PHP) + "&tags=php"
                + "&body=" + enc("After header('Location: ...') the session is empty again."));
        // Tag highlighting depends on the logged-in user, so the login comes before the activity
        // starts.
        logIn("alice@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.fragment_generic_list_recycler);

        // Page 1 comes in the stored sort. Alice ignores php and favours java.
        SiteRule.waitFor("list", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("Newest", spinner(main).getSelectedItem());
        assertEquals(PHP, title(list, 1));
        // Rows with an ignored tag are drawn at 0.35 alpha. Rows with a favoured tag get a
        // ColorDrawable background, and other rows get none.
        assertEquals(0.35f, row(list, PHP).getAlpha(), 0.001);
        assertTrue(row(list, "Observable or Flowable: when should I use which in RxJava?").getBackground() instanceof ColorDrawable);
        assertNull(row(list, PHP).getBackground());
        // A pull keeps the ignored row dimmed.
        pull(main);
        // The rows are rebound after a refresh. Waiting for the refresh and the animations to end,
        // and for the row to be found again, makes sure the alpha comes from the new row.
        SiteRule.waitFor("refreshed", () -> !((SwipeRefreshLayout) main.findViewById(R.id.fragment_generic_list_main)).isRefreshing()
                && !list.isAnimating() && row(list, PHP) != null);
        assertEquals(0.35f, row(list, PHP).getAlpha(), 0.001);

        // Another sort from the spinner reloads the list and is stored.
        spinner(main).setSelection(1);
        SiteRule.waitFor("by votes", () -> title(list, 1).startsWith("How do I center a div"));
        assertEquals("Votes", app.getMainSharedPrefs().getString("questions_sort_pref", ""));

        // Bob upvotes the second question; a pull shows its new score.
        post("/2.3/questions/1/upvote", "access_token=" + bob);
        pull(main);
        // Question 1 sits at adapter position 2 in the Votes sort.
        SiteRule.waitFor("new score", () -> "43".equals(score(list, 2)));

        // Scrolling near the end loads page 2.
        list.scrollBy(0, 10_000);
        SiteRule.waitFor("page 2", () -> list.getAdapter().getItemCount() == 16);

        // A tap opens the question.
        list.scrollToPosition(1);
        SiteRule.waitFor("first row", () -> row(list, "How do I center a div horizontally and vertically?") != null);
        row(list, "How do I center a div horizontally and vertically?").performClick();
        SiteRule.waitFor("question screen", () -> {
            Fragment qanda = main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG");
            return qanda != null && qanda.isResumed() && shows(qanda.getView(), "How do I center a div horizontally and vertically?");
        });
    }

    @Test
    public void searchesQuestions() {
        SOApp app = (SOApp) RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.fragment_generic_list_recycler);
        SiteRule.waitFor("list", () -> list.getAdapter().getItemCount() == 11);
        SearchView search = main.findViewById(R.id.question_search_header_searchview);

        // A user's questions, then a query with no results.
        search.setQuery("user:2", true);
        SiteRule.waitFor("bob's questions", () -> list.getAdapter().getItemCount() == 5);
        search.setQuery("zzzz", true);
        // A query with no results shows a single row that repeats the query.
        SiteRule.waitFor("no results row", () -> shows(list, "No results for zzzz"));
        // Another query without results: the row names it.
        search.setQuery("yyyy", true);
        SiteRule.waitFor("no results row for the new query", () -> shows(list, "No results for yyyy"));

        // Clearing the text returns to the question list.
        search.setQuery("", false);
        SiteRule.waitFor("list again", () -> list.getAdapter().getItemCount() == 11 && !shows(list, "No results"));

        // Free text; then the Votes and Relevant sorts, the last one stored for searches.
        search.setQuery("parse json", true);
        SiteRule.waitFor("results", () -> list.getAdapter().getItemCount() == 3);
        // In search the spinner has its own order: position 2 is Votes and position 0 is Relevant.
        spinner(main).setSelection(2);
        SiteRule.waitFor("by votes", () -> title(list, 1).startsWith("How do I parse JSON"));
        spinner(main).setSelection(0);
        assertEquals("Relevant", spinner(main).getSelectedItem());
        SiteRule.waitFor("by relevance", () -> title(list, 1).startsWith("JSON.parse: Unexpected token"));
        // Search sorts are stored under their own key, separate from questions_sort_pref.
        assertEquals("Relevant", app.getMainSharedPrefs().getString("questions_search_sort_pref", ""));

        // A tag pill on a question searches for [tag].
        row(list, "How do I parse JSON into a Java object with Gson?").performClick();
        SiteRule.waitFor("question screen", () -> tagPills(main) != null);
        TextView pills = tagPills(main);
        Spanned text = (Spanned) pills.getText();
        // Picks the clickable span whose trimmed text is gson and calls onClick on it, as a tap on
        // the pill would.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim().equals("gson")) {
                span.onClick(pills);
            }
        }
        SiteRule.waitFor("tag search", () -> {
            // Both views are looked up again on every poll, since the tag search may put a new
            // list screen in place.
            SearchView shown = main.findViewById(R.id.question_search_header_searchview);
            RecyclerView results = main.findViewById(R.id.fragment_generic_list_recycler);
            return shown != null && shown.isShown() && "[gson]".equals(shown.getQuery().toString())
                    && results.getAdapter().getItemCount() == 3 && shows(results, "Does Gson need setters");
        });
    }

    @Test
    public void listsFavoriteQuestions() throws Exception {
        logIn("alice@example.com");
        // The controller is kept so the lifecycle can later be driven by hand.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        openFromMore(main, "Favorite questions");
        SiteRule.waitFor("favorites", () -> "Favorite questions".equals(String.valueOf(main.getSupportActionBar().getTitle()))
                && shows(decor(main), "How do I center a div") && shows(decor(main), "How do I undo the most recent"));
        RecyclerView list = main.findViewById(R.id.fragment_generic_list_recycler);
        assertEquals(2, list.getAdapter().getItemCount());

        // Back in the app offline, the offline text stands for the list; back in it online, the list returns.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // goOffline returns the network info it removed, which is put back later to come online
        // again.
        NetworkInfo online = AccountJobsTest.goOffline(connectivity);
        // Stopping and restarting the activity makes the favourites screen load again, this time
        // while offline.
        app.pause().stop().restart().start().resume();
        SiteRule.waitFor("offline text", () -> shows(decor(main), "Unable to load favorites. Check your connection."));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.pause().stop().restart().start().resume();
        SiteRule.waitFor("list again", () -> list.isShown() && shows(list, "How do I center a div"));

        // Alice favourites another question elsewhere; a pull brings it in and stores it.
        String alice = token("alice@example.com");
        post("/2.3/questions/12/favorite", "access_token=" + alice);
        pull(main);
        SiteRule.waitFor("new favorite", () -> list.getAdapter().getItemCount() == 3 && shows(list, "Does Gson need setters"));
        // The pull also updates the cached logged-in user, which now has three favourites.
        assertEquals(3, main.mDbManager.getCachedLoggedInUser().getFavoriteQuestions().length);

        // A tap opens the question.
        row(list, "Does Gson need setters or a constructor?").performClick();
        SiteRule.waitFor("question screen", () -> {
            Fragment qanda = main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG");
            return qanda != null && qanda.isResumed() && shows(qanda.getView(), "Does Gson need setters or a constructor?");
        });

        // With every favourite removed, a pull shows the empty text.
        main.onBackPressed();
        // Removes all three favourites, ids 6, 9 and 12, on the server.
        for (int id : new int[] {6, 9, 12}) {
            post("/2.3/questions/" + id + "/favorite/undo", "access_token=" + alice);
        }
        // Back on the favourites screen, which still shows the old list until the next pull.
        SiteRule.waitFor("favorites again", () -> shows(decor(main), "Does Gson need setters"));
        pull(main);
        SiteRule.waitFor("empty text", () -> shows(decor(main), "No favorite questions yet."));
        // After the empty pull, the cached user holds no favourites either.
        assertEquals(0, main.mDbManager.getCachedLoggedInUser().getFavoriteQuestions().length);
    }

    @Test
    public void listsFavoritesOfAUserWhoHadNone() throws Exception {
        logIn("bob@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromMore(main, "Favorite questions");
        SiteRule.waitFor("empty text", () -> shows(decor(main), "No favorite questions yet."));

        // Bob favourites a question after logging in; a pull brings it in.
        post("/2.3/questions/12/favorite", "access_token=" + token("bob@example.com"));
        pull(main);
        SiteRule.waitFor("new favorite", () -> shows(decor(main), "Does Gson need setters"));
    }

    @Test
    public void listsRecentlyViewedQuestions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromMore(main, "Browsing history");
        SiteRule.waitFor("empty history", () -> shows(decor(main), "No questions viewed yet."));

        // Opening questions records them, newest first.
        main.findViewById(R.id.menu_footer_questions).performClick();
        // Opens the two questions in order, so the second one opened must be listed first.
        for (String title : new String[] {"How to select distinct rows in SQL?", "Observable or Flowable: when should I use which in RxJava?"}) {
            SiteRule.waitFor("row " + title, () -> {
                RecyclerView list = main.findViewById(R.id.fragment_generic_list_recycler);
                return list != null && list.isShown() && row(list, title) != null;
            });
            // The list is looked up again after each return, since the view may have been rebuilt.
            row(main.findViewById(R.id.fragment_generic_list_recycler), title).performClick();
            SiteRule.waitFor("question " + title, () -> {
                Fragment qanda = main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG");
                return qanda != null && qanda.isResumed() && shows(qanda.getView(), title);
            });
            main.onBackPressed();
            // Waiting over a second gives the two views different stored times.
            Thread.sleep(1100); // the history stores whole seconds
        }
        openFromMore(main, "Browsing history");
        SiteRule.waitFor("history", () -> {
            RecyclerView list = main.findViewById(R.id.fragment_generic_list_recycler);
            return list != null && list.isShown() && title(list, 1).startsWith("Observable or Flowable") && title(list, 2).startsWith("How to select distinct");
        });

        // A tap opens the question again.
        row(main.findViewById(R.id.fragment_generic_list_recycler), "How to select distinct rows in SQL?").performClick();
        SiteRule.waitFor("question again", () -> {
            Fragment qanda = main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG");
            return qanda != null && qanda.isResumed() && shows(qanda.getView(), "How to select distinct rows in SQL?");
        });
    }

    @Test
    public void showsTheOfflineView() throws Exception {
        // The server is down: the list stays empty and a Snackbar tells why.
        site.server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SiteRule.waitFor("error message", () -> shows(decor(main), "Failed to connect"));

        // The device loses its connection: a pull shows the offline view.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device has no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(main);
        SiteRule.waitFor("offline view", () -> shows(decor(main), "Unable to load questions. Check your connection.")
                && !main.findViewById(R.id.fragment_generic_list_recycler).isShown());
    }

    // Helpers: act on the screen as a user.

    static void logIn(String email) {
        // Fills in the login form, presses the manual login button, and waits until the login
        // activity finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_manual).performClick();
        SiteRule.waitFor("login", login::isFinishing);
    }

    /** The shown question screen's tag pills. */
    static TextView tagPills(MainActivity main) {
        Fragment qanda = main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG");
        // Returns null while no question screen is resumed.
        TextView pills = qanda == null || !qanda.isResumed() ? null : qanda.getView().findViewById(R.id.question_view_item_tags);
        // The pills count only when shown and Spanned, because tag searches click the spans in
        // this text.
        return pills != null && pills.isShown() && pills.getText() instanceof Spanned ? pills : null;
    }

    /** Taps the More tab, then the row with the given text. */
    static void openFromMore(MainActivity main, String rowText) {
        // The More tab's rows appear after the tap, so the row is polled for before it is clicked.
        main.findViewById(R.id.menu_footer_more).performClick();
        SiteRule.waitFor("more tab", () -> find(decor(main), rowText) != null);
        find(decor(main), rowText).performClick();
    }

    static View decor(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    /** The shown TextView with exactly the text. */
    static View find(View view, String text) {
        // Unlike shows, this needs the whole text to match exactly and returns the view itself.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        // The loop condition checks for ViewGroup, so a leaf view skips the loop; the search is
        // depth-first and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static AppCompatSpinner spinner(MainActivity main) {
        return main.findViewById(R.id.question_search_header_sort_spinner);
    }

    /** Title shown at the adapter position, or "" while that row is not laid out. */
    static String title(RecyclerView list, int position) {
        // The holder is null while that position is not laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView title = holder == null ? null : holder.itemView.findViewById(R.id.question_list_item_title);
        return title == null ? "" : title.getText().toString();
    }

    /** Score shown at the adapter position. */
    static String score(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns "" while the row is not laid out, so a polled check just tries again.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.question_list_item_score)).getText().toString();
    }

    /** Whether a shown TextView under the view holds the text. */
    static boolean shows(View view, String text) {
        // A view that is not shown, and everything under it, never matches.
        if (view == null || !view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The shown row whose title is the given text. */
    static View row(RecyclerView list, String title) {
        // Only attached children are searched, so a row scrolled off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.question_list_item_title);
            if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Pulls the list down. The layout calls its listener from View.onAnimationEnd of its spinner,
     * which Robolectric's view animations never call, so the test calls the listener itself.
     */
    static void pull(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.fragment_generic_list_main);
        // mListener is private in SwipeRefreshLayout, so reflection is used to reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private String token(String email) throws Exception {
        // Logs in by e-mail over HTTP with write scope.
        String login = post("/1/login/email", "email=" + enc(email) + "&password=secret&client_id=0&scope=write_access");
        // The regex pulls the access_token value out of the JSON; (?s) lets .* run across line
        // breaks. Without a match, replaceAll returns the whole response unchanged.
        return login.replaceAll("(?s).*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(site.server.origin() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String enc(String s) throws Exception {
        // Values are URL-encoded so titles and bodies with spaces or symbols stay intact in the
        // form.
        return URLEncoder.encode(s, "UTF-8");
    }
}
