/*
 * Lets a signed-in user write a new answer to a question or edit an existing answer, with a
 * markdown toolbar, a server-rendered preview and local drafts. onCreateView picks the mode from
 * the fragment arguments: a question id plus tags for a new answer, or an answer id for an edit,
 * which first loads the answer's markdown. Text watchers keep two content flags that decide which
 * menu items are enabled. The preview and post menu items run network calls on the io scheduler
 * and handle results on the main thread, swapping in a loading view meanwhile. A successful post
 * sends a bus event and pops the back stack, and otherwise onStop saves a draft for new answers.
 */
package com.dorratia.stackoverflow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.squareup.otto.Bus;
import com.dorratia.shared.ui.KeyboardAwareLinearLayout;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.api.io.AnswerQuestionParameters;
import com.dorratia.stackoverflow.api.io.EditAnswerParameters;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.PrizmEvents;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.AnswerEditedEvent;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.ModifyFooterToolbarEvent;
import com.dorratia.stackoverflow.core.events.NewAnswerPostedEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.AnswerDetailItem;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.PostDraft;
import com.dorratia.stackoverflow.ui.MarkdownToolbar;
import com.dorratia.stackoverflow.ui.SOWebView;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.Sites;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AnswerFragment extends Fragment {
    /**
     * The body must be strictly longer than this, because trackInputFields uses ">"; a
     * 30-character body keeps Post disabled and 31 characters enables it.
     */
    private static final int BODY_MIN_LENGTH = 30;
    /**
     * Also a strict bound, so 11 characters are needed, and only when suggesting an edit to an
     * existing answer.
     */
    private static final int EDIT_SUMMARY_MIN_LENGTH = 10;

    @BindView(R.id.fragment_answer_root) KeyboardAwareLinearLayout mContainer;
    @BindView(R.id.fragment_answer_scrollview) ScrollView mPostScrollView;
    @BindView(R.id.fragment_answer_loading_wrapper) View mLoadingContainer;
    @BindView(R.id.fragment_answer_preview_scrollview) ScrollView mPreviewScrollView;
    @BindView(R.id.fragment_answer_body) EditText mEditBody;
    @BindView(R.id.fragment_answer_edit_summary) EditText mEditSummary;
    @BindView(R.id.fragment_answer_preview_webView) SOWebView mPreviewWebView;
    @BindView(R.id.fragment_answer_toolbar) MarkdownToolbar mMarkdownToolbar;

    @Inject QuestionsService mQuestionsService;
    @Inject UserService mUserService;
    @Inject SODataManager mDbManager;
    @Inject Bus mEventBus;
    @Inject Tracker mGATracker;
    @Inject Prizm mPrizm;

    /**
     * Kept apart from the composite so a new preview request can cancel the previous one; it is
     * disposed in onDestroyView.
     */
    private Disposable mFetchPreviewDisposable;
    /**
     * Holds the answer-load and submit requests; cleared in onDestroyView so their callbacks stop
     * touching views that no longer exist.
     */
    private final CompositeDisposable mRequestDisposables = new CompositeDisposable();
    private Integer mQuestionId;
    private String[] mQuestionTags;
    /**
     * Non-null means edit mode. That mode uses editAnswer instead of answerQuestion, takes the
     * submitPostEdit path and never saves a draft.
     */
    private Integer mEditingAnswerId;
    /**
     * Only matters in edit mode, where it makes the edit summary a required field.
     */
    private boolean mIsSuggestingEdit;

    private boolean mIsPreviewing;
    private boolean mPostedAndEnding; // when we post we want to ensure we don't keep a draft
    /**
     * onStart runs every time the fragment becomes visible, so this flag limits the screen-view
     * hit to once per fragment instance.
     */
    private boolean mScreenViewTracked;
    /**
     * When set, saving updates this draft instead of creating a new one, and a successful post
     * removes it.
     */
    private Integer mResumingDraftId;
    /**
     * Set by trackInputFields; with no loading in progress it enables both Post and Preview.
     */
    private boolean mHasEnoughContent;
    /**
     * True as soon as the body is non-empty. It enables Preview on its own and decides whether
     * onStop saves a draft.
     */
    private boolean mHasAnyContent;

    private LoggedInUser mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, which reads mDbManager and the
        // services.
        SOApp.get(this).getDataComponent().inject(this);

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_answer, container, false);
        ButterKnife.bind(this, v);

        // The cached user gives an immediate value. The subscription below replaces it when the
        // stored user arrives, mapping ANONYMOUS to null so menu actions show the login prompt.
        mUser = mDbManager.getCachedLoggedInUser();
        mDbManager.getLoggedInUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> mUser = user == LoggedInUser.ANONYMOUS ? null : user, throwable -> Helpers.log(throwable.getMessage()));

        // setup the Editing experience
        mMarkdownToolbar.setForEditText(mEditBody);
        // The editor pane shows first; preview only appears through previewPost.
        mPostScrollView.setVisibility(View.VISIBLE);
        mPreviewScrollView.setVisibility(View.GONE);

        // Keyboard visibility changes reach the markdown toolbar through keyboardStateChanged.
        mContainer.setKeyboardStateListener(this::keyboardStateChanged);
        // Subscribing before any text is set means the answer or draft text loaded below also
        // updates the content flags and the menu.
        trackInputFields();

        // first we need the question ID / tags here
        if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:question_id")
                && getArguments().containsKey("com.dorratia.marvin:post_tags")) {
            // New-answer mode needs both keys. When they are present, the edit keys are not looked
            // at.
            mQuestionId = getArguments().getInt("com.dorratia.marvin:question_id");
            mQuestionTags = getArguments().getStringArray("com.dorratia.marvin:post_tags");
        } else if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:is_for_edit")) {
            if (getArguments().containsKey("com.dorratia.marvin:is_suggesting_edit")) {
                mIsSuggestingEdit = getArguments().getBoolean("com.dorratia.marvin:is_suggesting_edit");
            }

            // Tags are read in edit mode too, because the preview web view needs them.
            mQuestionTags = getArguments().getStringArray("com.dorratia.marvin:post_tags");
            mEditingAnswerId = getArguments().getInt("com.dorratia.marvin:answer_id");

            // The request is asynchronous; the editor text arrives later in parseAnswerForEdit.
            loadAnswerForEdit();
        }
        else {
            // Fails fast when the arguments describe neither mode.
            throw new IllegalArgumentException("AnswerFragment created without any question id or answer to edit id");
        }

        // then if we're resuming a draft, properly setup the state
        if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:post_prefix")) {
            // A draft can be resumed in either mode; a null value under the key is ignored.
            final PostDraft draft = (PostDraft) getArguments().getSerializable("com.dorratia.marvin:post_prefix");
            if (draft != null) {
                parseDraft(draft);
            }
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers with the bus, then sets up the host's toolbar: the up arrow is shown, the
        // title is set and the footer toolbar is hidden. onStop reverses each change.
        mEventBus.register(this);

        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
        mEventBus.post(new UpdateToolbarTitleEvent(getString(R.string.title_answer)));
        mEventBus.post(new ModifyFooterToolbarEvent(false));

        if (!mScreenViewTracked) {
            mGATracker.setScreenName("AnswerQuestion");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
            PrizmEvents.trackGeneric(mPrizm, "question.answer");
            mScreenViewTracked = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs while popBackStack removes the fragment after a successful post, so the
        // flag stops the posted text from coming back as a draft.
        if (!mPostedAndEnding) {
            saveDraftIfNeeded();
        }
        hideKeyboardIfNeeded();

        mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
        mEventBus.post(new ModifyFooterToolbarEvent(true));
        mEventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the current requests but leaves the composite usable if the view is
        // created again; dispose() would make it reject later additions.
        mRequestDisposables.clear();
        if (mFetchPreviewDisposable != null) mFetchPreviewDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ask, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The loading check keeps Post disabled while a request runs, which prevents double
        // submission. toggleLoadingView invalidates the menu so this method runs again when
        // loading ends.
        if (mHasEnoughContent && mLoadingContainer.getVisibility() != View.VISIBLE) {
            // If the body is valid and nothing is loading, enable the post and preview icons
            menu.findItem(R.id.action_preview).setEnabled(true);
            menu.findItem(R.id.action_post).setEnabled(true);
        } else {
            // Post button requires all fields valid
            menu.findItem(R.id.action_post).setEnabled(false);

            // Preview option will work as soon as there is any content to preview
            if (mHasAnyContent) {
                menu.findItem(R.id.action_preview).setEnabled(true);
            } else {
                menu.findItem(R.id.action_preview).setEnabled(false);
            }
        }
        // The Preview item also acts as the toggle back to the editor, so its title shows "Edit"
        // while previewing.
        @StringRes int previewTitle = mIsPreviewing ? R.string.action_edit : R.string.action_preview;
        menu.findItem(R.id.action_preview).setTitle(previewTitle);

        menu.findItem(R.id.action_settings).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_preview:
                // A null user means nobody is logged in; both API paths need the user's api key,
                // so a prompt is shown instead.
                if (mUser == null) {
                    showLoginPrompt(true);
                } else {
                    previewPost();
                }
                result = true;
                break;
            case R.id.action_post:
                if (mUser == null) {
                    showLoginPrompt(false);
                } else {
                    // A non-null answer id picks the edit submission, which skips the draft and
                    // analytics handling of submitPost.
                    if (mEditingAnswerId == null) {
                        submitPost();
                    } else {
                        submitPostEdit();
                    }
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void showLoginPrompt(boolean preview) {
        // The draft the message mentions is saved by onStop once LoginActivity covers this screen,
        // and only for a new answer that has some body text.
        final String msg = preview ? "To preview and post your answer, Login or Sign-up. Your draft will be saved."
                : "To submit your answer, Login or Sign-up. Your draft will be saved.";
        new AlertDialog.Builder(getActivity())
                .setTitle("Account Required")
                .setMessage(msg)
                .setPositiveButton("Login", (dialog, which) -> {
                    final Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                })
                .setNegativeButton("Maybe later", (dialog, which) -> {})
                .setCancelable(true)
                .show();
    }

    private void trackInputFields() {
        final Observable<CharSequence> body = RxTextView.textChanges(mEditBody);
        final Observable<CharSequence> editSummary = RxTextView.textChanges(mEditSummary);

        // combineLatest emits once both fields have emitted, and textChanges emits the current
        // text on subscription, so the flags are computed right away. Example: when suggesting an
        // edit with a 40-character body, a 5-character summary gives (true, false) and an
        // 11-character summary gives (true, true).
        Observable.combineLatest(body, editSummary, (bodyInput, editSummaryInput) -> {
            final boolean hasMinBodyLength = bodyInput.length() > BODY_MIN_LENGTH;
            // Evaluated on every emission, so it reads the current edit state rather than the
            // state at subscription time.
            final boolean needsEditSummary = mEditingAnswerId != null && mIsSuggestingEdit;
            final boolean hasMinEditSummaryLength = editSummaryInput.length() > EDIT_SUMMARY_MIN_LENGTH;
            final boolean hasAnyInput = bodyInput.length() > 0;

            final boolean hasCorrectInputs = hasMinBodyLength && (!needsEditSummary || hasMinEditSummaryLength);

            return Pair.create(hasAnyInput, hasCorrectInputs);
        })
        .subscribe(orderedPair -> {
            final boolean hasAnyContent = orderedPair.first;
            final boolean hasEnoughContent = orderedPair.second;

            // The menu is only invalidated when a flag actually changes, not on every keystroke.
            if (mHasAnyContent != hasAnyContent) {
                mHasAnyContent = hasAnyContent;
                getActivity().supportInvalidateOptionsMenu();
            }
            if (mHasEnoughContent != hasEnoughContent) {
                mHasEnoughContent = hasEnoughContent;
                getActivity().supportInvalidateOptionsMenu();
            }
        });
    }

    private void parseDraft(PostDraft draft) {
        // The draft id is kept even when the draft has no body, so a later save updates this draft
        // rather than creating a duplicate.
        mResumingDraftId = draft.getDraftId();
        if (draft.hasBody()) {
            mEditBody.setText(draft.getBody());
        }
    }

    private void loadAnswerForEdit() {
        mRequestDisposables.add(mQuestionsService
                .getAnswerForEdit(mEditingAnswerId, mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> toggleLoadingView(true))
                .doOnError(throwable -> {
                    toggleLoadingView(false);
                    Helpers.displayApiError(throwable, mContainer);
                })
                .subscribe(res -> {
                    toggleLoadingView(false);
                    // Only the first item of the response is used as the answer to edit.
                    final AnswerDetailItem answer = res.getItems().get(0);
                    parseAnswerForEdit(answer);
                }, throwable -> {
                    throwable.printStackTrace();
                }));
        // The summary field becomes visible at once, before the request completes;
        // parseAnswerForEdit sets it visible again on success.
        mEditSummary.setVisibility(View.VISIBLE);
    }

    private void parseAnswerForEdit(AnswerDetailItem answer) {
        // The markdown comes back with HTML entities encoded, so it is decoded before it goes into
        // the editor.
        mEditBody.setText(SharedHelpers.htmlEntityDecode(answer.getBodyMarkdown()));
        mEditSummary.setVisibility(View.VISIBLE);
    }

    final void keyboardStateChanged(boolean isVisible) {
        // Keyboard changes during preview are not forwarded to the markdown toolbar.
        if (!mIsPreviewing) mMarkdownToolbar.onKeyboardStateChanged(isVisible);
    }

    private void hideKeyboardIfNeeded() {
        // The keyboard is only dismissed when the body field has focus; the window token comes
        // from that field.
        if (mEditBody.isFocused()) {
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mEditBody.getWindowToken(), 0);
        }
    }

    private void saveDraftIfNeeded() {
        // Drafts exist only for new answers with some text. An empty body or edit mode saves
        // nothing, and a resumed draft is updated in place.
        if (mHasAnyContent && mEditingAnswerId == null) {
            String body = mEditBody.getText().toString();
            if (mResumingDraftId != null) {
                mDbManager.queueUpdateAnswerDraft(mResumingDraftId, mQuestionId, body);
            } else {
                mDbManager.queueNewAnswerDraft(mQuestionId, body);
            }
        }
    }

    /**
     * Hides whichever pane is current, editor or preview, behind the loading view. The menu
     * invalidation then lets onPrepareOptionsMenu disable Post while a request is in flight.
     */
    private void toggleLoadingView(boolean isLoading) {
        if (isLoading) {
            if (mIsPreviewing) {
                mPreviewScrollView.setVisibility(View.GONE);
            } else {
                mPostScrollView.setVisibility(View.GONE);
            }
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
        else {
            if (mIsPreviewing) {
                mPreviewScrollView.setVisibility(View.VISIBLE);
            } else {
                mPostScrollView.setVisibility(View.VISIBLE);
            }
            mLoadingContainer.setVisibility(View.GONE);
        }
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Used on request errors to drop back to the editor pane and clear the preview flag.
     */
    private void togglePreviewView(boolean isPreviewing) {
        if (isPreviewing) {
            mPostScrollView.setVisibility(View.GONE);
            mPreviewScrollView.setVisibility(View.VISIBLE);
        } else {
            mPreviewScrollView.setVisibility(View.GONE);
            mPostScrollView.setVisibility(View.VISIBLE);
        }
        mIsPreviewing = isPreviewing;
    }

    /**
     * Each call flips between editor and preview. Entering preview always fetches a fresh
     * rendering of the current text, and leaving preview only swaps the panes.
     */
    private void previewPost() {
        if (!mIsPreviewing) {
            mPostScrollView.setVisibility(View.GONE);
            mPreviewScrollView.setVisibility(View.VISIBLE);
            mIsPreviewing = true;
            getPreview();
        } else {
            mPreviewScrollView.setVisibility(View.GONE);
            mPostScrollView.setVisibility(View.VISIBLE);
            mIsPreviewing = false;
        }
        // refresh the action bar icons state
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Field values are read when the call is built, at submit time. A new answer sends no summary;
     * an edit sends body, summary and token.
     */
    private Observable<StackWrappedListResponse<AnswerDetailItem>> getSubmitApiCall() {
        final String body = mEditBody.getText().toString();
        final String editSummary = mEditSummary.getText().toString();
        final String accessToken = mUser.getApiKey();

        return mEditingAnswerId == null
                ? mQuestionsService.answerQuestion(mQuestionId, new AnswerQuestionParameters(body, accessToken))
                : mQuestionsService.editAnswer(mEditingAnswerId, new EditAnswerParameters(body, editSummary, accessToken));
    }

    /**
     * Only reached for new answers, although getSubmitApiCall and the event name below also handle
     * the edit case.
     */
    private void submitPost() {
        mRequestDisposables.add(getSubmitApiCall()
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .doOnSubscribe(disposable -> toggleLoadingView(true))
           .doOnError(throwable -> {
               toggleLoadingView(false);
               // A failed post also leaves preview, so the user is back in the editor.
               togglePreviewView(false);
               Helpers.displayApiError(throwable, mContainer);
           })
           .subscribe(res -> {
               toggleLoadingView(false);

               // remove the draft in case it's there
               if (mResumingDraftId != null) mDbManager.queueRemoveAnswerDraft(mResumingDraftId);
               // Set before popBackStack so that the onStop it triggers does not write the posted
               // body back as a draft.
               mPostedAndEnding = true;

               final String eventName = mEditingAnswerId == null
                       ? "question.answered"
                       : "answer.edited";
               PrizmEvents.trackGeneric(mPrizm, eventName);

               final AnswerDetailItem answer = res.getItems().get(0);
               // Subscribing on the main-thread scheduler defers the bus post until after this
               // callback returns, so listeners receive the new answer after popBackStack has been
               // requested.
               Observable
                       .just(true)
                       .subscribeOn(AndroidSchedulers.mainThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(x -> mEventBus.post(new NewAnswerPostedEvent(mQuestionId, answer)));
               getActivity().getSupportFragmentManager().popBackStack();
           }, throwable -> {
               throwable.printStackTrace();
           }));
    }

    /**
     * Unlike submitPost, this path removes no draft, sends no analytics event and stays in preview
     * on error.
     */
    private void submitPostEdit() {
        mRequestDisposables.add(getSubmitApiCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> toggleLoadingView(true))
                .doOnError(throwable -> {
                    toggleLoadingView(false);
                    Helpers.displayApiError(throwable, mContainer);
                })
                .subscribe(res -> {
                    toggleLoadingView(false);
                    mPostedAndEnding = true;

                    final AnswerDetailItem answer = res.getItems().get(0);
                    Observable
                            .just(true)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(x -> mEventBus.post(new AnswerEditedEvent(mEditingAnswerId, answer)));
                    getActivity().getSupportFragmentManager().popBackStack();
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    /**
     * A new answer is rendered by renderAnswer. An edit reuses editAnswer with an extra true
     * argument, which is its only difference from the submit call.
     */
    private Observable<StackWrappedListResponse<AnswerDetailItem>> getPreviewApiCall() {
        final String body = mEditBody.getText().toString();
        final String editSummary = mEditSummary.getText().toString();
        final String accessToken = mUser.getApiKey();

        return mEditingAnswerId == null
                ? mQuestionsService.renderAnswer(mQuestionId, new AnswerQuestionParameters(body, accessToken))
                : mQuestionsService.editAnswer(mEditingAnswerId, new EditAnswerParameters(body, editSummary, accessToken, true));
    }

    /**
     * Preview my answer
     */
    private void getPreview() {
        // Cancels any preview still in flight, so a stale response cannot overwrite the rendering
        // of newer text.
        if (mFetchPreviewDisposable != null && !mFetchPreviewDisposable.isDisposed()) {
            mFetchPreviewDisposable.dispose();
        }

        mFetchPreviewDisposable = getPreviewApiCall()
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .doOnSubscribe(disposable -> {
                   toggleLoadingView(true);
               })
               .doOnError(throwable -> {
                   toggleLoadingView(false);
                   // On a failed preview the user is sent back to the editor with the error shown.
                   togglePreviewView(false);
                   Helpers.displayApiError(throwable, mContainer);
               })
               .subscribe(res -> {
                    toggleLoadingView(false);
                    AnswerDetailItem answerPreview = res.getItems().get(0);
                    // The server-rendered HTML body is shown with the question's tags and the
                    // site.
                    mPreviewWebView.setPostBody(answerPreview.getBody(), true, false, mQuestionTags, Sites.StackOverflow);
                    mPreviewWebView.setVisibility(View.VISIBLE);
               }, throwable -> {
                    throwable.printStackTrace();
               });
    }
}
