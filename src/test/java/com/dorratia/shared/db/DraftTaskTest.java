/*
 * Runs under Robolectric with the application context, so DraftTask and DatabaseManager work on
 * the same SQLite database. One test saves, overwrites and deletes drafts through DraftTask and
 * checks what the store holds through DatabaseManager. Another writes a version 2 schema by hand
 * and opens it with DatabaseOpenHelper so that its upgrade runs. The last pins string and number
 * rules of SharedHelpers.
 */
package com.dorratia.shared.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;

import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.utils.Sites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared draft store and the helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DraftTaskTest {
    @Test
    public void keepsOneQuestionDraftAndAnAnswerDraftPerQuestion() {
        DraftTask drafts = new DraftTask(RuntimeEnvironment.getApplication());
        DatabaseManager db = DatabaseManager.getManager(RuntimeEnvironment.getApplication());

        drafts.saveAnswer(Sites.StackOverflow, 7, null, "first", true);
        // Saving again for the same site and question replaces the earlier draft, so answer id 70
        // and "second" are read back, not the first save.
        drafts.saveAnswer(Sites.StackOverflow, 7, 70, "second", true);
        Pair<Integer, String> answer = drafts.getAnswer(Sites.StackOverflow, 7);
        assertEquals(Integer.valueOf(70), answer.first);
        assertEquals("second", answer.second);
        // A question with no draft still yields a Pair, only with null text.
        assertNull(drafts.getAnswer(Sites.StackOverflow, 8).second);
        drafts.deleteAnswer(Sites.StackOverflow, 7);
        assertFalse(db.hasAnswerDraft(Sites.StackOverflow, 7));

        drafts.saveQuestion("Title", "Body", "java", "site", true);
        // The second question save replaces the first; the store keeps one question draft at a
        // time.
        drafts.saveQuestion("Title 2", "Body 2", "gson", "site", true);
        assertTrue(db.hasQuestionDraft());
        drafts.deleteQuestion();
        assertFalse(db.hasQuestionDraft());
        assertNull(drafts.getQuestion());
    }

    @Test
    public void upgradeFromVersion2KeepsTheDrafts() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The old schema goes into its own file, and setVersion(2) makes the helper treat it as
        // version 2 when it opens the file.
        SQLiteDatabase old = ctx.openOrCreateDatabase("v2.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE AnswerDraft(_id INTEGER PRIMARY KEY AUTOINCREMENT, SiteName TEXT NOT NULL, QuestionId INTEGER NOT NULL, Draft TEXT NOT NULL, CreationDate DATE DEFAULT CURRENT_DATE);");
        old.execSQL("CREATE TABLE QuestionDraft(_id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT NOT NULL, SiteName TEXT NOT NULL, Tags TEXT NOT NULL, Draft TEXT NOT NULL, CreationDate DATE DEFAULT CURRENT_DATE);");
        old.execSQL("INSERT INTO AnswerDraft(SiteName, QuestionId, Draft) VALUES ('stackoverflow', 7, 'kept');");
        old.setVersion(2);
        old.close();

        // Opening through DatabaseOpenHelper runs its upgrade: the old row must survive, and
        // AnswerDraft must now have an AnswerId column that is null for migrated rows.
        SQLiteDatabase db = new DatabaseOpenHelper(ctx, "v2.db").getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT Draft, AnswerId FROM AnswerDraft", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("kept", cursor.getString(0));
        assertTrue(cursor.isNull(1));
        cursor.close();
        // This query only proves that QuestionDraft gained a QuestionId column, since SQLite
        // refuses to compile it otherwise.
        db.rawQuery("SELECT QuestionId FROM QuestionDraft", null).close();
        db.close();
    }

    @Test
    public void helperRules() {
        // Named entities and decimal and hex numeric references decode, while "&#e;" is not a
        // valid reference and is left as it is.
        assertEquals("a < b & \"c\" 'd' &#e;", SharedHelpers.htmlEntityDecode("a &lt; b &amp; &quot;c&quot; &#x27;d&#39; &#e;"));
        // Below ten thousand the value is shown in thousands with one decimal, so 2460 gives 2.5k;
        // above it there is no decimal, so 12460 gives 12k.
        assertEquals("2.5k", SharedHelpers.miniNumber(2460));
        assertEquals("12k", SharedHelpers.miniNumber(12460));
        assertArrayEquals(new String[]{"java", "php"},
                SharedHelpers.removeItemFromStringArray(new String[]{"java", "gson", "php"}, "gson"));
        // Every matching entry is removed, not only the first.
        assertArrayEquals(new String[]{"java"},
                SharedHelpers.removeItemFromStringArray(new String[]{"gson", "java", "gson"}, "gson"));
    }
}
