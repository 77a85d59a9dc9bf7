/*
 * Shows a user's profile. The user id comes from the fragment arguments, and the layout is
 * inflated and bound once and reused when the view is recreated. On each view creation, the user,
 * their top five tags and their five top-voted posts are fetched together and handed to a list
 * adapter. Taps on a tag or a post become bus events asking for a search or a question display.
 * The fragment is registered on the shared bus only between onStart and onStop, and the pending
 * profile request is disposed when the view is destroyed.
 */
package com.dorratia.stackoverflow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.ShowQuestionEvent;
import com.dorratia.stackoverflow.core.events.ShowQuestionSearchEvent;
import com.dorratia.stackoverflow.core.events.UpdateLoggedInUserEvent;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.ui.StrokeListItemDivider;
import com.dorratia.stackoverflow.ui.UserProfileInfoAdapter;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stackoverflow.viewmodels.UserProfileInfo;
import com.dorratia.stacman.Post;
import com.dorratia.stacman.PostType;
import com.dorratia.stacman.TopTag;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class UserFragment extends Fragment {
    @BindView(R.id.fragment_user_root) FrameLayout mRootView;

    @BindView(R.id.fragment_user_profile_container) LinearLayout mProfileContainer;
    @BindView(R.id.fragment_user_profile_loading) LinearLayout mLoading;
    @BindView(R.id.fragment_user_profile_empty) LinearLayout mEmptyView;
    @BindView(R.id.fragment_user_profile_empty_text) TextView mEmptyText;
    @BindView(R.id.fragment_user_profile_recyclerView) RecyclerView mProfileRecyclerView;

    @Inject Bus mEventBus;
    @Inject SODataManager mDbManager;
    @Inject UserService mUserService;

    /**
     * Stays null if the argument is missing; onCreate rejects both null and -1, so later code can
     * unbox it safely.
     */
    private Integer mUserId;
    private UserProfileInfoAdapter mProfileAdapter;
    private UserProfileInfo mProfileInfo;
    private LoggedInUser mLoggedInUser;
    private Disposable mProfileDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SOApp.get(this).getDataComponent().inject(this);

        // A missing key leaves mUserId null, and a stored value that is not an int yields the -1
        // default. Both cases, like a stored -1, end in the exception below, so the fragment
        // cannot be created without a real id.
        if (getArguments() != null && getArguments().containsKey("com.dorratia.marvin:user_id")) {
            mUserId = getArguments().getInt("com.dorratia.marvin:user_id", -1);
        }

        if (mUserId == null || mUserId == -1) {
            throw new IllegalArgumentException("No USER_ID passed to UserFragment");
        }
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Removes views that were already removed but are still animating out, so they do not
        // overlap the view returned here.
        if (container != null) {
            container.clearDisappearingChildren();
        }

        // mRootView is filled by ButterKnife.bind, so after the first call the same bound tree and
        // its configured RecyclerView are reused instead of being inflated and decorated again.
        if (mRootView == null) {
            View view = inflater.inflate(R.layout.fragment_user, container, false);
            // Do the view binding here
            ButterKnife.bind(this, view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mProfileRecyclerView.setLayoutManager(layoutManager);
            mProfileRecyclerView.addItemDecoration(new StrokeListItemDivider(getContext()));
        }

        // The cached value is available immediately. The subscription then replaces it with the
        // stored user, mapping the ANONYMOUS marker to null so the reputation check in loadProfile
        // skips anonymous sessions.
        mLoggedInUser = mDbManager.getCachedLoggedInUser();
        mDbManager.getLoggedInUser().subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(user -> mLoggedInUser = (user == LoggedInUser.ANONYMOUS) ? null : user,
                throwable -> Helpers.log(throwable.getMessage()));

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after every view creation, so returning to a reused view fetches the profile again.
        loadProfile();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the pending request so its callbacks do not touch views that are gone;
        // nulling it prevents a second dispose.
        if (mProfileDisposable != null) {
            mProfileDisposable.dispose();
            mProfileDisposable = null;
        }
        super.onDestroyView();
    }

    private void toggleLoadingView(boolean show) {
        if (show) {
            mProfileContainer.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
            mProfileContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadProfile() {
        // Without a connection no request is made, and only the empty view is shown with the text
        // it already holds.
        if (!SharedHelpers.isInternetConnected(getContext())) {
            showNoInternetView();
        } else {
            // zip emits once all three calls have produced a value, passing user, tags and posts
            // in that order to the UserProfileInfo constructor; an error from any one of them ends
            // the whole stream in onApiError. Requests run on the io scheduler and results arrive
            // on the main thread. doOnSubscribe shows the loading view on the thread that calls
            // subscribe, which here is the main thread coming from onViewCreated.
            mProfileDisposable = Observable.zip(
                mUserService.getUserById(mUserId),
                mUserService.getUserTopTags(mUserId, 5),
                mUserService.getUserPosts(mUserId, "votes", 5),
                UserProfileInfo::new
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> toggleLoadingView(true))
                .doOnError(throwable -> Helpers.log(throwable.getMessage()))
                .subscribe(result -> {
                    toggleLoadingView(false);
                    // A response without a user reuses the empty view but replaces its text with
                    // the API-failure message.
                    if (result.getUser() == null) {
                        showNoInternetView();
                        mEmptyText.setText((R.string.unable_to_load_profile_api));
                    } else {
                        mProfileInfo = result;

                        // Ask for a refresh of the logged in user when its reputation is out of date
                        if (mLoggedInUser != null
                            && mProfileInfo.getUser().getUserId() == mLoggedInUser.getUserId()
                            && mLoggedInUser.getReputation()
                            != mProfileInfo.getUser().getReputation()) {
                            // For example, a logged-in user 42 cached with reputation 100 who
                            // opens profile 42, now showing 110, posts this event; opening profile
                            // 43 posts nothing.
                            mEventBus.post(new UpdateLoggedInUserEvent());
                        }

                        setupView();
                    }
                }, throwable -> onApiError(throwable));
        }
    }

    private void setupView() {
        // Each successful load creates a new adapter and new click subscriptions; the adapter also
        // receives the bus along with the profile data.
        mProfileAdapter = new UserProfileInfoAdapter(getContext(), mProfileInfo, mEventBus);
        mProfileRecyclerView.setAdapter(mProfileAdapter);

        mProfileAdapter.getTagClicks().subscribe(tag -> onTagClick(tag));
        mProfileAdapter.getPostClicks().subscribe(post -> onPostClick(post));
    }

    /**
     * Every error hides the loading view and is reported by Helpers against the list. Only a
     * host-resolution failure also swaps to the empty view; other errors leave the profile
     * container visible.
     */
    final void onApiError(Throwable throwable) {
        toggleLoadingView(false);
        Helpers.displayApiError(throwable, mProfileRecyclerView);

        String errorMessage = Helpers.getErrorMessageFromApiError(throwable);
        if (errorMessage.contains("Unable to resolve host")) {
            showNoInternetView();
        }
    }

    private void showNoInternetView() {
        mProfileContainer.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment listens on the bus only while started. It requests the Up affordance on
        // start and withdraws it on stop, before unregistering.
        mEventBus.register(this);
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
        mEventBus.unregister(this);
    }

    final void onTagClick(TopTag tag) {
        // mProfileInfo is set by the time a tag can be clicked, because the click stream comes
        // from the adapter built in setupView. For user 123 and tag java the query text is
        // user:123 [java].
        mEventBus.post(new ShowQuestionSearchEvent(
            "user:" + mProfileInfo.getUser().getUserId() + " [" + tag.getTagName() + "]"));
    }

    final void onPostClick(Post post) {
        SOPendingQuestionData pdq;
        // A question's id goes in the second argument and the id of any other post type in the
        // third, always with the Stack Overflow site parameter.
        if (post.getPostType() == PostType.Question) {
            pdq = new SOPendingQuestionData(Sites.StackOverflow.getApiSiteParameter(),
                post.getPostId(), null, null);
        } else {
            pdq = new SOPendingQuestionData(Sites.StackOverflow.getApiSiteParameter(),
                null, post.getPostId(), null);
        }

        mEventBus.post(new ShowQuestionEvent(pdq));
    }
}
