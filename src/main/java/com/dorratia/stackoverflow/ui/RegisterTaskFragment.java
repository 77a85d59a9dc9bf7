/*
 * Runs the Stack Exchange registration and login network calls off the main thread and reports
 * each result to the attached host through TaskCallbacks. Each public method starts a new
 * AsyncTask of its kind unless one of that kind is already running. Every task blocks on a
 * StacManClient Future in doInBackground and takes the first item of a successful response; the
 * Google and Facebook flows also store the returned access token as the app's API key. Results
 * reach the host on the main thread through onPostExecute, and are dropped when the task was
 * cancelled or no host is attached.
 */
package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;
import com.dorratia.stacman.extensions.FacebookLogin;
import com.dorratia.stacman.extensions.GoogleLogin;
import com.dorratia.stacman.extensions.RegistrationChallenge;
import com.dorratia.stacman.extensions.RegistrationMethods;
import com.dorratia.stacman.extensions.StackExchangeRegistrationResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * This Fragment manages the registration background tasks and retains itself across
 * configuration changes.
 */
public class RegisterTaskFragment extends Fragment {

    // Callback interface through which the fragment can report the task's
    // progress and results back to the Activity.
    public interface TaskCallbacks {
        void onPreExecute();
        void onProgressUpdate(int percent);
        void onCancelled();
        /**
         * The result's type depends on taskType. LOAD_CATPCHA gives a RegistrationChallenge or
         * null, and SUBMIT_SE gives a StackExchangeRegistrationResult or null. SUBMIT_GOOGLE gives
         * null on success or an error String. SUBMIT_FACEBOOK gives null on success or a Pair of
         * token and message, for both Facebook registration and Facebook login.
         */
        void onPostExecute(TaskType taskType, Object result);
    }

    public enum TaskType {
        LOAD_CATPCHA, SUBMIT_SE, SUBMIT_GOOGLE, SUBMIT_FACEBOOK
    }

    /**
     * Space-separated scope list, sent with every registration and login request together with
     * API_CLIENT_ID.
     */
    private static final String API_SCOPES = "read_inbox no_expiry write_access private_info";
    // Stack Exchange API client id
    private static final int API_CLIENT_ID = 0;

    /**
     * Null while no host is attached; every task checks it before calling back, so a result that
     * finishes during that gap is discarded.
     */
    private TaskCallbacks mCallbacks;
    /**
     * One reference per task kind, used only to avoid starting a second task of that kind while
     * one is running.
     */
    private LoadCaptchaAsyncTask mCaptchaAsyncTask;
    private SubmitSERegistrationAsyncTask mSEAsyncTask;
    private SubmitGoogleRegistrationAsyncTask mGoogleAsyncTask;
    private SubmitFacebookRegistrationAsyncTask facebookRegistrationAsyncTask;
    private SubmitFacebookLoginAsyncTask facebookLoginAsyncTask;

    @Inject StacManClient stacManClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Host must implement TaskCallbacks for interaction
        mCallbacks = (TaskCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear reference to host Activity/Fragment to avoid memory leaks.
        mCallbacks = null;
    }

    // This method will only be called once when the retained
    // Fragment is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inject dependencies
        SOApp.get(this).getDataComponent().inject(this);

        // Retain this fragment across configuration changes
        setRetainInstance(true);
    }

    public void loadCaptcha() {
        // A call made while a task of this kind is RUNNING is silently ignored. Otherwise a new
        // instance is built each time, because an AsyncTask can execute only once.
        if (mCaptchaAsyncTask == null || mCaptchaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            mCaptchaAsyncTask = new LoadCaptchaAsyncTask();
            mCaptchaAsyncTask.execute();
        }
    }

    /**
     * Expects six strings in the order passed to registerWithStackExchange, with params[3] being
     * numeric. Too few strings, or a non-numeric params[3], throws inside the task's try block and
     * the result becomes null.
     */
    public void submitSERegistration(String... params) {
        if (mSEAsyncTask == null || mSEAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            mSEAsyncTask = new SubmitSERegistrationAsyncTask();
            mSEAsyncTask.execute(params);
        }
    }

    /**
     * Only the first account is used.
     */
    public void submitGoogleRegistration(GoogleSignInAccount... params) {
        if (mGoogleAsyncTask == null || mGoogleAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            mGoogleAsyncTask = new SubmitGoogleRegistrationAsyncTask();
            mGoogleAsyncTask.execute(params);
        }
    }

    public void submitFacebookRegistration(String... params) {
        if (facebookRegistrationAsyncTask == null || facebookRegistrationAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            facebookRegistrationAsyncTask = new SubmitFacebookRegistrationAsyncTask();
            facebookRegistrationAsyncTask.execute(params);
        }
    }

    /**
     * Validates an existing Facebook token through the facebookauth methods rather than
     * registering.
     */
    public void loginWithFacebookToken(String facebookToken) {
        if (facebookLoginAsyncTask == null || facebookLoginAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            facebookLoginAsyncTask = new SubmitFacebookLoginAsyncTask();
            facebookLoginAsyncTask.execute(facebookToken);
        }
    }

    /**
     * Async Task to try to load captcha for StackExchange registration
     */
    private class LoadCaptchaAsyncTask extends AsyncTask<Void, Void, RegistrationChallenge> {

        @Override
        protected RegistrationChallenge doInBackground(Void... params) {

            final RegistrationMethods regMethods = stacManClient.registration;
            final Future<StacManResponse<RegistrationChallenge>> registrationChallenge = regMethods.
                    getRegistrationChallenge();

            try {
                final Future<StacManResponse<RegistrationChallenge>> regMethodResponse = registrationChallenge;
                // get() blocks this background thread until the request completes.
                final StacManResponse<RegistrationChallenge> regResponse = regMethodResponse.get();
                RegistrationChallenge challenge = null;
                // An unsuccessful response leaves challenge null. A reported error id, or an empty
                // item list that makes next() throw, is caught below as a RuntimeException and
                // also yields null.
                if (regResponse.getSuccess()) {
                    if (regResponse.getData().getErrorId() != null)
                        throw new IllegalArgumentException(regResponse.getData().getErrorMessage());
                    challenge = regResponse.getData().getItems().iterator().next();
                }

                return challenge;
            } catch (InterruptedException e) {
                // Any failure, checked or unchecked, yields null so the host is told the load
                // failed.
                return null;
            } catch (ExecutionException e) {
                return null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(RegistrationChallenge registrationChallenge) {
            // This task does not override onPreExecute, so the host gets no start callback for
            // captcha loads.
            if (!isCancelled() && mCallbacks != null) {
                mCallbacks.onPostExecute(TaskType.LOAD_CATPCHA, registrationChallenge);
            }
        }
    }

    /**
     * Async Task to try to register with StackExchange
     */
    private class SubmitSERegistrationAsyncTask extends AsyncTask<String, Void, StackExchangeRegistrationResult> {

        @Override
        protected StackExchangeRegistrationResult doInBackground(String... params) {

            final RegistrationMethods regMethods = stacManClient.registration;
            try {
                // Building the request sits inside the try block, so a bad params array or a
                // failed Long parse is also turned into a null result.
                final Future<StacManResponse<StackExchangeRegistrationResult>> registrationResponse = regMethods
                        .registerWithStackExchange(
                        params[0],
                        params[1],
                        params[2],
                        true,
                        Long.valueOf(params[3]),
                        params[4],
                        params[5],
                        API_SCOPES,
                        API_CLIENT_ID);

                Future<StacManResponse<StackExchangeRegistrationResult>> regMethodResponse = registrationResponse;
                final StacManResponse<StackExchangeRegistrationResult> regResponse = regMethodResponse.get();
                StackExchangeRegistrationResult result = null;
                // Same handling as the captcha load: the first item on success, and null for an
                // unsuccessful response or any caught failure.
                if (regResponse.getSuccess()) {
                    if (regResponse.getData().getErrorId() != null)
                        throw new IllegalArgumentException(regResponse.getData().getErrorMessage());
                    result = regResponse.getData().getItems().iterator().next();
                }

                return result;
            } catch (InterruptedException e) {
                return null;
            } catch (ExecutionException e) {
                return null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        /**
         * Runs on the main thread before doInBackground, letting the host show that a submission
         * has started.
         */
        @Override
        protected void onPreExecute() {
            if (mCallbacks != null)
                mCallbacks.onPreExecute();
        }

        @Override
        protected void onPostExecute(StackExchangeRegistrationResult registrationResult) {
            if (!isCancelled() && mCallbacks != null) {
                mCallbacks.onPostExecute(TaskType.SUBMIT_SE, registrationResult);
            }
        }
    }

    /**
     * Async Task to try to register with Google
     */
    private class SubmitGoogleRegistrationAsyncTask extends AsyncTask<GoogleSignInAccount, Void, Object> {

        @Override
        protected Object doInBackground(GoogleSignInAccount... params) {
            final GoogleSignInAccount account = params[0];
            final RegistrationMethods regMethods = stacManClient.registration;

            final String token = account.getIdToken();
            // Without an ID token, no request is made and the error text is returned directly.
            if (token == null) {
                return "Unable to sign up using Google: No token retrieved from Google";
            } else {
                Helpers.log("GoogleSignInAccount token received");

                final Future<StacManResponse<GoogleLogin>> regMethodResponse = regMethods.
                        registerWithGoogle(token, true, API_SCOPES, API_CLIENT_ID);

                try {
                    StacManResponse<GoogleLogin> regResponse = regMethodResponse.get();
                    GoogleLogin login = null;
                    if (regResponse.getSuccess()) {
                        if (regResponse.getData().getErrorId() != null)
                            throw new IllegalArgumentException(regResponse.getData().getErrorMessage());

                        login = regResponse.getData().getItems().iterator().next();
                    }

                    // login stays null when the response was unsuccessful, which is reported as a
                    // handshake failure.
                    if (login == null) {
                        return "Unable to register using Google: Failure during API handshake";
                    } else {
                        // We have authenticated, save the key
                        SOApp.get(RegisterTaskFragment.this).setApiKey(login.getAccessToken());

                        // A null result means success; any non-null result is an error message for
                        // the host.
                        return null;
                    }
                } catch (Exception ex) {
                    // Prefers the exception's own message, such as the server error message thrown
                    // above, and falls back to the fixed handshake text when it has none.
                    return ex.getMessage() != null ? ex.getMessage()
                            : "Unable to register using Google: Failure during API handshake";
                }
            }
        }

        @Override
        protected void onPreExecute() {
            if (mCallbacks != null)
                mCallbacks.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object errorObject) {
            if (!isCancelled() && mCallbacks != null) {
                mCallbacks.onPostExecute(TaskType.SUBMIT_GOOGLE, errorObject);
            }
        }
    }

    /**
     * Async Task to try to register with Facebook
     */
    private class SubmitFacebookRegistrationAsyncTask extends AsyncTask<String, Void, Pair<String, Object>> {

        @Override
        protected Pair<String, Object> doInBackground(String... params) {

            // Only params[0], the Facebook access token, is read.
            final String accessToken = params[0];
            final RegistrationMethods regMethods = stacManClient.registration;
            final Future<StacManResponse<FacebookLogin>> regMethodResponse =
                    regMethods.
                    registerWithFacebook(accessToken, true, API_SCOPES, API_CLIENT_ID);

            try {
                StacManResponse<FacebookLogin> regResponse = regMethodResponse.get();
                FacebookLogin login = null;
                if (regResponse.getSuccess()) {
                    if (regResponse.getData().getErrorId() != null)
                        throw new IllegalArgumentException(regResponse.getData().getErrorMessage());

                    login = regResponse.getData().getItems().iterator().next();
                }

                if (login == null) {
                    // Thrown so that this case goes through the same handler as a server error and
                    // is returned as a Pair.
                    throw new IllegalArgumentException("Unable to register using Facebook: Failure during API handshake");
                } else {
                    // We have authenticated, save the key
                    SOApp.get(RegisterTaskFragment.this).setApiKey(login.getAccessToken());

                    // Null signals success; every failure path below returns a non-null Pair.
                    return null;
                }
            } catch (IllegalArgumentException serverEx) {
                // Server errors and handshake failures put the access token in the first slot and
                // the message in the second. For example, a server error message M gives (token,
                // M).
                return new Pair<>(accessToken, serverEx.getMessage());
            } catch (Exception ex) {
                // Any other failure gives (null, "ERROR"), so the token is absent.
                return new Pair<>(null, "ERROR");
            }
        }

        @Override
        protected void onPreExecute() {
            if (mCallbacks != null)
                mCallbacks.onPreExecute();
        }

        @Override
        protected void onPostExecute(Pair<String, Object> errorMessage) {
            if (!isCancelled() && mCallbacks != null) {
                mCallbacks.onPostExecute(TaskType.SUBMIT_FACEBOOK, errorMessage);
            }
        }
    }

    /**
     * Async Task to try to login with Facebook
     */
    private class SubmitFacebookLoginAsyncTask extends AsyncTask<String, Void, Pair<String, Object>> {

        @Override
        protected Pair<String, Object> doInBackground(String... params) {

            final String accessToken = params[0];
            final Future<StacManResponse<FacebookLogin>> regMethodResponse =
                    stacManClient.facebookauth.
                            validateFacebookAuth(accessToken, API_SCOPES, API_CLIENT_ID);

            try {
                StacManResponse<FacebookLogin> regResponse = regMethodResponse.get();
                FacebookLogin login = null;
                if (regResponse.getSuccess()) {
                    // Unlike the registration tasks, an error is detected here by a non-null error
                    // message rather than an error id.
                    if (regResponse.getData().getErrorMessage() != null)
                        throw new IllegalArgumentException(regResponse.getData().getErrorMessage());

                    login = regResponse.getData().getItems().iterator().next();
                }

                if (login == null) {
                    throw new IllegalArgumentException("Unable to login using Facebook: Failure during API handshake");
                } else {
                    // We have authenticated, save the key
                    SOApp.get(RegisterTaskFragment.this).setApiKey(login.getAccessToken());

                    return null;
                }
            } catch (IllegalArgumentException serverEx) {
                // The first slot is null here, unlike the Facebook registration task, so a login
                // failure never carries the token back.
                return new Pair<>(null, serverEx.getMessage());
            } catch (Exception ex) {
                return new Pair<>(null, "ERROR");
            }
        }

        @Override
        protected void onPreExecute() {
            if (mCallbacks != null)
                mCallbacks.onPreExecute();
        }

        @Override
        protected void onPostExecute(Pair<String, Object> errorMessage) {
            if (!isCancelled() && mCallbacks != null) {
                // Reported under SUBMIT_FACEBOOK, the same task type as Facebook registration, so
                // the host receives both flows through one branch.
                mCallbacks.onPostExecute(TaskType.SUBMIT_FACEBOOK, errorMessage);
            }
        }
    }
}
