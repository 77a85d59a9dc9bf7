/*
 * Tests the answer editor's markdown toolbar under Robolectric, against the local server that
 * SiteRule provides. Each test first calls openEditor, which logs in, opens a question, starts an
 * answer and shrinks the answer view so the toolbar shows. After that, press sets the body text
 * and selection, taps one toolbar button and returns the new text. The link and image buttons open
 * dialogs, which are found by title with waitForDialog and then filled in. A gallery pick comes
 * back as a content Uri in an activity result, and ShadowImagesMedia turns it into a bitmap only
 * when its stream opens; mActivity and mBody must be set by openEditor before press or selected
 * run.
 */
package com.dorratia.stackoverflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.Duration;

import static com.dorratia.stackoverflow.WritingTest.click;
import static com.dorratia.stackoverflow.WritingTest.clickText;
import static com.dorratia.stackoverflow.WritingTest.login;
import static com.dorratia.stackoverflow.WritingTest.openQuestion;
import static com.dorratia.stackoverflow.WritingTest.start;
import static com.dorratia.stackoverflow.WritingTest.waitForDialog;
import static com.dorratia.stackoverflow.WritingTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The markdown toolbar over the answer editor: formatting a selection and inserting images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = {WritingTest.ShadowFontPaint.class, WritingTest.ShadowFontTextPaint.class,
        MarkdownToolbarTest.ShadowImagesMedia.class})
public class MarkdownToolbarTest {
    // Gives the test the local server, reached as site.server; the upload check below reads its
    // origin.
    @Rule public SiteRule site = new SiteRule();

    // Set by openEditor; press, selected and the picker steps all read these two fields.
    private MainActivity mActivity;
    private EditText mBody;

    // Inline buttons wrap only the selection; line buttons prefix the whole line, so their checks
    // select the full text.
    @Test
    public void formatsTheSelection() {
        openEditor();
        // press finds "fields" with indexOf at 11, so the selection is 11..17 and bold puts ** on
        // both sides of it.
        assertEquals("Gson reads **fields**", press(R.id.markdown_toolbar_bold, "Gson reads fields", "fields"));
        assertEquals("Gson reads *fields*", press(R.id.markdown_toolbar_italic, "Gson reads fields", "fields"));
        assertEquals("Gson reads `fields`", press(R.id.markdown_toolbar_code, "Gson reads fields", "fields"));
        // Quote, bullet and numbered list prefix the selected line: "> ", " - " and " 1. ".
        assertEquals("> Gson reads fields", press(R.id.markdown_toolbar_quote, "Gson reads fields", "Gson reads fields"));
        assertEquals(" - Gson reads fields", press(R.id.markdown_toolbar_ul, "Gson reads fields", "Gson reads fields"));
        assertEquals(" 1. Gson reads fields", press(R.id.markdown_toolbar_ol, "Gson reads fields", "Gson reads fields"));

        // The link button opens a dialog instead of changing the text at once, so the returned
        // text is not checked here.
        press(R.id.markdown_toolbar_link, "Gson reads fields", "Gson");
        AlertDialog dialog = waitForDialog("Insert Link");
        ((EditText) shadowOf(dialog).getView()).setText("https://example.com/gson");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The link becomes a reference: the selected text gets [1], and the URL goes into a
        // footnote after three newlines, indented by two spaces.
        assertEquals("[Gson][1] reads fields\n\n\n  [1]: https://example.com/gson", mBody.getText().toString());
        // After the insert, the selection still covers the link text.
        assertEquals("Gson", selected());
        // The link button on a link removes it.
        assertEquals("Gson reads fields", press(R.id.markdown_toolbar_link, mBody.getText().toString(), "Gson"));
    }

    // Covers image insertion from a URL, from the picker with an upload, and from a picked file
    // that cannot be read.
    @Test
    public void insertsImages() {
        openEditor();
        // An empty selection puts the caret at the end of the text, where the image markup is
        // inserted.
        press(R.id.markdown_toolbar_image, "A diagram: ", "");
        // In the source dialog, item 1 is the URL entry and item 0 is the picker.
        shadowOf(waitForDialog("Choose Image Source")).clickOnItem(1);
        AlertDialog fromUrl = waitForDialog("Insert Image From URL");
        ((EditText) shadowOf(fromUrl).getView()).setText("https://example.com/diagram.png");
        click(fromUrl.getButton(AlertDialog.BUTTON_POSITIVE));
        // Same reference layout as a link, with a default alt text inside ![...].
        assertEquals("A diagram: ![enter image description here][1]\n\n\n  [1]: https://example.com/diagram.png",
                mBody.getText().toString());

        press(R.id.markdown_toolbar_image, "A photo: ", "");
        shadowOf(waitForDialog("Choose Image Source")).clickOnItem(0);
        // The picker is started for a result; its intent is kept so the same request can be
        // answered.
        Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://com.example.gallery/photos/7");
        // Registers a few bytes under the Uri so the content resolver can open it;
        // ShadowImagesMedia only opens the stream and never decodes it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0, 1, 2}));
        // RESULT_OK with the Uri as data is what the app receives from a gallery pick.
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload runs in the background, so this polls. Only the prefix is compared because
        // the server picks the uploaded file's name; the image is also wrapped in a link to the
        // same reference.
        SiteRule.waitFor("uploaded image in the text", () -> mBody.getText().toString().startsWith(
                "A photo: [![enter image description here][1]][1]\n\n\n  [1]: " + site.server.origin() + "/images/uploads/"));

        // a picked image that cannot be read gives a message, not a crash
        press(R.id.markdown_toolbar_image, "Gone: ", "");
        // The same picker path, but the Uri below has no registered stream.
        shadowOf(waitForDialog("Choose Image Source")).clickOnItem(0);
        picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // Opening this file Uri fails inside getBitmap, which turns the pick into an upload error.
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///nowhere/gone.jpg")));
        // The failure shows as a message on screen.
        AccountJobsTest.waitForText(mActivity, "Unable to process image for upload.");
        // The body text stays as it was.
        assertEquals("Gone: ", mBody.getText().toString());
    }

    /** Opens the picked image's stream, as the platform does, so a missing file fails. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        /**
         * Stands in for MediaStore's getBitmap. It opens and closes the stream so an unreadable
         * Uri throws IOException, and otherwise returns a blank 100x100 ARGB bitmap whatever the
         * bytes are.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            resolver.openInputStream(uri).close();
            return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
    }

    /** Opens the answer editor with the keyboard up, so the toolbar shows. */
    private void openEditor() {
        // The answer editor needs a logged-in user, so login runs before the activity starts.
        login("bob@example.com");
        mActivity = start();
        openQuestion(mActivity, WritingTest.GSON_QUESTION);
        clickText(mActivity, "Add an answer");
        // Waits until the answer fragment, tagged ANSWER_FRAG, is attached, so its view can be
        // read.
        AnswerFragment answer = waitForFragment(mActivity, "ANSWER_FRAG", AnswerFragment.class);
        mBody = answer.getView().findViewById(R.id.fragment_answer_body);
        // The toolbar acts on the focused body field, so the field takes focus before any button
        // is pressed.
        mBody.requestFocus();
        View root = answer.getView();
        // Halving the root's height makes it look as if the keyboard were up.
        root.getLayoutParams().height = root.getHeight() / 2; // the window shrinks for the keyboard
        root.requestLayout();
        // Advancing the main looper by 100 ms runs the relayout before the toolbar's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("toolbar over the keyboard", answer.getView().findViewById(R.id.fragment_answer_toolbar).isShown());
    }

    /** Types the text, selects the part given, presses the toolbar button and gives the resulting text. */
    private String press(int button, String text, String selection) {
        mBody.setText(text);
        // An empty selection means a caret at the end. Otherwise the first match is used, so the
        // selection must occur in the text; indexOf would give -1 and the selection range would be
        // invalid.
        int start = selection.isEmpty() ? text.length() : text.indexOf(selection);
        mBody.setSelection(start, start + selection.length());
        // The button is looked up through the activity, since the toolbar sits in the shown view
        // tree.
        click(mActivity.findViewById(button));
        return mBody.getText().toString();
    }

    private String selected() {
        // Returns the text between the selection's start and end, empty for a plain caret.
        return mBody.getText().toString().substring(mBody.getSelectionStart(), mBody.getSelectionEnd());
    }
}
