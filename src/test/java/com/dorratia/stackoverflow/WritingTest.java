/*
 * Runs user flows on MainActivity under Robolectric against the local site server: answering,
 * asking with tags, editing a question and an answer, and keeping, resuming and deleting drafts.
 * Each test logs in through LoginActivity, starts a new MainActivity and then acts only through
 * views, toolbar menu items and back presses. Robolectric neither draws frames nor runs the main
 * looper by itself, so the helpers idle the looper, draw frames by hand and poll with
 * SiteRule.waitFor until background work shows in the view tree. The tall screen qualifier lays
 * out more list rows at once, and the paint shadows give the tag pills text sizes to measure.
 */
package com.dorratia.stackoverflow;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing: answering, asking, editing, drafts and tags, from MainActivity against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = {WritingTest.ShadowFontPaint.class, WritingTest.ShadowFontTextPaint.class})
public class WritingTest {
    // JUnit runs the rule around each test, so every login and activity here talks to a server
    // started for that test.
    @Rule public SiteRule site = new SiteRule();

    // findText matches it as a substring of a row's text, so it has to be distinct from the text
    // of other rows.
    static final String GSON_QUESTION = "Does Gson need setters or a constructor?";

    @Test
    public void answersAQuestion() {
        login("bob@example.com");
        MainActivity activity = start();
        openQuestion(activity, GSON_QUESTION);

        // clickText waits until the text shows, so the question screen may still be loading when
        // this is called.
        clickText(activity, "Add an answer");
        AnswerFragment answer = waitForFragment(activity, "ANSWER_FRAG", AnswerFragment.class);
        assertEquals("Your answer", activity.getSupportActionBar().getTitle());
        EditText body = answer.getView().findViewById(R.id.fragment_answer_body);
        body.setText("Use **TypeToken** for generic lists, then call fromJson.");

        // The preview arrives asynchronously, so the WebView's loaded HTML is polled until the
        // markdown shows up rendered as strong.
        assertTrue(menu(activity, R.id.action_preview));
        WebView preview = answer.getView().findViewById(R.id.fragment_answer_preview_webView);
        SiteRule.waitFor("preview", () -> html(preview).contains("<strong>TypeToken</strong>"));

        // Posting returns to the question screen, and the new answer is found by its text inside
        // an answer WebView.
        assertTrue(menu(activity, R.id.action_post));
        QAndAFragment qanda = waitForFragment(activity, "QANDA_FRAG", QAndAFragment.class);
        SiteRule.waitFor("new answer on the question", () -> answerShowing(qanda, "TypeToken"));
    }

    @Test
    public void keepsAnAnswerDraftUntilPosted() {
        login("bob@example.com");
        MainActivity activity = start();
        openQuestion(activity, GSON_QUESTION);
        clickText(activity, "Add an answer");
        AnswerFragment answer = waitForFragment(activity, "ANSWER_FRAG", AnswerFragment.class);
        ((EditText) answer.getView().findViewById(R.id.fragment_answer_body)).setText("Gson uses reflection; no setters needed here.");
        // Leaving the answer screen saves the draft in the background; storedDrafts waits until
        // the database holds exactly one draft.
        back(activity);
        storedDrafts(activity, 1);

        // Later, the question offers the draft again: the row and the main button.
        back(activity);
        openQuestion(activity, GSON_QUESTION);
        // isShown also checks the view's parents, unlike its own visibility flag.
        View fab = activity.findViewById(R.id.fab);
        SiteRule.waitFor("continue row and FAB", () -> findText(decor(activity), "Continue your answer") != null && fab.isShown());
        // With a draft stored, the main button resumes it, and the body comes back with the saved
        // text.
        fab.performClick();
        answer = waitForFragment(activity, "ANSWER_FRAG", AnswerFragment.class);
        EditText body = answer.getView().findViewById(R.id.fragment_answer_body);
        assertEquals("Gson uses reflection; no setters needed here.", body.getText().toString());

        assertTrue(menu(activity, R.id.action_post));
        QAndAFragment qanda = waitForFragment(activity, "QANDA_FRAG", QAndAFragment.class);
        // Once the answer is posted the draft is gone: the row offers to add an answer again and
        // the main button hides.
        SiteRule.waitFor("draft cleared", () -> answerShowing(qanda, "no setters needed here")
                && findText(decor(activity), "Add an answer") != null && !fab.isShown());
    }

    @Test
    public void asksAQuestion() {
        login("bob@example.com");
        MainActivity activity = start();
        // With no question open, the main button opens the ask form.
        activity.findViewById(R.id.fab).performClick();
        AskFragment ask = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        assertEquals("Ask a question", activity.getSupportActionBar().getTitle());
        // Preview is refused while title and body are still empty.
        assertFalse(menu(activity, R.id.action_preview));
        type(ask, R.id.fragment_ask_edit_title, "When should a FileInputStream be closed?");
        type(ask, R.id.fragment_ask_edit_body, "I open a **FileInputStream** in a method and never close it.");
        // Title and body alone are not enough to post.
        assertFalse("no tags", menu(activity, R.id.action_post));

        // Tapping the tags field opens tag search; after picking and going back, the form is
        // looked up again by its tag instead of reusing ask.
        ask.getView().findViewById(R.id.fragment_ask_edit_tags).performClick();
        waitForFragment(activity, "TAG_SEARCH_FRAG", TagSearchFragment.class);
        clickText(activity, "java");
        back(activity);
        AskFragment form = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        SiteRule.waitFor("tag on the form", () -> "java".equals(text(form, R.id.fragment_ask_edit_tags)));
        // Each required field is cleared in turn to show that it alone blocks posting, then
        // restored.
        type(form, R.id.fragment_ask_edit_title, "");
        assertFalse("no title", menu(activity, R.id.action_post));
        type(form, R.id.fragment_ask_edit_title, "When should a FileInputStream be closed?");
        type(form, R.id.fragment_ask_edit_body, "");
        assertFalse("no body", menu(activity, R.id.action_post));
        type(form, R.id.fragment_ask_edit_body, "I open a **FileInputStream** in a method and never close it.");

        assertTrue(menu(activity, R.id.action_preview));
        WebView preview = form.getView().findViewById(R.id.fragment_ask_preview_webView);
        SiteRule.waitFor("preview", () -> html(preview).contains("<strong>FileInputStream</strong>"));
        // The preview also shows the title, as typed.
        assertEquals("When should a FileInputStream be closed?", text(form, R.id.fragment_ask_preview_title));

        assertTrue(menu(activity, R.id.action_post));
        QAndAFragment qanda = waitForFragment(activity, "QANDA_FRAG", QAndAFragment.class);
        // The posted question shows on the question screen by its title.
        SiteRule.waitFor("new question", () -> findText(qanda.getView(), "When should a FileInputStream be closed?") != null);
    }

    @Test
    public void keepsAQuestionDraft() {
        login("bob@example.com");
        MainActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        AskFragment ask = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        type(ask, R.id.fragment_ask_edit_title, "Half a question");
        type(ask, R.id.fragment_ask_edit_body, "Some words");
        // Going back from a half-written question stores it as a draft.
        back(activity);
        storedDrafts(activity, 1);

        // Back runs through a screen transition, so the test waits until the list's main button
        // shows before tapping it.
        SiteRule.waitFor("question list", () -> activity.findViewById(R.id.fab).isShown());
        activity.findViewById(R.id.fab).performClick();
        AskFragment again = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        // The reopened form offers the stored draft; the positive button fills title and body from
        // it.
        click(waitForDialog("You have a question draft.").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Half a question", text(again, R.id.fragment_ask_edit_title));
        assertEquals("Some words", text(again, R.id.fragment_ask_edit_body));
    }

    @Test
    public void picksUpToFiveTags() {
        login("bob@example.com");
        MainActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        AskFragment ask = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        ask.getView().findViewById(R.id.fragment_ask_edit_tags).performClick();
        TagSearchFragment search = waitForFragment(activity, "TAG_SEARCH_FRAG", TagSearchFragment.class);
        View root = search.getView();
        // With an empty query the screen lists popular tags, and python stands in as one of them.
        SiteRule.waitFor("popular tags", () -> findText(root, "Popular tags") != null && findText(root, "python") != null);

        EditText query = root.findViewById(R.id.fragment_tag_search_edittext);
        query.setText("ja");
        // Typing switches to search results; python's absence shows that the popular list was
        // replaced.
        SiteRule.waitFor("search results", () -> findText(root, "Search results") != null && findText(root, "python") == null);
        // javascript is picked from the results; then a query with no match shows the empty
        // message, and clearing the query brings the popular list back.
        clickText(activity, "javascript");
        query.setText("nosuchtag");
        SiteRule.waitFor("no results", () -> findText(root, "No results for nosuchtag") != null);
        query.setText("");
        SiteRule.waitFor("popular tags again", () -> findText(root, "python") != null);
        // With javascript already picked, python, java, php and android fill the five places and
        // html and css are turned away, so the pills read javascript, python, java, php, android.
        for (String tag : new String[]{"python", "java", "php", "android", "html", "css"}) {
            clickText(activity, tag);
        }
        TextView selected = root.findViewById(R.id.fragment_tag_search_selected_text);
        // Each selected tag is a ClickableSpan inside one TextView, and clicking a span removes
        // that tag.
        ClickableSpan[] pills = ((Spanned) selected.getText()).getSpans(0, selected.getText().length(), ClickableSpan.class);
        assertEquals(5, pills.length);
        pills[1].onClick(selected); // removes "python"

        back(activity);
        waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        // The form keeps pick order and joins the four remaining tags with commas; the same ask
        // instance still holds the form.
        SiteRule.waitFor("tags on the form", () -> "javascript, java, php, android".equals(
                ((TextView) ask.getView().findViewById(R.id.fragment_ask_edit_tags)).getText().toString()));
    }

    @Test
    public void editsAQuestionAndAnAnswer() {
        login("alice@example.com");
        MainActivity activity = start();
        openQuestion(activity, GSON_QUESTION);
        // Edit on the question screen opens the ask form in edit mode.
        clickText(activity, "Edit");
        AskFragment ask = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        assertEquals("Edit question", activity.getSupportActionBar().getTitle());
        // The body's markdown fills in after the form opens, so it is polled before text is
        // appended to it.
        SiteRule.waitFor("question markdown", () -> text(ask, R.id.fragment_ask_edit_body).startsWith("My model class only has private fields"));
        type(ask, R.id.fragment_ask_edit_body, text(ask, R.id.fragment_ask_edit_body) + "\n\nEdit: it has **no** default constructor.");
        type(ask, R.id.fragment_ask_edit_summary, "added the constructor detail");
        // A tag picked meanwhile joins the edit and leaves the typed text as it was.
        ask.getView().findViewById(R.id.fragment_ask_edit_tags).performClick();
        waitForFragment(activity, "TAG_SEARCH_FRAG", TagSearchFragment.class);
        clickText(activity, "android");
        back(activity);
        // The picked tag joins after the post's existing tags, and the appended body text is still
        // there.
        SiteRule.waitFor("tag on the form", () -> "java, gson, android".equals(text(ask, R.id.fragment_ask_edit_tags)));
        // In edit mode the edit summary field is shown.
        assertTrue(ask.getView().findViewById(R.id.fragment_ask_edit_summary).isShown());
        assertTrue(menu(activity, R.id.action_preview));
        WebView questionPreview = ask.getView().findViewById(R.id.fragment_ask_preview_webView);
        SiteRule.waitFor("question preview", () -> html(questionPreview).contains("<strong>no</strong> default constructor"));
        assertTrue(menu(activity, R.id.action_post));
        QAndAFragment qanda = waitForFragment(activity, "QANDA_FRAG", QAndAFragment.class);
        // Both the question body's WebView and a tag view must show the edit.
        WebView questionBody = qanda.getView().findViewById(R.id.question_view_item_webview);
        SiteRule.waitFor("edited question", () -> html(questionBody).contains("<strong>no</strong> default constructor")
                && findText(qanda.getView(), "android") != null);

        // Two Edit labels show once the answer has loaded; views walks top-down, depth first, so
        // the answer's label comes second.
        SiteRule.waitFor("answer's edit button", () -> edits(qanda).size() == 2);
        edits(qanda).get(1).performClick();
        AnswerFragment answer = waitForFragment(activity, "ANSWER_FRAG", AnswerFragment.class);
        SiteRule.waitFor("answer markdown", () -> text(answer, R.id.fragment_answer_body).startsWith("No setters are needed"));
        type(answer, R.id.fragment_answer_body, "No setters are needed, and _no_ constructor either: Gson uses Unsafe.");
        type(answer, R.id.fragment_answer_edit_summary, "shorter");
        assertTrue(menu(activity, R.id.action_preview));
        WebView answerPreview = answer.getView().findViewById(R.id.fragment_answer_preview_webView);
        SiteRule.waitFor("answer preview", () -> html(answerPreview).contains("<em>no</em> constructor"));
        assertTrue(menu(activity, R.id.action_post));
        waitForFragment(activity, "QANDA_FRAG", QAndAFragment.class);
        // This reuses qanda, so it relies on going back to the same QAndAFragment instance.
        SiteRule.waitFor("edited answer", () -> answerShowing(qanda, "<em>no</em> constructor either"));
    }

    @Test
    public void managesDrafts() {
        login("bob@example.com");
        MainActivity activity = start();
        openQuestion(activity, GSON_QUESTION);
        clickText(activity, "Add an answer");
        AnswerFragment answer = waitForFragment(activity, "ANSWER_FRAG", AnswerFragment.class);
        type(answer, R.id.fragment_answer_body, "An answer I will finish later");
        // Two backs: out of the answer form, then out of the question, so the main button then
        // opens a new question.
        back(activity);
        back(activity);
        activity.findViewById(R.id.fab).performClick();
        AskFragment ask = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        type(ask, R.id.fragment_ask_edit_title, "A question I will finish later");
        type(ask, R.id.fragment_ask_edit_body, "Its body");
        back(activity);
        storedDrafts(activity, 2);

        DraftFragment drafts = openDrafts(activity);
        assertEquals("Drafts", activity.getSupportActionBar().getTitle());
        // The answer draft is labelled after its question, not with its body.
        SiteRule.waitFor("both drafts", () -> findText(decor(activity), "A question I will finish later") != null
                && findText(decor(activity), "Answer to Question 12") != null);
        RecyclerView list = drafts.getView().findViewById(R.id.fragment_generic_list_recycler);
        View answerRow = findText(list, "Answer to Question 12");
        // Climbs from the label to the row that is a direct child of the RecyclerView, the only
        // kind of view getChildViewHolder accepts.
        while (answerRow.getParent() != list) {
            answerRow = (View) answerRow.getParent();
        }
        // Calls the fragment's swipe callback directly rather than simulating a drag; a left swipe
        // asks for confirmation.
        drafts.swipeCallback.onSwiped(list.getChildViewHolder(answerRow), ItemTouchHelper.LEFT);
        click(waitForDialog("Delete this draft?").getButton(AlertDialog.BUTTON_POSITIVE));
        // Leaving and reopening the list shows that the deletion reached storage, not just the
        // list on screen.
        back(activity);

        // The list shows what is stored: the answer draft is gone, the question draft stays.
        openDrafts(activity);
        SiteRule.waitFor("question draft only", () -> findText(decor(activity), "A question I will finish later") != null);
        assertNull(findText(decor(activity), "Answer to Question 12"));
        // Tapping the question draft resumes it in the ask form, body included.
        clickText(activity, "A question I will finish later");
        AskFragment resumed = waitForFragment(activity, "ASK_FRAG", AskFragment.class);
        assertEquals("Its body", text(resumed, R.id.fragment_ask_edit_body));
        back(activity);

        openDrafts(activity);
        // The toolbar's delete-all item asks for confirmation before clearing every draft.
        assertTrue(menu(activity, R.id.action_delete_all));
        click(waitForDialog("Delete all drafts?").getButton(AlertDialog.BUTTON_POSITIVE));
        SiteRule.waitFor("empty list", () -> findText(decor(activity), "You have no drafts.") != null);
    }

    /**
     * Text bounds as a font gives them (the tag pills measure them); Robolectric's plain graphics
     * leave them empty.
     */
    @Implements(Paint.class)
    public static class ShadowFontPaint extends ShadowPaint {
        /**
         * Robolectric injects the Paint being shadowed, so its real text size and measured width
         * can be read.
         */
        @RealObject Paint mPaint;

        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            // The top edge sits one text size above the baseline and the width is the measured
            // width; for example, size 14 and width 52.4 give bounds (0, -14, 52, 0).
            bounds.set(0, -Math.round(mPaint.getTextSize()), Math.round(mPaint.measureText(text, start, end)), 0);
        }
    }

    /** Named too, so TextPaints made under other tests' shadows are not reused with the wrong shadow. */
    @Implements(TextPaint.class)
    public static class ShadowFontTextPaint extends ShadowFontPaint {
    }

    // Helpers: act as a user.

    /** Waits until the drafts saved on leaving a screen are written (the app writes them in the background). */
    static void storedDrafts(MainActivity activity, int count) {
        // Sums both draft tables and polls until the total matches; each blockingFirst reads what
        // is stored at that moment.
        SiteRule.waitFor(count + " stored drafts", () -> activity.mDbManager.getQuestionDrafts().blockingFirst().size()
                + activity.mDbManager.getAnswerDrafts().blockingFirst().size() == count);
    }

    // Drafts are reached through the footer's more menu, not through the toolbar.
    static DraftFragment openDrafts(MainActivity activity) {
        activity.findViewById(R.id.menu_footer_more).performClick();
        clickText(activity, "Drafts");
        return waitForFragment(activity, "DRAFT_FRAG", DraftFragment.class);
    }

    // settle runs after the press, so the next step sees the screen the back press leads to.
    static void back(MainActivity activity) {
        activity.onBackPressed();
        settle(activity);
    }

    /** Lets screen transitions run to their end, as they would while the user reads. */
    static void settle(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        frame(activity); // view animations start on their first frame
        // One second of looper time covers the transitions' durations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame(activity); // end on the first frame after their duration
        frame(activity); // and leave the screen on the next
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One frame, which Robolectric does not draw by itself. */
    static void frame(MainActivity activity) {
        View decor = decor(activity);
        // Pre-draw listeners run first, as before a real frame, and then the whole decor is drawn
        // into a bitmap of its own size.
        decor.getViewTreeObserver().dispatchOnPreDraw();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idling runs what the click posted to the main looper before the caller goes on.
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Only the latest dialog is checked, and its exact title tells it apart from dialogs shown
    // earlier in the test.
    static AlertDialog waitForDialog(String title) {
        SiteRule.waitFor("dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // setText fires the field's text watchers, as typing would.
    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    // setup takes the activity through create, start, postCreate, resume and visible.
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The login screen finishes once the login succeeds, so isFinishing is what the test waits on.
    static void login(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_manual).performClick();
        SiteRule.waitFor("login", login::isFinishing);
    }

    static void openQuestion(MainActivity activity, String title) {
        SiteRule.waitFor("question row " + title, () -> findText(decor(activity), title) != null);
        View row = findText(decor(activity), title);
        // Climbs from the matching text to the row that is a direct child of the list, and clicks
        // that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitForFragment(activity, "QANDA_FRAG", QAndAFragment.class);
    }

    // Waits until the fragment under this tag has the given type and is resumed, lets transitions
    // settle, then looks it up again so the instance returned is the current one.
    static <T extends Fragment> T waitForFragment(MainActivity activity, String tag, Class<T> type) {
        SiteRule.waitFor(tag, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return type.isInstance(f) && f.isResumed();
        });
        settle(activity);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Picks a toolbar menu item as a user would; false when it is missing or disabled. */
    static boolean menu(MainActivity activity, int id) {
        // Idling before and after lets earlier menu updates land and the action's effects run.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when the item is missing or disabled, which is
        // what menu hands back.
        boolean done = toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    /** Taps the shown text whose whole text is the given text: its nearest clickable view takes the tap. */
    static void clickText(MainActivity activity, String text) {
        // Whole-text match, unlike findText's substring match, so a tap meant for "java" never
        // lands on "javascript".
        SiteRule.waitFor("'" + text + "'", () -> withText(decor(activity), text) != null);
        View v = withText(decor(activity), text);
        // Climbs to the nearest ancestor with a click listener, and stops at the root if none has
        // one.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    // Returns the first match in depth-first order, or null if no shown TextView has exactly this
    // text.
    static TextView withText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    static List<View> edits(QAndAFragment qanda) {
        List<View> edits = new ArrayList<>();
        for (View v : views(qanda.getView())) {
            // Each visible TextView whose whole text is Edit counts, in top-down order.
            if (v instanceof TextView && "Edit".equals(((TextView) v).getText().toString())) {
                edits.add(v);
            }
        }
        return edits;
    }

    static boolean answerShowing(QAndAFragment qanda, String text) {
        for (View v : views(qanda.getView())) {
            // Only answer WebViews count, and their loaded HTML is searched, so the text may
            // include markup such as em tags.
            if (v.getId() == R.id.answer_view_item_webview && html((WebView) v).contains(text)) {
                return true;
            }
        }
        return false;
    }

    // Gives an empty string until something has been loaded, so pollers can call contains before
    // the first load.
    static String html(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? ""
                : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    static View decor(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown TextView whose text contains the given text. */
    static TextView findText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                return (TextView) v;
            }
        }
        return null;
    }

    // Lists the root and its shown descendants in depth-first pre-order.
    static List<View> views(View root) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        // A view that is not VISIBLE is skipped with its whole subtree, so INVISIBLE and GONE
        // views and their children never match.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }
}
