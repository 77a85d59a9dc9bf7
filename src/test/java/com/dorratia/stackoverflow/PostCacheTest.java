/*
 * Checks that a question fetched from the local server survives a save to the post cache and a
 * read back. A QAndAFragment is built only so the app's data component can inject its services;
 * nothing is shown on screen. The question goes into mPostCache through the save queue, then
 * getQuestion is polled until a copy comes back. Title, an answer body, the owner's name and a
 * comment body must match, and the copy must be marked as coming from the cache.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.models.QuestionDetailItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** CoreHelpers' serialization, through the PostCache that QAndAFragment reads before the network. */
@RunWith(RobolectricTestRunner.class)
public class PostCacheTest {
    @Rule public SiteRule site = new SiteRule();

    @Test
    public void storesAQuestionAndReadsItBack() {
        QAndAFragment fragment = new QAndAFragment();
        ((SOApp) RuntimeEnvironment.getApplication()).getDataComponent().inject(fragment);
        // blockingFirst waits for the first response; question 1 needs at least two answers and
        // one comment for the checks below.
        QuestionDetailItem question = fragment.mQuestionsService.getQuestionAndAnswers(1, null, null)
                .blockingFirst().getItems().get(0);

        // Saving is only queued, so an immediate read may find nothing, which is why the read
        // below polls.
        fragment.mPostCache.queueSaveQuestionDetail(question);
        List<QuestionDetailItem> read = new ArrayList<>();
        SiteRule.waitFor("cached question", () -> {
            // Each poll subscribes again, and read fills only once the cache emits the question.
            fragment.mPostCache.getQuestion(1).subscribe(read::add);
            return !read.isEmpty();
        });
        QuestionDetailItem cached = read.get(0);
        assertTrue(cached.isFromCache());
        assertEquals(question.getTitle(), cached.getTitle());
        assertEquals(question.getAnswers()[1].getBody(), cached.getAnswers()[1].getBody());
        assertEquals(question.getOwner().getDisplayName(), cached.getOwner().getDisplayName());
        assertEquals(question.getComments()[0].getBody(), cached.getComments()[0].getBody());
    }
}
