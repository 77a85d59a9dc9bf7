/*
 * Shows the logged-in user's inbox in a swipe-to-refresh list, or a login prompt when no user is
 * known. onCreateView inflates and binds the views, draws the cached user at once, then subscribes
 * to the logged-in user stream. Each user value goes through updateView, which either shows the
 * prompt or calls refreshInbox. refreshInbox fetches the inbox off the main thread, fills the
 * adapter and, if any item is unread, calls markItemAsRead. onItemClick opens question links in a
 * QAndAFragment and posts any other link as a ShowUrlEvent on the event bus.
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
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.PrizmEvents;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifySelectedFooterButtonEvent;
import com.dorratia.stackoverflow.core.events.ShowUrlEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.ui.InboxListAdapter;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stacman.InboxItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class InboxFragment extends Fragment {
    @Inject UserService mUserService;
    @Inject AuthService mAuthService;
    @Inject SODataManager mDbManager;
    @Inject Bus mEventBus;
    @Inject Tracker mGATracker;
    @Inject Prizm mPrizm;

    @BindView(R.id.fragment_generic_list_main) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_generic_list_no_user_wrapper) View mNoUserView;
    @BindView(R.id.fragment_generic_list_no_user_text) TextView mNoUserText;
    @BindView(R.id.fragment_generic_list_no_user_button) Button mNoUserButton;
    @BindView(R.id.fragment_generic_list_empty) LinearLayout mEmptyView;
    @BindView(R.id.fragment_generic_list_empty_text) TextView mEmptyText;
    @BindView(R.id.fragment_generic_list_recycler) RecyclerView mRecyclerView;

    /**
     * Read only from the arguments in onCreate; it picks whether the inbox-show event is tracked
     * as "notification" or "in_app".
     */
    private boolean mFromNotification;
    /**
     * Null means logged out; the user stream maps LoggedInUser.ANONYMOUS to null, so updateView,
     * refreshInbox and markItemAsRead need only a null check.
     */
    private LoggedInUser mUser;
    private InboxListAdapter mListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView and onStart use the injected services.
        SOApp.get(this).getDataComponent().inject(this);

        // With no arguments or no such key the flag keeps its default of false.
        if (getArguments() != null &&
                getArguments().containsKey("com.dorratia.marvin:from_link_dispatch")) {
            mFromNotification = getArguments().getBoolean("com.dorratia.marvin:from_link_dispatch");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        if (container != null) {
            container.clearDisappearingChildren();
        }

        // The bound views are never unbound, so a fragment that comes back from the back stack
        // reuses its view hierarchy and adapter and does not subscribe to the user stream a second
        // time.
        if (mRefreshLayout == null) {
            View view = inflater.inflate(R.layout.fragment_generic_list_and_login, container,
                    false);
            ButterKnife.bind(this, view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));
            mListAdapter = new InboxListAdapter();

            // The cached user is drawn first so the screen is filled before the stream emits; each
            // emission then runs updateView again, which starts another inbox fetch for a
            // logged-in user.
            mUser = mDbManager.getCachedLoggedInUser();
            updateView();
            mDbManager.getLoggedInUser().observeOn(AndroidSchedulers.mainThread()).subscribe(
                    user -> {
                        mUser = user == LoggedInUser.ANONYMOUS ? null : user;
                        updateView();
                    }, throwable -> {
                        // Stream errors are only logged; the screen keeps whatever updateView last
                        // drew.
                        Helpers.log(throwable.getMessage());
                    }
            );
        }

        // The listener is set on every call, including when the existing view is reused.
        mRefreshLayout.setOnRefreshListener(() -> refreshInbox());

        return mRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus events reach the fragment only
        // while it is started.
        mEventBus.register(this);
        mEventBus.post(new ModifySelectedFooterButtonEvent(R.id.menu_footer_inbox));

        // The adapter is still null only on the first start after the views were built, so the
        // click subscription and the screen-view tracking are not repeated on later starts.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mListAdapter);
            mListAdapter.getItemClicks().subscribe(item -> onItemClick(item));

            mGATracker.setScreenName("Inbox");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());

            PrizmEvents.trackInboxShow(mPrizm, mFromNotification ? "notification" : "in_app");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

    /**
     * Also stops the refresh spinner, because this is reached from inside a refresh as well as
     * from an API error.
     */
    private void showNoInternetView() {
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.setVisibility(View.GONE);
        mNoUserView.setVisibility(View.GONE);

        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyText.setText(R.string.unable_to_load_inbox);
    }

    /**
     * The logged-out branch shows the login prompt, whose button opens LoginActivity; the
     * logged-in branch hides the prompt and the empty view and then fetches the inbox.
     */
    private void updateView() {
        if (mUser == null) {
            mRecyclerView.setVisibility(View.GONE);
            mNoUserView.setVisibility(View.VISIBLE);

            mNoUserText.setText(R.string.inbox_logged_out_text);

            mNoUserButton.setOnClickListener(v -> {
                Intent i = new Intent(getContext(), LoginActivity.class);
                startActivity(i);
            });
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoUserView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);

            refreshInbox();
        }
    }

    /**
     * Runs from the doOnError step of refreshInbox, so it runs before that subscription's own
     * error handler. A message containing "Unable to resolve host", such as a DNS failure after
     * the connectivity check passed, also switches to the no-internet view.
     */
    final void onApiError(Throwable throwable) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        Helpers.displayApiError(throwable, mRecyclerView);

        String error = Helpers.getErrorMessageFromApiError(throwable);
        if (error.contains("Unable to resolve host")) {
            showNoInternetView();
        }
    }

    /**
     * Only stops the refresh indicator when logged out. When offline it shows the no-internet view
     * without making a request.
     */
    final void refreshInbox() {
        // A logged-out swipe only stops the spinner.
        if (mUser == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }

        if (!SharedHelpers.isInternetConnected(getContext())) {
            showNoInternetView();
            return;
        }

        // The request runs on the IO scheduler and results come back on the main thread, because
        // both callbacks change views.
        mUserService.getInbox(mUser.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    onApiError(throwable);
                })
                .subscribe(
                        result -> {
                            mRefreshLayout.setRefreshing(false);
                            // Restores the list when an earlier failure switched the screen to the
                            // empty view.
                            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                                mEmptyView.setVisibility(View.GONE);
                                mNoUserView.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                            List<InboxItem> items = result.getItems();
                            mListAdapter.setItems(items);

                            // A single unread item makes the whole inbox get marked read, with at
                            // most one server call per refresh; null or empty lists skip it.
                            if (items != null && items.size() > 0) {
                                boolean hasUnread = false;
                                for (InboxItem item : items) {
                                    if (item.getIsUnread()) {
                                        hasUnread = true;
                                        break;
                                    }
                                }

                                if (hasUnread) { markItemAsRead(); }
                            }
                        }, throwable -> throwable.printStackTrace()
                );
    }

    /**
     * Sends one mark-read call to the server for the user's inbox; success does nothing, and
     * failure is logged and shown over the list.
     */
    private void markItemAsRead() {
        // The user may have been cleared between the fetch and this call.
        if (mUser == null) {
            return;
        }

        mAuthService.markInboxAsRead(mUser.getApiKey()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Helpers.log("Error trying to mark inbox as read");
                    Helpers.displayApiError(throwable, mRecyclerView);
                }).subscribe(() -> {
        }, throwable -> throwable.printStackTrace());
    }

    final void onItemClick(InboxItem item) {
        String url = item.getLink();
        // Only the local copy is marked read and the list redrawn; no server call is made for the
        // click.
        if (item.getIsUnread()) {
            item.fakeMarkAsRead();
            mListAdapter.notifyDataSetChanged();
        }
        PrizmEvents.trackGeneric(mPrizm, "inbox.click");

        SOPendingQuestionData pdq = SOPendingQuestionData.fromLink(url);
        // A null result means the link is not a question link, so the URL is handed to the event
        // bus.
        if (pdq == null) {
            mEventBus.post(new ShowUrlEvent(url));
        } else {
            QAndAFragment fragment = new QAndAFragment();
            Bundle args = new Bundle();
            // Tells the question screen which footer tab and referrer opened it.
            args.putInt("com.dorratia.marvin:from_tab", R.id.menu_footer_inbox);
            args.putString("com.dorratia.marvin:referrer", "inbox");

            pdq.addToBundle(args);

            fragment.setArguments(args);
            // Adding to the back stack lets Back return to this inbox, whose views the null check
            // in onCreateView then reuses.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, fragment, "QANDA_FRAG")
                    .addToBackStack(null)
                    .commit();
        }
    }
}
