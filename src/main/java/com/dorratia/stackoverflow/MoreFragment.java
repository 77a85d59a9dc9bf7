/*
 * Shows the "More" screen, made of a data-bound view model built from the current user and API
 * tier, and a Presenter whose click handlers swap fragments into the main container or start
 * activities. The user is read from the cache first so the view binds at once, then replaced
 * whenever the database stream emits. A Google sign-in client is built in onCreate and released in
 * onDestroy. Switching tier logs the user out, drops push registration with GCM and the API, saves
 * the new tier to preferences and ends the process once both deregistration calls have finished.
 */
package com.dorratia.stackoverflow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.core.events.ModifySelectedFooterButtonEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.databinding.FragmentMoreBinding;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.viewmodels.MoreFragmentViewModel;
import com.dorratia.stacman.StacManClient;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Also receives Google API connection failures through onConnectionFailed, and is registered on
 * the event bus only between onStart and onStop.
 */
public class MoreFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set in onCreateView, and setViewModels writes into it, so setViewModels may only run after
     * inflation.
     */
    FragmentMoreBinding mBinding;
    /**
     * Null means logged out: the database stream's ANONYMOUS user is stored as null, and the
     * favorites handler tests for null.
     */
    private LoggedInUser mUser;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Filled by the inject call in onCreate, so none of these may be read before it.
     */
    @Inject SODataManager mDbManager;
    @Inject Prizm mPrizm;
    @Inject SharedPreferences mPrefs;
    @Inject AuthService mAuthService;
    @Inject Bus mEventBus;
    /**
     * Decides the toolbar title and which direction the tier dialog offers to switch to.
     */
    @Inject StacManClient.Tier mApiTier;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because everything below and in later lifecycle methods reads the
        // injected fields.
        SOApp.get(this).getDataComponent().inject(this);

        // Builds the Google client only when none exists on this instance.
        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build();
            // enableAutoManage ties connect and disconnect to the activity's lifecycle and routes
            // failures to onConnectionFailed. The tie is released again in onDestroy.
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .enableAutoManage(getActivity(), this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Drops views that are still animating out of the container from an earlier transaction,
        // so they do not linger behind the new layout.
        if (container != null) { container.clearDisappearingChildren(); }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        // Binds the cached user right away so the screen has content before the database stream
        // emits.
        mUser = mDbManager.getCachedLoggedInUser();
        setViewModels();
        // Each emission rebuilds the model and presenter; an error is only logged and leaves the
        // last binding in place.
        mDbManager.getLoggedInUser()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            // Mapping ANONYMOUS to null keeps a single logged-out test, mUser ==
                            // null, across the fragment.
                            mUser = o == LoggedInUser.ANONYMOUS ? null : o;
                            setViewModels();
                        },
                        throwable -> Helpers.log(throwable.getMessage())
                );

        return mBinding.getRoot();
    }

    /**
     * Builds a new model and a new Presenter on every call; it runs once on creation and again for
     * each user emission.
     */
    private void setViewModels() {
        MoreFragmentViewModel viewModel = new MoreFragmentViewModel(mUser, mApiTier);
        mBinding.setModel(viewModel);
        mBinding.setPresenter(new Presenter());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The DEV tier uses its own title resource; every other tier uses the regular one.
        int titleResource = mApiTier == StacManClient.Tier.DEV ? R.string.title_questions_dev : R.string.title_questions;

        // Registers before posting; the two events ask the host to select the More footer button
        // and set the toolbar title.
        mEventBus.register(this);
        mEventBus.post(new ModifySelectedFooterButtonEvent(R.id.menu_footer_more));
        mEventBus.post(new UpdateToolbarTitleEvent(getString(titleResource)));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart so the bus holds no reference to a stopped fragment.
        mEventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }

    /**
     * Bound into the layout as the presenter. Each fragment handler replaces
     * main_fragment_container in the host activity and adds the change to the back stack, so Back
     * returns to this screen.
     */
    public class Presenter {

        public void onUserProfileClick() {
            Fragment userFragment = new UserFragment();
            Bundle arguments  = new Bundle();
            // UserFragment has to read the id under this exact key.
            arguments.putInt("com.dorratia.marvin:user_id", mUser.getUserId());
            userFragment.setArguments(arguments);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, userFragment, "USER_FRAG")
                    .addToBackStack(null)
                    .commit();
        }

        public void onLoginClick() {
            Intent i = new Intent(getContext(), LoginActivity.class);
            startActivity(i);
        }

        public void onFavoriteQuestionsClick() {
            // A click while logged out does nothing.
            if (mUser != null) {
                Fragment fragment = new FavoriteQuestionsFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_fragment_container, fragment, "FAV_QUESTIONS_FRAG")
                        .addToBackStack(null)
                        .commit();
            }

        }

        public void onBrowsingHistoryClick() {
            Fragment fragment = new RecentQuestionsFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, fragment, "BROWSING_HISTORY_FRAG")
                    .addToBackStack(null)
                    .commit();
        }

        public void onAskQuestionClick() {
            Fragment askFragment = new AskFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                    .replace(R.id.main_fragment_container, askFragment, "ASK_FRAG")
                    .addToBackStack(null)
                    .commit();
        }

        public void onDraftsClick() {
            Fragment draftsFragment = new DraftFragment();
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, draftsFragment, "DRAFT_FRAG")
                    .addToBackStack(null)
                    .commit();
        }

        public void onSettingsClick() {
            Intent i = new Intent(getActivity(), SettingsActivity.class);
            startActivity(i);
        }

        /**
         * Only opens the confirm dialog; nothing changes until Confirm is pressed.
         */
        public void onToggleTierClick() {
            showTierDialog();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures are only logged; nothing here retries the connection.
        Helpers.log("Login: Google API Connection failed");

        // The message can be null, for example when the result carries only an error code.
        if (connectionResult.getErrorMessage() != null) {
            Helpers.log(connectionResult.getErrorMessage());
        }
    }

    /**
     * Runs the blocking GCM unregister on the io scheduler and returns a Completable that ends
     * when the call does.
     */
    private Completable deregisterWithGCM() {
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getContext());
        Completable deregistration = Observable.just(true)
                .flatMap(x -> {
                    try {
                        gcm.unregister();
                        return Observable.just(true);
                    } catch (Throwable t) {
                        Helpers.log("Issue unregistering with GCM:" + t.getMessage());
                        return Observable.error(t);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(t -> {
                    Helpers.log("Error attempting to deregister push token: " + t.getMessage());
                    t.printStackTrace();
                })
                .ignoreElements()
                .cache();
        // Starts the work immediately; the error consumer keeps a failure from reaching RxJava's
        // global error handler.
        deregistration.subscribe(() -> {}, t -> t.printStackTrace());
        return deregistration;
    }

    /**
     * Sends the API key, push token, ANDROID_ID and a fixed device type to the auth service to
     * drop this device's push registration.
     */
    private Completable deregisterWithAPI() {
        String apiKey = SOApp.get(this).getApiKey();
        String deviceToken = SOApp.get(this).getPushToken();
        String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String deviceType = "StackOverflowAndroid";
        Completable deregistration = mAuthService.deregisterPushToken(apiKey, deviceToken, deviceId, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    SOApp.get(this).setPushToken(null);
                })
                .doOnError(t -> {
                    Helpers.log("Error while trying to unregister push token: " + t.getMessage());
                    t.printStackTrace();
                })
                .cache();
        deregistration.subscribe(
                        () -> {
                            Helpers.log("Successfully unregistered push token with Mobile");
                        },
                        t -> { t.printStackTrace(); }
                );
        return deregistration;
    }

    /**
     * Order matters: both deregister calls must run before the API key is cleared, because they
     * read it synchronously. Local user data, drafts and history are removed next. Google sign-out
     * happens only while the client is connected, and its result is ignored. The result completes
     * once both deregister calls have ended, whether or not they succeeded.
     */
    private Completable logoutUser() {
        // Both sources have already been started by their own subscribe calls, so this merge only
        // waits for them; onErrorComplete turns a failure of either one into completion.
        Completable deregistration = Completable.mergeArrayDelayError(deregisterWithGCM(), deregisterWithAPI()).onErrorComplete();
        mDbManager.removeLoggedInUser();
        mDbManager.removeAllDrafts();
        mDbManager.removeAllBrowsingHistory();
        SOApp.get(this).setApiKey(null);
        mPrizm.setAccessToken(null);

        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                    .setResultCallback(status -> {
                    });
        }
        return deregistration;
    }

    private void showTierDialog() {

        // Offers the tier opposite to the current one: DEV is offered prod, and any other tier is
        // offered DEV.
        if (mApiTier == StacManClient.Tier.DEV) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Switch to prod?")
                    .setMessage("App will target Production as of next launch. Pressing Confirm will close the app.")
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        Completable deregistration = logoutUser();
                        // Also writes out the logout's own pending preference changes.
                        mPrefs.edit().putString("TIER", "PROD").commit();
                        // Ends the process once the deregister calls have ended, so they reach the
                        // servers and the new tier is read at the next start.
                        deregistration.subscribe(() -> android.os.Process.killProcess(android.os.Process.myPid()));
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {

                    })
                    .setCancelable(true)
                    .show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Switch to dev?")
                    .setMessage("App will target Dev as of next launch. Pressing Confirm will close the app.")
                    .setPositiveButton("Confirm", (dialog, which) -> {
                        Completable deregistration = logoutUser();
                        // commit writes synchronously, so the new tier is on disk before the
                        // process can be killed.
                        mPrefs.edit().putString("TIER", "DEV").commit();
                        deregistration.subscribe(() -> android.os.Process.killProcess(android.os.Process.myPid()));
                    })
                    .setNegativeButton("Cancel", (dialog, which) -> {

                    })
                    .setCancelable(true)
                    .show();
        }
    }
}
