/*
 * Shows the logged-in user's favorite questions in a swipe-to-refresh list. On start it takes the
 * user from the cached store and loads full question data for the stored favorite ids. A
 * pull-to-refresh first asks the user service for the current favorites, saves the ids back when
 * they differ, then loads questions for those ids. With no connection, or when the host cannot be
 * resolved, the list is replaced by an empty view with a load-failure message. Tapping a row opens
 * a question detail fragment on the back stack.
 */
package com.dorratia.stackoverflow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.ui.QuestionsListAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

public class FavoriteQuestionsFragment extends Fragment {

	@Inject
	Bus mEventBus;
	@Inject
	Tracker mGATracker;
	@Inject
	SODataManager mDbManager;
	@Inject
	QuestionsService mQuestionsService;
	@Inject
	UserService mUserService;

	@BindView(R.id.fragment_generic_list_empty_text)
	TextView mEmptyTextView;

	@BindView(R.id.fragment_generic_list_recycler)
	RecyclerView mRecyclerView;

	@BindView(R.id.fragment_generic_list_main)
	SwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.fragment_generic_list_empty)
	LinearLayout mEmptyView;

	private QuestionsListAdapter mQuestionsAdapter;
	private LoggedInUser mUser;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs here, before onStart reads the bus, tracker, data manager and services.
		SOApp.get(this).getDataComponent()
				.inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (container != null) {
			// Cancels pending exit animations of views already removed from the container before
			// this fragment's view is returned.
			container.clearDisappearingChildren();
		}

		// A bound mRefreshLayout means the view was built earlier, for example before a back-stack
		// replace. The same hierarchy, adapter and list are returned instead of being inflated
		// again.
		if (mRefreshLayout == null) {
			View view = inflater.inflate(R.layout.fragment_generic_list, container, false);
			ButterKnife.bind(this, view);

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
			mRecyclerView.setLayoutManager(linearLayoutManager);
			mRecyclerView.setHasFixedSize(true);
			mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));
			mQuestionsAdapter = new QuestionsListAdapter(false);
		}

		return mRefreshLayout;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registration here is paired with unregistering in onStop, so the fragment only receives
		// bus events while started.
		mEventBus.register(this);
		mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
		mEventBus.post(new UpdateToolbarTitleEvent(getString(R.string.favorite_questions)));

		// set logged in user (sync)
		mUser = mDbManager.getCachedLoggedInUser();
		// async:
		mDbManager.getLoggedInUser()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(user -> mUser = user == LoggedInUser.ANONYMOUS ? null : user, throwable -> Helpers.log(throwable.getMessage()));

		if (!SharedHelpers.isInternetConnected(getContext())) {
			toggleEmptyView(true);
			mEmptyTextView.setText(R.string.unable_to_load_favorites);
		} else {
			// A set adapter means the list was already loaded, so a repeated start subscribes to
			// clicks only once, and refetches only while the list is hidden (behind the offline
			// message of an earlier start, or the empty text).
			if (mRecyclerView.getAdapter() == null) {
				// The async user result is delivered through the main-thread scheduler, so it
				// cannot run before this method returns. mUser still holds the cached user here.
				int[] questionIds = mUser.getFavoriteQuestions();
				// display empty state if no questions
				if (questionIds.length == 0) {
					toggleEmptyView(true);
				} else { // proceed with setting up data source
					setupAndLoad(questionIds);
				}
				// set rv adapter and subscribe to item clicks; a pull asks the server even with no ids
				mQuestionsAdapter.getItemClicks()
						.subscribe(item -> onItemClick(item));
				mRecyclerView.setAdapter(mQuestionsAdapter);

				// Only refresh() asks the server for the current favorites; the initial load uses
				// the stored ids.
				mRefreshLayout.setOnRefreshListener(() -> refresh());
				// analytics
				mGATracker.setScreenName("FavoriteQuestions");
				mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
			} else if (mRecyclerView.getVisibility() != View.VISIBLE) {
				refresh();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Reverses the up-arrow request posted in onStart.
		mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
		mEventBus.unregister(this);
	}

	/**
	 * Toggle between the empty view and the RecyclerView with data
	 */
	private void toggleEmptyView(boolean show) {
		if (show) {
			mRecyclerView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			// Showing the empty view always resets the text to the empty-favorites message.
			// Callers that want the failure message set it after this call.
			mEmptyTextView.setText(R.string.favorites_empty);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	private void setupAndLoad(int[] questionIds) {
		if (mRecyclerView.getVisibility() != View.VISIBLE) {
			toggleEmptyView(false);
		}
		// Joins the ids with ';' and no trailing separator. For example, {12, 34, 56} becomes
		// "12;34;56".
		StringBuilder questionIdsString = new StringBuilder();
		for (int i = 0; i < questionIds.length; i++) {
			questionIdsString.append(questionIds[i]);
			if (i != questionIds.length-1) {
				questionIdsString.append(';');
			}
		}

		mQuestionsService.getQuestionsByIds(questionIdsString.toString(), "activity")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(d -> mRefreshLayout.setRefreshing(true))
				.subscribe(response -> {
					// The spinner was started in doOnSubscribe. It is stopped here on success, or
					// in onApiError on failure.
					mRefreshLayout.setRefreshing(false);
					mQuestionsAdapter.setQuestions(response.getItems());
				}, throwable -> onApiError(throwable));
	}

	final void onApiError(Throwable throwable) {
		if (mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}
		Helpers.displayApiError(throwable, mRecyclerView);
		// Only host-resolution failures, meaning no network, hide the list. Other errors only
		// display the error and leave the current list showing.
		if (Helpers.getErrorMessageFromApiError(throwable).contains("Unable to resolve host")) {
			toggleEmptyView(true);
			mEmptyTextView.setText(R.string.unable_to_load_favorites);
		}
	}

	final void refresh() {
		// An anonymous user is stored as null, so nothing is fetched. The spinner started by the
		// swipe gesture is stopped here.
		if (mUser == null) {
			mRefreshLayout.setRefreshing(false);
			return;
		}
		mUserService.getFavoriteQuestions(mUser.getApiKey())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(d -> mRefreshLayout.setRefreshing(true))
				.subscribe(res -> {
					mRefreshLayout.setRefreshing(false);
					if (res.getItems().size() == 0) {
						toggleEmptyView(true);
						// The stored ids are cleared and saved only when they are not already
						// empty, which avoids a needless write.
						if (!Arrays.equals(new int[0], mUser.getFavoriteQuestions())) {
							mUser.setFavoriteQuestionIds(new int[0]);
							mDbManager.saveLoggedInUser(mUser);
						}
					} else {
						// Response items map to ids in order. For example, items for questions 7
						// and 9 give {7, 9}.
						int[] favQuestionIdsArray = new int[res.getItems().size()];
						for (int i = 0; i < favQuestionIdsArray.length; i++) {
							favQuestionIdsArray[i] = res.getItems().get(i).getQuestionId();
						}
						int[] oldFavQuestionIdsArray = mUser.getFavoriteQuestions();
						// Arrays.equals compares both order and content, so {9, 7} against a
						// stored {7, 9} counts as a change and is saved.
						if (!Arrays.equals(favQuestionIdsArray, oldFavQuestionIdsArray)) {
							// full list not matching; resave newest data
							mUser.setFavoriteQuestionIds(favQuestionIdsArray);
							mDbManager.saveLoggedInUser(mUser);
						}
						// Questions are reloaded from the fresh ids whether or not they changed,
						// so titles and activity stay current.
						setupAndLoad(favQuestionIdsArray);
					}
				}, throwable -> onApiError(throwable));
	}

	final void onItemClick(QuestionListItem item) {
		Fragment qandaFragment = new QAndAFragment();
		Bundle bundle = new Bundle();
		// The clicked item and where the user came from are passed to the detail fragment as
		// arguments.
		bundle.putSerializable("com.dorratia.marvin:serialized_question_list_item", item);
		bundle.putInt("com.dorratia.marvin:from_tab", R.id.menu_footer_more);
		bundle.putString("com.dorratia.marvin:referrer", "question_list");
		qandaFragment.setArguments(bundle);
		// Replacing with addToBackStack lets Back return here. onCreateView then reuses the
		// existing view.
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_fragment_container, qandaFragment, "QANDA_FRAG")
				.addToBackStack(null)
				.commit();
	}
}
