/*
 * Shows the logged-in user's achievements in a swipe-to-refresh list, or a login prompt when
 * nobody is logged in. onCreateView inflates and binds the layout once, shows the cached user, and
 * subscribes to user changes; each emission goes through updateView, which either shows the prompt
 * or calls refreshAchievements. refreshAchievements fetches achievements on an IO thread and fills
 * the adapter on the main thread. When any item is unread, it marks achievements read on the
 * server and, for unread Stack Overflow items, posts an event to reload the user. Tapping an item
 * either opens a question screen in place of this fragment or posts a URL event.
 */
package com.dorratia.stackoverflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.StackWrappedListResponse;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifySelectedFooterButtonEvent;
import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.core.events.UpdateLoggedInUserEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.ui.AchievementsListAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stackoverflow.viewmodels.AchievementListViewItem;
import com.dorratia.stacman.Achievement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class AchievementsFragment extends Fragment {
    /**
     * Filled by the injection call in onCreate, so none of these can be used before onCreate has
     * run.
     */
    @Inject
    UserService mUserService;
    @Inject
    AuthService mAuthService;
    @Inject
    SODataManager mDbManager;
    @Inject
    Bus mEventBus;
    @Inject
    Tracker mGATracker;

    /**
     * Bound by ButterKnife on the first onCreateView only; a null mRefreshLayout therefore means
     * the layout has not been built yet.
     */
    @BindView(R.id.fragment_generic_list_main)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_generic_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_generic_list_empty)
    LinearLayout mEmptyView;
    @BindView(R.id.fragment_generic_list_empty_text)
    TextView mEmptyText;
    @BindView(R.id.fragment_generic_list_no_user_wrapper)
    View mNoUserView;
    @BindView(R.id.fragment_generic_list_no_user_button)
    Button mNoUserButton;
    @BindView(R.id.fragment_generic_list_no_user_text)
    TextView mNouUserText;

    private AchievementsListAdapter mListAdapter;
    /**
     * Null means logged out or anonymous; refreshAchievements and markItemsAsReadOnServer return
     * early in that state.
     */
    private LoggedInUser mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads mDbManager straight away.
        SOApp.get(this).getDataComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            // Drops child views of the container that are still animating out before this
            // fragment's view is added.
            container.clearDisappearingChildren();
        }

        // The layout is inflated and bound only once; later calls reuse it
        boolean firstBoot = mRefreshLayout == null;

        // The fields outlive the view, so when the fragment comes back from the back stack the
        // same view tree, adapter and user subscription are kept rather than rebuilt.
        if (firstBoot) {
            View view = inflater.inflate(R.layout.fragment_generic_list_and_login, container, false);
            ButterKnife.bind(this, view);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));

            // Created here but attached to the RecyclerView only in onStart.
            mListAdapter = new AchievementsListAdapter(getContext());

            // The cached user lets content show immediately; if the subscription below then emits,
            // updateView runs again and triggers a second refresh.
            mUser = mDbManager.getCachedLoggedInUser();
            if (mUser != null) {
                updateView();
            }

            mDbManager.getLoggedInUser()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        // Maps the ANONYMOUS sentinel to null so the rest of the class has a
                        // single logged-out state.
                        mUser = user == LoggedInUser.ANONYMOUS ? null : user;
                        updateView();
                    });

        }

        // Set on every call, outside the first-boot block.
        mRefreshLayout.setOnRefreshListener(
                this::refreshAchievements
        );

        // The bound SwipeRefreshLayout serves as the fragment's root view.
        return mRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);
        mEventBus.post(new ModifySelectedFooterButtonEvent(R.id.menu_footer_achievements));

        // Attach the adapter if it hasn't been yet.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mListAdapter);

            // Subscribed only when the adapter is first attached, so clicks are not handled twice
            // after a stop and start; the screen view is likewise sent once.
            mListAdapter.getItemClicks().subscribe(
                    item -> onItemClick(item)
            );

            mGATracker.setScreenName("Achievements");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart.
        mEventBus.unregister(this);
    }

    /**
     * The logged-out branch leaves mEmptyView untouched; only the logged-in branch hides it before
     * refreshing.
     */
    private void updateView() {
        if (mUser == null) {
            mRecyclerView.setVisibility(View.GONE);
            mNoUserView.setVisibility(View.VISIBLE);

            mNouUserText.setText(R.string.achievement_logged_out_text);
            mNoUserButton.setOnClickListener(v -> {
                Intent i = new Intent(getContext(), LoginActivity.class);
                startActivity(i);
            });
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoUserView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            refreshAchievements();
        }
    }

    /**
     * Error path shared by the achievements request: it stops the spinner, reports the error
     * against the list, and switches to the offline view when the message shows a host lookup
     * failure.
     */
    final void onApiError(Throwable t) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        Helpers.displayApiError(t, mRecyclerView);

        String errorResult = Helpers.getErrorMessageFromApiError(t);
        if (errorResult.contains("Unable to resolve host")) {
            showNoInternetView();
        }
    }

    /**
     * Also used before any request is made, when refreshAchievements finds no connection.
     */
    private void showNoInternetView() {
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.setVisibility(View.GONE);
        mNoUserView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyText.setText(R.string.unable_to_load_achievements);
    }

    /**
     * Only stops the refresh indicator while logged out. When offline it shows the empty view
     * without sending a request.
     */
    final void refreshAchievements() {
        if (mUser == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }

        if (!SharedHelpers.isInternetConnected(getContext())) {
            showNoInternetView();
            return;
        }

        // The request runs on the IO scheduler, and results come back on the main thread because
        // the handler changes views.
        mUserService.getAchievements(mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                            mRefreshLayout.setRefreshing(false);
                            // Restores the list if an earlier error or offline state hid it.
                            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                                mEmptyView.setVisibility(View.GONE);
                                mNoUserView.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                            List<Achievement> achievements = r.getItems();
                            // The adapter receives the list before the null and empty check below,
                            // so an empty response still replaces the old items.
                            mListAdapter.setItems(achievements);

                            if (achievements != null && achievements.size() > 0) {
                                boolean needsServerInboxMarkAsRead = false;
                                boolean updateLoggedInUser = false;

                                // For example, with one unread item from another site and one
                                // unread Stack Overflow item, both flags become true. With only
                                // the first item, the server mark-as-read runs but no user update
                                // event is posted.
                                for (Achievement a : achievements) {
                                    if (a.getIsUnread())
                                        needsServerInboxMarkAsRead = true;

                                    // Compares the item's API site parameter with Stack
                                    // Overflow's, not the site object itself.
                                    if (a.getIsUnread() && a.getSite().getApiSiteParameter().equals(Sites.StackOverflow.getApiSiteParameter()))
                                        updateLoggedInUser = true;
                                }

                                // After refreshing achievements we want to update the logged
                                // in user only if there are unread items on SO
                                if (updateLoggedInUser)
                                    mEventBus.post(new UpdateLoggedInUserEvent());

                                // A single server call covers every item, no matter how many are
                                // unread.
                                if (needsServerInboxMarkAsRead) {
                                    markItemsAsReadOnServer();
                                }
                            }
                        },
                        this::onApiError);
    }

    /**
     * Fire-and-forget: on success nothing in the UI changes, and failures are only logged.
     */
    private void markItemsAsReadOnServer() {
        if (mUser == null) {
            return;
        }

        mAuthService.markAchievementsAsRead(mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> {
                    Helpers.log("Error trying to mark achievements as read: " + t);
                })
                .subscribe(() -> {
                        },
                        t -> {
                            Helpers.log("Error trying to mark achievements as read: " + t);
                        }
                );
    }

    /**
     * The item is marked read locally before navigating, without waiting for the server.
     */
    final void onItemClick(AchievementListViewItem item) {
        String url = item.getLink();
        // Optimistic update
        if (item.getIsUnread()) {
            item.fakeMarkAsRead();
        }

        // Null when the link cannot be parsed as a question link; such links go out as a
        // ShowUrlEvent instead.
        final SOPendingQuestionData pdq = SOPendingQuestionData.fromLink(url);
        if (pdq == null) {
            mEventBus.post(new ShowUrlEvent(url));
        } else {
            // Swapping fragment, using "inbox" as referrer
            QAndAFragment fragment = new QAndAFragment();
            Bundle args = new Bundle();
            // Tells the question screen which footer tab it was opened from and which referrer to
            // use.
            args.putInt("com.dorratia.marvin:from_tab", R.id.menu_footer_achievements);
            args.putString("com.dorratia.marvin:referrer", "inbox");
            pdq.addToBundle(args);
            fragment.setArguments(args);
            // Adding the transaction to the back stack lets back navigation return here, which is
            // when onCreateView reuses the existing view.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_container, fragment, "QANDA_FRAG")
                    .addToBackStack(null)
                    .commit();
        }
    }
}
