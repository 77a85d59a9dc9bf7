/*
 * Shows a paged list of questions from QuestionsService, with search and sort driven from a header
 * view that arrives over the Otto bus. onStart registers on the bus, wires the adapter's click
 * stream and the RecyclerView scroll stream, and then either calls refreshEverything or restores a
 * saved scroll position. refreshEverything and searchAndUpdateQuestionsFor reset mResultsPage to 1
 * and replace the list; loadMore raises the page and appends once scrolling nears the end. Every
 * request reads the shared fields mLastSearchQuery, mCurrentSort, mResultsPage and mUser, and the
 * swipe-refresh spinner doubles as the in-flight flag. Sort labels are saved in SharedPreferences
 * under separate keys for browsing and for searching.
 */
package com.dorratia.stackoverflow;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jakewharton.rxbinding2.support.v7.widget.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifySelectedFooterButtonEvent;
import com.dorratia.stackoverflow.core.events.QuestionSearchHeaderCreatedEvent;
import com.dorratia.stackoverflow.core.events.QuestionSearchNoResultsViewCreatedEvent;
import com.dorratia.stackoverflow.core.events.ShouldHideMainFABEvent;
import com.dorratia.stackoverflow.core.events.ShouldShowMainFABEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.ui.QuestionsListAdapter;
import com.dorratia.stackoverflow.ui.SearchSortAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stacman.StacManClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class QuestionsFragment extends Fragment {

	/**
	 * Read only in onStart, where it picks the toolbar title.
	 */
	@Inject
	StacManClient.Tier mApiTier;
	@Inject
	SODataManager mDbManager;
	@Inject
	Bus mEventBus;
    @Inject
    OkHttpClient mOkHttpClient;
    @Inject
    QuestionsService mQuestionsService;
    @Inject
    Tracker mGATracker;
    /**
     * Holds the chosen sort label under "questions_sort_pref" for browsing and
     * "questions_search_sort_pref" for searching.
     */
    @Inject
    SharedPreferences mPrefs;

    @BindView(R.id.fragment_generic_list_main)
	SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_generic_list_recycler)
	RecyclerView mRecyclerView;
    @BindView(R.id.fragment_generic_list_empty)
	LinearLayout mEmptyView;
    @BindView(R.id.fragment_generic_list_empty_text)
	TextView mEmptyText;

    private SearchView mSearchView;
    private AppCompatSpinner mSortSpinner;
    private SearchSortAdapter mSortAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	private QuestionsListAdapter mQuestionsAdapter;
	/**
	 * Set in onPause and consumed by onStart; a non-null value makes onStart restore the scroll
	 * position instead of fetching again.
	 */
	private Parcelable mListState;
    private Disposable mRecyclerScrollSubscription;
    private LoggedInUser mUser;
    /**
     * An API sort value, not a spinner label; getSortValueFromLabel converts labels into this
     * form.
     */
    private String mCurrentSort = "activity";
    /**
     * Passed as the query by both request builders; the text listener resets it to null when the
     * search box is emptied.
     */
    private String mLastSearchQuery;
    /**
     * Taken from the fragment arguments and cleared once the first search response arrives.
     */
    private String mPrefillSearchQuery;
    /**
     * 1-based results page; refreshes and new searches reset it to 1, loadMore increments it.
     */
    private int mResultsPage;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Number of rows left below the visible window at which the next page is requested.
     */
    private int INFINITE_LOAD_THRESHOLD = 3;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must run here, before onCreateView and onStart touch the injected fields.
		SOApp.get(this).getDataComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

		if (container != null) {
			// Drops children of the container that are still running a removal animation before
			// this view is added.
			container.clearDisappearingChildren();
		}

        // The bound views outlive the view hierarchy while this instance lives, for example on the
        // back stack, so the existing layout is reused and saved state is only read on the first
        // build.
        final boolean requiresNewUI  = mSwipeRefreshLayout == null;
		if(requiresNewUI){
			View view = inflater.inflate(R.layout.fragment_generic_list, container, false);
            ButterKnife.bind(this, view);

            mLinearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            // Lets the RecyclerView skip remeasuring itself when the adapter contents change.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));
            // No item animations: the add animation fades rows to full alpha over the ignored-tag dimming.
            mRecyclerView.setItemAnimator(null);

			mQuestionsAdapter = new QuestionsListAdapter();

            // Scroll position saved by onSaveInstanceState; onStart applies it and skips the
            // initial fetch.
            if(savedInstanceState != null
                && savedInstanceState.containsKey("com.dorratia.marvin:list_state")) {
                mListState = savedInstanceState.getParcelable("com.dorratia.marvin:list_state");
            }

            if(savedInstanceState != null
                && savedInstanceState.containsKey("com.dorratia.marvin:list_items")) {
                // The items were stored as an array from getItems() in onSaveInstanceState, so
                // they come back as an array and are wrapped as a list.
                QuestionListItem[] items = (QuestionListItem[])savedInstanceState.getSerializable("com.dorratia.marvin:list_items");
                mQuestionsAdapter.setQuestions(Arrays.asList(items));
            }

            // An empty string means no browsing sort was saved, so the default "activity" stays; a
            // saved label outside the four mapped ones yields an empty sort value.
            String dftPrefSort = getPreferredSort(false);
            if (!dftPrefSort.isEmpty()) {
                mCurrentSort = getSortValueFromLabel(dftPrefSort);
            }
		}

        // Registered on every call because the reused layout keeps the same SwipeRefreshLayout.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshEverything());

        return mSwipeRefreshLayout;
	}

	@Override
	public void onStart() {
		super.onStart();

		mEventBus.register(this);

        int titleStringResource = R.string.title_questions;

		if(mApiTier == StacManClient.Tier.DEV) {
            titleStringResource = R.string.title_questions_dev;
		}

        // Footer selection, toolbar title and FAB updates are posted on the main thread
        final int screenFinalTitle = titleStringResource;
        // The main-thread scheduler delivers the emission after onStart returns, so isAdded is
        // checked first in case the fragment was detached meanwhile.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError((throwable) -> Helpers.log(throwable))
                .subscribe(success -> {
                    if(isAdded()) {
                        mEventBus.post(new ModifySelectedFooterButtonEvent(R.id.menu_footer_questions));
                        mEventBus.post(new UpdateToolbarTitleEvent(getString(screenFinalTitle)));
                        mEventBus.post(new ShouldShowMainFABEvent());
                    }
                }, throwable -> Helpers.log(throwable));

		// The adapter and its click subscription are attached only once, so repeated starts do not
		// stack click handlers.
		if(mRecyclerView.getAdapter() == null){
            mQuestionsAdapter
                .getItemClicks()
                .subscribe(itemBundle -> {
                    onItemClick(itemBundle);
                });

			mRecyclerView.setAdapter(mQuestionsAdapter);
		}

        // Made again on every start and disposed in onStop, so only one scroll stream is active
        // while the fragment is started.
        mRecyclerScrollSubscription = RxRecyclerView.scrollEvents(mRecyclerView)
            .subscribe(scrollEvent -> {
                onRecyclerViewScrolled(scrollEvent);
            });

		// onPause stores the layout state whenever the RecyclerView has a layout manager, so after
		// a stop and restart this usually takes the restore branch and keeps the current items.
		if(mListState == null){
            if(getArguments() != null && getArguments().containsKey("com.dorratia.marvin:site_search")){
                mPrefillSearchQuery = getArguments().getString("com.dorratia.marvin:site_search");
            }

            // The cached user gives the first request an API key at once; the async lookup may
            // replace it later.
            mUser = mDbManager.getCachedLoggedInUser();

            mDbManager.getLoggedInUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((user) -> {
                    // The ANONYMOUS sentinel becomes null, which makes the request builders send
                    // an empty key.
                    mUser = (user == LoggedInUser.ANONYMOUS) ? null : user;
                }, throwable -> Helpers.log(throwable.getMessage()));

            // Can run before the user lookup emits, so it uses the cached user.
            refreshEverything();

            mGATracker.setScreenName("QuestionList");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
		} else {
			mRecyclerView.getLayoutManager().onRestoreInstanceState(mListState);
			mListState = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();

        // Posted before unregistering; the bus is not needed to send it.
        mEventBus.post(new ShouldHideMainFABEvent());
		mEventBus.unregister(this);

        if(mRecyclerScrollSubscription != null && !mRecyclerScrollSubscription.isDisposed()) {
            mRecyclerScrollSubscription.dispose();
        }
	}

    @Override
    public void onPause() {
        super.onPause();

        if(mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            Helpers.log("QuestionsFragment onPause - Saving list state");
            // Captures the scroll position so the onStart restore branch can reapply it.
            mListState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);

		if(mRecyclerView != null && mRecyclerView.getLayoutManager() != null){
            Helpers.log("QuestionsFragment onSaveInstanceState - Saving list state and items");
			outState.putParcelable("com.dorratia.marvin:list_state", mRecyclerView.getLayoutManager().onSaveInstanceState());
			// The items are saved with the scroll position so onCreateView can rebuild the list
			// without a network call.
			outState.putSerializable("com.dorratia.marvin:list_items", mQuestionsAdapter.getItems());
		}
	}

    private SearchView.OnQueryTextListener mSearchTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // The adapter is put into search mode first, so later refreshes and page loads use the
            // search request.
            mQuestionsAdapter.setIsSearching(true);
            searchAndUpdateQuestionsFor(query);

            // Returning false leaves the SearchView to carry out its own default submit handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // An emptied box ends search mode, reapplies the saved browsing sort and reloads the
            // default list.
            if(newText.isEmpty()) {

                mLastSearchQuery = null;
                mQuestionsAdapter.setIsSearching(false);
                mSortAdapter.setIsSearching(false);

                String searchPrefSort = getPreferredSort(false);
                if(!searchPrefSort.isEmpty()) {
                    mCurrentSort = getSortValueFromLabel(searchPrefSort);
                }

                // back to the old defaults
                refreshEverything();
            } else if(!mSortAdapter.getIsSearching()) {

                mSortAdapter.setIsSearching(true);

                String searchPrefSort = getPreferredSort(true);
                if(!searchPrefSort.isEmpty()) {
                    mCurrentSort = getSortValueFromLabel(searchPrefSort);
                }
            }

            return false;
        }
    };

    private AdapterView.OnItemSelectedListener mSortSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Values are compared, not labels, so picking an option that maps to the current sort
            // triggers nothing. For example, with "Votes" saved, onCreateView sets "votes", and
            // the setSelection in onSearchHeaderCreated then finds no change.
            String newSort = mSortAdapter.getItem(position);

            String previousSort = mCurrentSort;
            mCurrentSort = getSortValueFromLabel(newSort);

            if(!previousSort.equals(mCurrentSort)) {
                // Whether the box holds text decides which preference key is written and whether a
                // search or a default reload runs.
                String searchQuery = mSearchView.getQuery().toString();

                if(searchQuery.isEmpty()){
                    persistSortOption(newSort, false);
                    refreshEverything();
                } else {
                    persistSortOption(newSort, true);
                    searchAndUpdateQuestionsFor(searchQuery);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // do nothing
        }
    };

    /**
     * The page and query fields are set before getSearchRequest reads them; an empty result clears
     * the list.
     */
    private void searchAndUpdateQuestionsFor(String query){
        mSwipeRefreshLayout.setRefreshing(true);

		mLastSearchQuery = query;
        mResultsPage = 1;

        getSearchRequest()
			.subscribe(searchResults -> {
                if(mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if(mPrefillSearchQuery != null){
                    // After this, refreshEverything leaves the prefill branch and
                    // onSearchNoResults stops blanking its text.
                    mPrefillSearchQuery = null;
                }

                if(searchResults.getItems().size() > 0) {
                    mQuestionsAdapter.updateQuestions(searchResults.getItems());
                } else {
                    mQuestionsAdapter.clearQuestions();
                }

			}, throwable -> {
                onApiError(throwable);
			});
    }

    /**
     * Also stops the spinner so the next scroll can trigger loadMore.
     */
    private void showNoInternetView() {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyText.setText(R.string.unable_to_load_questions);
    }

    private void ensureRecyclerIsShowing(){
        if(mRecyclerView.getVisibility() != View.VISIBLE){
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Starts a refresh and reacts to results. Without a search this loads the default set of data.
	 */
    final void refreshEverything() {

         // Without a context the fragment is detached and nothing is fetched.
         if((getContext() != null)) {

             if(!SharedHelpers.isInternetConnected(getContext())) {
                 showNoInternetView();
             } else {
                 mSwipeRefreshLayout.setRefreshing(true);

                 // No request is sent here: onSearchHeaderCreated submits the prefilled query, and
                 // the list is emptied so default items do not show in the meantime.
                 if(mPrefillSearchQuery != null){
                     mQuestionsAdapter.setIsSearching(true);
                     mQuestionsAdapter.clearQuestions();
                 } else {
                     mResultsPage = 1;

                     if(mQuestionsAdapter.getIsSearching()) {
                         getSearchRequest()
                             .subscribe(questionsList -> {
                                 if (mSwipeRefreshLayout.isRefreshing()) {
                                     mSwipeRefreshLayout.setRefreshing(false);
                                 }

                                 ensureRecyclerIsShowing();

                                 if (questionsList.getItems().size() > 0) {
                                     mQuestionsAdapter.updateQuestions(questionsList.getItems());
                                 } else {
                                     mQuestionsAdapter.clearQuestions();
                                 }
                             }, throwable -> {
                                 onApiError(throwable);
                             });
                     } else {

                         getDefaultRequest()
                             .subscribe(questionsList -> {
                                 if (mSwipeRefreshLayout.isRefreshing()) {
                                     mSwipeRefreshLayout.setRefreshing(false);
                                 }

                                 ensureRecyclerIsShowing();

                                 // An empty adapter gets the items set directly; otherwise the
                                 // existing items go through updateQuestions.
                                 if (mQuestionsAdapter.getItemCount() == 0) {
                                     mQuestionsAdapter.setQuestions(questionsList.getItems());
                                 } else {
                                     mQuestionsAdapter.updateQuestions(questionsList.getItems());
                                 }
                             }, throwable -> {
                                 onApiError(throwable);
                             });
                     }
                 }
             }
         }
	}

	/**
	 * Field values are read when this is called; the call runs on the io scheduler and results
	 * arrive on the main thread. A null user sends an empty API key.
	 */
	private Observable<StackWrappedListResponse<QuestionListItem>> getSearchRequest() {
		return mQuestionsService.search(mLastSearchQuery, mCurrentSort, mResultsPage, (mUser == null) ? "" : mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Uses the same service call and fields; in browsing mode mLastSearchQuery is null whenever
	 * the text listener has cleared it.
	 */
	private Observable<StackWrappedListResponse<QuestionListItem>> getDefaultRequest() {
		return mQuestionsService.search(mLastSearchQuery, mCurrentSort, mResultsPage, (mUser == null) ? "" : mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * The page rises before the request is built because the builders read mResultsPage; a null or
	 * empty page leaves the list as it is.
	 */
	private void loadMore(){
		mSwipeRefreshLayout.setRefreshing(true);
		mResultsPage += 1;

		if(mQuestionsAdapter.getIsSearching()) {

			getSearchRequest()
				.subscribe(searchResults -> {
					if(mSwipeRefreshLayout.isRefreshing()){
						mSwipeRefreshLayout.setRefreshing(false);
					}

                    if(searchResults.getItems() != null && searchResults.getItems().size() > 0) {
                        mQuestionsAdapter.addQuestions(searchResults.getItems());
                    }
			    }, throwable -> {
			        onApiError(throwable);
				});
		} else {

			getDefaultRequest()
				.subscribe(questionsList -> {
					if(mSwipeRefreshLayout.isRefreshing()){
						mSwipeRefreshLayout.setRefreshing(false);
					}

					if(questionsList.getItems() != null && questionsList.getItems().size() > 0) {
						mQuestionsAdapter.addQuestions(questionsList.getItems());
					}
				}, throwable -> {
			        onApiError(throwable);
				});
		}
	}

    /**
     * Reacts to text found in the error message; both checks run independently.
     */
    final void onApiError(Throwable throwable) {
        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }

        Helpers.displayApiError(throwable, mRecyclerView);

        final String error = Helpers.getErrorMessageFromApiError(throwable);

        // A token error logs the user out and refreshes again, now without an API key.
        if(error.contains("application did not create token")) {
            mUser = null;
            mDbManager.removeLoggedInUser();
            Helpers.showSnackBar(mRecyclerView, "You've been logged out. Please login again.");
            refreshEverything();
        }

        // A host-resolution failure swaps the list for the offline message.
        if(error.contains("Unable to resolve host")) {
            showNoInternetView();
        }
    }

    /**
     * Example: 30 items, 8 visible, first visible index 19 gives 30 - 8 = 22 and 19 + 3 = 22, so
     * the next page loads.
     */
    final void onRecyclerViewScrolled(RecyclerViewScrollEvent event) {
        // is scroll down
        if(event.dy() > 0) {
            visibleItemCount = mLinearLayoutManager.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            // The swipe refresh state guards against loading the next page twice
            if(!mSwipeRefreshLayout.isRefreshing()  && (totalItemCount - visibleItemCount) <= (firstVisibleItem + INFINITE_LOAD_THRESHOLD)) {
                loadMore();
            }
        }
    }

	/**
	 * Passes the item serialized plus a referrer tag to the detail screen.
	 */
	final void onItemClick(QuestionListItem question) {
		QAndAFragment qAndAFragment = new QAndAFragment();
		Bundle extras = new Bundle();
		extras.putSerializable("com.dorratia.marvin:serialized_question_list_item", question);
		extras.putString("com.dorratia.marvin:referrer", "question_list");
		qAndAFragment.setArguments(extras);

		if(question.getQuestionId() != null){
			Helpers.log("QuestionsFragment - onItemClick: " + question.getQuestionId());
		}

		// Added to the back stack so back returns here, where the scroll position saved in onPause
		// is restored.
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, qAndAFragment, "QANDA_FRAG").addToBackStack(null).commit();
	}

    /** Persists the option label */
    private void persistSortOption(String optionLabel, boolean midSearch) {
        /*
            - midSearch = true - Persist to search key
            - midSearch = false - Persist to sort key
        */

        final String prefKey = (midSearch) ? "questions_search_sort_pref" : "questions_sort_pref";
        // apply() writes the value asynchronously.
        mPrefs.edit().putString(prefKey, optionLabel).apply();
    }

    /** Retrieves the previously persisted sort option
        If midSearch is true it will retrieve the previously persisted
        option for performing searches.
     */
    private String getPreferredSort(boolean midSearch) {
        final String prefKey = (midSearch) ? "questions_search_sort_pref" : "questions_sort_pref";
        // Returns "" when nothing is stored; callers treat an empty string as no preference.
        return mPrefs.getString(prefKey, "");
    }

    /**
     * Maps spinner labels to API sort values; any other label returns "".
     */
    private String getSortValueFromLabel(String label) {
        switch(label) {
            case "Active":
                return "activity";
            case "Votes":
                return "votes";
            case "Relevant":
                return "relevance";
            case "Newest":
                return "creation";
            default:
                return "";
        }
    }

    /**
     * Arrives over the bus after onStart registers, and sets up fresh search and sort widgets each
     * time a header is delivered.
     */
    @Subscribe
    public void onSearchHeaderCreated(QuestionSearchHeaderCreatedEvent event) {

        View view = event.getView();

        mSearchView = (SearchView) view.findViewById(R.id.question_search_header_searchview);
        mSortSpinner = (AppCompatSpinner) view.findViewById(R.id.question_search_header_sort_spinner);

        mSearchView.setOnQueryTextListener(mSearchTextListener);

        mSortAdapter = SearchSortAdapter.fromResources(getContext());
        mSortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSortSpinner.setAdapter(mSortAdapter);
        mSortSpinner.setOnItemSelectedListener(mSortSelectedListener);

        // If we're prefilling via site search, set query;
        if(mPrefillSearchQuery != null){
            // Submitting with true first fires onQueryTextChange with non-empty text, entering
            // search mode, then onQueryTextSubmit, which runs the search.
            mSearchView.setQuery(mPrefillSearchQuery, true);
        } else {
            String prefSort = getPreferredSort(false);
            if(!prefSort.isEmpty()) {
                // getPosition returns -1 when the label is not among the adapter's items.
                int sortPosition = mSortAdapter.getPosition(prefSort);
                if(sortPosition != -1) {
                    mSortSpinner.setSelection(sortPosition);
                }
            }
        }
    }

    @Subscribe
    public void onSearchNoResults(QuestionSearchNoResultsViewCreatedEvent event){

        View queryNotFoundView = event.getView();
        TextView queryNotFoundTextView = (TextView)queryNotFoundView.findViewById(R.id.question_search_no_results_textview);

        String noResultsString = getString(R.string.search_no_results, mLastSearchQuery);
        // The query's position is found inside the formatted message so only that span is set in
        // monospace.
        int startQueryIndex = noResultsString.indexOf(mLastSearchQuery);
        int endQueryIndex =  startQueryIndex + mLastSearchQuery.length();

        SpannableString professionalNoResultsMessage = new SpannableString(noResultsString);
        professionalNoResultsMessage.setSpan(new TypefaceSpan("monospace"), startQueryIndex, endQueryIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // While a prefilled query is still waiting for its first response and equals the last
        // query, the message stays blank.
        if(mPrefillSearchQuery != null && mPrefillSearchQuery.equals(mLastSearchQuery)) {
            queryNotFoundTextView.setText("");
        } else {
            queryNotFoundTextView.setText(professionalNoResultsMessage);
        }
    }
}
