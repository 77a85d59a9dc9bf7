/*
 * Shows one question with its answers and comments in a RecyclerView, and lets the user comment,
 * edit, flag, close-vote, answer and open profiles from it. Arguments give a serialized question,
 * a question id, an answer id or a comment id. refreshEverything resolves comment and answer ids
 * to a question id through API lookups, then loads the question from PostCache or the API and
 * feeds the SOPostItem and its answers to PostDetailAdapter. Adapter click streams are bound once
 * in onStart, and Otto bus events are received only between onStart and onStop; together they
 * drive handlers that open other fragments, dialogs or the inline comment box. Fields such as
 * mUser, mQuestionItem, mEditingCommentId and the pending ids carry state between these steps, and
 * the host's footer, FAB and toolbar are changed by posting bus events.
 */
package com.dorratia.stackoverflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.io.AddCommentParameters;
import com.dorratia.stackoverflow.api.io.AnswerFlagParameters;
import com.dorratia.stackoverflow.api.io.QuestionFlagParameters;
import com.dorratia.stackoverflow.core.PostCache;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.PrizmEvents;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.AnswerEditedEvent;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.ModifyFooterToolbarEvent;
import com.dorratia.stackoverflow.core.events.ModifySelectedFooterButtonEvent;
import com.dorratia.stackoverflow.core.events.NewAnswerPostedEvent;
import com.dorratia.stackoverflow.core.events.PostWebViewRenderedEvent;
import com.dorratia.stackoverflow.core.events.PromptForLoginEvent;
import com.dorratia.stackoverflow.core.events.QuestionEditedEvent;
import com.dorratia.stackoverflow.core.events.ResumeAnswerDraftEvent;
import com.dorratia.stackoverflow.core.events.ShouldModifyMainFABForAnswerEvent;
import com.dorratia.stackoverflow.core.events.ShowSnackBarMessageEvent;
import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.AnswerDetailItem;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.PostDraft;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.ui.FlagDialog;
import com.dorratia.stackoverflow.ui.PostDetailAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.QuestionHelpers;
import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stackoverflow.viewmodels.CommentViewModel;
import com.dorratia.stackoverflow.viewmodels.SOPostItem;
import com.dorratia.stacman.Comment;
import com.dorratia.stacman.PostType;
import com.dorratia.stacman.ShallowUser;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.UserType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class QAndAFragment extends Fragment {
    /**
     * Response filters sent with getQuestionAndAnswers; refreshEverything picks the logged-in one
     * whenever mUser is non-null.
     */
    private static String API_FILTER_LOGGED_OUT = "!-p(gi86vd9zS7c4_P(TYBqLOG64.zV9wX6Eex9t3t2(lZYN3bZBpC.";
    private static String API_FILTER_LOGGED_IN = "!6I*EemeYa3AqNFfv1cLJC1z.ExvXFiIguUXmWQXAWu-5(EMnJQgOX91NyDg";
    /**
     * Request code for the LoginActivity started from showLoginPrompt; onActivityResult matches it
     * to trigger a forced refresh.
     */
    private static int REQUEST_CODE_LOGIN = 8001;

    @BindView(R.id.fragment_qanda_container) LinearLayout mContainer;
    @BindView(R.id.fragment_qanda_no_results_container) LinearLayout mNoResultsContainer;
    @BindView(R.id.fragment_qanda_swipeRefresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_qanda_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_qanda_no_results_button) Button mViewInBrowserButton;
    @BindView(R.id.fragment_qanda_comment_stub) ViewStub mCommentStub;
    @BindView(R.id.fragment_qanda_notice_stub) ViewStub mNoticeStub;

    /**
     * Only read in onResume, to pick the dev or the regular toolbar title.
     */
    @Inject StacManClient.Tier mApiTier;
    @Inject Bus mEventBus;
    @Inject PostCache mPostCache;
    @Inject SODataManager mDbManager;
    @Inject Tracker mGATracker;
    @Inject QuestionsService mQuestionsService;
    @Inject Prizm mPrizm;

    private PostDetailAdapter mPostAdapter;
    private LinearLayoutManager mLayoutManager;
    private PostDraft mAnswerDraft;

    /**
     * Question shown by this fragment; once set, its post id takes priority over mQuestionId when
     * loading.
     */
    private SOPostItem mQuestionItem;
    private LoggedInUser mUser;
    /**
     * Referrer sent with the question-show tracking event; "other" is sent when it is absent.
     */
    private String mQuestionReferrer;
    private Integer mQuestionId;
    private Integer mOriginTab;
    /**
     * Deep-link targets. Besides feeding the question-id lookups, a non-null value makes the list
     * scroll to that answer or comment once posts render, after which it is cleared.
     */
    private Integer mPendingAnswerId;
    private Integer mPendingCommentId;

    /**
     * Makes browsing history and view tracking fire once per fragment instance, not on every
     * refresh.
     */
    private boolean mQuestionViewTracked;
    /**
     * Set by onDraftsLoaded when a stored answer draft matches this question; mAnswerDraft then
     * holds that draft.
     */
    private boolean mHasAnswerDraft;

    /**
     * Layout manager state saved in onPause; when set, onStart restores it instead of reloading
     * the question.
     */
    private Parcelable mListState;

    private EditText mCommentEditText;
    private TextView mCommentCharCount;
    private TextView mCommentHeader;
    private Button mCommentSubmit;
    private AppCompatImageButton mCommentCancelButton;
    private View mCommentContainer;
    /**
     * Subscription to the comment box's text changes; replaced on each open and disposed on hide.
     */
    private Disposable mCommentTextSubscription;
    private ActionMode mCommentActionMode;
    /**
     * Id of the comment being edited in the comment box; null means the box posts a new comment.
     */
    private Integer mEditingCommentId;
    /**
     * Comment whose action mode is open, so a second tap on the same comment closes the mode.
     */
    private Integer mSelectedCommentId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SOApp.get(this).getDataComponent().inject(this);

        // Grab the QuestionItem if passed in
        if (mQuestionItem == null && getArguments() != null && (getArguments().containsKey("com.dorratia.marvin:serialized_question_detail_item") || getArguments().containsKey("com.dorratia.marvin:serialized_question_list_item"))) {
            // Serialized arguments win over a bare question id, which is read only when no
            // question item was passed. If both serialized forms are present, the list item is
            // used.
            mQuestionItem = new SOPostItem();
            if (getArguments().containsKey("com.dorratia.marvin:serialized_question_list_item")) {
                QuestionListItem listItem = (QuestionListItem) getArguments().getSerializable("com.dorratia.marvin:serialized_question_list_item");
                mQuestionItem.setFromQuestionListItem(listItem);
            } else {
                QuestionDetailItem detailItem = (QuestionDetailItem) getArguments().getSerializable("com.dorratia.marvin:serialized_question_detail_item");
                mQuestionItem.setFromQuestionDetailItem(detailItem);
            }
        } else if (mQuestionId == null && getArguments() != null && getArguments().containsKey("com.dorratia.marvin:question_id")) {
            mQuestionId = getArguments().getInt("com.dorratia.marvin:question_id");
        }

        // Grab the answerId and commentId if passed in
        if (mPendingAnswerId == null && getArguments() != null && getArguments().containsKey("com.dorratia.marvin:answer_id")) {
            // Answer and comment ids are read even when a question is known, since they also serve
            // as scroll targets after loading.
            mPendingAnswerId = getArguments().getInt("com.dorratia.marvin:answer_id");
        }
        if (mPendingCommentId == null && getArguments() != null && getArguments().containsKey("com.dorratia.marvin:comment_id")) {
            mPendingCommentId = getArguments().getInt("com.dorratia.marvin:comment_id");
        }

        // Validate
        if (mQuestionItem == null && mQuestionId == null && mPendingAnswerId == null && mPendingCommentId == null) {
            // At least one id source is required; for example, arguments holding only a from_tab
            // value reach this throw.
            throw new IllegalArgumentException("No serialized question or question id or answer id or comment id passed into QAndAFragment: " + (getArguments() == null ? "(No arguments)" : getArguments().toString()));
        }

        // Grab the origin tab
        if (mOriginTab == null && getArguments() != null && getArguments().containsKey("com.dorratia.marvin:from_tab")) {
            mOriginTab = getArguments().getInt("com.dorratia.marvin:from_tab");
        }

        // Grab the referrer for tracking
        if (mQuestionReferrer == null && getArguments() != null && getArguments().containsKey("com.dorratia.marvin:referrer")) {
            mQuestionReferrer = getArguments().getString("com.dorratia.marvin:referrer");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Make sure we clear the container children...have to hold this fragment view for later
        if (container != null) {
            container.clearDisappearingChildren();
        }

        // The bound SwipeRefreshLayout is kept across view recreation, so it doubles as a flag.
        // When the fragment comes back from the back stack, inflation, binding and adapter setup
        // are skipped and the same view tree is returned.
        final boolean needsInit = mSwipeRefreshLayout == null;

        // Inflate the layout for this fragment
        if (needsInit) {
            View view = inflater.inflate(R.layout.fragment_qanda, container, false);
            ButterKnife.bind(this, view);
        }

        if (needsInit) {
            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));

            mPostAdapter = new PostDetailAdapter(getContext(), mQuestionsService, mEventBus, mPrizm);

            // Check to see if we have a cached user
            mUser = mDbManager.getCachedLoggedInUser();

            // The cached user gives the adapter a logged-in state right away; the asynchronous
            // lookup below may replace it.
            if (mUser != null) {
                mPostAdapter.setLoggedInUser(mUser);
            }

            // Instantiate various features
            if (mQuestionItem != null) {
                mPostAdapter.setQuestion(mQuestionItem);
            }

            // Let the user template know if the user is logged in or not
            mDbManager
                    .getLoggedInUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (user) -> {
                                // No user needs to be passed in to the adapter for the logged out state
                                mUser = (user == LoggedInUser.ANONYMOUS ? null : user);
                                // Mapping ANONYMOUS to null makes mUser the single login switch
                                // for this class: null leads later requests to use an empty API
                                // key and the logged-out filter.
                                if (mPostAdapter != null) {
                                    mPostAdapter.setLoggedInUser(mUser);
                                }
                            },
                            (throwable) -> {
                                Helpers.log(throwable.getMessage());
                            });
        }

        // Pull-to-refresh forces the API path, skipping any cached copy regardless of its age.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshEverything(true));

        return mSwipeRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration pairs with the unregister in onStop, so the @Subscribe handlers only run
        // while the fragment is started.
        mEventBus.register(this);

        // The adapter is attached once per instance. Because the click streams are subscribed
        // inside this block, each handler is bound a single time even across repeated onStart
        // calls.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mPostAdapter);

            mPostAdapter
                    .getShowAllCommentsClicks()
                    .subscribe(this::onShowAllCommentsClick);

            mPostAdapter
                    .getAddResumeAnswerClicks()
                    .subscribe(this::onAddResumeAnswerClick);

            mPostAdapter
                    .getEditPostClicks()
                    .subscribe(this::onEditPostClick);

            mPostAdapter
                    .getAddCommentClicks()
                    .subscribe(post -> {
                        // A new comment, even while another one is open for editing
                        mEditingCommentId = null;
                        onAddCommentClick(post);
                    });

            mPostAdapter
                    .getFlagClicks()
                    .subscribe(this::onFlagClick);

            mPostAdapter
                    .getCloseClicks()
                    .subscribe(this::onCloseClick);

            mPostAdapter
                    .getCommentClicks()
                    .subscribe(this::onCommentClick);

            mPostAdapter
                    .getUserClicks()
                    .subscribe(this::onUserClick);
        }

        // OK, now we can do our refresh
        if (mListState == null) {
            refreshEverything();
        }
        // In this case we were just paused, so we don't want to refetch the feed data
        else {
            // We can just reapply the position if not first launch
            mRecyclerView.getLayoutManager().onRestoreInstanceState(mListState);
            // Clearing the saved state makes a later start without a pause reload the question;
            // drafts are rechecked so the draft prompt matches the store.
            mListState = null;
            checkForDrafts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Modify the title appropriate to the tier
        final int titleRes = mApiTier == StacManClient.Tier.DEV ? R.string.title_questions_dev : R.string.title_questions;

        // Update the footer selection, toolbar title and home button
        mEventBus.post(new ModifySelectedFooterButtonEvent(mOriginTab == null ? R.id.menu_footer_questions : mOriginTab));
        mEventBus.post(new UpdateToolbarTitleEvent(getString(titleRes)));
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
    }

    /**
     * The default refresh lets a cached copy younger than 30 minutes be shown.
     */
    private void refreshEverything() {
        refreshEverything(false);
    }

    /**
     * Each call performs the first step it can: resolving a comment id, resolving an answer id, or
     * loading the question. The lookups call back into this method once they set an id, so a
     * comment on an answer takes three passes: comment to mPendingAnswerId, answer to mQuestionId,
     * then the load.
     */
    private void refreshEverything(boolean forceUpdate) {
        // The spinner is started here and stopped by whichever branch finishes: the load, or a
        // lookup that hits an error or an empty result.
        mSwipeRefreshLayout.setRefreshing(true);

        // Do we need to first ID the question id from the commentId?
        if (mQuestionId == null && mQuestionItem == null && mPendingAnswerId == null && mPendingCommentId != null) {
            getQuestionIdFromCommentId();
        }

        // Do we need to first ID the question id from the answerId?
        else if (mQuestionId == null && mQuestionItem == null && mPendingAnswerId != null) {
            getQuestionIdFromAnswerId();
        }

        // OK, we have question data we can work with
        else {
            // A question item, once loaded, takes priority over a bare question id.
            final int questionId = mQuestionItem == null ? mQuestionId : mQuestionItem.getPostId();
            final String apiKey = mUser == null ? "" : mUser.getApiKey();
            final String filter = (mUser == null ? API_FILTER_LOGGED_OUT : API_FILTER_LOGGED_IN);

            // concat subscribes to the API source only after the cache source completes, and
            // firstElement stops at the first item the filter accepts. The network is therefore
            // hit only when the cache yields nothing acceptable.
            Observable.concat(
                    getQuestionAndAnswersFromCache(questionId),
                    getQuestionAndAnswersFromApi(questionId, apiKey, filter))
                    .subscribeOn(Schedulers.io())
                    .filter(item -> {
                        boolean result = true;

                        // forceUpdate rejects every cached item. Otherwise a cached item is
                        // rejected when it is older than 30 minutes: one fetched 45 minutes ago
                        // gives 2700 seconds, above 1800, so the API copy is used.
                        if (forceUpdate && item.isFromCache())
                            result = false;
                        else if (item.isFromCache()) {
                            // If the cache is older than 30 minutes, fetch a new copy

                            // Get the current time
                            long nowMillis = Calendar.getInstance().getTime().getTime();

                            // Store the last fetch
                            long lastFetchMillis = item.getFetchDate().getTime();

                            // Do the diff, convert to seconds
                            long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(nowMillis - lastFetchMillis);

                            // If the diff is greater than 30 minutes (1,800 seconds), do the update
                            if (diffInSeconds > 1800)
                                result = false;
                        }

                        return result;
                    })
                    .firstElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> {
                        if (mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);

                        Helpers.displayApiError(error, mRecyclerView);
                    })
                    .subscribe(response -> {
                        if (mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);

                        // Check to see if the item has a question that exists
                        // If not, the question might have been soft-deleted, so display an appropriate view
                        if (response.getQuestionId() == 0) {
                            // Check if this was a questionId that was deleted but there is an answer with this question ID, in which case redirect to the linked answer
                            if (mQuestionId != null && mPendingAnswerId == null) {
                                // The id is retried as an answer id. Setting mPendingAnswerId also
                                // stops a loop: if the resolved question comes back empty too,
                                // this check fails and the deleted view is shown.
                                mPendingAnswerId = mQuestionId;
                                getQuestionIdFromAnswerId();
                            } else {
                                // The mPendingAnswerId was a valid answerId that shouldn't have been routed in here, so just show deleted post view
                                showDeletedPostView();
                            }
                        } else {
                            // The item is created here when only an id was given; later refreshes
                            // then use its post id.
                            if (mQuestionItem == null)
                                mQuestionItem = new SOPostItem();
                            mQuestionItem.setFromQuestionDetailItem(response);
                            mPostAdapter.setQuestion(mQuestionItem);

                            // Cache the response asynchronously
                            response.setFetchDate(Calendar.getInstance().getTime());
                            mPostCache.queueSaveQuestionDetail(response);

                            // Set answers
                            if (response.getAnswers() != null) {
                                // Logged-out users pass account id 0 to the ordering helper.
                                final int currentUserId = mUser == null ? 0 : mUser.getAccountId();
                                final List<AnswerDetailItem> answers = QuestionHelpers.forceAnswerOrder(response, response.getAnswers(), currentUserId);
                                mPostAdapter.setAnswers(answers);
                            }

                            // Only add to the browsing history and track "question view" once
                            if (!mQuestionViewTracked) {
                                // Cache the browsing history objects
                                mDbManager.queueBrowsingHistoryView(response);

                                // Track the question view in GA and Prizm
                                mGATracker.setScreenName("Question/" + mQuestionItem.getPostId());
                                mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
                                PrizmEvents.trackQuestionShow(mPrizm, mQuestionReferrer == null ? "other" : mQuestionReferrer);
                                mQuestionViewTracked = true;
                            }

                            // These follow-up checks run after every successful load: the draft
                            // prompt, the notice footer, and the scroll flag for a pending answer
                            // or comment.
                            checkForDrafts();
                            checkForPostNoticeFooters();
                            checkForPostToScrollTo();
                        }
                    }, throwable -> {
                        // Log errors here if applicable
                        Helpers.log("Error at QAndAFragment.getQuestionAndAnswers");
                    });
        }
    }

    /**
     * Cached question detail for this id; its fetch date feeds the freshness filter in
     * refreshEverything.
     */
    private Observable<QuestionDetailItem> getQuestionAndAnswersFromCache(int questionId) {
        return mPostCache.getQuestion(questionId);
    }

    private Observable<QuestionDetailItem> getQuestionAndAnswersFromApi(int questionId, String apiKey, String filter) {
        // The API wraps the question in a list, so unwrap it for our downstream logic. RxJava 2
        // emits no null, so a missing question comes out as an empty item with question id 0.
        return mQuestionsService
                .getQuestionAndAnswers(questionId, apiKey, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(res ->
                        res.getItems() == null || res.getItems().size() == 0 ?
                                new QuestionDetailItem() : res.getItems().get(0));
    }

    /**
     * Resolves mPendingCommentId to its parent post. A comment on a question sets mQuestionId; any
     * other post type sets mPendingAnswerId, and refreshEverything then continues with the answer
     * lookup. An empty result means the comment is gone, so the deleted view is shown.
     */
    private void getQuestionIdFromCommentId() {
        mQuestionsService
                .getCommentById(mPendingCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    Helpers.displayApiError(error, mRecyclerView);
                })
                .subscribe(res -> {
                    if (res.getItems() == null || res.getItems().size() == 0) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showDeletedPostView();
                    } else {
                        Comment comment = res.getItems().get(0);

                        if (comment.getPostType() == PostType.Question) {
                            mQuestionId = comment.getPostId();
                        } else {
                            mPendingAnswerId = comment.getPostId();
                        }

                        refreshEverything();
                    }
                }, throwable -> {
                    // Log errors here if applicable
                    Helpers.log("Error at QAndAFragment.getQuestionIdFromCommentId");
                });
    }

    /**
     * Resolves mPendingAnswerId to its question id, using the user's API key when logged in, then
     * reloads. mPendingAnswerId stays set, so the list later scrolls to that answer.
     */
    private void getQuestionIdFromAnswerId() {
        final String apiKey = mUser == null ? "" : mUser.getApiKey();

        mQuestionsService
                .getQuestionFromAnswer(mPendingAnswerId, apiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    Helpers.displayApiError(error, mRecyclerView);
                })
                .subscribe(res -> {
                    // No items means the answer or its question is unavailable; the spinner is
                    // stopped here because no reload follows.
                    if (res.getItems() == null || res.getItems().size() == 0) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showDeletedPostView();
                    } else {
                        QuestionDetailItem question = res.getItems().get(0);
                        mQuestionId = question.getQuestionId();

                        // Refresh everything passing in the new question id
                        refreshEverything();
                    }
                }, throwable -> {
                    // Log errors here if applicable
                    Helpers.log("Error at QAndAFragment.getQuestionIdFromAnswerId");
                });
    }

    /**
     * Like the other click handlers here, it first ends any open comment action mode.
     */
    final void onShowAllCommentsClick(SOPostItem post) {
        closeActiveCommentMode();
        Helpers.log("QAndAFragment - onShowAllCommentsClick");
        mPostAdapter.showAllCommentsOnPost(post);
    }

    /**
     * Opens AnswerFragment for this question with its tags and, when onDraftsLoaded found one, the
     * matching draft, so writing resumes from it. The post argument is not read; the fragment's
     * own question is used, which lets onMainFabClicked call this with mQuestionItem.
     */
    final void onAddResumeAnswerClick(SOPostItem post) {
        closeActiveCommentMode();
        Helpers.log("QAndAFragment - onAddResumeAnswerClick");

        // Fire the fragment
        Fragment answerFragment = new AnswerFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("com.dorratia.marvin:question_id", mQuestionItem.getPostId());
        arguments.putStringArray("com.dorratia.marvin:post_tags", mQuestionItem.getTags());
        if (mHasAnswerDraft) {
            arguments.putSerializable("com.dorratia.marvin:post_prefix", mAnswerDraft);
        }

        answerFragment.setArguments(arguments);
        // Replacing the main container and adding a back-stack entry lets Back return here;
        // onCreateView then reuses the kept view.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                .replace(R.id.main_fragment_container, answerFragment, "ANSWER_FRAG")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Connectivity is checked before edit permission, so an offline user sees the connection
     * message even on posts they cannot edit. Questions open AskFragment in edit mode by question
     * id; answers open AnswerFragment in edit mode by answer id, with the question's tags.
     */
    final void onEditPostClick(SOPostItem post) {
        closeActiveCommentMode();

        final boolean canLoadForEdit = SharedHelpers.isInternetConnected(getContext());
        if (!canLoadForEdit) {
            Helpers.showSnackBar(mRecyclerView, "Internet connection required to load post markdown contents for edit.");
        } else if (!post.canEdit()) {
            Helpers.showSnackBar(mRecyclerView, "You don't have permission to edit this post.", Snackbar.LENGTH_LONG);
        } else {
            if (post.isQuestion()) {
                // Fire the ASK fragment with the appropriate questionId to edit
                Fragment askFragment = new AskFragment();

                Bundle arguments = new Bundle();
                arguments.putBoolean("com.dorratia.marvin:is_for_edit", true);
                arguments.putInt("com.dorratia.marvin:question_id", post.getPostId());
                askFragment.setArguments(arguments);

                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                        .replace(R.id.main_fragment_container, askFragment, "ASK_FRAG")
                        .addToBackStack(null)
                        .commit();
            } else {
                // Fire the fragment
                Fragment answerFragment = new AnswerFragment();

                Bundle arguments = new Bundle();
                arguments.putBoolean("com.dorratia.marvin:is_for_edit", true);
                arguments.putInt("com.dorratia.marvin:answer_id", post.getPostId());
                arguments.putStringArray("com.dorratia.marvin:post_tags", mQuestionItem.getTags());

                answerFragment.setArguments(arguments);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                        .replace(R.id.main_fragment_container, answerFragment, "ANSWER_FRAG")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    /**
     * Opens a profile only for users with a real account: a null id, id -1, and unregistered or
     * nonexistent user types are ignored.
     */
    final void onUserClick(ShallowUser user) {
        closeActiveCommentMode();

        if (user.getUserId() != null && user.getUserType() != UserType.Unregistered
                && user.getUserType() != UserType.DoesNotExist && user.getUserId() != -1) {
            showUserProfile(user.getUserId());
        }
    }

    /**
     * Shared by user taps and the comment menu's view-profile action; unlike the editors, no
     * custom animation is set.
     */
    private void showUserProfile(Integer userId) {
        Fragment userFragment = new UserFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("com.dorratia.marvin:user_id", userId);
        userFragment.setArguments(arguments);

        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment_container, userFragment, "USER_FRAG")
                .addToBackStack(null)
                .commit();
    }

    /**
     * The dialog is keyed by question_id or answer_id so it can load the matching flag options.
     * The chosen flag is then posted through the method for that post type.
     */
    final void onFlagClick(SOPostItem post) {
        closeActiveCommentMode();
        final boolean canLoadFlag = SharedHelpers.isInternetConnected(getContext());
        if (!canLoadFlag) {
            Helpers.showSnackBar(mRecyclerView, "Internet connection required to load flag options");
        } else {
            // Fire the FlagDialog
            FlagDialog dialog = new FlagDialog();

            Bundle bundle = new Bundle();

            if (post.isQuestion()) {
                bundle.putInt("com.dorratia.marvin:question_id", post.getPostId());
            } else {
                bundle.putInt("com.dorratia.marvin:answer_id", post.getPostId());
            }

            dialog.setArguments(bundle);

            // Differentiate between question and answer flags...questions can carry a target site and duplicate id
            if (post.isQuestion()) {
                dialog.setOnFlagChosenListener((flagId, comment, targetSite, duplicateOfId) -> postQuestionFlag(post, flagId, comment, targetSite, duplicateOfId));
            } else {
                // Answer flags carry only the flag id and comment; the dialog's target site and
                // duplicate id are dropped.
                dialog.setOnFlagChosenListener((flagId, comment, targetSite, duplicateOfId) -> postAnswerFlag(post, flagId, comment));
            }

            // Show the dialog
            dialog.show(getFragmentManager(), "QuestionFlagDialog");
        }
    }

    /**
     * Uses the same dialog as flagging, but for_close limits it to close options. Only questions
     * get it; an answer reaching here is just logged.
     */
    final void onCloseClick(SOPostItem post) {
        closeActiveCommentMode();

        final boolean canLoadFlag = SharedHelpers.isInternetConnected(getContext());
        if (!canLoadFlag) {
            Helpers.showSnackBar(mRecyclerView, "Internet connection required to load close options");
        } else if (!post.isQuestion()) {
            Helpers.log("onCloseClick called on an answer");
        } else {
            // Fire the FlagDialog, only "close" options
            FlagDialog dialog = new FlagDialog();

            Bundle bundle = new Bundle();
            bundle.putInt("com.dorratia.marvin:question_id", post.getPostId());
            bundle.putBoolean("com.dorratia.marvin:for_close", true);
            dialog.setArguments(bundle);

            // comment, targetSite, duplicateOfId
            dialog.setOnFlagChosenListener((flagId, comment, targetSite, duplicateOfId) -> postQuestionFlag(post, flagId, comment, targetSite, duplicateOfId));

            // Show the dialog
            dialog.show(getFragmentManager(), "QuestionFlagDialog");
        }
    }

    /**
     * Comment flags use the comment id as the dialog key and reply through postCommentFlag,
     * keeping the chosen comment's id.
     */
    private void showCommentFlagDialog(Comment comment) {
        closeActiveCommentMode();

        final boolean canLoadFlag = SharedHelpers.isInternetConnected(getContext());
        if (!canLoadFlag) {
            Helpers.showSnackBar(mRecyclerView, "Internet connection required to load flag options");
        } else {
            FlagDialog dialog = new FlagDialog();

            Bundle bundle = new Bundle();
            bundle.putInt("com.dorratia.marvin:comment_id", comment.getCommentId());

            dialog.setArguments(bundle);

            // Comments take a comment (body field)
            dialog.setOnFlagChosenListener((flagId, flagComment, targetSite, duplicateOfId) -> postCommentFlag(comment.getCommentId(), flagId, flagComment));

            // Show the dialog
            dialog.show(getFragmentManager(), "QuestionFlagDialog");
        }
    }

    /**
     * Posts the question flag with the logged-in user's API key as access token; success and
     * failure are both reported in a snackbar over the list.
     */
    private void postQuestionFlag(SOPostItem question, Integer flagId, String comment, String targetSite, Integer duplicateOfId) {
        final String accessToken = mUser.getApiKey();

        mQuestionsService.postQuestionFlag(question.getPostId(), new QuestionFlagParameters(accessToken, flagId, comment, targetSite, duplicateOfId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Helpers.showSnackBar(mRecyclerView, "Flag submitted, thanks!");
                }, error -> {
                    Helpers.displayApiError(error, mRecyclerView);
                });
    }

    /**
     * Same flow as postQuestionFlag, for answers and without target site or duplicate id.
     */
    private void postAnswerFlag(SOPostItem answer, Integer flagId, String comment) {
        final String accessToken = mUser.getApiKey();

        mQuestionsService
                .postAnswerFlag(answer.getPostId(), new AnswerFlagParameters(accessToken, flagId, comment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Helpers.showSnackBar(mRecyclerView, "Flag submitted, thanks!");
                }, throwable -> {
                    Helpers.displayApiError(throwable, mRecyclerView);
                });
    }

    /**
     * Comment flags reuse AnswerFlagParameters, which carries the token, flag id and comment text.
     */
    private void postCommentFlag(Integer commentId, Integer flagId, String comment) {
        final String accessToken = mUser.getApiKey();

        mQuestionsService
                .postCommentFlag(commentId, new AnswerFlagParameters(accessToken, flagId, comment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    Helpers.showSnackBar(mRecyclerView, "Flag submitted, thanks!");
                }, throwable -> {
                    Helpers.displayApiError(throwable, mRecyclerView);
                });
    }

    /**
     * Opens the adapter-built action mode for the tapped comment. A tap on the comment that
     * already owns the mode finishes it and leaves nothing selected; a tap on another comment
     * finishes the old mode and opens a new one.
     */
    final void onCommentClick(CommentViewModel commentViewModel) {
        // If we have an active mode
        if (mCommentActionMode != null) {
            // Finish and unregister previous selected comment
            mCommentActionMode.finish();

            // Handle if clicked on same comment
            if (mSelectedCommentId != null && commentViewModel.getComment().getCommentId() == mSelectedCommentId) {
                mSelectedCommentId = null;
                return;
            }
        }

        // The actions picked in this mode come back through onCommentActionCompleteListener.
        mCommentActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mPostAdapter.generateCommentClickCallback(commentViewModel, onCommentActionCompleteListener));
        mSelectedCommentId = commentViewModel.getComment().getCommentId();
    }

    /**
     * Shows the inline comment box for a post and reuses it across opens: the stub is inflated on
     * the first call only, and later calls just show it. The submit label comes from
     * mEditingCommentId, so callers set or clear that field first; the click reads it again at
     * submit time.
     */
    final void onAddCommentClick(SOPostItem post) {
        closeActiveCommentMode();

        Helpers.log("QAndAFragment - onAddCommentClick");
        if (mCommentContainer == null) {
            mCommentContainer = mCommentStub.inflate();

            mCommentHeader = (TextView) mCommentContainer.findViewById(R.id.post_footer_comment_header);
            mCommentCharCount = (TextView) mCommentContainer.findViewById(R.id.post_footer_comment_character_count);
            mCommentCancelButton = (AppCompatImageButton) mCommentContainer.findViewById(R.id.post_footer_comment_cancel);
            mCommentEditText = (EditText) mCommentContainer.findViewById(R.id.post_footer_comment_edit);
            mCommentSubmit = (Button) mCommentContainer.findViewById(R.id.post_footer_comment_submit);
        } else {
            mCommentContainer.setVisibility(View.VISIBLE);
        }

        // Set a flag for the main activity to hide the footer
        mEventBus.post(new ModifyFooterToolbarEvent(false));

        final boolean isAnswer = post.isAnswer();
        final boolean isNullOwner = isAnswer ? post.getOwner() == null : post.getOwner() == null;

        // Builds the header, e.g. "Comment on X's answer:" for an answer owned by X, or "Comment
        // on question:" when the owner is null. Display names are HTML-entity decoded first.
        SpannableStringBuilder headerText = new SpannableStringBuilder("Comment on");
        if (isNullOwner) {
            headerText.append(isAnswer ? " answer:" : " question:");
        } else {
            if (isAnswer) {
                headerText
                        .append(" ")
                        .append(SharedHelpers.htmlEntityDecode(post.getOwner().getDisplayName()))
                        .append("'s answer:");
            } else {
                headerText
                        .append(" ")
                        .append(SharedHelpers.htmlEntityDecode(post.getOwner().getDisplayName()))
                        .append("'s question:");
            }
        }

        mCommentHeader.setText(headerText);

        // Tapping the box scrolls the list back to the post being commented on.
        mCommentContainer.setOnClickListener((view) -> scrollToPost(post.getPostId()));

        Observable<CharSequence> textChanges = RxTextView.textChanges(mCommentEditText);
        // A new text subscription is made on each open. Any previous one is disposed first, so two
        // never run at once.
        if (mCommentTextSubscription != null) {
            mCommentTextSubscription.dispose();
        }
        mCommentTextSubscription = textChanges.subscribe(this::onCommentEditTextUpdated);
        mCommentEditText.requestFocus();

        // Auto-focus on the edit text and pull up the IMM
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mCommentEditText, InputMethodManager.SHOW_IMPLICIT);

        mCommentCancelButton.setOnClickListener((view) -> hideCommentContainer());

        // Disable submit until the text length is valid, and label it for posting or editing
        mCommentSubmit.setEnabled(false);
        if (mEditingCommentId == null) {
            mCommentSubmit.setText(R.string.action_post);
        } else {
            mCommentSubmit.setText(R.string.edit);
        }

        // Submit the data if clicked
        mCommentSubmit.setOnClickListener(v -> {
            // The field and button stay disabled while the request runs; postComment and
            // postEditComment re-enable them on success or error.
            mCommentEditText.setEnabled(false);
            mCommentSubmit.setEnabled(false);

            if (mEditingCommentId == null) {
                mCommentSubmit.setText(R.string.post_submitting);
                postComment(post);
            } else {
                mCommentSubmit.setText(R.string.post_editing);
                postEditComment(post, mEditingCommentId);
            }
        });
    }

    /**
     * Opens the box in edit mode for a comment. The owning post is found through the adapter, and
     * -1 from either lookup means it is not listed, so nothing happens. mEditingCommentId is set
     * before onAddCommentClick so the button reads Edit. The markdown is filled in afterwards so
     * the new text subscription sees it and enables submit when the length is valid.
     */
    private void onEditComment(Comment comment) {
        // We should have the post in the list
        final int postId = mPostAdapter.getPostIdFromCommentId(comment.getCommentId());
        if (postId != -1) {
            final int postIndex = mPostAdapter.getPostsIndexFromPostId(postId);
            if (postIndex != -1) {
                final SOPostItem post = mPostAdapter.getPosts().get(postIndex);
                mEditingCommentId = comment.getCommentId();

                // Call onAddComment
                onAddCommentClick(post);

                mCommentEditText.setText(comment.getBodyMarkdown());
                mCommentEditText.setSelection(mCommentEditText.length());
            }
        }
    }

    private void onReplyToComment(Comment comment) {
        // We should have the post in the list
        final int postId = mPostAdapter.getPostIdFromCommentId(comment.getCommentId());
        if (postId != -1) {
            final int postIndex = mPostAdapter.getPostsIndexFromPostId(postId);
            if (postIndex != -1) {
                final SOPostItem post = mPostAdapter.getPosts().get(postIndex);

                // Call onAddComment; a reply is a new comment, even while another one is open for editing
                mEditingCommentId = null;
                onAddCommentClick(post);

                String displayName = comment.getOwner().getDisplayName();
                displayName = displayName.replaceAll("[\t ]+", "");
                displayName = "@" + SharedHelpers.htmlEntityDecode(displayName) + " ";
                mCommentEditText.setText(displayName);
                mCommentEditText.setSelection(mCommentEditText.length());
            }
        }
    }

    /**
     * Refreshes only the rows of the post's visible comments, which sit directly after the post
     * row. A post at position 4 with 3 visible comments refreshes positions 5 to 7; with no
     * visible comments, nothing is refreshed.
     */
    private void onPostCommentsEdited(SOPostItem post) {
        // Refresh the visible comment rows that follow the post
        int indexOfPost = mPostAdapter.getPositionFromPostItem(post);
        int indexOfLastCommentOnPost = post.getVisibleCommentsCount();
        if (indexOfLastCommentOnPost > 0) {
            mPostAdapter.notifyItemRangeChanged(indexOfPost + 1, indexOfLastCommentOnPost);
        }
    }

    /**
     * Handles the actions picked in a comment's action mode. The type of data depends on the
     * action: a Comment for EDIT, REPLY and FLAG, an Integer user id for VIEW_PROFILE, and a
     * String for SHARE (the comment link) and COPY_TEXT (its markdown).
     */
    private final PostDetailAdapter.OnCommentActionCompleteListener onCommentActionCompleteListener = (actionType, data) -> {
        // Every action ends the mode, so the next tap on this comment opens it again
        closeActiveCommentMode();
        switch (actionType) {
            case EDIT:
                onEditComment((Comment) data);
                break;
            case REPLY:
                onReplyToComment((Comment) data);
                break;
            case FLAG:
                showCommentFlagDialog((Comment) data);
                break;
            case VIEW_PROFILE:
                final Integer userId = (Integer) data;
                showUserProfile(userId);
                break;
            case SHARE:
                final String commentLink = (String) data;
                final Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, commentLink);
                getActivity().startActivity(Intent.createChooser(i, "Share To..."));
                break;
            case COPY_TEXT:
                final String commentMarkdown = (String) data;
                final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied markdown is HTML-entity decoded before it goes to the clipboard.
                final ClipData clip = ClipData.newPlainText("se_comment", SharedHelpers.htmlEntityDecode(commentMarkdown));
                clipboard.setPrimaryClip(clip);
                Helpers.showSnackBar(mRecyclerView, "Comment copied to clipboard");
                break;
            default:
                break;
        }
    };

    /**
     * Length bounds checked by onCommentEditTextUpdated before submit is enabled.
     */
    final int MIN_COMMENT_LENGTH = 15;
    final int MAX_COMMENT_LENGTH = 600;

    /**
     * Updates the counter and submit state on each text change. Empty text clears the counter and
     * leaves submit as it was, which is disabled after a fresh open. Example: 10 characters shows
     * "10/15 required" and disables submit; 15 to 600 shows "n/600 max" and enables it; 601 shows
     * "601/600 max" in red and disables it.
     */
    final void onCommentEditTextUpdated(CharSequence commentText) {
        mCommentCharCount.setText("");
        int length = commentText.length();

        if (length != 0) {
            // Get the right colors
            int regularColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
            int errorColor = ContextCompat.getColor(getContext(), R.color.negative_action_red);

            if (length < MIN_COMMENT_LENGTH) {
                mCommentCharCount.setText(length + "/" + MIN_COMMENT_LENGTH + " required");
                mCommentCharCount.setTextColor(regularColor);
                mCommentSubmit.setEnabled(false);
            }
            if (length >= MIN_COMMENT_LENGTH && length <= MAX_COMMENT_LENGTH) {
                mCommentCharCount.setText(length + "/" + MAX_COMMENT_LENGTH + " max");
                mCommentCharCount.setTextColor(regularColor);
                mCommentSubmit.setEnabled(true);
            }
            if (length > MAX_COMMENT_LENGTH) {
                mCommentCharCount.setText(length + "/" + MAX_COMMENT_LENGTH + " max");
                mCommentCharCount.setTextColor(errorColor);
                mCommentSubmit.setEnabled(false);
            }
        }
    }

    /**
     * Posts the box's text as a new comment on the post with the user's API key. The controls are
     * restored either way so the user can retry. On success the returned comment is added to the
     * post locally, the whole list is redrawn and the box is closed; a failure shows the API error
     * and leaves the text in place.
     */
    private void postComment(SOPostItem post) {
        Helpers.log("QAndAFragment - postComment");
        final String apiKey = mUser.getApiKey();
        final String commentBody = mCommentEditText.getText().toString();

        mQuestionsService
                .addComment(post.getPostId(), new AddCommentParameters(commentBody, apiKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    mCommentSubmit.setText(R.string.action_post);
                    mCommentSubmit.setEnabled(true);
                    mCommentEditText.setEnabled(true);
                })
                .subscribe(res -> {
                    mCommentSubmit.setText(R.string.action_post);
                    mCommentSubmit.setEnabled(true);
                    mCommentEditText.setEnabled(true);

                    Comment comment = res.getItems().get(0);

                    // Track the comment submit event
                    PrizmEvents.trackGeneric(mPrizm, "comment.submit");

                    // Fake add the comment (until we cache post data)
                    post.fakeAddComment(comment);
                    mPostAdapter.notifyDataSetChanged();

                    hideCommentContainer();
                }, throwable -> {
                    Helpers.displayApiError(throwable, mRecyclerView);
                });
    }

    /**
     * Edit counterpart of postComment: it sends the new body for commentId, replaces the comment
     * on the post locally, and redraws only that post's comment rows.
     */
    private void postEditComment(SOPostItem post, int commentId) {
        Helpers.log("QAndAFragment - postEditComment");
        final String apiKey = mUser.getApiKey();
        final String commentBody = mCommentEditText.getText().toString();

        mQuestionsService
                .editComment(commentId, new AddCommentParameters(commentBody, apiKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    mCommentSubmit.setText(R.string.action_edit);
                    mCommentSubmit.setEnabled(true);
                    mCommentEditText.setEnabled(true);
                })
                .subscribe(res -> {
                    mCommentSubmit.setText(R.string.action_edit);
                    mCommentSubmit.setEnabled(true);
                    mCommentEditText.setEnabled(true);

                    Comment comment = res.getItems().get(0);

                    // Fake edit the comment (until we cache post data)
                    post.fakeEditComment(comment);

                    onPostCommentsEdited(post);

                    hideCommentContainer();
                }, throwable -> {
                    Helpers.displayApiError(throwable, mRecyclerView);
                });
    }

    /**
     * Closes the comment box and resets it for the next open. The text subscription is disposed
     * before the field is cleared, so the empty text does not reach onCommentEditTextUpdated, and
     * clearing mEditingCommentId makes the next open post a new comment. It relies on
     * onAddCommentClick having inflated the box.
     */
    private void hideCommentContainer() {
        mCommentContainer.setVisibility(View.GONE);
        mCommentTextSubscription.dispose();

        // Cleanup the editing views
        mCommentEditText.setText("");
        mCommentCharCount.setText("");
        mCommentHeader.setText("");

        // Clear the editing comment ID
        mEditingCommentId = null;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCommentEditText.getWindowToken(), 0);

        // Set the flag for the main activity that the container can be restored
        mEventBus.post(new ModifyFooterToolbarEvent(true));
    }

    /**
     * Loads stored answer drafts asynchronously and hands them to onDraftsLoaded on the main
     * thread.
     */
    private void checkForDrafts() {
        mDbManager
                .getAnswerDrafts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDraftsLoaded);
    }

    /**
     * Shows a single notice footer for the question, picked in the order migrated, closed, locked,
     * bounty; a closed question with an open bounty shows only the closed label. Migrated notices
     * link to the question on its new site. Closed and bounty notices open a details dialog from
     * the footer or its info button, and a locked notice has no action.
     */
    private void checkForPostNoticeFooters() {
        if (mQuestionItem != null) {
            // Only inflate the notice once: the inflated footer takes the stub's place in the container
            if (mContainer.findViewById(R.id.post_footer_notice_text) == null) {
                // Check for migrated, closed, locked, and bounty, in that order
                CharSequence label = null;
                if (mQuestionItem.isMigrated()) {
                    label = mQuestionItem.getMigratedLabel();
                } else if (mQuestionItem.isClosed()) {
                    label = mQuestionItem.getClosedLabel();
                } else if (mQuestionItem.isLocked()) {
                    label = mQuestionItem.getLockedLabel();
                } else if (mQuestionItem.hasOpenBounty()) {
                    label = mQuestionItem.getBountyLabel();
                }

                // If we have something to work with, do the thang
                if (label != null) {
                    View footerView = mNoticeStub.inflate();

                    TextView textView = (TextView) footerView.findViewById(R.id.post_footer_notice_text);
                    textView.setText(label);

                    AppCompatImageButton infoButton = (AppCompatImageButton) footerView.findViewById(R.id.post_footer_notice_button);
                    if (mQuestionItem.isMigrated()) {
                        // For a site URL S and question id 123, the link is S + "/q/123/".
                        final String link = mQuestionItem.getMigratedTo().getOtherSite().getSiteUrl() + "/q/" + mQuestionItem.getMigratedTo().getQuestionId() + "/";

                        footerView.setOnClickListener(v -> showUrl(link));
                    } else if (mQuestionItem.isClosed()) {
                        infoButton.setVisibility(View.VISIBLE);
                        infoButton.setOnClickListener(v -> showClosedDetails());
                        footerView.setOnClickListener(v -> showClosedDetails());
                    } else if (mQuestionItem.hasOpenBounty()) {
                        infoButton.setVisibility(View.VISIBLE);
                        infoButton.setOnClickListener(v -> showBountyDetails());
                        footerView.setOnClickListener(v -> showBountyDetails());
                    }
                }
            }
        }
    }

    /**
     * Only flags the adapter; the scroll itself happens in onPostWebViewRendered once a post has
     * rendered.
     */
    private void checkForPostToScrollTo() {
        if (mPendingAnswerId != null || mPendingCommentId != null) {
            mPostAdapter.setIsAwaitingPostScroll(true);
        }
    }

    /**
     * Keeps the draft prompt in step with the draft store. The first draft whose question id
     * matches this question is kept and turns the prompt on. When none matches, the prompt is
     * turned off only if it was on, so no needless events are posted. Does nothing before
     * mQuestionItem exists.
     */
    final void onDraftsLoaded(List<PostDraft> drafts) {
        if (mQuestionItem != null) {
            int questionId = mQuestionItem.getPostId();
            // If we have no drafts, or our drafts are for a different questionId
            // Unset the hasAnswerDraft
            if (drafts == null || drafts.size() <= 0) {
                // Kill the FAB draft prompt if it exists
                if (mHasAnswerDraft) {
                    mHasAnswerDraft = false;
                    mPostAdapter.setHasAnswerDraft(false);
                    mEventBus.post(new ShouldModifyMainFABForAnswerEvent(false));
                }
            } else {
                boolean draftFound = false;
                for (int i = 0; i < drafts.size(); i++) {
                    if (drafts.get(i).getQuestionId() == questionId) {
                        mHasAnswerDraft = true;
                        mAnswerDraft = drafts.get(i);

                        // Modify the FAB to prompt for drafts
                        mPostAdapter.setHasAnswerDraft(true);
                        mEventBus.post(new ShouldModifyMainFABForAnswerEvent(true));
                        draftFound = true;
                        break;
                    }
                }

                if (!draftFound && mHasAnswerDraft) {
                    mHasAnswerDraft = false;
                    mPostAdapter.setHasAnswerDraft(false);
                    mEventBus.post(new ShouldModifyMainFABForAnswerEvent(false));
                }
            }
        }
    }

    /**
     * Opening the URL is left to the subscriber of ShowUrlEvent.
     */
    private void showUrl(String url) {
        mEventBus.post(new ShowUrlEvent(url));
    }

    /**
     * Shows the close reason in a dialog. The description HTML becomes spanned text with list
     * openings swapped for line breaks, and relative links get the Stack Overflow site URL as
     * prefix, so "/help/x" becomes that URL plus "/help/x". The header names the closing users.
     */
    private void showClosedDetails() {
        // Format the body, cleaning up a bit
        String htmlStr = mQuestionItem.getClosedDetails().getDescription();
        SpannableStringBuilder bodySpannable = ((SpannableStringBuilder) Html.fromHtml(htmlStr.replaceAll("<ul.+?>", "<br><br>")));

        // Make relative URLs absolute
        URLSpan[] urlSpans = bodySpannable.getSpans(0, bodySpannable.length(), URLSpan.class);
        for (URLSpan s : urlSpans) {
            String url = s.getURL();
            // Links already starting with http are left alone; a replacement span keeps the
            // original span's range.
            if (!url.startsWith("http")) {
                URLSpan span = new URLSpan(Sites.StackOverflow.getSiteUrl() + s.getURL());
                int start = bodySpannable.getSpanStart(s);
                int end = bodySpannable.getSpanEnd(s);
                bodySpannable.removeSpan(s);
                bodySpannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Dynamically create the string by appending users
        SpannableStringBuilder headerSpannable = new SpannableStringBuilder(mQuestionItem.getClosedLabel());
        // Bolds the label from its start up to its first "as".
        headerSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, mQuestionItem.getClosedLabel().indexOf("as"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerSpannable.append(" by");

        // Joins the closing users: three users A, B, C give " by A, B, and C", and two give " by
        // A, B", because " and" is added before the last name only when there are three or more.
        final int numCloseVotes = mQuestionItem.getClosedDetails().getUsers().length;
        for (int u = 0; u < numCloseVotes; u++) {
            final ShallowUser user = mQuestionItem.getClosedDetails().getUsers()[u];

            if (u != 0) {
                headerSpannable.append(",");
            }

            if (u == numCloseVotes - 1 && (numCloseVotes >= 3)) {
                headerSpannable.append(" and");
            }

            headerSpannable.append(" ");
            headerSpannable.append(SharedHelpers.getAdornedDisplayName(user));
        }

        // Create and fire the dialog
        final View contentsView = getActivity().getLayoutInflater().inflate(R.layout.closed_details_modal, null);
        final TextView bodyView = (TextView) contentsView.findViewById(R.id.closed_details_modal_body);
        bodyView.setText(bodySpannable);
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView headerView = (TextView) contentsView.findViewById(R.id.closed_details_modal_header);
        headerView.setText(headerSpannable);

        final TextView timestampView = (TextView) contentsView.findViewById(R.id.closed_details_modal_timestamp);
        // Date-only format in the default locale.
        final DateFormat df = SimpleDateFormat.getDateInstance();
        timestampView.setText(df.format(mQuestionItem.getClosedDate()));

        // Build the modal
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("")
                .setView(contentsView)
                .setPositiveButton("OK", (dialogInterface, i) -> {
                    // User clicked OK button
                });

        // Show the modal
        builder.show();
    }

    /**
     * Builds the bounty message, rounding days up. A close date 36 hours away gives 1.5, shown as
     * "in 2 days."; a close date a few hours past rounds up to 0 and shows "today.".
     */
    private void showBountyDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the message body
        SpannableStringBuilder body = new SpannableStringBuilder(mQuestionItem.getBountyLabel());
        body.append(" reputation from ");
        body.append(SharedHelpers.getAdornedDisplayName(mQuestionItem.getBountyUser()));
        body.append(" ending ");

        int diffInDays = (int) Math.ceil((mQuestionItem.getBountyCloseDate().getTime() - Calendar.getInstance().getTime().getTime()) / (1000d * 60 * 60 * 24));
        body.append(diffInDays < 1 ? "today." : "in " + diffInDays + " days.");

        builder.setTitle("Bounty details")
                .setMessage(body)
                .setPositiveButton("OK", (dialog, which) -> {
                });

        // Show the modal
        builder.show();
    }

    /**
     * Offers login. A successful LoginActivity result comes back through onActivityResult with
     * REQUEST_CODE_LOGIN.
     */
    private void showLoginPrompt(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Login required")
                .setMessage(message)
                .setPositiveButton("Login", (dialog, which) -> {
                    // Get them through the login flow and back to this fragment
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
                })
                .setNegativeButton("Maybe later", (dialog, which) -> {
                    // Just dismiss the prompt
                }).setCancelable(true);

        // Show the modal
        builder.show();
    }

    /**
     * Replaces the list with the no-results view, whose button starts an intent for the post URL.
     * The URL is built at click time: it uses the question id when one is known, e.g. "/q/123";
     * otherwise the answer id ("/a/..."), or failing that the comment id ("/posts/comments/...").
     * With no id at all it is the site root.
     */
    private void showDeletedPostView() {
        mContainer.setVisibility(View.GONE);
        mNoResultsContainer.setVisibility(View.VISIBLE);

        mViewInBrowserButton.setOnClickListener(v -> {
            String postUrl = "https://stackoverflow.com";
            if (mQuestionId == null && mQuestionItem == null) {
                // In this case we're missing a questionId entirely, which either means:
                //     - A deleted question (or deleted question from a deleted answer)
                //     - A deleted answer which had a linked question
                if (mPendingAnswerId != null) {
                    postUrl += "/a/" + mPendingAnswerId;
                } else if (mPendingCommentId != null) {
                    postUrl += "/posts/comments/" + mPendingCommentId;
                }
            } else {
                // In this case we have a questionId but no usable response, so use whichever id we have to link out
                postUrl += "/q/" + (mQuestionItem == null ? mQuestionId : mQuestionItem.getPostId());
            }

            Intent i = SharedHelpers.getNonInternalViewIntent(getContext(), postUrl);
            getActivity().startActivity(i);
        });
    }

    /**
     * Smooth-scrolls to the adapter position of a post.
     */
    private void scrollToPost(int postId) {
        final int positionToScrollTo = mPostAdapter.getPositionFromPostId(postId);
        mRecyclerView.smoothScrollToPosition(positionToScrollTo);
    }

    /**
     * Scrolls to the row just after the post that owns the comment.
     */
    private void scrollToPostFromComment(int commentId) {
        final int postId = mPostAdapter.getPostIdFromCommentId(commentId);
        final int postPosition = mPostAdapter.getPositionFromPostId(postId);
        mRecyclerView.smoothScrollToPosition(postPosition + 1);
    }

    /**
     * Resets both mode fields, so the next onCommentClick starts a fresh mode rather than treating
     * the tap as a toggle.
     */
    private void closeActiveCommentMode() {
        if (mCommentActionMode != null) {
            // Finish and unregister previous selected comment
            mCommentActionMode.finish();
            mSelectedCommentId = null;
            mCommentActionMode = null;
        }
    }

    /**
     * Undoes the host changes made while this fragment was shown: home-as-up is turned off, the
     * draft FAB prompt is removed if it was set, and the footer is restored if the comment box was
     * still open. Unregistering last pairs with the register in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();

        mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
        if (mHasAnswerDraft) {
            mEventBus.post(new ShouldModifyMainFABForAnswerEvent(false));
        }
        if (mCommentContainer != null && mCommentContainer.getVisibility() == View.VISIBLE) {
            mEventBus.post(new ModifyFooterToolbarEvent(true));
        }

        mEventBus.unregister(this);
    }

    /**
     * Closes any open comment action mode, then saves the list position; onStart finds it and
     * restores the position instead of reloading.
     */
    @Override
    public void onPause() {
        super.onPause();

        closeActiveCommentMode();

        // Remember where the current list position is
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            Helpers.log("QAndAFragment onPause - Saving list state");

            // Track the last position viewed in this list
            mListState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    /**
     * A successful login forces a refresh that skips the cache.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            // If the login was successful, refresh all everythings
            refreshEverything(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The main FAB's resume-draft tap reuses the add/resume handler with the current question.
     */
    @Subscribe
    public void onMainFabClicked(ResumeAnswerDraftEvent event) {
        // Call the add/resume callback
        onAddResumeAnswerClick(mQuestionItem);
    }

    /**
     * Only answers posted to this question are added; drafts are then reloaded so the draft prompt
     * matches the store.
     */
    @Subscribe
    public void onNewAnswerAdded(NewAnswerPostedEvent event) {
        if (event.getQuestionId() == mQuestionItem.getPostId()) {
            // Add the answer and let the drafts object reload
            mPostAdapter.addAnswer(event.getAnswer());
            checkForDrafts();
        }
    }

    /**
     * Applies an edit made elsewhere to the shown question when the ids match.
     */
    @Subscribe
    public void onQuestionEdited(QuestionEditedEvent event) {
        if (event.getEditedQuestion().getQuestionId() == mQuestionItem.getPostId()) {
            // Update the fragment
            mQuestionItem.setFromQuestionDetailItem(event.getEditedQuestion());
            mPostAdapter.setQuestion(mQuestionItem);
        }
    }

    /**
     * Matching the edited answer to a listed post is left to the adapter.
     */
    @Subscribe
    public void onAnswerEdited(AnswerEditedEvent event) {
        mPostAdapter.updateAnswer(event.getEditedAnswer());
    }

    /**
     * Snackbars requested over the bus are shown on the refresh layout.
     */
    @Subscribe
    public void onShowSnackBarMessage(ShowSnackBarMessageEvent event) {
        Helpers.showSnackBar(mSwipeRefreshLayout, event.getMessage(), event.getDuration());
    }

    @Subscribe
    public void onPromptForLogin(PromptForLoginEvent event) {
        showLoginPrompt(event.getMessage());
    }

    /**
     * Scrolls to a pending deep-link target after a post renders, with the answer target winning
     * over the comment target. Each target is cleared after its scroll, along with the adapter's
     * awaiting flag, so later render events do nothing once both are null. The delayed tick is
     * moved back to the main thread before it touches views.
     */
    @Subscribe
    public void onPostWebViewRendered(PostWebViewRenderedEvent event) {
        if (mPendingAnswerId != null || mPendingCommentId != null) {
            // A 200ms delay here to allow for textRenderChanged to be posted...that event indicates the post has fully
            // rendered and we're about to hit an onBind that will change it up from first render consideration. So we don't
            // want to scroll, then have the list move *again*, 'cuz that'd be lame
            Observable.just(true)
                    .delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((r) -> {
                        if (mPendingAnswerId != null) {
                            scrollToPost(mPendingAnswerId);
                            mPendingAnswerId = null;
                            mPostAdapter.setIsAwaitingPostScroll(false);
                        } else if (mPendingCommentId != null) {
                            scrollToPostFromComment(mPendingCommentId);
                            mPendingCommentId = null;
                            mPostAdapter.setIsAwaitingPostScroll(false);
                        }
                    });
        }
    }
}
