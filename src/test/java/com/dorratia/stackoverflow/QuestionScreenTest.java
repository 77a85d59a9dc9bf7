/*
 * Tests the question screen end to end under Robolectric, against the local server that SiteRule
 * provides. Each test opens a question from the list with openQuestion or from a link with
 * startWithLink, then acts on views, dialogs and action-mode menus. It checks both what the screen
 * shows and the server's JSON, read through get, question and comment and changed through post and
 * token. The view helpers collect only views that are VISIBLE and polls go through
 * SiteRule.waitFor, since network work lands later. Rx errors that reach no subscriber are
 * gathered in mUndelivered between catchUndelivered and noUndelivered, so a crash inside a
 * subscriber fails a test even when the screen looks right.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.utils.Sites;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratia.stackoverflow.ui.SOWebView;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question screen (QAndAFragment and its adapter), opened from the question list, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class QuestionScreenTest {
    /**
     * Web links in these tests are built from WEB; API calls carry SITE as their site parameter.
     */
    private static final String WEB = Sites.StackOverflow.getSiteUrl();
    private static final String SITE = Sites.StackOverflow.getApiSiteParameter();
    @Rule public SiteRule site = new SiteRule();

    /** Errors the screen's Rx chains could not deliver (a crash in a subscriber lands here). */
    private final List<Throwable> mUndelivered = new ArrayList<>();

    @Before
    public void catchUndelivered() {
        // Installed before each test so every undelivered error is recorded.
        RxJavaPlugins.setErrorHandler(mUndelivered::add);
    }

    @After
    public void noUndelivered() {
        // The handler is cleared before the assertion, so it is removed even when the assertion
        // fails.
        RxJavaPlugins.setErrorHandler(null);
        // Comparing the list's text with "[]" puts the errors themselves into the failure message.
        assertEquals("undelivered errors", "[]", mUndelivered.toString());
    }

    @Test
    public void readsAQuestionWithAnswersAndComments() {
        MainActivity activity = start();
        QAndAFragment qanda = openQuestion(activity, "Why does my regex match only the first line?");
        View root = qanda.getView();

        assertNotNull(findText(root, "python regex"));
        assertNotNull(findText(root, "Bob Builder"));
        assertNotNull(findText(root, "Which Python version is this?"));
        // The body is checked in the HTML last loaded into the web view.
        assertTrue(html(root.findViewById(R.id.question_view_item_webview)).contains("re.match(r'^\\w+', text)"));
        // The answers, the accepted one first; a comment under the other one.
        List<View> answers = answerRows(root);
        assertEquals(2, answers.size());
        assertNotNull(findText(answers.get(0), "Alice Example"));
        assertTrue(html(answers.get(0).findViewById(R.id.answer_view_item_webview)).contains("re.MULTILINE"));
        assertNotNull(findText(answers.get(1), "Dave O'Connor"));
        assertNotNull(findText(root, "Splitting loses the positions"));

        // Kept in the post cache and the browsing history.
        assertEquals("Why does my regex match only the first line?",
                first(qanda.mPostCache.getQuestion(2)).getTitle());
        // Opening the question also put it at the top of the browsing history.
        assertEquals(2, first(qanda.mDbManager.getBrowsingHistory()).get(0).getCachedQuestion().getQuestionId());
    }

    @Test
    public void votesOnQuestionsAndAnswers() {
        login("alice@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        ImageView up = root.findViewById(R.id.question_view_item_vote_up);
        ImageView down = root.findViewById(R.id.question_view_item_vote_down);
        TextView score = root.findViewById(R.id.question_view_item_vote_count);

        up.performClick();
        waitForScore(2, 10);
        assertEquals("10", score.getText().toString());
        // A pressed arrow carries the pressed colour filter; see pressed.
        assertTrue(pressed(up) && !pressed(down));
        up.performClick();
        waitForScore(2, 9);
        assertEquals("9", score.getText().toString());
        assertTrue(!pressed(up) && !pressed(down));
        down.performClick();
        waitForScore(2, 8);
        up.performClick();
        waitForScore(2, 10);
        assertEquals("10", score.getText().toString());
        assertTrue(pressed(up) && !pressed(down));

        // Her own answer: the server refuses, the vote is rolled back and the reason shown.
        View own = answerRows(root).get(0);
        // In the vote header, child 0 is the up arrow and child 1 is the count.
        ViewGroup header = (ViewGroup) own.findViewById(R.id.answer_view_item_vote_count).getParent();
        header.getChildAt(0).performClick();
        SiteRule.waitFor("refusal", () -> findText(decor(activity), "You can't vote for your own post.") != null);
        // The score goes back to 25 and the arrow is not left pressed.
        assertEquals("25", ((TextView) header.getChildAt(1)).getText().toString());
        assertTrue(!pressed((ImageView) header.getChildAt(0)));
    }

    @Test
    public void switchedVoteWhoseSecondRequestFailsShowsTheServersState() throws InterruptedException {
        login("alice@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        ImageView up = root.findViewById(R.id.question_view_item_vote_up);
        ImageView down = root.findViewById(R.id.question_view_item_vote_down);
        down.performClick();
        waitForScore(2, 8);

        // Down to up: the undo goes through, then the server is gone before the upvote is sent.
        up.performClick();
        // Polls the server every 20 ms, for up to 30 s, until the undo has reached 9. Only then is
        // the server stopped, so the upvote request is the one that fails.
        for (int i = 0; i < 1500 && question(2).get("score").getAsInt() != 9; i++) {
            Thread.sleep(20);
        }
        site.server.stop();
        SiteRule.waitFor("error", () -> findText(decor(activity), "Failed to connect") != null);
        // The screen shows the server's 9 with neither arrow pressed.
        assertEquals("9", ((TextView) root.findViewById(R.id.question_view_item_vote_count)).getText().toString());
        assertTrue(!pressed(up) && !pressed(down));
    }

    @Test
    public void askerAcceptsAndUnacceptsAnswers() {
        login("bob@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        // Child 3 of each answer's vote header is the accept mark, which the asker can see on both
        // answers.
        ImageView accepted = (ImageView) ((ViewGroup) answerRows(root).get(0).findViewById(R.id.answer_view_item_vote_count).getParent()).getChildAt(3);
        ImageView other = (ImageView) ((ViewGroup) answerRows(root).get(1).findViewById(R.id.answer_view_item_vote_count).getParent()).getChildAt(3);
        assertEquals(View.VISIBLE, other.getVisibility());

        accepted.performClick();
        // Clicking the accepted answer unaccepts it, and accepted_answer_id disappears from the
        // server's JSON.
        SiteRule.waitFor("un-accept", () -> question(2).get("accepted_answer_id") == null);
        other.performClick();
        // 104 is the second answer's id and 103 the first's.
        SiteRule.waitFor("accept", () -> question(2).has("accepted_answer_id") && question(2).get("accepted_answer_id").getAsInt() == 104);
        assertEquals(R.drawable.ic_accepted_answer, shadowOf(other.getDrawable()).getCreatedFromResId());
        // Accepting the first again moves the mark off the other.
        accepted.performClick();
        SiteRule.waitFor("accept moved", () -> question(2).get("accepted_answer_id").getAsInt() == 103);
        assertEquals(R.drawable.ic_accepted_answer, shadowOf(accepted.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_accept_answer, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void favoritesAndUnfavoritesAQuestion() {
        login("alice@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        TextView favorite = findText(root, "Favorite");

        favorite.performClick();
        SiteRule.waitFor("favourite", () -> favorites("alice@example.com").contains(2));
        // The Favorite label turns to the accent colour while the question is a favourite, and
        // back to the primary text colour after.
        assertEquals(activity.getResources().getColor(R.color.colorAccent), favorite.getCurrentTextColor());
        favorite.performClick();
        SiteRule.waitFor("un-favourite", () -> !favorites("alice@example.com").contains(2));
        assertEquals(activity.getResources().getColor(R.color.textColorPrimary), favorite.getCurrentTextColor());
    }

    @Test
    public void sharesAQuestionLink() {
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        findText(root, "Share").performClick();

        // Share starts a chooser that wraps a SEND intent carrying the short question link and the
        // title.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(WEB + "/q/2", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Why does my regex match only the first line?", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void opensByAnswerOrCommentIdAndShowsMissingPosts() {
        // A link to an answer: the question is looked up and the list scrolls to the answer.
        MainActivity activity = startWithLink(WEB + "/a/104");
        SiteRule.waitFor("scroll to the answer", () -> qanda(activity) != null && firstVisible(qanda(activity).getView()) > 0);

        MainActivity byComment = startWithLink(WEB + "/posts/comments/1005");
        SiteRule.waitFor("scroll to the comment", () -> qanda(byComment) != null && firstVisible(qanda(byComment).getView()) > 0);

        // Neither 999 id exists, so the screen shows the deleted-post view; its button opens the
        // link outside the app.
        for (String link : new String[] {WEB + "/a/999", WEB + "/q/999"}) {
            MainActivity missing = startWithLink(link);
            SiteRule.waitFor("deleted post view for " + link, () -> qanda(missing) != null
                    && findText(qanda(missing).getView(), missing.getString(R.string.post_deleted)) != null);
            qanda(missing).getView().findViewById(R.id.fragment_qanda_no_results_button).performClick();
            assertEquals(link, shadowOf(missing).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void showsAllComments() {
        // Three comments are added to post 8; the last one stays hidden until all comments are
        // shown.
        String bob = token("bob@example.com");
        for (String text : new String[] {"Yes, the ids come from the database.", "Try setHasStableIds(true) first.", "That did not change anything here."}) {
            post("/2.3/posts/8/comments/add", "site=" + SITE + "&access_token=" + bob + "&body=" + text);
        }
        MainActivity activity = start();
        View root = openQuestion(activity, "RecyclerView items flicker after notifyDataSetChanged").getView();
        assertNull(findText(root, "That did not change anything here."));

        root.findViewById(R.id.post_view_show_all_comments_button).performClick();
        SiteRule.waitFor("all comments", () -> findText(root, "That did not change anything here.") != null);
        // Once all comments are shown, the show-all button is gone.
        assertNull(findText(root, activity.getString(R.string.show_all_comments)));
    }

    @Test
    public void flagsAQuestionAndAnAnswer() {
        login("alice@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();

        findText(root, "Flag").performClick();
        // Waits until the flag dialog lists its options, then picks the moderator one, which opens
        // a second dialog with a comment box.
        ListView options = dialogList(activity, "spam");
        pick(options, "in need of moderator intervention");
        Button flag = findButton(decor(lastDialog()), "Flag");
        // The comment box is the third child of the Flag button's parent.
        EditText comment = (EditText) ((ViewGroup) flag.getParent()).getChildAt(2);
        assertFalse(flag.isEnabled());
        comment.setText("Too short");
        // Flag stays disabled for a short comment such as "Too short" and works after a longer
        // one.
        assertFalse(flag.isEnabled());
        comment.setText("This is a copy of another post.");
        flag.performClick();
        SiteRule.waitFor("flag submitted", () -> findText(decor(activity), "Flag submitted, thanks!") != null);

        findText(answerRows(root).get(1), "Flag").performClick();
        // The "not an answer" flag on an answer is sent straight away, with no comment step.
        pick(dialogList(activity, "not an answer"), "not an answer");
        SiteRule.waitFor("answer flag submitted", () -> findText(decor(activity), "Flag submitted, thanks!") != null);
    }

    @Test
    public void votesToCloseWithSubOptions() {
        // The logged-in user here can vote to close.
        login("carol@example.com");
        MainActivity activity = start();
        QAndAFragment qanda = openQuestion(activity, "RecyclerView items flicker after notifyDataSetChanged");
        findText(qanda.getView(), "Close").performClick();

        // Off-topic opens a second list of reasons, headed by its own prompt.
        pick(dialogList(activity, "Off-topic"), "Off-topic");
        assertNotNull(findText(decor(lastDialog()), "This question is off-topic because..."));
        pick(dialogList(activity, "Not about programming"), "Not about programming");
        // The server records closed_details, but the notice shows only after a refresh.
        SiteRule.waitFor("closed", () -> question(8).has("closed_details"));
        pullToRefresh(qanda);
        SiteRule.waitFor("closed notice", () -> findText(qanda.getView(), "Closed as") != null);
    }

    @Test
    public void addsAComment() {
        // Seeds one comment on the question and one on answer 104 before the user logs in.
        post("/2.3/posts/2/comments/add", "site=" + SITE + "&access_token=" + token("carol@example.com") + "&body=It runs on Python 3 here.");
        post("/2.3/posts/104/comments/add", "site=" + SITE + "&access_token=" + token("carol@example.com") + "&body=Or use re.finditer.");
        login("alice@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        findText(root, activity.getString(R.string.add_comment)).performClick();

        // The comment box names the post's owner.
        assertNotNull(findText(root, "Comment on Bob Builder's question:"));
        EditText box = root.findViewById(R.id.post_footer_comment_edit);
        Button submit = root.findViewById(R.id.post_footer_comment_submit);
        box.setText("Python 3.12");
        // "Python 3.12" is 11 characters of the 15 required, so submit stays disabled.
        assertEquals("11/15 required", ((TextView) root.findViewById(R.id.post_footer_comment_character_count)).getText().toString());
        assertFalse(submit.isEnabled());
        box.setText("Python 3.12, on Linux.");
        submit.performClick();
        SiteRule.waitFor("comment shown", () -> findText(root, "Python 3.12, on Linux.") != null && !box.isShown());
        // The new comment is the third in the question's comment list on the server.
        assertEquals("Python 3.12, on Linux.", question(2).getAsJsonArray("comments").get(2).getAsJsonObject().get("body_markdown").getAsString());

        // A fourth comment: the post still shows three, and offers to show all.
        findText(root, activity.getString(R.string.add_comment)).performClick();
        box.setText("The input has Windows line endings.");
        submit.performClick();
        SiteRule.waitFor("show all", () -> !box.isShown() && findText(root, activity.getString(R.string.show_all_comments)) != null);
        findText(root, activity.getString(R.string.show_all_comments)).performClick();
        SiteRule.waitFor("fourth comment", () -> findText(root, "The input has Windows line endings.") != null);
        // The rows below keep their places: both comments on the answer still show.
        assertNotNull(findText(root, "Splitting loses the positions"));
        assertNotNull(findText(root, "Or use re.finditer."));
    }

    @Test
    public void commentActionMode() {
        String alice = token("alice@example.com");
        // One comment of the user's own on the question, to edit later.
        post("/2.3/posts/2/comments/add", "site=" + SITE + "&access_token=" + alice + "&body=Have you tried re.findall?");
        // Three more under the answer, so a fourth waits hidden behind "Show all comments".
        for (String text : new String[] {"Agreed, use re.M.", "Or re.finditer.", "Both work on 3.12."}) {
            post("/2.3/posts/104/comments/add", "site=" + SITE + "&access_token=" + token("carol@example.com") + "&body=" + text);
        }
        login("alice@example.com");
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();

        // Someone else's comment: no edit or delete.
        Menu menu = tapComment(activity, root, "Which Python version is this?");
        assertNull(menu.findItem(R.id.comment_menu_edit));
        assertNull(menu.findItem(R.id.comment_menu_delete));
        // Votes the other user's comment up on the server, from score 0 to 1.
        menu.performIdentifierAction(R.id.comment_menu_vote, 0);
        SiteRule.waitFor("upvote", () -> comment(1004).get("score").getAsInt() == 1);
        // The menu is built afresh on each tap and now offers to undo the vote; the undo asks for
        // confirmation.
        menu = tapComment(activity, root, "Which Python version is this?");
        assertTrue(menu.findItem(R.id.comment_menu_vote_undo).isVisible());
        menu.performIdentifierAction(R.id.comment_menu_vote_undo, 0);
        confirm();
        SiteRule.waitFor("undo upvote", () -> comment(1004).get("score").getAsInt() == 0);

        tapComment(activity, root, "Which Python version is this?").performIdentifierAction(R.id.comment_menu_reply, 0);
        // Reply fills the box with @, the author's display name without spaces, and a trailing
        // space.
        assertEquals("@DaveO'Connor ", ((EditText) root.findViewById(R.id.post_footer_comment_edit)).getText().toString());
        // Cancel closes the comment box before the next action.
        root.findViewById(R.id.post_footer_comment_cancel).performClick();

        tapComment(activity, root, "Which Python version is this?").performIdentifierAction(R.id.comment_menu_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the comment's text on the clipboard.
        assertEquals("Which Python version is this?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tapComment(activity, root, "Which Python version is this?").performIdentifierAction(R.id.comment_menu_share, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends the comment's own link.
        assertEquals(WEB + "/posts/comments/1004", send.getStringExtra(Intent.EXTRA_TEXT));

        tapComment(activity, root, "Which Python version is this?").performIdentifierAction(R.id.comment_menu_flag, 0);
        pick(dialogList(activity, "It's no longer needed."), "It's no longer needed.");
        SiteRule.waitFor("comment flag", () -> findText(decor(activity), "Flag submitted, thanks!") != null);

        // Her own new comment: edit; her old one: delete, after a confirmation.
        tapComment(activity, root, "Have you tried re.findall?").performIdentifierAction(R.id.comment_menu_edit, 0);
        EditText box = root.findViewById(R.id.post_footer_comment_edit);
        box.setText("Have you tried re.findall with re.M?");
        root.findViewById(R.id.post_footer_comment_submit).performClick();
        SiteRule.waitFor("edited", () -> !box.isShown() && findText(root, "Have you tried re.findall with re.M?") != null);
        // The edited comment is second in the question's comment list on the server.
        assertEquals("Have you tried re.findall with re.M?", question(2).getAsJsonArray("comments").get(1).getAsJsonObject().get("body_markdown").getAsString());
        // Open for editing again, then "Add comment" or a reply: each posts a new comment and leaves hers as it is.
        for (String text : new String[] {"It may also be the input.", "@DaveO'Connor 3.12 it is."}) {
            tapComment(activity, root, "Have you tried re.findall with re.M?").performIdentifierAction(R.id.comment_menu_edit, 0);
            // Replies start with @, so they go through reply; the other text goes through Add
            // comment.
            if (text.startsWith("@")) {
                tapComment(activity, root, "Which Python version is this?").performIdentifierAction(R.id.comment_menu_reply, 0);
            } else {
                findText(root, activity.getString(R.string.add_comment)).performClick();
            }
            box.setText(text);
            root.findViewById(R.id.post_footer_comment_submit).performClick();
            // Both the new comment and the unchanged edited one must be on the server.
            SiteRule.waitFor("new comment " + text, () -> !box.isShown() && question(2).toString().contains(text)
                    && question(2).toString().contains("Have you tried re.findall with re.M?"));
        }

        // Deleting a comment on the answer lets the hidden fourth comment move up into view, and
        // the server no longer returns comment 1005.
        tapComment(activity, root, "Splitting loses the positions").performIdentifierAction(R.id.comment_menu_delete, 0);
        confirm();
        SiteRule.waitFor("deleted", () -> findText(root, "Splitting loses the positions") == null && findText(root, "Both work on 3.12.") != null
                && get("/2.3/comments/1005?site=" + SITE).getAsJsonArray("items").size() == 0);

        // Profile opens the comment author's user screen, tagged USER_FRAG.
        tapComment(activity, root, "Which Python version is this?").performIdentifierAction(R.id.comment_menu_profile, 0);
        SiteRule.waitFor("profile", () -> activity.getSupportFragmentManager().findFragmentByTag("USER_FRAG") != null);
    }

    @Test
    public void moderatorDeletesTheCommentOfADeletedUser() {
        login("carol@example.com");
        // Opening by link goes straight to question 6.
        MainActivity activity = startWithLink(WEB + "/q/6");
        SiteRule.waitFor("question", () -> qanda(activity) != null && findText(qanda(activity).getView(), "This saved my day.") != null);
        View root = qanda(activity).getView();
        tapComment(activity, root, "This saved my day.").performIdentifierAction(R.id.comment_menu_delete, 0);
        // The confirmation names the author by the display name the server gives.
        assertEquals("Are you sure you want to delete user4711's comment?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        SiteRule.waitFor("deleted", () -> findText(root, "This saved my day.") == null
                && get("/2.3/comments/1008?site=" + SITE).getAsJsonArray("items").size() == 0);
    }

    @Test
    public void showsNotices() {
        MainActivity activity = start();
        // A duplicate gets " [duplicate]" after its title and a notice under the post.
        QAndAFragment closed = openQuestion(activity, "How to select distinct rows in SQL?");
        assertNotNull(findText(closed.getView(), "How to select distinct rows in SQL? [duplicate]"));
        assertEquals("Closed as duplicate", notice(closed).getText().toString());
        ((View) notice(closed).getParent()).performClick();
        View details = decor(lastDialog());
        assertEquals("Closed as duplicate by Carol Moderator\u2666", text(details, R.id.closed_details_modal_header));
        assertTrue(text(details, R.id.closed_details_modal_body).startsWith("This question has been asked before"));
        // A second refresh keeps the one notice.
        pullToRefresh(closed);
        // The fragment's root view is the SwipeRefreshLayout.
        SiteRule.waitFor("refreshed", () -> !((SwipeRefreshLayout) closed.getView()).isRefreshing());
        assertEquals("Closed as duplicate", notice(closed).getText().toString());

        // Back returns to the list, so the next openQuestion can find its row.
        activity.onBackPressed();
        QAndAFragment onHold = openQuestion(activity, "Which Python IDE is the best?");
        onHold.getView().findViewById(R.id.post_footer_notice_button).performClick();
        assertEquals("Put on hold as opinion-based by Alice Example, Carol Moderator\u2666, and Dave O'Connor",
                text(decor(lastDialog()), R.id.closed_details_modal_header));

        activity.onBackPressed();
        QAndAFragment bounty = openQuestion(activity, "What is the difference between let and var in JavaScript?");
        assertEquals("This question has an open bounty worth +100", notice(bounty).getText().toString());
        // The bounty notice opens a message dialog, not the closed-details dialog.
        bounty.getView().findViewById(R.id.post_footer_notice_button).performClick();
        assertEquals("This question has an open bounty worth +100 reputation from Dave O'Connor ending in 6 days.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.onBackPressed();
        QAndAFragment migrated = openQuestion(activity, "How can I see which process listens on a port?");
        assertTrue(notice(migrated).getText().toString().startsWith("Migrated to Server Operations on "));
        ((View) notice(migrated).getParent()).performClick();
        assertEquals(WEB + "/sites/serverops/q/901/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void followsLinks() {
        String alice = token("alice@example.com");
        post("/2.3/posts/3/comments/add", "site=" + SITE + "&access_token=" + alice + "&body=Also see [this one](/q/12) here.");
        MainActivity activity = start();
        View root = openQuestion(activity, "What is the difference between let and var in JavaScript?").getView();

        // In the body: a link out of the site leaves the app, a question link and a tag link stay in it.
        SOWebView body = root.findViewById(R.id.question_view_item_webview);
        // The shadow exposes the WebViewClient; calling shouldOverrideUrlLoading on it stands for
        // a tap on a link in the body.
        WebViewClient client = shadowOf(body).getWebViewClient();
        // An off-site link is handed to another app as a view intent.
        client.shouldOverrideUrlLoading(body, "https://example.org/docs");
        assertEquals("https://example.org/docs", shadowOf(activity).getNextStartedActivity().getDataString());
        // A question link on the site opens inside the app.
        client.shouldOverrideUrlLoading(body, WEB + "/questions/2/why-does-my-regex");
        SiteRule.waitFor("linked question", () -> qanda(activity) != null && findText(qanda(activity).getView(), "Why does my regex") != null);
        activity.onBackPressed();
        // A tagged path opens a tag search, so the list shows the regex question and not this one.
        client.shouldOverrideUrlLoading(body, "http://empty/questions/tagged/regex");
        SiteRule.waitFor("tag search", () -> findText(decor(activity), "Why does my regex") != null
                && findText(decor(activity), "What is the difference") == null);
        activity.onBackPressed();

        // In comments: a link out, and a relative link to a question.
        SiteRule.waitFor("question again", () -> qanda(activity) != null);
        // clickLink calls the span whose text matches exactly.
        clickLink(findText(qanda(activity).getView(), "See the MDN page on let"), "MDN page on let");
        assertEquals("https://developer.mozilla.org/docs/Web/JavaScript/Reference/Statements/let",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The markdown link /q/12 in a comment opens that question inside the app.
        clickLink(findText(qanda(activity).getView(), "Also see this one"), "this one");
        SiteRule.waitFor("question from a comment", () -> qanda(activity) != null && findText(qanda(activity).getView(), "Does Gson need setters") != null);
        activity.onBackPressed();

        // A tag pill searches its tag.
        SiteRule.waitFor("question again", () -> qanda(activity) != null);
        // A tag pill works like a tag link and searches its tag.
        clickLink(qanda(activity).getView().findViewById(R.id.question_view_item_tags), "javascript");
        SiteRule.waitFor("tag pill search", () -> findText(decor(activity), "JSON.parse") != null
                && findText(decor(activity), "Why does my regex") == null);
    }

    @Test
    public void opensDuplicateOriginals() {
        MainActivity activity = start();
        View root = openQuestion(activity, "How to select distinct rows in SQL?").getView();
        clickLink(findText(root, "Selecting unique values from a column in SQL"), "Selecting unique values from a column in SQL");
        // Checking getView() != root makes sure a new question screen has opened.
        SiteRule.waitFor("original question", () -> qanda(activity) != null && qanda(activity).getView() != root
                && findText(qanda(activity).getView(), "Selecting unique values from a column in SQL") != null);
    }

    @Test
    public void promptsForLoginAndRefreshes() {
        MainActivity activity = start();
        View root = openQuestion(activity, "Why does my regex match only the first line?").getView();
        // A vote while logged out asks for a login first.
        root.findViewById(R.id.question_view_item_vote_up).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login or sign up to vote", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the login activity is started for a result.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // Masking keeps the low 16 bits, which hold the request code when a support fragment
        // starts the activity.
        assertEquals(8001, forResult.requestCode & 0xffff);
        loginWith(forResult.intent, "alice@example.com");
        // As on a device, the stored user reaches the screen before the login screen's result does.
        SiteRule.waitFor("user on the question screen", () -> {
            // mUser is private, so reflection reads it; the poll ends once the screen has the
            // user.
            java.lang.reflect.Field user = QAndAFragment.class.getDeclaredField("mUser");
            user.setAccessible(true);
            return user.get(qanda(activity)) != null;
        });
        // The result arrives only after the stored user has reached the screen.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        // Reloaded for the user: only a logged-in request may comment.
        SiteRule.waitFor("logged-in view", () -> findText(qanda(activity).getView(), activity.getString(R.string.add_comment)) != null);
    }

    // Helpers: act as a user on the screen and read the server's state.

    void waitForScore(int questionId, int score) {
        SiteRule.waitFor("score " + score, () -> question(questionId).get("score").getAsInt() == score);
    }

    JsonObject question(int id) {
        // Takes the first item of the question response.
        return get("/2.3/questions/" + id + "?site=" + SITE).getAsJsonArray("items").get(0).getAsJsonObject();
    }

    String token(String email) {
        // Logs in over HTTP and takes the token from the first item.
        return post("/1/login/email", "email=" + email + "&password=secret")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("access_token").getAsString();
    }

    List<Integer> favorites(String email) {
        // Each call logs in again for a fresh token.
        String token = token(email);
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : get("/2.3/me/favorites?site=" + SITE + "&access_token=" + token).getAsJsonArray("items")) {
            ids.add(e.getAsJsonObject().get("question_id").getAsInt());
        }
        return ids;
    }

    JsonObject get(String path) {
        return call(path, null);
    }

    JsonObject post(String path, String form) {
        return call(path, form);
    }

    private JsonObject call(String path, String form) {
        try {
            // A request with a form sends it in the body; setDoOutput makes HttpURLConnection send
            // a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(site.server.origin() + path).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // For status 400 and above the error stream is parsed, so an error comes back as JSON
            // instead of being thrown.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // IOException is wrapped as an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    static <T> T first(Observable<T> values) {
        AtomicReference<T> first = new AtomicReference<>();
        // take(1) keeps only the first value, and the poll waits until it arrives.
        values.take(1).subscribe(first::set);
        SiteRule.waitFor("a value", () -> first.get() != null);
        return first.get();
    }

    static String html(View webView) {
        // Returns the HTML most recently passed to loadDataWithBaseURL.
        return shadowOf((SOWebView) webView).getLastLoadDataWithBaseURL().data;
    }

    static boolean pressed(ImageView arrow) {
        int color = arrow.getResources().getColor(R.color.vote_arrow_pressed);
        // An arrow counts as pressed when its drawable has an SRC_IN filter in the pressed colour;
        // filters compare with equals.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN).equals(arrow.getDrawable().getColorFilter());
    }

    static List<View> answerRows(View root) {
        RecyclerView list = root.findViewById(R.id.fragment_qanda_recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as an answer when it holds an answer web view.
            if (list.getChildAt(i).findViewById(R.id.answer_view_item_webview) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void login(String email) {
        // Logs in with a plain login intent, not started for a result.
        loginWith(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), email);
    }

    static TextView notice(QAndAFragment qanda) {
        return qanda.getView().findViewById(R.id.post_footer_notice_text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What a tap on a link in the text does: its span handles the click. */
    static void clickLink(TextView view, String linkText) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The span's text must equal the link text exactly.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(linkText)) {
                span.onClick(view);
                // Runs the click's posted work before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the full text when no span matches.
        throw new AssertionError("no link " + linkText + " in " + text);
    }

    /** Taps a comment and returns the menu of the action mode it starts. */
    static Menu tapComment(MainActivity activity, View root, String text) {
        ((View) findText(root, text).getParent()).performClick();
        // Lets the action mode start before its menu is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActionMenuView menu : findAll(decor(activity), ActionMenuView.class)) {
            // Only the menu inside an ActionBarContextView belongs to the action mode; other
            // action menus are skipped.
            if (menu.getParent() instanceof ActionBarContextView) {
                return menu.getMenu();
            }
        }
        throw new AssertionError("no action mode for the comment " + text);
    }

    static void confirm() {
        // Clicks the positive button of the latest dialog, then runs its work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    JsonObject comment(int id) {
        return get("/2.3/comments/" + id + "?site=" + SITE).getAsJsonArray("items").get(0).getAsJsonObject();
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The list of the flag dialog, once it shows the given option. */
    static ListView dialogList(MainActivity activity, String option) {
        // Polls until the latest dialog holds a list showing the option.
        SiteRule.waitFor("dialog option " + option, () -> lastDialog() != null && optionPosition(list(lastDialog()), option) >= 0);
        return list(lastDialog());
    }

    private static ListView list(Dialog dialog) {
        return find(decor(dialog), ListView.class);
    }

    static void pick(ListView list, String option) {
        int position = optionPosition(list, option);
        // Clicks with a freshly made item view, using the position as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int optionPosition(ListView list, String option) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items without a flag_dialog_line_1 view are skipped.
            TextView line = list.getAdapter().getView(i, null, list).findViewById(R.id.flag_dialog_line_1);
            if (line != null && line.getText().toString().equals(option)) {
                return i;
            }
        }
        return -1;
    }

    static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    static Button findButton(View root, String text) {
        for (TextView t : texts(root)) {
            if (t instanceof Button && t.getText().toString().equals(text)) {
                return (Button) t;
            }
        }
        return null;
    }

    static <T extends View> List<T> findAll(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The view itself counts, then its children depth-first.
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, so the first match in tree order wins.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a pull on the list does: the refresh layout calls its listener. */
    static void pullToRefresh(QAndAFragment qanda) {
        try {
            // Same as pull in QuestionListTest: the private listener is called directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(qanda.getView())).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void loginWith(Intent intent, String email) {
        // Built with the given intent, so a login started for a result finishes that same request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_manual).performClick();
        SiteRule.waitFor("login", login::isFinishing);
    }

    static MainActivity startWithLink(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The link is parsed into the extras the activity reads for a pending question.
        intent.putExtras(SOPendingQuestionData.fromLink(link).addToBundle(new Bundle()));
        intent.putExtra("com.dorratia.marvin:from_link_dispatch", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static int firstVisible(View root) {
        RecyclerView list = root.findViewById(R.id.fragment_qanda_recyclerView);
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    static QAndAFragment openQuestion(MainActivity activity, String title) {
        SiteRule.waitFor("question list row " + title, () -> findText(decor(activity), title) != null);
        View row = findText(decor(activity), title);
        // Climbs from the title's TextView to the list's direct child, the row, and taps that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        SiteRule.waitFor("question screen", () -> qanda(activity) != null && qanda(activity).getView() != null
                && findText(qanda(activity).getView(), title) != null && rendered(qanda(activity).getView()));
        return qanda(activity);
    }

    /** Each post row stays hidden until its body has rendered. */
    static boolean rendered(View root) {
        RecyclerView list = root.findViewById(R.id.fragment_qanda_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row that is not yet VISIBLE has not rendered, so the screen is not ready.
            if (list.getChildAt(i).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static QAndAFragment qanda(MainActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG");
        // A screen that is not resumed, such as one behind another, gives null.
        return f instanceof QAndAFragment && f.isResumed() ? (QAndAFragment) f : null;
    }

    static View decor(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown TextView whose text contains the given text. */
    static TextView findText(View root, String text) {
        for (TextView t : texts(root)) {
            // Matches on contains, taking the first hit in depth-first order.
            if (t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }

    static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View v, List<TextView> found) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }
}
