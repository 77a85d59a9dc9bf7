/*
 * Hosts the app's settings screen. The activity injects its services, builds a Google sign-in
 * client, and on first start installs a preference fragment and reports a screen view to
 * analytics. The fragment loads its preferences from an XML resource and keeps the quiet-hours and
 * notification-sound summaries in step with user edits. It passes log-out and licenses taps back
 * to the activity through casts of getActivity(). Logging out deregisters the push token with GCM
 * and the backend, deletes local user data and preferences, clears the access token, signs out of
 * Google and closes the activity.
 */
package com.dorratia.stackoverflow;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.ui.TimePickerPreference;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Implements OnConnectionFailedListener because enableAutoManage(this, this) in onCreate needs a
 * listener for connection failures it cannot resolve.
 */
public class SettingsActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Stays null until the first onStart, so a later onStart on the same instance neither re-adds
     * the fragment nor sends a second screen view.
     */
    private SettingsFragment mFragment;
    private FrameLayout mFrameLayout;

    /**
     * These injected fields are null until the inject call in onCreate runs.
     */
    @Inject AuthService mAuthService;
    @Inject SODataManager mDbManager;
    @Inject Prizm mPrizm;
    @Inject Tracker mGATracker;

    /**
     * Used only by logoutUser, to sign the user out of Google.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before any injected field is read, including in onStart.
        SOApp.get(this).getDataComponent().inject(this);
        setContentView(R.layout.activity_settings);

        mFrameLayout = (FrameLayout) findViewById(R.id.activity_settings_framelayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .build();

            // enableAutoManage ties connecting and disconnecting the client to this activity's
            // lifecycle and sends failures to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mFragment == null) {
            mFragment = new SettingsFragment();
            // replace swaps out any fragment already in the frame layout rather than stacking a
            // second one on top.
            getFragmentManager().beginTransaction()
                    .replace(mFrameLayout.getId(), mFragment)
                    .commit();
            mGATracker.setScreenName("Settings");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Handles the Up arrow enabled on the toolbar above as a plain back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures are only logged; there is no retry and no message to the user.
        Helpers.log("Login: Google API Connection failed");
        Helpers.log(connectionResult.getErrorMessage());
    }

    /**
     * unregister() is a blocking call, so it is wrapped in an Observable that runs on the io
     * scheduler. Errors are logged inside the lambda, logged again in doOnError, and printed by
     * the subscriber. Nothing else reacts to a failure.
     */
    private void deregisterWithGCM() {
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        Observable.just(true)
                .flatMap(b -> {
                    Observable<Boolean> ret;
                    // A thrown exception is turned into an error emission, so it travels down the
                    // chain to the error handlers instead of escaping from flatMap.
                    try {
                        gcm.unregister();
                        ret = Observable.just(true);
                    } catch (Throwable t) {
                        Helpers.log("Issue unregistering with GCM:" + t.getMessage());
                        ret = Observable.error(t);
                    }
                    return ret;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Helpers.log("Error attempting to deregister push token: " + throwable.getMessage());
                    throwable.printStackTrace();
                })
                .subscribe(res -> {}, throwable -> throwable.printStackTrace());
    }

    /**
     * Asks the backend to drop this device's push registration. It sends the API key, the current
     * push token, the Android ID and a fixed device type string.
     */
    private void deregisterWithAPI() {
        String apiKey = SOApp.get(this).getApiKey();
        String deviceToken = SOApp.get(this).getPushToken();
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceType = "StackOverflowAndroid";

        // doOnSubscribe clears the stored push token when the request starts. deviceToken was
        // already read above, so the request still carries the old token.
        mAuthService.deregisterPushToken(apiKey, deviceToken, deviceId, deviceType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(subscription -> SOApp.get(this).setPushToken(null))
            .doOnError(throwable -> {
                Helpers.log("Error while trying to unregister push token: "
                        + throwable.getMessage());
                throwable.printStackTrace();
            })
            .subscribe(() -> Helpers.log("Successfully unregistered push token with Mobile"),
                    throwable -> throwable.printStackTrace());
    }

    /**
     * Both deregistrations are asynchronous, so the local cleanup below runs without waiting for
     * them. deregisterWithAPI reads the API key and push token when it is called, before the
     * preferences and access token are cleared.
     */
    private void logoutUser() {
        deregisterWithGCM();
        deregisterWithAPI();

        mDbManager.removeLoggedInUser();
        mDbManager.removeAllDrafts();
        mDbManager.removeAllBrowsingHistory();

        SOApp.get(this).clearPreferences();
        mPrizm.setAccessToken(null);

        // clear out Google Sign In session
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(status -> {});

        // The sign-out result callback above does nothing, so the activity closes whatever the
        // sign-out result.
        finish(); // close
    }

    /**
     * Called from the fragment's licenses click listener.
     */
    private void showLicensesPage() {
        Intent i = new Intent(getApplicationContext(), OSSLicensesActivity.class);
        startActivity(i);
    }

    /**
     * Reaches its host through casts to SettingsActivity, so it only works inside that activity.
     */
    public static class SettingsFragment extends PreferenceFragment {

        private RingtonePreference soundPreference;
        private CheckBoxPreference quietHoursToggle;
        private TimePickerPreference quietHoursStart;
        private TimePickerPreference quietHoursEnd;
        private PreferenceScreen quietHoursScreen;
        private Preference appVersionText;
        private Preference licensesButton;
        private Preference logoutButton;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preference hierarchy must be loaded before the findPreference lookups below, or
            // they return null.
            addPreferencesFromResource(R.xml.preferences);

            // get the layout elements
            soundPreference = (RingtonePreference) findPreference("pref_notif_ringtone");
            // Each cast assumes the preference with this key in the XML has the matching type.
            quietHoursToggle = (CheckBoxPreference) findPreference("pref_quiet_hours_master");
            quietHoursStart = (TimePickerPreference) findPreference("pref_quiet_hours_start");
            quietHoursEnd = (TimePickerPreference) findPreference("pref_quiet_hours_end");
            quietHoursScreen = (PreferenceScreen) findPreference("pref_screen_quiet_hours");
            appVersionText = findPreference("pref_about_version");
            licensesButton = findPreference("pref_about_licenses");
            logoutButton = findPreference("pref_log_out");

            // set the quiet hours summary
            updateQuietHoursSummary(quietHoursToggle.isChecked(), quietHoursStart.getSummary(), quietHoursEnd.getSummary());

            // set up listeners for changes to checkbox, time start and end
            quietHoursToggle.setOnPreferenceChangeListener((preference, newValue) -> {
                // newValue is used instead of isChecked() because a change listener runs before
                // the checkbox stores its new state.
                if ((Boolean) newValue) {
                    // when enabling quiet hours, save the current start and end times
                    quietHoursStart.saveValueToPreferences();
                    quietHoursEnd.saveValueToPreferences();
                }
                // Returning true below lets the new checked state be saved.
                updateQuietHoursSummary((Boolean) newValue, quietHoursStart.getSummary(),
                        quietHoursEnd.getSummary());
                return true;
            });

            soundPreference.setOnPreferenceChangeListener(mSoundChangeListener);
            quietHoursStart.setOnPreferenceChangeListener(mQuietHoursTimeChangeListener);
            quietHoursEnd.setOnPreferenceChangeListener(mQuietHoursTimeChangeListener);

            logoutButton.setOnPreferenceClickListener(mLogOutClickListener);

            // show the sound name
            String soundUriAsString = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getString("pref_notif_ringtone", null);
            // A null value means the key was never written, so the default notification sound is
            // shown. An empty string is handled as silent in updateSoundSummary.
            if (soundUriAsString != null) {
                updateSoundSummary(soundUriAsString);
            } else {
                // sound not set; use the default
                updateSoundSummary(null);
            }

            String appVersion = SOApp.get(getActivity()).getAppVersionName();
            appVersionText.setSummary(appVersion);

            licensesButton.setOnPreferenceClickListener(mLicensesClickListener);
        }

        /**
         * Shared by the start and end pickers. Either change rebuilds the whole quiet-hours
         * summary from the current toggle state and both time summaries.
         */
        private Preference.OnPreferenceChangeListener mQuietHoursTimeChangeListener =
                (preference, newValue) -> {
                    updateQuietHoursSummary(quietHoursToggle.isChecked(), quietHoursStart.getSummary(),
                            quietHoursEnd.getSummary());
                    return true;
                };

        /**
         * newValue is the chosen ringtone URI as a string, or an empty string for silent.
         */
        private Preference.OnPreferenceChangeListener mSoundChangeListener =
                (preference, newValue) -> {
                    updateSoundSummary((String)newValue);
                    return true;
                };

        /**
         * Asks for confirmation first. Only the positive button calls logoutUser. Cancel, back or
         * a tap outside just closes the dialog.
         */
        private Preference.OnPreferenceClickListener mLogOutClickListener =
                preference -> {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Are you sure you want to log out?")
                            .setPositiveButton("Log out",
                                    (dialog, which) -> ((SettingsActivity) getActivity()).logoutUser())
                            .setNegativeButton("Cancel",
                                    (dialog, which) -> {
                                        // nothing to do
                                    })
                            .setCancelable(true)
                            .create()
                            .show();

                    return true;
                };

        private Preference.OnPreferenceClickListener mLicensesClickListener =
                preference -> {
                    ((SettingsActivity) getActivity()).showLicensesPage();
                    return true;
                };

        // helper function to set the summary for quiet hours
        private void updateQuietHoursSummary(boolean quietHoursEnabled, CharSequence quietHoursStart, CharSequence quietHoursEnd) {
            // The parameters hide the fields of the same names. Example: enabled with start "10:00
            // PM" and end "7:00 AM" gives "On from 10:00 PM to 7:00 AM"; disabled gives "Off"
            // whatever the times.
            String summary = "Off";
            if (quietHoursEnabled) {
                summary = "On from " + quietHoursStart + " to " + quietHoursEnd;
            }

            // set summary and notify; notify part is required because we changed something on the quietHoursScreen object
            // and need to signal to the activity that it needs to be rendered again
            quietHoursScreen.setSummary(summary);
            ((BaseAdapter) getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
        }

        // helper function to set the summary for sound
        private void updateSoundSummary(String ringtoneUriAsString) {
            // Three cases: "" shows "Silent", null falls back to the default notification sound,
            // and any other string is parsed as a ringtone URI.
            if ("".equals(ringtoneUriAsString)) {
                // silent
                soundPreference.setSummary("Silent");
            } else {
                // get the URI
                Uri soundUri;
                if (ringtoneUriAsString == null) {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else {
                    soundUri = Uri.parse(ringtoneUriAsString);
                }

                Ringtone r = RingtoneManager.getRingtone(getActivity(), soundUri);
                // getRingtone returns null when the URI cannot be resolved to a sound, and then
                // "Unknown sound" is shown.
                if (r != null) {
                    soundPreference.setSummary(r.getTitle(getActivity()));
                } else {
                    soundPreference.setSummary("Unknown sound");
                }
            }
        }
    }
}
