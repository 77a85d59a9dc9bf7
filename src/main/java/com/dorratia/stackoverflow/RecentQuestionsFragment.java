/*
 * Shows the user's browsing history as a newest-first list, where a left swipe deletes one entry
 * and a menu action deletes all entries after a confirmation dialog. Dependencies are injected in
 * onCreate. Views are bound and the list is wired once in onCreateView, and the adapter is
 * attached and its clicks subscribed once in onStart. Every load goes through getItems, which
 * clears the adapter and hands the stored history to updateView. updateView switches between the
 * list and the empty message and invalidates the menu, so onPrepareOptionsMenu can hide delete-all
 * when nothing is shown. Tapping an entry replaces this fragment with a question detail fragment
 * built from the entry's cached question.
 */
package com.dorratia.stackoverflow;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.BrowsingHistoryItem;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.ui.RecentQuestionsListAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment responsible for displaying the history of questions the user has recently viewed
 */
public class RecentQuestionsFragment extends Fragment {

    @Inject QuestionsService mQuestionsService;
    @Inject SODataManager mDbManager;
    @Inject Bus mEventBus;
    @Inject Tracker mGATracker;

    @BindView(R.id.fragment_generic_list_main) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_generic_list_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_generic_list_empty) LinearLayout mEmptyView;
    @BindView(R.id.fragment_generic_list_empty_text) TextView mEmptyTextView;

    private RecentQuestionsListAdapter mAdapter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView and onStart use mDbManager, mEventBus
        // and mGATracker.
        SOApp.get(this).getDataComponent().inject(this);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called, and the
        // delete-all action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Drops child views that are still animating out of the container, so they do not draw
        // over the new list.
        if (container != null) {
            container.clearDisappearingChildren();
        }
        // A null mRefreshLayout means nothing is bound yet. On a later call, such as coming back
        // from the back stack, the bound views are returned as they are, and the setup and initial
        // load below are skipped.
        final boolean view = mRefreshLayout == null;
        if (view) {
            final View v = inflater.inflate(R.layout.fragment_generic_list, container, false);
            ButterKnife.bind(this, v);
        }
        // Pull-to-refresh is disabled for this list
        mRefreshLayout.setEnabled(false);
        if (view) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));
            mAdapter = new RecentQuestionsListAdapter();
            // swipeCallback is a field initializer, so it already exists when this runs during
            // view creation.
            final ItemTouchHelper itemTouchHelper =
                    new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);

            // The only automatic load; after it, the list reloads only when entries are deleted.
            getItems();

        }

        return mRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
        mEventBus.post(new UpdateToolbarTitleEvent(
                getString(R.string.browsing_history)));
        // The adapter is attached only on the first start after creation. This keeps later starts
        // from adding a second click subscription or sending a second screen-view hit.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
            //noinspection NullableProblems
            mAdapter.getItemClicks().subscribe(this::onItemClick);
            mGATracker.setScreenName("BrowsingHistory");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted before unregistering so the toolbar's up arrow is turned off whenever this
        // fragment stops.
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
        mEventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_delete_all, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The empty view's visibility stands in for "history is empty". updateView invalidates the
        // menu after every load, so this re-runs and hides delete-all when there is nothing to
        // delete.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            menu.findItem(R.id.action_delete_all).setVisible(false);
        } else {
            menu.findItem(R.id.action_delete_all).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        if ((item.getItemId() == R.id.action_delete_all)) {
            showDeleteAllPrompt();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * doOnSubscribe clears the adapter as soon as the query is subscribed, before any result
     * arrives. observeOn puts delivery on the main thread, which updateView needs because it
     * touches views.
     */
    private void getItems() {
        mDbManager.getBrowsingHistory()
                .observeOn(AndroidSchedulers.mainThread())
                // Clear out old values
                .doOnSubscribe(d -> mAdapter.removeAll())
                .subscribe(this::updateView);
    }

    final void updateView(final List<BrowsingHistoryItem> browsingHistory) {
        // A null result and an empty list both show the empty message.
        if (browsingHistory == null || browsingHistory.size() == 0) {
            // Show empty message
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(R.string.history_empty);
            getActivity().supportInvalidateOptionsMenu();
        } else {
            // The views are swapped only when the list was hidden, so a reload while the list is
            // visible does not touch visibility.
            if (mRecyclerView.getVisibility() == View.GONE) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // The sort runs on a copy, so the list passed in keeps its order. Comparing o2 to o1
            // sorts dates in descending order: entries viewed at times 1, 3, 2 end up as 3, 2, 1,
            // with the most recent on top.
            final List<BrowsingHistoryItem> recentBrowsing = new ArrayList<>(browsingHistory);
            Collections.sort(recentBrowsing, (o1, o2) ->
                    o2.getBrowsingDate()
                    .compareTo(o1.getBrowsingDate())
            );
            mAdapter.setItems(recentBrowsing);
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Replaces the main container with the question detail fragment and adds the change to the
     * back stack. Back therefore returns here, and onCreateView then reuses the views it already
     * bound.
     */
    final void onItemClick(final BrowsingHistoryItem item) {
        final QuestionDetailItem questionItem = item.getCachedQuestion();
        final Fragment qAndAFragment = new QAndAFragment();
        final Bundle b = new Bundle();
        b.putSerializable("com.dorratia.marvin:serialized_question_detail_item", questionItem);
        b.putInt("com.dorratia.marvin:from_tab", R.id.menu_footer_more);
        b.putString("com.dorratia.marvin:referrer", "question_list");
        qAndAFragment.setArguments(b);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, qAndAFragment, "QANDA_FRAG")
                .addToBackStack(null)
                .commit();
    }

    /**
     * A null item, meaning the adapter found nothing at the swiped position, is ignored. Otherwise
     * the entry is removed by question id and the whole list is reloaded, which also removes the
     * swiped row from the screen.
     */
    private void deleteItem(final BrowsingHistoryItem item) {
        if (item != null) {
            mDbManager.removeBrowsingHistoryForQuestion(item.getCachedQuestion().getQuestionId());
            getItems();
        }
    }

    private void showDeleteAllPrompt() {
        // History is deleted and reloaded only on the positive button. Cancel, back or a tap
        // outside the dialog dismiss it without changes.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.recent_questions_delete_all_title)
                .setMessage(R.string.delete_all_prompt_message)
                .setPositiveButton(R.string.action_delete_all, (dialog, which) -> {
                    mDbManager.removeAllBrowsingHistory();
                    getItems();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Disregard
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Drag directions of 0 turn off moving rows; only left swipes are reported to onSwiped.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT) {

        @Override
        public boolean onMove(final RecyclerView recyclerView,
                final RecyclerView.ViewHolder viewHolder,
                final RecyclerView.ViewHolder target) {
            // We don't do anything on move
            return false;
        }

        @Override
        public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
            // Swipe to delete
            final int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                RecentQuestionsFragment.this.deleteItem(
                        mAdapter.getItemFromPosition(position));
            }
        }
    };
}
