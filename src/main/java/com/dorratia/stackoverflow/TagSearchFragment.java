/*
 * Lets the user choose up to five tags by searching a tag service, then hands the choice back over
 * the event bus. Typing in the search field is debounced and passed to handleSearchText, which
 * queries QuestionsService on the io scheduler and shows the results in the adapter on the main
 * thread. Clicking a result adds its name to mSelectedTags and redraws the clickable selected-tags
 * text, where tapping a tag removes it. onCreateView must run before onStart, because onStart
 * attaches the adapter created there; onStop posts the final selection as
 * OnTagSearchCompleteEvent.
 */
package com.dorratia.stackoverflow;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.OnTagSearchCompleteEvent;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.ui.TagSearchAdapter;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.QuestionHelpers;
import com.dorratia.stacman.Tag;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TagSearchFragment extends Fragment {
    @Inject QuestionsService mQuestionsService;
    @Inject Bus mEventBus;
    @Inject Tracker mGATracker;

    @BindView(R.id.fragment_tag_search_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_tag_search_selected_text) TextView mSelectedView;
    @BindView(R.id.fragment_tag_search_edittext) EditText mSearchEdit;
    @BindView(R.id.fragment_tag_search_clear_button) ImageButton mSearchClearButton;
    @BindView(R.id.fragment_tag_results_header) TextView mResultsHeader;
    @BindView(R.id.fragment_tag_search_loading) LinearLayout mLoadingView;
    @BindView(R.id.fragment_tag_search_no_results_container) LinearLayout mNoResultsContainer;
    @BindView(R.id.fragment_tag_search_no_results_textview) TextView mNoResultsText;

    private TagSearchAdapter mListAdapter;
    /**
     * Tag names in the order they were chosen. onItemClick adds no duplicates and stops at five,
     * but preselected tags from the arguments replace the list as given.
     */
    private List<String> mSelectedTags;
    /**
     * True once a non-empty query has run. It lets an empty search field reload popular tags only
     * when it goes from text to empty, so the empty text emitted when the field is first observed
     * triggers nothing.
     */
    private boolean mIsSearching;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView and onStart use the service, bus and
        // tracker.
        SOApp.get(this).getDataComponent().inject(this);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_tag_search, container, false);
        ButterKnife.bind(this, v);

        // The adapter and an empty selection list are created alongside the layout manager, and
        // onStart relies on mListAdapter being set here.
        if (mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setHasFixedSize(true);

            // adds the border lines for each list item
            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));
            mListAdapter = new TagSearchAdapter();
            mSelectedTags = new ArrayList<>();
            mSelectedView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Runs on every view creation, so the listeners are attached to the newly bound EditText.
        trackSearchField();

        return v;
    }

    @Override public void onStart() {
        super.onStart();
        // Pairs with unregister in onStop.
        mEventBus.register(this);

        // post event to bus to tell the activity to modify the appbar homeAsUp icon
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));

        // Attaching the adapter, subscribing to clicks, loading popular tags and sending the
        // screen-view hit happen once per view, because the check skips them when onStart runs
        // again on the same view.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mListAdapter);
            mListAdapter.getItemClicks().subscribe(o -> onItemClick(o));
            setInitialSearch();
            mGATracker.setScreenName("AskQuestion/TagSearch");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // When the arguments hold a non-empty list under this key, it becomes the selection; a
        // missing, null or empty list leaves the current selection unchanged.
        if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:post_tags")) {
            ArrayList<String> alreadySelectedTags =
                    (ArrayList<String>) getArguments().getSerializable("com.dorratia.marvin:post_tags");

            if (alreadySelectedTags != null && alreadySelectedTags.size() > 0) {
                mSelectedTags = alreadySelectedTags;
                updateSelectedTags();
            }
        }
    }

    @Override public void onStop() {
        super.onStop();

        // post the selected tags to the bus when we leave this screen
        Observable.just(Observable.empty()).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .delaySubscription(1, TimeUnit.MILLISECONDS)
                .subscribe(observable -> {
                    // This runs on the main thread after a 1 ms delayed subscription, so the post
                    // happens after onStop has returned and the bus registration has been removed.
                    // mSelectedTags is read at that later moment.
                    mEventBus.post(new OnTagSearchCompleteEvent(mSelectedTags));
                });

        mEventBus.unregister(this);
    }

    private void trackSearchField() {
        // textChanges emits the current text on subscription and then every change; both
        // subscribers below observe it.
        Observable<CharSequence> searchChanges = RxTextView.textChanges(mSearchEdit);

        searchChanges.subscribe(searchText -> {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            if (searchText.length() > 0) mSearchClearButton.setVisibility(View.VISIBLE);
            else mSearchClearButton.setVisibility(View.INVISIBLE);
        });

        // wait until no additional typed characters in the last 500ms have been detected, then execute the tag
        // search
        searchChanges.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchText -> {
                    // If "jav" is typed quickly and then the user pauses, only "jav" is searched,
                    // 500 ms after the last keystroke. debounce emits off the main thread, hence
                    // observeOn before touching views.
                    handleSearchText(searchText.toString());
                });

        mSearchClearButton.setOnClickListener(v -> {
            // Emptying the field makes textChanges emit "", which after the debounce reloads
            // popular tags if a search was showing.
            mSearchEdit.setText("");
        });

        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key runs the query immediately instead of waiting for the debounce.
                handleSearchText(mSearchEdit.getText().toString());

                // hide IME after searching
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            return false;
        });
    }

    /**
     * Empty text while not searching does nothing.
     */
    private void handleSearchText(String searchText) {
        if (searchText.length() > 0) {
            mIsSearching = true;
            mResultsHeader.setText(R.string.search_results);
            searchForTags(searchText);
        } else if (mIsSearching && searchText.length() == 0) {
            mIsSearching = false;
            mResultsHeader.setText(R.string.popular_tags);
            setInitialSearch();
        }
    }

    private void setInitialSearch() {
        searchForTags("");
    }

    private void searchForTags(String query) {
        // The sort argument is fixed to "popular". Each call is a separate, undisposed
        // subscription, so when searches overlap, whichever response arrives last fills the list.
        mQuestionsService.getTags(query, "popular")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> toggleLoadingView(true))
                .doOnError(throwable -> {
                    toggleLoadingView(false);
                })
                .subscribe(result -> {
                            toggleLoadingView(false);
                            // A null or empty item list is treated as "no results".
                            if (result.getItems() != null && result.getItems().size() > 0) {
                                toggleNoResultsView(false);
                                mListAdapter.setTags(result.getItems());
                            } else {
                                // no results: show a helpful 'no results' message
                                showNoLoadingResultsView(query);
                            }
                        },
                        throwable -> Helpers.displayApiError(throwable, mRecyclerView));
    }

    /**
     * The list and the loading indicator take turns in the same space: one is shown while the
     * other is GONE.
     */
    private void toggleLoadingView(boolean show) {
        if (show) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same swap between the list and the no-results container.
     */
    private void toggleNoResultsView(boolean show) {
        if (show) {
            mRecyclerView.setVisibility(View.GONE);
            mNoResultsContainer.setVisibility(View.VISIBLE);
        } else {
            mNoResultsContainer.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showNoLoadingResultsView(String query) {
        toggleNoResultsView(true);

        String noResultsStr = getString(R.string.search_no_results, query);
        // If the formatted message held the query "abc" starting at index 14, the monospace span
        // would cover 14 to 17. indexOf takes the first occurrence of the query in the message.
        int queryIndex = noResultsStr.indexOf(query);
        int queryEnd = queryIndex + query.length();

        // show the searched text in a monospace font
        SpannableString noResultsMessage = new SpannableString(noResultsStr);
        noResultsMessage
                .setSpan(new TypefaceSpan("monospace"), queryIndex, queryEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mNoResultsText.setText(noResultsMessage);
    }

    final void onItemClick(Tag tag) {
        // if the tag hasn't already been selected, add it to the selected view
        if (!mSelectedTags.contains(tag.getName()) && mSelectedTags.size() < 5) {
            mSelectedTags.add(tag.getName());
            updateSelectedTags();
            // Clearing the text also triggers a debounced empty emission, but calling
            // handleSearchText("") directly restores popular tags right away.
            clearSearchInput();
            handleSearchText("");
        }
    }

    private void updateSelectedTags() {
        // Copies the selection into an array for the helper, keeping the selection order.
        String[] tagNames = new String[mSelectedTags.size()];
        for (int i = 0; i < tagNames.length; i++) {
            tagNames[i] = mSelectedTags.get(i);
        }

        // Each tag becomes a clickable span whose listener routes to onRemoveSelectedTag; the
        // LinkMovementMethod set in onCreateView is what makes those spans respond to taps.
        Spanned displayText = QuestionHelpers.getSpannedTagViewForTags(getContext(), tagNames, false,
                true, v -> onRemoveSelectedTag(v));
        mSelectedView.setText(displayText);
    }

    private void clearSearchInput() {
        mSearchEdit.setText("");
    }

    final void onRemoveSelectedTag(View v) {
        // The clicked view's tag carries the tag name.
        String tag = (String) v.getTag();
        int tagIndex = -1;

        for (int i = 0; i < mSelectedTags.size(); i++) {
            if (mSelectedTags.get(i).equals(tag)) {
                tagIndex = i;
                break;
            }
        }

        // Removes by index, not by object; the name must be in the list, otherwise tagIndex stays
        // -1.
        mSelectedTags.remove(tagIndex);
        updateSelectedTags();
    }
}
