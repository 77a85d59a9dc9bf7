/*
 * Runs the screen for writing a new question or editing an existing one, switching between an
 * editing form with a markdown toolbar, a rendered preview pane and a loading view. Text changes
 * in the title, body, tags and summary fields are combined into two flags, and
 * onPrepareOptionsMenu reads them to enable Preview and Post. When the fragment stops,
 * new-question text is queued as a draft unless it is leaving for tag search or has just posted;
 * when it starts, stored drafts are offered for resumption. Posting calls the injected questions
 * service, then either replaces this screen with the posted question or pops back after posting an
 * edit event on the bus. Chosen tags return through a bus event, so the fragment stays registered
 * on the bus from onStart to onStop.
 */
package com.dorratia.stackoverflow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dorratia.shared.ui.KeyboardAwareLinearLayout;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.api.io.AskQuestionParameters;
import com.dorratia.stackoverflow.api.io.EditQuestionParameters;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.PrizmEvents;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.ModifyFooterToolbarEvent;
import com.dorratia.stackoverflow.core.events.OnTagSearchCompleteEvent;
import com.dorratia.stackoverflow.core.events.QuestionEditedEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.PostDraft;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.ui.MarkdownToolbar;
import com.dorratia.stackoverflow.ui.SOWebView;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.QuestionHelpers;
import com.dorratia.stackoverflow.utils.Sites;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One class serves both asking and editing; the mode is decided by mEditingQuestionId, and
 * mIsSuggestingEdit further requires an edit summary.
 */
public class AskFragment extends Fragment {
    /**
     * The minimums are compared with strict greater-than, so a title needs 16 characters, a body
     * 31 and a summary 11 before Post is enabled.
     */
    private static final int TITLE_MIN_LENGTH = 15;
    private static final int BODY_MIN_LENGTH = 30;
    private static final int EDIT_SUMMARY_MIN_LENGTH = 10;

    /**
     * Written only by the combined text watcher in trackInputFields; when true (and nothing is
     * loading) the Post item is enabled.
     */
    private boolean mHasEnoughContent;
    /**
     * True when title and body are both non-empty; it enables Preview and is the condition for
     * saving a draft.
     */
    private boolean mHasAnyContent;
    private boolean mIsPreviewing;
    /**
     * Set just before switching to tag search so onStop treats the departure as temporary and
     * keeps draft and toolbar state; onStop clears it again.
     */
    private boolean mIsAboutToShowTags;
    /**
     * Set after a successful submission so the onStop that follows the navigation does not save
     * the posted text as a draft.
     */
    private boolean mPostedAndEnding;
    private boolean mIsSuggestingEdit;
    private boolean mScreenViewTracked;

    /**
     * Null means a new question. Non-null selects edit mode: the toolbar title, the submit and
     * preview endpoints and the summary requirement all depend on it, and draft saving is turned
     * off.
     */
    private Integer mEditingQuestionId;
    /**
     * Id of the draft loaded into the form, so saving updates that draft instead of creating
     * another, and a successful post removes it.
     */
    private Integer mResumingDraftId;

    /**
     * Tags handed to tag search as its starting selection; parseDraft, parseQuestionForEdit and
     * onTagsSelected keep it in step with mTextTags.
     */
    private ArrayList<String> mSelectedTags;

    @Inject Tracker mGATracker;
    @Inject Bus mEventBus;
    @Inject QuestionsService mQuestionsService;
    @Inject UserService mUserService;
    @Inject Prizm mPrizm;
    @Inject SODataManager mDbManager;

    /**
     * Null stands for no logged-in user, which makes Preview and Post show the login prompt
     * instead of calling the API.
     */
    private LoggedInUser mUser;

    @BindView(R.id.fragment_ask_edit_loading_wrapper) View mLoadingContainer;
    @BindView(R.id.fragment_ask_edit_root) KeyboardAwareLinearLayout mContainer;
    @BindView(R.id.fragment_ask_edit_post_scrollview) ScrollView mPostScrollView;
    @BindView(R.id.fragment_ask_edit_title) EditText mEditTitle;
    @BindView(R.id.fragment_ask_edit_body) EditText mEditBody;
    @BindView(R.id.fragment_ask_edit_summary) EditText mEditSummary;
    @BindView(R.id.fragment_ask_edit_tags) TextView mTextTags;
    @BindView(R.id.fragment_ask_edit_toolbar) MarkdownToolbar mMarkdownToolbar;
    @BindView(R.id.fragment_ask_edit_preview_scrollview) ScrollView mPreviewScrollView;
    @BindView(R.id.fragment_ask_preview_title) TextView mPreviewTitle;
    @BindView(R.id.fragment_ask_preview_tags) TextView mPreviewTags;
    @BindView(R.id.fragment_ask_preview_webView) SOWebView mPreviewWebView;

    /**
     * Kept so that starting a new preview request cancels one still running.
     */
    private Disposable mFetchPreviewDisposable;

    /**
     * Limits the resume-draft prompt to once per fragment instance, although onStart runs again
     * after returning from tag search or login.
     */
    private boolean mAlreadyAskedForResumeDraft;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView reads mDbManager and the services.
        SOApp.get(this).getDataComponent().inject(this);
        // Without this the options menu callbacks below would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops views that are still animating out of the container so they do not draw over the
        // newly inflated layout.
        if (container != null) {
            container.clearDisappearingChildren();
        }

        View view = inflater.inflate(R.layout.fragment_ask, container, false);
        ButterKnife.bind(this, view);

        // The cached user gives a value at once; the observable then replaces it, mapping
        // ANONYMOUS to null so every login check only has to test for null.
        mUser = mDbManager.getCachedLoggedInUser();
        mDbManager.getLoggedInUser().observeOn(AndroidSchedulers.mainThread()).subscribe(
                user -> { mUser = (user == LoggedInUser.ANONYMOUS) ? null : user; },
                error -> { Helpers.log(error.getMessage()); }
        );

        mMarkdownToolbar.setForEditText(mEditBody);

        mPostScrollView.setVisibility(View.VISIBLE);
        mPreviewScrollView.setVisibility(View.GONE);

        mContainer.setKeyboardStateListener(
                show -> { keyboardStateChanged(show); }
        );

        mSelectedTags = new ArrayList<>();

        // Must follow ButterKnife.bind, because it subscribes to the bound fields' text changes.
        trackInputFields();

        // A draft passed in the arguments fills the form and sets mResumingDraftId, which also
        // keeps onStart from offering the draft prompt.
        if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:post_prefix")) {
            PostDraft fromDraft = (PostDraft)getArguments().getSerializable("com.dorratia.marvin:post_prefix");
            if (fromDraft != null) {
                parseDraft(fromDraft);
            }
        }

        // The presence of the is_for_edit key alone selects edit mode; its value is not read.
        if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:is_for_edit")) {
            if (getArguments().containsKey("com.dorratia.marvin:is_suggesting_edit")) {
                mIsSuggestingEdit = getArguments().getBoolean("com.dorratia.marvin:is_suggesting_edit");
            }

            // Loaded once: back from tag search the restored view keeps the user's changes.
            boolean firstView = mEditingQuestionId == null;
            mEditingQuestionId = getArguments().getInt("com.dorratia.marvin:question_id");
            // When the view is rebuilt the summary field is shown directly, since
            // parseQuestionForEdit, which normally makes it visible, does not run again.
            if (firstView) loadQuestionForEdit(); else mEditSummary.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);

        // The screen view is reported once per instance, because onStart repeats each time the
        // fragment returns from tag search.
        if (!mScreenViewTracked) {
            mGATracker.setScreenName("AskQuestion");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
            PrizmEvents.trackGeneric(mPrizm, "question.ask");
            mScreenViewTracked = true;
        }

        // The draft prompt is only for a fresh question: not when a draft was passed in, not in
        // edit mode, and not if it was already shown.
        if (mResumingDraftId == null && mEditingQuestionId == null && !mAlreadyAskedForResumeDraft) {
            checkForDrafts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String title = getString(R.string.title_ask);

        // Edit mode shows a different toolbar title depending on whether the edit is a suggestion.
        if (mEditingQuestionId != null) {
            title = getString((mIsSuggestingEdit) ? R.string.title_ask_suggest : R.string.title_ask_edit);
        }

        // While this screen is visible the up arrow is shown and the footer toolbar hidden; onStop
        // reverses both unless the fragment is leaving for tag search.
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
        mEventBus.post(new UpdateToolbarTitleEvent(title));
        mEventBus.post(new ModifyFooterToolbarEvent(false));
    }


    @Override
    public void onStop() {
        super.onStop();

        // Leaving for tag search only hides the keyboard; the draft is not saved and the toolbar
        // is not reset, because the fragment comes back when tags are chosen.
        if (mIsAboutToShowTags) {
            mIsAboutToShowTags = false;
            hideKeyboardIfNeeded();
        } else {
            if (!mPostedAndEnding) {
                saveDraftIfNeeded();
            }

            mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
            mEventBus.post(new ModifyFooterToolbarEvent(true));
        }

        // Unregistering here pairs with the register call in onStart, so bus events are handled
        // only while started.
        mEventBus.unregister(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ask, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Post needs enough content and no visible loading view; toggleLoadingView invalidates the
        // menu, so Post turns off while a request is running and back on when it ends.
        if (mHasEnoughContent && mLoadingContainer.getVisibility() != View.VISIBLE) {
            menu.findItem(R.id.action_preview).setEnabled(true);
            menu.findItem(R.id.action_post).setEnabled(true);
        } else {
            menu.findItem(R.id.action_post).setEnabled(false);
            if (mHasAnyContent) {
                menu.findItem(R.id.action_preview).setEnabled(true);
            } else {
                menu.findItem(R.id.action_preview).setEnabled(false);
            }
        }

        // The preview item works as a toggle: while previewing, its label changes to the edit text
        // and tapping it returns to the form.
        int previewTextId = (mIsPreviewing) ? R.string.action_edit : R.string.action_preview;
        menu.findItem(R.id.action_preview).setTitle(previewTextId);
        menu.findItem(R.id.action_settings).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_preview:
                // Both actions need a logged-in user; without one the login prompt is shown and
                // nothing is sent.
                if (mUser == null) {
                    showLoginPrompt(true);
                } else {
                    previewPost();
                }
                break;
            case R.id.action_post:
                if (mUser == null) {
                    showLoginPrompt(false);
                } else {
                    // Post goes to submitPost when asking and to submitPostEdit when editing; both
                    // build their request through getSubmitApiCall, which checks
                    // mEditingQuestionId again to pick the endpoint.
                    if (mEditingQuestionId == null) {
                        submitPost();
                    } else {
                        submitPostEdit();
                    }
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void checkForDrafts() {
        // Set before the asynchronous query so a repeated onStart cannot start a second draft
        // check.
        mAlreadyAskedForResumeDraft = true;

        mDbManager.getQuestionDrafts().observeOn(AndroidSchedulers.mainThread()).subscribe(
                drafts -> {
                    // With no drafts nothing is shown; one draft can be resumed in place, while
                    // several lead to the draft list.
                    if (drafts == null || drafts.size() == 0) { return; }

                    if (drafts.size() == 1) {
                        showSingleDraftPrompt(drafts.get(0));
                    } else {
                        showMultipleDraftsPrompt();
                    }
                }
        );
    }

    private void showLoginPrompt(boolean isPreviewing) {
        String previewOrPost = "submit your question";

        if (isPreviewing) {
            previewOrPost = "preview and post your question";
        }

        // For example, with isPreviewing true the message reads "To preview and post your
        // question, Login or Sign-up. Your draft will be saved."
        String message = "To " + previewOrPost + ", Login or Sign-up. Your draft will be saved.";

        new AlertDialog.Builder(getActivity())
                .setTitle("Account Required")
                .setMessage(message)
                .setPositiveButton("Login", (dialog, whichButton) -> {
                    // Opening the login activity stops this fragment, and onStop then queues the
                    // draft within the limits of saveDraftIfNeeded.
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                })
                .setNegativeButton("Maybe later", (dialog, whichButton) -> {
                    // Yes, this does nothing
                })
                .setCancelable(true).show();
    }

    private void showSingleDraftPrompt(final PostDraft draftToResume) {
        new AlertDialog.Builder(getActivity())
                .setTitle("You have a question draft.")
                .setMessage("Would you like to resume your draft, or start a new post?\nYour draft will not be lost if you start a new post.")
                .setPositiveButton("Resume draft", (dialog, whichButton) -> {
                    // parseDraft also records the draft id, so later saves update this draft.
                    parseDraft(draftToResume);
                })
                .setNegativeButton("Start new post", (dialog, whichButton) -> {
                    // Yes, this does nothing
                })
                .setCancelable(true).show();
    }

    private void showMultipleDraftsPrompt() {
        new AlertDialog.Builder(getActivity())
                .setTitle("You have multiple question drafts.")
                .setMessage("Would you like to resume a draft, or start a new post?")
                .setPositiveButton("Choose draft", (dialog, whichButton) -> {
                    // The top back stack entry is popped first, so the draft list takes that
                    // entry's place instead of being stacked above it.
                    Fragment draftFragment = new DraftFragment();
                    getActivity().getSupportFragmentManager().popBackStack();
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_fragment_container, draftFragment, "DRAFT_FRAG")
                            .addToBackStack(null).commit();
                })
                .setNegativeButton("Start new post", (dialog, whichButton) -> {
                    // Yes, this does nothing
                })
                .setCancelable(true).show();
    }

    private void trackInputFields() {
        // RxTextView emits each field's current text on subscription, so combineLatest produces an
        // initial state without waiting for typing.
        Observable<CharSequence> titleChange = RxTextView.textChanges(mEditTitle);
        Observable<CharSequence> bodyChange = RxTextView.textChanges(mEditBody);
        Observable<CharSequence> tagsChange = RxTextView.textChanges(mTextTags);
        Observable<CharSequence> summaryChange = RxTextView.textChanges(mEditSummary);

        Observable.combineLatest(titleChange, bodyChange, tagsChange, summaryChange,
                (title, body, tags, summary) -> {
                    // Example: a title of 15 characters gives false and one of 16 gives true; the
                    // body and summary checks work the same way against 30 and 10.
                    boolean hasEnoughTitle = (title.length() > TITLE_MIN_LENGTH);
                    boolean hasEnoughBody = (body.length() > BODY_MIN_LENGTH);
                    boolean hasTags = (tags.length() > 0);
                    // Only a suggested edit needs a summary. mEditingQuestionId is read on each
                    // emission, so edit mode set later in onCreateView is still taken into
                    // account.
                    boolean needsSummary = (mEditingQuestionId != null && mIsSuggestingEdit);
                    boolean hasEnoughSummary = (summary.length() > EDIT_SUMMARY_MIN_LENGTH);

                    // Both title and body must be non-empty; tags alone do not count as content
                    // for preview or draft saving.
                    boolean hasAnyContent = (title.length() > 0 && body.length() > 0);
                    boolean hasEnoughContent = hasEnoughTitle && hasEnoughBody && hasTags;

                    if (needsSummary) {
                        hasEnoughContent = hasEnoughContent && hasEnoughSummary;
                    }

                    return Pair.create(hasAnyContent, hasEnoughContent);
                }
        ).subscribe(
                status -> {
                    boolean hasAnyContent = status.first;
                    boolean hasEnoughContent = status.second;

                    // The menu is invalidated only when a flag actually changes, not on every
                    // keystroke.
                    if (mHasAnyContent != hasAnyContent) {
                        mHasAnyContent = hasAnyContent;
                        getActivity().supportInvalidateOptionsMenu();
                    }

                    if (mHasEnoughContent != hasEnoughContent) {
                        mHasEnoughContent = hasEnoughContent;
                        getActivity().supportInvalidateOptionsMenu();
                    }
                }
        );

        // The tags field is not edited directly; tapping it opens tag search.
        mTextTags.setOnClickListener(v -> {
            showTagSearch();
        });
    }

    private void parseDraft(final PostDraft draft) {
        mResumingDraftId = draft.getDraftId();

        // Only the parts the draft has are written, so missing parts leave the fields as they are;
        // each setText also updates the content flags through the watcher.
        if (draft.hasTitle()) { mEditTitle.setText(draft.getTitle()); }
        if (draft.hasBody()) { mEditBody.setText(draft.getBody()); }

        if (draft.hasTags()) {
            String concatTags = draft.getTags();
            mTextTags.setText(concatTags);

            mSelectedTags = new ArrayList<>();

            // Tags are stored as one comma-separated string. For example, "java, android" becomes
            // ["java", "android"] after trimming, and "java" becomes ["java"].
            if (concatTags.contains(",")) {
                String[] tagsSplit = concatTags.split(",");
                for (int i = 0; i < tagsSplit.length; i++) {
                    mSelectedTags.add(tagsSplit[i].trim());
                }
            } else {
                mSelectedTags.add(concatTags.trim());
            }
        }
    }

    private void loadQuestionForEdit() {
        // Uses the logged-in user's API key and shows the loading view for the length of the
        // request; the first item of the response is taken as the question.
        mQuestionsService
                .getQuestionForEdit(mEditingQuestionId, mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> toggleLoadingView(true))
                .doOnError(error -> {
                    toggleLoadingView(false);
                    Helpers.displayApiError(error, mContainer);
                })
                .subscribe(
                        wrapper -> {
                            toggleLoadingView(false);
                            QuestionDetailItem question = wrapper.getItems().get(0);
                            parseQuestionForEdit(question);
                        },
                        error -> {
                            error.printStackTrace();
                        }
                );
    }

    private void parseQuestionForEdit(QuestionDetailItem question) {
        mEditTitle.setText(SharedHelpers.htmlEntityDecode(question.getTitle()));
        mEditBody.setText(SharedHelpers.htmlEntityDecode(question.getBodyMarkdown()));
        // mTextTags gets the joined display string while mSelectedTags below gets the separate
        // tags, so tag search starts from the question's current tags.
        mTextTags.setText(Helpers.concatTags(question.getTags()));

        mSelectedTags = new ArrayList<>();

        for (int i = 0; i < question.getTags().length; i++) {
            mSelectedTags.add(question.getTags()[i]);
        }

        // The summary field is shown only once an existing question has been loaded for editing.
        mEditSummary.setVisibility(View.VISIBLE);
    }


    /**
     * The markdown toolbar follows the keyboard only while the form is shown; keyboard changes
     * during preview are ignored.
     */
    final void keyboardStateChanged(boolean open) {
        if (!mIsPreviewing) {
            mMarkdownToolbar.onKeyboardStateChanged(open);
        }
    }

    private void hideKeyboardIfNeeded() {
        // Only the title and body fields are checked, and the window token comes from whichever of
        // the two has focus.
        if (mEditTitle.isFocused() || mEditBody.isFocused()) {
            View focus = (mEditTitle.isFocused()) ? mEditTitle : mEditBody;
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void saveDraftIfNeeded() {
        // Edits to existing questions are never stored as drafts, and a draft needs both a title
        // and a body.
        if (mHasAnyContent && mEditingQuestionId == null) {
            String title = mEditTitle.getText().toString();
            String body = mEditBody.getText().toString();
            String tags = mTextTags.getText().toString();

            // The write is queued through the data manager: a resumed draft is overwritten,
            // otherwise a new draft is created.
            if (mResumingDraftId != null) {
                mDbManager.queueUpdateQuestionDraft(mResumingDraftId, title, body, tags);
            } else {
                mDbManager.queueNewQuestionDraft(title, body, tags);
            }
        }
    }

    private void showTagSearch() {
        // Must be set before the transaction, because the replace stops this fragment and onStop
        // reads the flag.
        mIsAboutToShowTags = true;

        TagSearchFragment tagsFragment = new TagSearchFragment();

        Bundle args = new Bundle();
        // The current tags are passed so tag search starts with them; the result comes back
        // through onTagsSelected.
        args.putSerializable("com.dorratia.marvin:post_tags", mSelectedTags);
        tagsFragment.setArguments(args);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, tagsFragment, "TAG_SEARCH_FRAG")
                .addToBackStack(null).commit();
    }

    /**
     * Which pane is hidden or restored depends on mIsPreviewing, so a pane switch has to be done
     * with togglePreviewView before the loading view appears.
     */
    private void toggleLoadingView(boolean show) {
        if (show) {
            if (mIsPreviewing) {
                mPreviewScrollView.setVisibility(View.GONE);
            } else{
                mPostScrollView.setVisibility(View.GONE);
            }
            mLoadingContainer.setVisibility(View.VISIBLE);
        } else {
            if (mIsPreviewing) {
                mPreviewScrollView.setVisibility(View.VISIBLE);
            } else {
                mPostScrollView.setVisibility(View.VISIBLE);
            }
            mLoadingContainer.setVisibility(View.GONE);
        }

        // Invalidating the menu makes onPrepareOptionsMenu see the loading view's new visibility
        // and enable or disable Post.
        getActivity().supportInvalidateOptionsMenu();
    }

    private void togglePreviewView(boolean switchToPreview) {
        if (switchToPreview) {
            mPostScrollView.setVisibility(View.GONE);
            mPreviewScrollView.setVisibility(View.VISIBLE);
        } else {
            mPreviewScrollView.setVisibility(View.GONE);
            mPostScrollView.setVisibility(View.VISIBLE);
        }

        // The flag is updated after the views; previewPost then invalidates the menu so the toggle
        // item's label follows.
        mIsPreviewing = switchToPreview;
    }

    private void previewPost() {
        // The first tap shows the preview pane and fetches its content; the next tap just returns
        // to the form.
        if (!mIsPreviewing) {
            togglePreviewView(true);
            getPreview();
        } else {
            togglePreviewView(false);
        }

        getActivity().supportInvalidateOptionsMenu();
    }

    private Observable<StackWrappedListResponse<QuestionDetailItem>> getSubmitApiCall() {
        String title = mEditTitle.getText().toString();
        String body = mEditBody.getText().toString();
        String tags = mTextTags.getText().toString();
        String editSummary = mEditSummary.getText().toString();
        // The callers check mUser before this point, so it is not null here.
        String accessToken = mUser.getApiKey();

        // Both requests use the same field values; only the edit request includes the summary.
        if (mEditingQuestionId == null) {
            return mQuestionsService.askQuestion(new AskQuestionParameters(title, body, tags, accessToken));
        } else {
            return mQuestionsService.editQuestion(mEditingQuestionId, new EditQuestionParameters(title, body, tags, editSummary, accessToken));
        }
    }

    private void submitPost() {
        getSubmitApiCall().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> toggleLoadingView(true))
                .doOnError(error -> {
                    toggleLoadingView(false);
                    Helpers.displayApiError(error, mContainer);
                })
                .subscribe(
                        wrapper -> {
                            toggleLoadingView(false);
                            QuestionDetailItem question = wrapper.getItems().get(0);

                            // A draft resumed into this form is deleted once its question has been
                            // posted.
                            if (mResumingDraftId != null) {
                                mDbManager.queueRemoveQuestionDraft(mResumingDraftId);
                            }

                            // Set before navigating, because the replace below stops this fragment
                            // and onStop would otherwise queue the posted text as a draft.
                            mPostedAndEnding = true;

                            // The event name depends on mEditingQuestionId, although
                            // onOptionsItemSelected only calls this method when it is null.
                            String eventId = (mEditingQuestionId != null) ? "question.edited" : "question.asked";
                            PrizmEvents.trackGeneric(mPrizm, eventId);

                            Fragment qandaFrag = new QAndAFragment();
                            Bundle arguments = new Bundle();
                            arguments.putSerializable("com.dorratia.marvin:serialized_question_detail_item", question);
                            arguments.putString("com.dorratia.marvin:referrer", "other");
                            qandaFrag.setArguments(arguments);

                            // The top entry is popped and the new question's view added in its
                            // place, so Back from it does not return to the filled-in form.
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.main_fragment_container, qandaFrag, "QANDA_FRAG")
                                    .addToBackStack(null).commit();
                        },
                        error -> {
                            error.printStackTrace();
                        }
                );
    }

    private void submitPostEdit() {
        getSubmitApiCall().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> toggleLoadingView(true))
                .doOnError(error -> {
                    toggleLoadingView(false);
                    Helpers.displayApiError(error, mContainer);
                })
                .subscribe(
                        wrapper -> {
                            toggleLoadingView(false);
                            // Set before leaving, as in submitPost, so onStop does not treat the
                            // departure as an unsaved draft.
                            mPostedAndEnding = true;

                            QuestionDetailItem question = wrapper.getItems().get(0);
                            // With subscribeOn on the main thread, the subscription is scheduled
                            // on the main looper, so the edit event is posted on a later
                            // main-thread pass instead of inside this callback.
                            Observable.just(true)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(a -> {mEventBus.post(new QuestionEditedEvent(question));}
                                    );

                            // Popping the back stack returns to the screen that opened the editor;
                            // the edited question travels to it in the QuestionEditedEvent.
                            getActivity().getSupportFragmentManager().popBackStack();
                        },
                        error -> {
                            error.printStackTrace();
                        }
                );
    }

    private Observable<StackWrappedListResponse<QuestionDetailItem>> getPreviewApiCall() {
        String title = mEditTitle.getText().toString();
        String body = mEditBody.getText().toString();
        String tags = mTextTags.getText().toString();
        String editSummary = mEditSummary.getText().toString();

        String accessToken = "";

        // Unlike getSubmitApiCall, this tolerates a missing user.
        if (mUser != null) {
            accessToken = mUser.getApiKey();
        }

        if (mEditingQuestionId == null) {
            return mQuestionsService.renderQuestion(new AskQuestionParameters(title, body, tags, accessToken));
        } else {
            // Edit mode previews through editQuestion with an extra true argument on its
            // parameters rather than through renderQuestion.
            return mQuestionsService.editQuestion(mEditingQuestionId, new EditQuestionParameters(title, body, tags, editSummary, accessToken, true));
        }
    }

    private void getPreview() {
        // A preview request still running is disposed so that only the latest one fills the
        // preview pane.
        if (mFetchPreviewDisposable != null && !mFetchPreviewDisposable.isDisposed()) {
            mFetchPreviewDisposable.dispose();
        }

        mFetchPreviewDisposable = getPreviewApiCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> toggleLoadingView(true))
                .doOnError(error -> {
                    toggleLoadingView(false);
                    // On failure the form is shown again instead of leaving an empty preview pane.
                    togglePreviewView(false);
                    Helpers.displayApiError(error, mContainer);
                })
                .subscribe(
                        wrapper -> {
                            toggleLoadingView(false);
                            QuestionDetailItem question = wrapper.getItems().get(0);
                            // Title, tags and body come from the server's response rather than
                            // from the local fields.
                            mPreviewTitle.setText(SharedHelpers.htmlEntityDecode(question.getTitle()));
                            mPreviewTags.setText(QuestionHelpers.getSpannedTagViewForTags(getContext(), question.getTags(), false));
                            mPreviewWebView.setPostBody(question.getBody(), true, false, question.getTags(), Sites.StackOverflow);
                            mPreviewWebView.setVisibility(View.VISIBLE);
                        },
                        error -> { error.printStackTrace(); }
                );
    }

    @Subscribe
    public void onTagsSelected(final OnTagSearchCompleteEvent event) {
        // A null or empty tag list clears the tags text, and through the watcher the
        // enough-content flag too.
        if (event.getTags() == null || event.getTags().size() == 0) {
            mTextTags.setText("");
        } else {
            mTextTags.setText(Helpers.concatTags(event.getTags()));
        }

        // Copies the event's list into a new ArrayList, so later changes to that list do not
        // affect mSelectedTags.
        mSelectedTags = (event.getTags() == null) ? new ArrayList<String>() : new ArrayList<>(event.getTags());
    }
}
