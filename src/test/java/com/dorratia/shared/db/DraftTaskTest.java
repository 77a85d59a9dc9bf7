package com.dorratia.shared.db;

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

/** Library job L3: the shared draft store and the helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DraftTaskTest {
    @Test
    public void keepsOneQuestionDraftAndAnAnswerDraftPerQuestion() {
        DraftTask drafts = new DraftTask(RuntimeEnvironment.getApplication());
        DatabaseManager db = DatabaseManager.getManager(RuntimeEnvironment.getApplication());

        drafts.saveAnswer(Sites.StackOverflow, 7, null, "first", true);
        drafts.saveAnswer(Sites.StackOverflow, 7, 70, "second", true);
        Pair<Integer, String> answer = drafts.getAnswer(Sites.StackOverflow, 7);
        assertEquals(Integer.valueOf(70), answer.first);
        assertEquals("second", answer.second);
        assertNull(drafts.getAnswer(Sites.StackOverflow, 8).second);
        drafts.deleteAnswer(Sites.StackOverflow, 7);
        assertFalse(db.hasAnswerDraft(Sites.StackOverflow, 7));

        drafts.saveQuestion("Title", "Body", "java", "site", true);
        drafts.saveQuestion("Title 2", "Body 2", "gson", "site", true);
        assertTrue(db.hasQuestionDraft());
        drafts.deleteQuestion();
        assertFalse(db.hasQuestionDraft());
        assertNull(drafts.getQuestion());
    }

    @Test
    public void helperRules() {
        assertEquals("a < b & \"c\"", SharedHelpers.htmlEntityDecode("a &lt; b &amp; &quot;c&quot;"));
        assertEquals("2.5k", SharedHelpers.miniNumber(2460));
        assertEquals("12k", SharedHelpers.miniNumber(12460));
        assertArrayEquals(new String[]{"java", "php"},
                SharedHelpers.removeItemFromStringArray(new String[]{"java", "gson", "php"}, "gson"));
    }
}
