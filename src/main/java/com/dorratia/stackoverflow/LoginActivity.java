package com.dorratia.stackoverflow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.api.io.UserLoginInfo;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.LoginHelpers;
import com.dorratia.stacman.extensions.TagPreference;

import de.priratia.bite.Bite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Logs the user in by email and password, Google, Facebook or OpenID, and finishes the logins that
 * come back as login-complete or registration-complete links. Returns RESULT_OK once the user is
 * stored.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String API_SCOPES = "read_inbox no_expiry write_access private_info";
    private static final int API_CLIENT_ID = 0;

    @Inject Bus mEventBus;
    @Inject AuthService mAuthService;
    @Inject UserService mUserService;
    @Inject SODataManager mDbManager;
    @Inject Tracker mGATracker;
    @Inject Prizm mPrizm;

    @BindView(R.id.login_main_wrapper) View mMainWrapper;
    @BindView(R.id.login_loading_wrapper) View mLoadingWrapper;
    @BindView(R.id.login_google) SignInButton mGoogleButton;
    @BindView(R.id.login_facebook) Button mFacebookButton;
    @BindView(R.id.login_openid) Button mOpenIDButton;
    @BindView(R.id.login_manual) Button mSEButton;
    @BindView(R.id.login_email) EditText mEditEmail;
    @BindView(R.id.login_password) EditText mEditPassword;
    @BindView(R.id.login_no_account) Button mNoAccountButton;

    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SOApp.get(this).getDataComponent().inject(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mGoogleButton.setOnClickListener(v -> startActivityForResult(
                Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), LoginHelpers.REQUEST_CODE_GOOGLE_LOGIN));
        // Starting the Facebook login throws when its app is missing, so the button only shows
        // when it is installed.
        mFacebookButton.setVisibility(LoginHelpers.getHasFacebook(this) ? View.VISIBLE : View.GONE);
        mFacebookButton.setOnClickListener(v -> LoginHelpers.startFacebookLoginActivity(this));
        mOpenIDButton.setOnClickListener(v -> startActivity(new Intent(this, LoginOpenIDActivity.class)));
        mSEButton.setOnClickListener(v -> loginWithEmail());
        mNoAccountButton.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));

        if (savedInstanceState == null) {
            mGATracker.setScreenName("Login");
            mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
            handleLoginLink(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLoginLink(intent);
    }

    /**
     * The OpenID and registration logins end in another LoginActivity; this one closes once that
     * has stored the user.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mDbManager.getCachedLoggedInUser() != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Finishes the login carried by a login-complete or registration-complete link.
     */
    private void handleLoginLink(Intent intent) {
        Uri data = intent.getData();
        if (data != null && data.getQueryParameter("access_token") != null) {
            completeLogin(Observable.just(data.getQueryParameter("access_token")));
        }
    }

    private void loginWithEmail() {
        String email = mEditEmail.getText().toString().trim();
        String password = mEditPassword.getText().toString();

        if (email.isEmpty()) {
            SharedHelpers.showErrorCrouton(this, "An email address is required.");
        } else if (password.isEmpty()) {
            SharedHelpers.showErrorCrouton(this, "Please enter a password.");
        } else {
            completeLogin(mAuthService.loginWithSE(email, password, API_CLIENT_ID, API_SCOPES)
                    .map(response -> response.getItems().get(0).getAccessToken()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LoginHelpers.REQUEST_CODE_GOOGLE_LOGIN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (!result.isSuccess()) {
                SharedHelpers.showErrorCrouton(this,
                        result.getStatus().getStatusMessage() == null ?
                                result.getStatus().toString() :
                                result.getStatus().getStatusMessage());
            } else if (result.getSignInAccount().getIdToken() == null) {
                SharedHelpers.showErrorCrouton(this, "Unable to log in using Google: No token retrieved from Google");
            } else {
                completeLogin(mAuthService.loginWithGoogle(result.getSignInAccount().getIdToken(), API_CLIENT_ID, API_SCOPES)
                        .map(response -> response.getItems().get(0).getAccessToken()));
            }
        }

        // A cancelled Facebook login, or one without a token, is ignored.
        if (requestCode == LoginHelpers.REQUEST_CODE_FACEBOOK_LOGIN && resultCode == RESULT_OK
                && data.getStringExtra("access_token") != null) {
            completeLogin(mAuthService.loginWithFacebook(data.getStringExtra("access_token"), API_CLIENT_ID, API_SCOPES)
                    .map(response -> response.getItems().get(0).getAccessToken()));
        }
    }

    /**
     * Fetches the user behind the access token with its tag preferences and favorites, and stores
     * it. The form is hidden behind the loading view meanwhile.
     */
    private void completeLogin(Observable<String> accessToken) {
        showLoading(true);

        accessToken
                .flatMap(token -> Observable.zip(
                        mUserService.getLoggedInUser(token),
                        mUserService.getFavoriteTags(token),
                        mUserService.getFavoriteQuestions(token),
                        UserLoginInfo::new)
                        .map(info -> toLoggedInUser(token, info)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoggedIn, throwable -> {
                    showLoading(false);
                    Helpers.displayApiError(throwable, mMainWrapper);
                });
    }

    private LoggedInUser toLoggedInUser(String token, UserLoginInfo info) {
        LoggedInUser user = new LoggedInUser(token);
        user.setUser(info.users.getItems().get(0));

        List<TagPreference> tagPreferences = info.tagPreferences.getItems();
        user.setFavoriteTags(Bite.from(tagPreferences).filter(TagPreference::isFavoriteTag)
                .map(TagPreference::getTagName).toArrayList().toArray(new String[0]));
        user.setIgnoredTags(Bite.from(tagPreferences).filter(TagPreference::isIgnoredTag)
                .map(TagPreference::getTagName).toArrayList().toArray(new String[0]));

        List<QuestionListItem> favoriteQuestions = info.favoriteQuestions.getItems();
        int[] favoriteQuestionIds = new int[favoriteQuestions.size()];
        for (int i = 0; i < favoriteQuestionIds.length; i++) {
            favoriteQuestionIds[i] = favoriteQuestions.get(i).getQuestionId();
        }
        user.setFavoriteQuestionIds(favoriteQuestionIds);

        return user;
    }

    private void onLoggedIn(LoggedInUser user) {
        mDbManager.saveLoggedInUser(user);
        SOApp.get(this).setApiKey(user.getApiKey());
        mPrizm.setAccessToken(user.getApiKey());
        MainActivity.registerForPush(this, mAuthService);

        setResult(RESULT_OK);
        finish();
    }

    private void showLoading(boolean loading) {
        mLoadingWrapper.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMainWrapper.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Helpers.log("Login: Google API Connection failed");
        Helpers.log(connectionResult.getErrorMessage());
    }
}
