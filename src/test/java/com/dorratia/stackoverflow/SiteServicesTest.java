/*
 * Drives the app's injected service interfaces against the local site server that SiteRule starts
 * around each test. Two fragments that are never shown only carry the injected fields. Every call
 * blocks on its Rx stream, so each request finishes before the assertions run. logIn and fetch are
 * shortcuts that return the first item of a response. The tests cover tag search, a vote seen on
 * the next fetch, how failures reach subscribers, and the adapter presenter's accept, undo and
 * rollback on a rejected token.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackAPIThrowable;
import com.dorratia.stackoverflow.api.io.PostVoteParameters;
import com.dorratia.stackoverflow.core.events.ShowSnackBarMessageEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.ui.PostDetailAdapter;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's Retrofit services, from its own Dagger graph, against the local site server. */
@RunWith(RobolectricTestRunner.class)
public class SiteServicesTest {
    /**
     * JUnit runs the rule's before and after around each test, so the server and the site.origin
     * property are set up and torn down per test.
     */
    @Rule public SiteRule site = new SiteRule();

    /**
     * The fragments are created with new and never attached to an activity; only their injected
     * members are read.
     */
    private final QAndAFragment mQuestions = new QAndAFragment();
    private final InboxFragment mAccount = new InboxFragment();

    @Before
    public void inject() {
        SOApp app = (SOApp) RuntimeEnvironment.getApplication();
        app.getDataComponent().inject(mQuestions);
        app.getDataComponent().inject(mAccount);
    }

    /**
     * Returns the access token of the first item in the login response; blockingFirst makes a
     * failed login throw in the calling test.
     */
    private String logIn(String email) {
        return mAccount.mAuthService.loginWithSE(email, "secret", 1, "write_access")
                .blockingFirst().getItems().get(0).getAccessToken();
    }

    /**
     * Returns the single detail item for the id, passing null for the two other arguments; each
     * call makes a new request, so the result shows changes made since the last fetch.
     */
    private QuestionDetailItem fetch(int id) {
        return mQuestions.mQuestionsService.getQuestionAndAnswers(id, null, null).blockingFirst().getItems().get(0);
    }

    @Test
    public void searchFiltersByTag() {
        // The bracketed form is a tag query; the results are sorted by votes and come from page 1.
        List<QuestionListItem> items = mQuestions.mQuestionsService.search("[gson]", "votes", 1, null)
                .blockingFirst().getItems();
        List<Integer> ids = new ArrayList<>();
        for (QuestionListItem item : items) {
            assertTrue(Arrays.asList(item.getTags()).contains("gson"));
            ids.add(item.getQuestionId());
        }
        // The exact list checks both the tag filter and the votes order: only these two questions,
        // and in this order.
        assertEquals(Arrays.asList(1, 12), ids);
    }

    @Test
    public void upvoteRaisesTheScoreOfTheNextFetch() {
        String token = logIn("bob@example.com");
        // The score is read first, so the check holds whatever score the server starts with.
        int before = fetch(8).getScore();
        // blockingFirst waits for the vote response, so the next fetch already sees the new score.
        mQuestions.mQuestionsService.upvoteQuestion(8, new PostVoteParameters(token)).blockingFirst();
        assertEquals(before + 1, fetch(8).getScore());
    }

    @Test
    public void callAdapterMapsApiErrorsAndPassesOtherFailuresThrough() {
        QuestionsService service = mQuestions.mQuestionsService;
        // A vote with a null token fails on the server; the call adapter turns the error body into
        // a StackAPIThrowable, and the helper pulls its message out.
        Throwable noToken = error(service.upvoteQuestion(8, new PostVoteParameters(null)).test());
        assertTrue(noToken instanceof StackAPIThrowable);
        assertEquals("This method requires an access_token; please log in.", Helpers.getErrorMessageFromApiError(noToken));
        // A second method with the same missing token must carry the server's 401 error id; the
        // direct cast fails the test if some other Throwable arrives.
        Throwable completable = error(service.acceptAnswer(109, new PostVoteParameters(null)).test());
        assertEquals(Integer.valueOf(401), ((StackAPIThrowable) completable).getError().getErrorId());

        // The origin moves to an address where the connection fails, after injection, so this
        // relies on the services reading site.origin for each request; that IOException must reach
        // the subscriber without being mapped. SiteRule's after clears the property again.
        System.setProperty("site.origin", "http://127.0.0.1:1");
        assertTrue(error(service.search(null, "activity", 1, null).test()) instanceof IOException);
    }

    /**
     * Waits up to ten seconds for the stream to end, fails if it completed instead of erroring,
     * and returns its first error.
     */
    private static Throwable error(TestObserver<?> observer) {
        observer.awaitDone(10, TimeUnit.SECONDS).assertNotComplete();
        return observer.errors().get(0);
    }

    @Test
    public void acceptingAnAnswerFlipsThePostAndUndoRestoresIt() {
        String token = logIn("alice@example.com");
        LoggedInUser alice = new LoggedInUser(token);
        // Fills in the profile of the token's user from the server, so the adapter has both the
        // token and the user.
        alice.setUser(mAccount.mUserService.getLoggedInUser(token).blockingFirst().getItems().get(0));
        PostDetailAdapter adapter = adapterFor(fetch(8), alice);
        // setQuestion runs before setAnswers in adapterFor, so index 1 is the first answer.
        SOPostItem answer = adapter.getPosts().get(1);
        // Presenter is an inner class, so it is created through this adapter and works on its
        // posts and logged-in user.
        PostDetailAdapter.Presenter presenter = adapter.new Presenter();

        // The accepted flag flips at once, before the request ends; waitFor then polls the server
        // until the change shows there.
        presenter.onAcceptAnswer(answer);
        assertTrue(answer.isAcceptedAnswer());
        SiteRule.waitFor("accept", () -> fetch(8).hasAcceptedAnswer());
        // A second tap on the same answer undoes the accept, again first locally and then on the
        // server.
        presenter.onAcceptAnswer(answer);
        assertFalse(answer.isAcceptedAnswer());
        SiteRule.waitFor("undo", () -> !fetch(8).hasAcceptedAnswer());

        // A token the server never issued: the post flips back and the server's message is shown.
        LoggedInUser stale = new LoggedInUser("stale");
        // Keeps the same profile, so the token is the only thing that differs.
        stale.setUser(alice.getStacmanUser());
        adapter.setLoggedInUser(stale);
        List<String> shown = new ArrayList<>();
        // An anonymous subscriber on the same bus the adapter was given collects every snackbar
        // message it posts.
        mQuestions.mEventBus.register(new Object() {
            @Subscribe public void on(ShowSnackBarMessageEvent event) { shown.add(event.getMessage()); }
        });
        // This tap flips the answer locally, then the rejected request flips it back and posts the
        // server's message; waiting for the message ensures the rollback has run before the
        // checks.
        presenter.onAcceptAnswer(answer);
        SiteRule.waitFor("error", () -> !shown.isEmpty());
        assertFalse(answer.isAcceptedAnswer());
        assertEquals("Invalid access_token: the application did not create token stale.", shown.get(0));
        assertFalse(fetch(8).hasAcceptedAnswer());
    }

    /**
     * Builds the adapter a question screen would use, with the fragment's injected service, bus
     * and mPrizm; the question goes in as an SOPostItem and the answers as a list made from the
     * item's array.
     */
    private PostDetailAdapter adapterFor(QuestionDetailItem question, LoggedInUser user) {
        PostDetailAdapter adapter = new PostDetailAdapter(RuntimeEnvironment.getApplication(),
                mQuestions.mQuestionsService, mQuestions.mEventBus, mQuestions.mPrizm);
        adapter.setLoggedInUser(user);
        SOPostItem post = new SOPostItem();
        post.setFromQuestionDetailItem(question);
        adapter.setQuestion(post);
        adapter.setAnswers(Arrays.asList(question.getAnswers()));
        return adapter;
    }
}
