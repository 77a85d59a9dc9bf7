/*
 * Runs the sign-up screen. One content area swaps among four fragments: the provider choice, an
 * email and password form with a captcha page in a WebView, a spinner, and a success page. Google
 * sign-in goes through a GoogleApiClient and onActivityResult, Facebook through LoginHelpers, and
 * the form through submitSERegistration; each path hands its data to a tagged
 * RegisterTaskFragment. Results come back through the TaskCallbacks methods. onPostExecute parks a
 * result until onPostResume if state has been saved, then routes it by TaskType to show the
 * captcha, an error or the success page, or to hand off to LoginActivity. The nested fragments
 * reach the host only by casting getActivity() to RegisterActivity.
 */
package com.dorratia.stackoverflow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.PrizmEvents;
import com.dorratia.stackoverflow.ui.RegisterTaskFragment;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.LoginHelpers;
import com.dorratia.stacman.extensions.RegistrationChallenge;
import com.dorratia.stacman.extensions.StackExchangeRegistrationResult;

import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Host that owns the four content fragments and implements the task fragment's callbacks. It is
 * also the connection-failure listener that enableAutoManage requires in onCreate.
 */
public class RegisterActivity
        extends AppCompatActivity
        implements RegisterTaskFragment.TaskCallbacks, GoogleApiClient.OnConnectionFailedListener
{

    //region Properties

    @Inject Bus mEventBus;
    /**
     * Injected in onCreate by the data component and used only through PrizmEvents calls, for
     * funnel events such as signup.visit, signup.click and signup.complete.
     */
    @Inject Prizm mPrizm;
    /**
     * Receives the single "Register" screen view sent from onStart.
     */
    @Inject Tracker mGATracker;
    /**
     * Per-instance flag, so repeated onStart calls (for example after returning from the Google
     * sign-in screen) send the screen view once. It is not written to the saved state, so a
     * recreated activity sends it again.
     */
    private boolean mScreenViewTracked;
    /**
     * Headless fragment found or added under the tag "BG_TASK" in onCreate. Every captcha load and
     * every registration submit is delegated to it.
     */
    private RegisterTaskFragment mTaskFragment;
    /**
     * Holds one task result that arrived while fragment transactions were not allowed, for
     * onPostResume to replay. A newer deferred result replaces an older one that is still pending.
     */
    private Pair<RegisterTaskFragment.TaskType, Object> mPendingPostExecute;

    // Google third party login and register
    GoogleSignInOptions googleSignInOptions;
    /**
     * Built in onCreate with the sign-in options above and auto-managed, so it connects and
     * disconnects with this activity's lifecycle.
     */
    GoogleApiClient googleApiClient;

    /**
     * Kept as fields so the show methods reuse the same instances. After recreation, onCreate
     * points them at the instances the fragment manager restored under their tags.
     */
    private BaseFragment mBaseFragment;
    private SEFragment mSEFragment;
    private LoadingFragment mLoadingFragment;
    private SuccessFragment mSuccessFragment;
    /**
     * True only between onPostResume and the next onSaveInstanceState. onPostExecute checks it
     * because the support fragment manager throws on a commit after state has been saved. It
     * starts false, so a result arriving before the first onPostResume is also deferred.
     */
    private boolean mIsPostResume;

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_base);
        // Field injection has to happen before onStart, which registers mEventBus and uses
        // mGATracker; both are null until this call.
        SOApp.get(this).getDataComponent().inject(this);


        Toolbar mainToolbar = findViewById(R.id.toolbar);
        // Must run before getSupportActionBar below, which otherwise has no toolbar to return.
        setSupportActionBar(mainToolbar);


        // Taps on the up arrow go to onOptionsItemSelected, which pops the fragment back stack
        // before it finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Build configuration for third party login specific for this activity
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                                     .requestEmail()
                                                     .requestIdToken("YOUR_GOOGLE_CLIENT_ID" +
                                                                             ".apps.googleusercontent.com")
                                                     .build();

        //set up the Google API service
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // find or add the task fragment
        mTaskFragment = (RegisterTaskFragment) getSupportFragmentManager()
                .findFragmentByTag("BG_TASK");

        // The lookup by tag comes first, so a recreated activity reconnects to the existing task
        // fragment instead of adding a second one with the same tag.
        if (mTaskFragment == null)
        {
            mTaskFragment = new RegisterTaskFragment();
            getSupportFragmentManager().beginTransaction().add(mTaskFragment, "BG_TASK")
                                       .commit();
        }

        // On a fresh start only the base fragment is placed. The other three are created now but
        // not added until their show method runs.
        if (savedInstanceState == null)
        {
            mBaseFragment = new BaseFragment();
            mSEFragment = new SEFragment();
            mLoadingFragment = new LoadingFragment();
            mSuccessFragment = new SuccessFragment();

            getSupportFragmentManager().beginTransaction()
                                       .replace(R.id.activity_register_base_content, mBaseFragment,
                                                "REGISTER_BASE")
                                       .commit();
        }
        else
        {
            // After recreation, the manager restores any fragment that was added, so the fields
            // must refer to those instances. A new instance would have no view, and calls such as
            // showCaptchaWithChallenge would reach the wrong object.
            mBaseFragment = (BaseFragment) getSupportFragmentManager()
                    .findFragmentByTag("REGISTER_BASE");

            mSEFragment = (SEFragment) getSupportFragmentManager()
                    .findFragmentByTag("REGISTER_STACK_EXCHANGE");

            mLoadingFragment = (LoadingFragment) getSupportFragmentManager()
                    .findFragmentByTag("REGISTER_LOADING");

            mSuccessFragment = (SuccessFragment) getSupportFragmentManager()
                    .findFragmentByTag("REGISTER_SUCCESS");

            // Fragments that were never added are not restored, so create them again.

            if (mSEFragment == null)
            {
                mSEFragment = new SEFragment();
            }
            if (mLoadingFragment == null)
            {
                mLoadingFragment = new LoadingFragment();
            }
            if (mSuccessFragment == null)
            {
                mSuccessFragment = new SuccessFragment();
            }
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events reach this activity only while
        // it is started.
        mEventBus.register(this);

        if (!(mScreenViewTracked))
        {
            mGATracker.setScreenName("Register");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Counted once per instance together with the analytics hit; trackGeneric takes only
            // an event name, with no provider.
            PrizmEvents.trackGeneric(mPrizm, "signup.visit");
            mScreenViewTracked = true;
        }

        // no point in registering when there's no internet
        if (!(SharedHelpers.isInternetConnected(this)))
        {
            // The dialog cannot be dismissed by back or by an outside tap, and its only button
            // finishes the activity. The check runs on every onStart, so a connection lost while
            // the app was in the background shows the dialog on return.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection").setMessage(
                    "A connection to the internet is required to sign up.\nPlease try again " +
                            "after establishing an " +
                            "internet connection.").setCancelable(false).setPositiveButton(
                    "OK", (dialog, which) -> {
                        // exit activity
                        finish();
                    });
            builder.show();
        }

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Balances the register call in onStart. Otto's bus throws when asked to unregister an
        // object it does not hold, so the two calls must stay paired.
        mEventBus.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // From here on a fragment commit would throw, so onPostExecute defers results until
        // onPostResume sets the flag again.
        mIsPostResume = false;
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        mIsPostResume = true;

        // Replays a result that onPostExecute deferred. The flag is already true, so onPostExecute
        // handles it at once rather than parking it again; the field is cleared after the call.
        if (mPendingPostExecute != null)
        {
            onPostExecute(mPendingPostExecute.first, mPendingPostExecute.second);
            mPendingPostExecute = null;
        }
    }

    //region Subviews


    public static class BaseFragment extends Fragment
    {
        /**
         * Set in onCreateView and used in onStart, which runs after the view exists. They are
         * assigned again each time the view is recreated, for example when the fragment returns
         * from the back stack.
         */
        private View mBaseView;
        private Button mStackButton;
        private SignInButton mGoogleButton;
        private Button mFacebookButton;
        private TextView mLegalLinks;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {   mBaseView =
                    inflater.inflate(R.layout.fragment_register_base, container, false);
            mStackButton = mBaseView.findViewById(R.id.fragment_register_se);
            mGoogleButton = mBaseView.findViewById(R.id.fragment_register_google);
            mFacebookButton = mBaseView.findViewById(R.id.fragment_register_facebook);
            mLegalLinks = mBaseView.findViewById(R.id.fragment_register_terms);

            return mBaseView;
        }

        @Override
        public void onStart()
        {
            super.onStart();
            // Runs on every start, so listeners and link spans are rebuilt on each new view,
            // including after back returns from the form.
            setupProviderButtons();
            bindLegalLinks();
        }

        private void bindLegalLinks()
        {
            // Finds both phrases in the layout's text by exact, case-sensitive match. Each span
            // covers the phrase's length; for example, "privacy policy" found at index 30 is 14
            // characters long, so its span runs from 30 to 44.
            String plainString = mLegalLinks.getText().toString();
            SpannableString spannable = new SpannableString(plainString);

            int privacyStart = plainString.indexOf("privacy policy");
            int privacyEnd = privacyStart + "privacy policy".length();

            int termsStart = plainString.indexOf("terms of service");
            int termsEnd = termsStart + "terms of service".length();

            spannable.setSpan(new URLSpan("https://dorratia.com/legal/privacy-policy"),
                              privacyStart, privacyEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new URLSpan("https://dorratia.com/legal/terms-of-service"),
                              termsStart, termsEnd,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The spans replace the plain text; the URLs come only from the code above, not from
            // the layout.
            mLegalLinks.setText(spannable);
            // Without LinkMovementMethod the URLSpans render but taps on them do nothing; it
            // routes a tap on a span to that span's URL.
            mLegalLinks.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private void setupProviderButtons()
        {
            // Facebook sign up is hidden
            mFacebookButton.setVisibility(View.GONE);

            // The show methods are private, but static nested classes may call them once they cast
            // getActivity(). This requires the fragment to be attached to a RegisterActivity when
            // clicked.
            mGoogleButton.setOnClickListener(
                    v -> ((RegisterActivity) getActivity()).showGoogleSignup());

            // The hidden button still gets a listener, so making it visible is enough to enable
            // the Facebook path.
            mFacebookButton.setOnClickListener(
                    (v) -> ((RegisterActivity) getActivity()).showFacebookSignup());

            // Opens the form through a back-stack transaction, so back or up returns to these
            // buttons.
            mStackButton.setOnClickListener(
                    (v) -> ((RegisterActivity) getActivity()).showInternalSignup());
        }

    }

    /**
     * Email and password form with a captcha rendered in a WebView. The page's script reports form
     * values through the JSBridge interface, and submission goes through the host activity to the
     * task fragment.
     */
    public static class SEFragment extends Fragment
    {
        private View mBaseView;
        private Button mSubmitButton;
        private EditText mEmailEdit;
        private EditText mNameEdit;
        private EditText mPasswordEdit;
        private EditText mPasswordEdit2;
        private WebView mWebView;
        private ProgressBar mCaptchaProgressBar;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Inflated again each time the fragment returns from the back stack, which is why
            // onStart redoes the captcha setup for the new WebView.
            mBaseView =
                    inflater.inflate(R.layout.fragment_register_se, container, false);

            mEmailEdit = mBaseView.findViewById(R.id.fragment_register_se_email);
            mNameEdit = mBaseView.findViewById(R.id.fragment_register_se_name);
            mPasswordEdit = mBaseView.findViewById(R.id.fragment_register_se_password);
            mPasswordEdit2 = mBaseView.findViewById(R.id.fragment_register_se_password2);
            mCaptchaProgressBar =
                    mBaseView.findViewById(R.id.fragment_register_se_webview_loading);
            mWebView = mBaseView.findViewById(R.id.fragment_register_se_webview);
            mSubmitButton = mBaseView.findViewById(R.id.fragment_register_se_submit);
            // Submit stays disabled, and the WebView stays hidden behind the spinner, until
            // showCaptcha has a challenge to render. This keeps the form from being sent without a
            // challenge id and creation time.
            mSubmitButton.setEnabled(false);
            mWebView.setVisibility(View.GONE);
            mCaptchaProgressBar.setVisibility(View.VISIBLE);

            // Each new view has fresh EditText instances, so the shared watcher objects attach
            // once per view.
            mPasswordEdit.addTextChangedListener(mPasswordTextWatcher);
            mPasswordEdit2.addTextChangedListener(mPassword2TextWatcher);

            return mBaseView;
        }

        @Override
        public void onStart()
        {
            super.onStart();
            // Every start requests a fresh challenge through the host. The result arrives later as
            // LOAD_CATPCHA in onPostExecute and comes back through showCaptchaWithChallenge.
            setupCaptcha();
            mSubmitButton.setOnClickListener(onSubmitClick);
        }

        //region Captcha

        private String mCaptchaFormJson;
        /**
         * The challenge currently displayed. Its id and creation time are sent with the
         * submission, and showError replaces it with the challenge the server returns.
         */
        private RegistrationChallenge mChallenge;

        private void setupCaptcha()
        {
            // JavaScript must be on for the injected stopgap script and the challenge page to run.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setSupportZoom(false);
            // "JSBridge" must match the name the injected script calls. Only methods marked
            // @JavascriptInterface can be called from page JavaScript on API 17 and later.
            mWebView.addJavascriptInterface(this, "JSBridge");

            mWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Returning true stops the WebView from navigating to any URL containing
                    // "dorratia.com". Other URLs follow the default handling.
                    if (url.contains("dorratia.com"))
                    {
                        return true;
                    }

                    // any other urls should be handled normally
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            ((RegisterActivity) getActivity()).startLoadCaptchaAsyncTask();


        }

        /**
         * Called from page JavaScript on the WebView's bridge thread, not the UI thread. This is
         * the only place mCaptchaFormJson receives form data (showCaptcha clears it), and
         * ensureBasicRequirements needs it non-empty before submitting.
         */
        @JavascriptInterface
        public void onCaptchaFieldUpdated(String jsonStr)
        {
            mCaptchaFormJson = jsonStr;
        }

        /**
         * Called by the injected stopgap function right after it blurs the active element. Like
         * onCaptchaFieldUpdated, it runs off the UI thread.
         */
        @JavascriptInterface
        public void loseFocus()
        {
            // Hide the keyboard when the captcha form gives up focus
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
        }

        /**
         * Receives the challenge from onPostExecute. A null challenge leaves the spinner showing
         * and submit disabled.
         */
        public void showCaptchaWithChallenge(RegistrationChallenge challenge)
        {
            mChallenge = challenge;
            if (mChallenge != null)
            {
                showCaptcha();
            }
        }

        private void showCaptcha()
        {
            // An answer to the previous challenge must not be sent with this one.
            mCaptchaFormJson = null;

            // The script swaps form submission for a handler that serializes every element of the
            // form as name-to-value JSON and passes it to onCaptchaFieldUpdated. Keyup events
            // resend the element with id captch-form on each keystroke, so the latest typed answer
            // is captured without a real submit ever leaving the page.
            String JSStopGap = "<script type=\"text/javascript\">" +
                    "" +
                    "    HTMLFormElement.prototype.submit = stopgap; " +
                    "" +
                    "    window.addEventListener('submit', function(e) {" +
                    "        stopgap(e);" +
                    "    }, true); " +
                    "" +
                    "    window.addEventListener('keyup', function(e) {" +
                    "        keyup(e); " +
                    "    }, true);" +
                    "" +
                    "    function stopgap(e) { " +
                    "        if (e) e.stopPropagation(); " +
                    "        send_json_to_bridge(e ? e.target : this);" +
                    "        document.activeElement.blur();" +
                    "        JSBridge.loseFocus();" +
                    "        return;" +
                    "    }" +
                    "" +
                    "    function send_json_to_bridge(f) {" +
                    "        var jsonObj = {};" +
                    "        for (i = 0; i < f.elements.length; i++) { " +
                    "            jsonObj[f.elements[i].name] = f.elements[i].value;" +
                    "        }" +
                    "        JSBridge.onCaptchaFieldUpdated(JSON.stringify(jsonObj));" +
                    "    }" +
                    "" +
                    "    function keyup(e) { " +
                    "           send_json_to_bridge(document.getElementById(\"captch-form\")); " +
                    "    }" +
                    "</script>";
            // Style rules are appended after the script, and the whole prefix goes in front of the
            // challenge's own HTML.
            JSStopGap += "<style type=\"text/css\"> " +
                    "#recaptcha_area { margin: auto; } " +
                    " #recaptcha_switch_audio { background-color: white; }" +

                    "</style>";

            // The challenge HTML is loaded as a string under a fixed https base URL, which gives
            // its relative references that origin. Navigation to URLs containing that host is then
            // stopped by shouldOverrideUrlLoading above.
            mWebView.loadDataWithBaseURL(
                    "https://www.dorratia.com",
                    JSStopGap + mChallenge.getCaptchaHtml(),
                    "text/html",
                    "UTF-8",
                    null);

            // 0 is a fully transparent colour, so the fragment's background shows behind the page.
            mWebView.setBackgroundColor(0);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // disable hardware acceleration
            // Every path that displays a challenge goes through here, including showError, so
            // submit becomes available again with each new challenge.
            mSubmitButton.setEnabled(true);

            mWebView.setVisibility(View.VISIBLE);
            // The spinner is hidden only once content is loading, so the user never sees an empty
            // WebView.
            mCaptchaProgressBar.setVisibility(View.GONE);
        }

        /**
         * Called after a rejected submission. It shows the message, then renders the replacement
         * challenge; showCaptcha also drops the answer given to the old one.
         */
        public void showError(String errorMessage, RegistrationChallenge newChallenge)
        {
            // should enable submit as well since it was disabled to prevent 2 submits
            mSubmitButton.setEnabled(true);

            SharedHelpers.showErrorCrouton(getActivity(), errorMessage);
            mChallenge = newChallenge;
            showCaptcha();
        }

        //endregion

        //region Validation

        private boolean ensureBasicRequirements()
        {
            // Checks run in a fixed order and only the first failure is shown; for example, an
            // empty email together with mismatched passwords reports only the email. The name
            // field is not checked, so an empty name is submitted as an empty string.
            if (mEmailEdit.getText().length() == 0)
            {
                SharedHelpers.showErrorCrouton(getActivity(), "An email address is required.");
            }
            else if (mPasswordEdit.getText().length() == 0)
            {
                SharedHelpers.showErrorCrouton(getActivity(), "Please enter a password.");
            }
            else if (!(mPasswordEdit.getText().toString().equals(
                    mPasswordEdit2.getText().toString())))
            {
                SharedHelpers.showErrorCrouton(getActivity(), "Your password don't match.");
            }
            else if (mCaptchaFormJson == null || mCaptchaFormJson.length() == 0)
            {
                // Stays empty until page script calls onCaptchaFieldUpdated for the current
                // challenge, because showCaptcha resets it with each challenge.
                SharedHelpers.showErrorCrouton(getActivity(), "Captcha is required.");
            }
            else
            {
                return true;
            }

            return false;
        }


        //endregion

        //region Password strength validation.

        /**
         * Checks the password for enough character classes and unique characters.
         *
         * @return an error message describing what the password lacks, or null if it is acceptable.
         */
        private String getPasswordRequirementsError()
        {
            // Reads the live text, so the submit path and the watcher always judge the current
            // contents.
            String password = mPasswordEdit.getText().toString();

            // check for upper, lower, digit, symbols
            boolean hasLower = !password.equals(password.toUpperCase());
            // Case is detected by comparing with case-converted copies: "abc1" differs from
            // "ABC1", so it has lower case, while "abc1".toLowerCase() is unchanged, so it has no
            // upper case. Characters without case, such as digits, count toward neither.
            boolean hasUpper = !password.equals(password.toLowerCase());
            boolean hasDigit = Pattern.compile("\\d").matcher(password).find();
            // An underscore counts as a symbol even though \w includes it, and so does any other
            // non-word character.
            boolean hasSymb = Pattern.compile("(_|[^\\w\\d])").matcher(password).find();

            // Counts how many of the four classes are present; fewer than three produces the
            // message below.
            int type = 0;
            type += hasLower ? 1 : 0;
            type += hasUpper ? 1 : 0;
            type += hasDigit ? 1 : 0;
            type += hasSymb ? 1 : 0;

            String entropyError;

            if (type < 3)
            {
                String message = "Add";
                if (!hasUpper)
                {
                    message += " upper case,";
                }
                if (!hasLower)
                {
                    message += " lower case,";
                }
                if (!hasDigit)
                {
                    message += " numbers,";
                }
                if (!hasSymb)
                {
                    message += " special characters,";
                }
                // The last comma is dropped and the greedy replace inserts "or" after the final
                // remaining comma. For "abc": "Add upper case, numbers, special characters,"
                // becomes "Add upper case, numbers, or special characters to your password."
                message = message.substring(0, message.length() - 1).replaceAll("(.*),", "$1, or");
                entropyError = message + " to your password.";
            }
            else
            {
                // Reached only with three or more classes. Distinct characters are counted
                // case-sensitively, so "Aa1!Aa1!" has 4 and gets "at least 4 more unique
                // characters".
                final int MIN_UNIQUE_CHARS = 8;

                ArrayList<Character> seenCharacters = new ArrayList<>();
                for (int i = 0; i < password.length(); i++)
                {
                    char c = password.charAt(i);
                    if (!(seenCharacters.contains(c)))
                    {
                        seenCharacters.add(c);
                    }
                }

                if (seenCharacters.size() < MIN_UNIQUE_CHARS)
                {
                    entropyError = "Password must contain at least "
                            + (MIN_UNIQUE_CHARS
                            - seenCharacters.size())
                            + " more unique characters.";
                }
                else
                {
                    entropyError = null;
                }
            }

            // Null means the password passes; both callers treat null as success.
            return entropyError;
        }

        //endregion


        //region Event handlers

        private View.OnClickListener onSubmitClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Basic checks come first, then strength. Only when both pass is the keyboard
                // hidden and submit disabled, which blocks a second submit until showError
                // re-enables it.
                if (ensureBasicRequirements())
                {
                    String passwordError = getPasswordRequirementsError();
                    if (passwordError != null)
                    {
                        SharedHelpers.showErrorCrouton(getActivity(), passwordError);
                    }
                    else
                    {

                        // Hide keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mSubmitButton.getWindowToken(), 0);
                        // The six strings reach the task fragment positionally through the
                        // varargs: email, password, name, challenge time, challenge id, captcha
                        // JSON. Integer division drops the remainder of getTime(), so
                        // 1500000000123 becomes "1500000000".
                        mSubmitButton.setEnabled(false);

                        ((RegisterActivity) getActivity()).submitSERegistration(
                                mEmailEdit.getText().toString(),
                                mPasswordEdit.getText().toString(),
                                mNameEdit.getText().toString(),
                                String.valueOf((mChallenge.getCreationDate().getTime()) / 1000),
                                mChallenge.getChallengeId(),
                                mCaptchaFormJson);
                    }
                }
            }
        };


        /**
         * Re-evaluates strength after every edit and shows any message as the field's error.
         * Nothing is set when the password is acceptable.
         */
        TextWatcher mPasswordTextWatcher = new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String errorMessage = getPasswordRequirementsError();
                if (errorMessage != null)
                {
                    mPasswordEdit.setError(errorMessage);
                }
            }
        };

        /**
         * Runs only when the confirmation field changes. Editing the first password afterwards
         * does not recheck the match; ensureBasicRequirements catches it on submit.
         */
        TextWatcher mPassword2TextWatcher = new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (!(s.toString().equals(mPasswordEdit.getText().toString())))
                {
                    mPasswordEdit2.setError("Passwords don't match");
                }
            }
        };

        //endregion

    }

    /**
     * Built in code rather than inflated: a full-size LinearLayout centering a large ProgressBar.
     */
    public static class LoadingFragment extends Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);

            ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
            progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layout.addView(progressBar);

            return layout;
        }
    }

    /**
     * Static page shown after form sign-up. No back-stack entry is added when it is committed.
     */
    public static class SuccessFragment extends Fragment
    {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            return inflater.inflate(R.layout.fragment_register_success, container, false);
        }
    }

    //endregion

    //region UI Flow
    /*
        Handle events from provider buttons or registration success screens
        and other requests to pre/post UI properly.
     */

    private void showGoogleSignup()
    {
        // The click is counted before the sign-in screen opens. The result comes back in
        // onActivityResult under REQUEST_CODE_GOOGLE_LOGIN.
        PrizmEvents.trackSignupEvent(mPrizm, "signup.click", "Google");

        // Kick-off the signin sequence with Google
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, LoginHelpers.REQUEST_CODE_GOOGLE_LOGIN);
    }

    private void showFacebookSignup()
    {
        PrizmEvents.trackSignupEvent(mPrizm, "signup.click", "Facebook");
        // onActivityResult handles REQUEST_CODE_FACEBOOK_LOGIN by reading an access_token extra.
        LoginHelpers.startFacebookLoginActivity(this);
    }

    private void showInternalSignup()
    {
        PrizmEvents.trackSignupEvent(mPrizm, "signup.click", "StackExchange");
        // Added to the back stack so back and up return to the provider choices.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.activity_register_base_content, mSEFragment,
                                            "REGISTER_STACK_EXCHANGE")
                                   .addToBackStack(null)
                                   .commit();
    }

    private void showLoadingFragment()
    {
        // Also added to the back stack, so the error paths in onPostExecute can pop it to reveal
        // the form again.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.activity_register_base_content, mLoadingFragment, "REGISTER_LOADING")
                                   .addToBackStack(null)
                                   .commit();
    }

    private void showSESuccessFragment()
    {
        // Counts completion and the verification email for form sign-up; the third-party paths
        // count completion in handleSuccess.
        PrizmEvents.trackSignupEvent(mPrizm, "signup.complete", "StackExchange");
        PrizmEvents.trackGeneric(mPrizm, "email_verify.send");

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_base_content, mSuccessFragment, "REGISTER_SUCCESS")
                .commit();
    }

    /**
     * Handle successful sign ups.
     * Finishes this activity and opens the Login Activity with a registration-complete link.
     *
     * @param provider The provider the user signed up with.
     */
    private void handleSuccess(String provider)
    {
        // Used only by the Google and Facebook paths; form sign-up ends on the success fragment
        // instead.
        PrizmEvents.trackSignupEvent(mPrizm, "signup.complete", provider);
        finish();
        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        String accessToken = SOApp.get(this).getApiKey();
        // LoginActivity receives a registration-complete URI as its data, with the key from SOApp
        // as the access_token query value.
        loginIntent.setData(Uri.parse("se-stackoverflow://registration-complete/?access_token=" + accessToken));
        startActivity(loginIntent);
    }

    //endregion

    private void startLoadCaptchaAsyncTask()
    {
        // The task fragment reports the loaded challenge as LOAD_CATPCHA in onPostExecute.
        mTaskFragment.loadCaptcha();
    }

    private void submitSERegistration(String... args)
    {
        // Forwards the array unchanged; the order of its values is set by the caller in
        // SEFragment.
        mTaskFragment.submitSERegistration(args);
    }

    //region Miscellaneous

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any item first pops the fragment back stack. Only when nothing was popped does home fall
        // through to onBackPressed and other items to the default handling, so up from the form
        // goes back to the provider choices.
        if (!(getSupportFragmentManager().popBackStackImmediate()))
        {
            if (item.getItemId() == android.R.id.home)
            {
                onBackPressed();
            }
            else
            {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        // Failures are only logged; enableAutoManage delivers them to this listener.
        Helpers.log("Register: Google API Connection failed");
        Helpers.log(connectionResult.getErrorMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LoginHelpers.REQUEST_CODE_GOOGLE_LOGIN)
        {
            // Success hands the account to the task fragment, whose outcome returns as
            // SUBMIT_GOOGLE.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess())
            {
                GoogleSignInAccount acct = result.getSignInAccount();
                mTaskFragment.submitGoogleRegistration(acct);
            }
            else
            {
                // Falls back to the Status string when the status has no message, so the crouton
                // always has text.
                SharedHelpers.showErrorCrouton(this,
                                               result.getStatus().getStatusMessage() == null ?
                                                       result.getStatus().toString() :
                                                       result.getStatus().getStatusMessage());
            }
        }

        if (requestCode == LoginHelpers.REQUEST_CODE_FACEBOOK_LOGIN)
        {
            // A cancelled or failed login, or one that returns without a token, is ignored with no
            // message.
            if (resultCode == RESULT_OK)
            {
                String accessToken = data.getStringExtra("access_token");
                if (accessToken != null)
                {
                    mTaskFragment.submitFacebookRegistration(accessToken);
                }
            }
        }
    }

    /**
     * No progress display; the loading fragment stays until onPostExecute.
     */
    @Override
    public void onProgressUpdate(int percent)
    {
    }

    /**
     * Nothing is undone on cancel; the current fragment stays as it is.
     */
    @Override
    public void onCancelled()
    {
    }

    @Override
    public void onPreExecute()
    {
        // Shows the spinner with a back-stack entry. Every failure path below pops it, while
        // success replaces it or finishes the activity.
        showLoadingFragment();
    }

    @Override
    public void onPostExecute(RegisterTaskFragment.TaskType task, Object result)
    {
        // The result is parked and handling stops here; onPostResume calls back in with the same
        // arguments.
        if (!mIsPostResume)
        {
            mPendingPostExecute = new Pair<>(task, result);
            return;
        }

        switch (task)
        {
            case LOAD_CATPCHA:
                RegistrationChallenge challenge = (RegistrationChallenge) result;
                // Goes to the form instance kept in mSEFragment, which onCreate keeps pointing at
                // the displayed fragment after recreation.
                mSEFragment.showCaptchaWithChallenge(challenge);
                break;

            case SUBMIT_SE:

                StackExchangeRegistrationResult response = (StackExchangeRegistrationResult) result;

                if (response == null)
                {
                    // The request failed: back to the form, which loads a new captcha.
                    getSupportFragmentManager().popBackStackImmediate();
                    SharedHelpers.showErrorCrouton(this, "Unable to sign up. Please try again.");
                }
                else if (response.getSuccess())
                {
                    // Registration complete.
                    showSESuccessFragment();
                }
                else
                {
                    // remove the currently displayed loading fragment
                    getSupportFragmentManager().popBackStackImmediate();
                    String error = response.getError();
                    // The server's captcha error code is mapped to readable text; other error
                    // strings are shown as received.
                    if (response.getError().equals("incorrect-captcha-sol"))
                    {
                        error = "Incorrect captcha";
                    }
                    mSEFragment.showError(error, response.getNewChallenge());
                }
                break;

            case SUBMIT_GOOGLE:
                // Null means success here. A String result is shown as the error, and any other
                // non-null result pops the spinner with no message.
                if (result == null)
                {
                    handleSuccess("Google");
                }
                else
                {
                    getSupportFragmentManager().popBackStackImmediate();
                    if (result.getClass() == String.class){
                        SharedHelpers.showErrorCrouton(this, (String)result);
                    }

                }
                break;

            case SUBMIT_FACEBOOK:
                if (result == null)
                {
                    handleSuccess("Facebook");
                }
                else
                {
                    getSupportFragmentManager().popBackStackImmediate();

                    @SuppressWarnings("unchecked")
                    Pair<String, Object> errorPair = (Pair<String, Object>) result;
                    String message = (String) errorPair.second;

                    if (errorPair.first != null && message.equals("Email already in use"))
                    {
                        // The email is already in use so prompt the user to log in instead.
                        new AlertDialog.Builder(this).setTitle("Email already registered")
                                .setMessage("You already have a Stack Exchange account with this email " +
                                        "address. Would you like to log in instead?")
                                .setNegativeButton("Cancel", null)
                                .setPositiveButton("Log in",
                                        (d, w) ->
                                                mTaskFragment.loginWithFacebookToken(errorPair.first)).show();
                    }
                    else
                    {
                        // The generic "ERROR" message is replaced with user-facing text; other
                        // messages are shown as received.
                        if (message.equals("ERROR"))
                        {
                            message = "Unable to sign up using Facebook";
                        }
                        SharedHelpers.showErrorCrouton(this, message);
                    }
                }

                break;

            default:
                break;
        }
    }

    //endregion
}
