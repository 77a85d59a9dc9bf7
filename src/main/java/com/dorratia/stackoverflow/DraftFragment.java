/*
 * Shows the user's saved question and answer drafts in one list, reusing the same view hierarchy
 * each time the fragment's view is requested. getItems merges the two draft streams from the data
 * manager into one list, and updateView switches between that list and an empty-state view,
 * refreshing the options menu each time. A left swipe asks for confirmation, then deletes one
 * draft, and the menu action deletes every draft and reloads. Tapping a draft opens an editor for
 * a question draft or the question screen for an answer draft. onStart posts toolbar events
 * through the bus, and onStop turns the Up arrow back off before unregistering.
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
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.PostDraft;
import com.dorratia.stackoverflow.ui.DraftListAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DraftFragment extends Fragment {

    @Inject Bus mEventBus;
    @Inject SODataManager mDbManager;
    @Inject UserService mUserService;
    @Inject Tracker mGATracker;

    private DraftListAdapter mAdapter;
    /**
     * Filled from the cached user and then replaced by the asynchronous result, where null stands
     * for the anonymous user.
     */
    private LoggedInUser mUser;

    @BindView(R.id.fragment_generic_list_main) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_generic_list_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_generic_list_empty) LinearLayout mEmptyView;
    @BindView(R.id.fragment_generic_list_empty_text) TextView mEmptyTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SOApp.get(this).getDataComponent().inject(this);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //Clear any previous views that are disappearing
        if (container != null) {
            container.clearDisappearingChildren();
        }

        // mSwipeRefresh is null only before the first bind, so a later onCreateView returns the
        // same root and skips setup and loading. Only the first call adds a decoration, touch
        // helper or load.
        boolean viewCreationRequired = mSwipeRefresh == null;
        if (viewCreationRequired) {
            View v = inflater.inflate(R.layout.fragment_generic_list, container, false);
            ButterKnife.bind(this, v);
        }

        // The pull-to-refresh gesture is turned off, so the list reloads only through getItems.
        mSwipeRefresh.setEnabled(false);

        if (viewCreationRequired) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));

            mAdapter = new DraftListAdapter();

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);

            // The cached user gives mUser a value at once, and the later emission overwrites it,
            // mapping the ANONYMOUS sentinel to null.
            mUser = mDbManager.getCachedLoggedInUser();
            mDbManager.getLoggedInUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        mUser = result == LoggedInUser.ANONYMOUS ? null : result;
                    }, throwable -> Helpers.log(throwable.getMessage()));

            getItems();
        }

        return mSwipeRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);

        // Going through observeOn(mainThread) delays the posts to a later pass of the main loop.
        // isAdded() skips them if the fragment was detached meanwhile, where getString would fail.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> Helpers.log(t))
                .subscribe(b -> {
                    if (isAdded()) {
                        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
                        mEventBus.post(new UpdateToolbarTitleEvent(getString(R.string.title_drafts)));
                    }
                }, throwable -> Helpers.log(throwable));

        //Set up adapter and click listeners only once
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.getItemClicks().subscribe(this::onItemClick);

            mGATracker.setScreenName("Drafts");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The Up arrow is turned back off while the bus is still registered.
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
        mEventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete_all, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        //If view is showing empty layout, hide menu
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            menu.findItem(R.id.action_delete_all).setVisible(false);
        } else {
            menu.findItem(R.id.action_delete_all).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if (item.getItemId() == R.id.action_delete_all) {
            showDeleteAllPrompt();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * combineLatest emits only after both sources have emitted, then again whenever either emits,
     * with questions first and null lists treated as empty. For example, 2 question drafts and 3
     * answer drafts give 5 rows, the questions at indexes 0 and 1. doOnSubscribe clears the
     * adapter before results arrive.
     */
    private void getItems() {
        Observable<List<PostDraft>> questionObservable = mDbManager.getQuestionDrafts();
        Observable<List<PostDraft>> answerObservable = mDbManager.getAnswerDrafts();

        Observable.combineLatest(questionObservable, answerObservable, (questionDrafts, answerDrafts) -> {
            ArrayList<PostDraft> draftResults = new ArrayList<>();

            if (questionDrafts != null) {
                draftResults.addAll(questionDrafts);
            }

            if (answerDrafts != null) {
                draftResults.addAll(answerDrafts);
            }

            return draftResults;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(d -> mAdapter.removeAll())
        .subscribe(drafts -> updateView(drafts));
    }

    final void updateView(List<PostDraft> drafts) {
        // Null or empty input shows the empty text. Otherwise the list is made visible only if it
        // was hidden. Both branches invalidate the menu so the delete-all item matches the new
        // state, which requires the fragment to be attached to an activity.
        if (drafts == null || drafts.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(R.string.draft_empty);

            getActivity().supportInvalidateOptionsMenu();
        } else {
            if (mRecyclerView.getVisibility() == View.GONE) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            mAdapter.setDrafts(drafts);

            getActivity().supportInvalidateOptionsMenu();
        }
    }

    final void onItemClick(PostDraft draft) {
        // Pops the top back-stack entry before the new transaction, so the opened screen replaces
        // that entry instead of stacking above it.
        getActivity().getSupportFragmentManager().popBackStack();

        if (draft.isQuestionDraft()) {
            // A question draft is passed whole as a serializable argument so the editor can
            // restore it.
            Fragment askFragment = new AskFragment();
            Bundle args = new Bundle();
            args.putSerializable("com.dorratia.marvin:post_prefix", draft);
            askFragment.setArguments(args);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, askFragment, "ASK_FRAG")
                    .addToBackStack(null)
                    .commit();
        } else {
            // An answer draft opens its question by id, with the referrer set to "other".
            Fragment qAndAFragment = new QAndAFragment();
            Bundle args = new Bundle();
            args.putSerializable("com.dorratia.marvin:question_id", draft.getQuestionId());
            args.putString("com.dorratia.marvin:referrer", "other");
            qAndAFragment.setArguments(args);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, qAndAFragment, "QANDA_FRAG")
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void deleteItem(int position) {
        // The draft is looked up now, while position still points at the swiped row, and the
        // dialog lambdas capture it.
        PostDraft item = mAdapter.getItem(position);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.drafts_delete_title)
                .setPositiveButton(R.string.action_delete, (dialog, which) -> {
                    // The draft's type decides which store it is removed from, and it is keyed by
                    // draft id.
                    if (item.isQuestionDraft()) {
                        mDbManager.removeQuestionDraft(item.getDraftId());
                    } else {
                        mDbManager.removeAnswerDraft(item.getDraftId());
                    }
                    mAdapter.removeItem(position);

                    //We need to update the view if the item we deleted was the last one
                    if (mAdapter.getItemCount() == 0) {
                        updateView(new ArrayList<>());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> mAdapter.notifyItemChanged(position))
                .setOnCancelListener(dialog -> mAdapter.notifyItemChanged(position))
                .setCancelable(true)
                .show();
    }

    private void showDeleteAllPrompt() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.drafts_delete_all_title)
                .setMessage(R.string.delete_all_prompt_message)
                .setPositiveButton(R.string.action_delete_all, (dialog, which) -> {
                    // After the drafts are removed, getItems clears the adapter and shows whatever
                    // the store now returns.
                    mDbManager.removeAllDrafts();
                    getItems();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {})
                .setCancelable(true)
                .show();
    }

    /**
     * No drag directions and left swipe only, so each left swipe leads to deleteItem's
     * confirmation.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Dragging is disabled by the zero drag flags, so no move is ever accepted.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // getAdapterPosition returns NO_POSITION when the holder was removed or the data
            // changed before the layout pass.
            int pos = viewHolder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                //Skip swipes on views that no longer have an adapter position
                deleteItem(pos);
            }
        }
    };
}
