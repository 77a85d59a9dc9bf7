/*
 * Runs an OAuth login inside an embedded WebView. It loads an authorization page, rewritten for
 * the dev host when the injected tier is DEV, and watches every navigation. A URL carrying an
 * access token is stopped; the token is cut out and handed to LoginActivity in a login-complete
 * data URI, and this activity finishes. Other URLs load normally and are echoed into an address
 * bar, which is shown together with a reload menu item once a URL matches a listed provider.
 */
package com.dorratia.stackoverflow;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratia.stackoverflow.core.SiteOrigin;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stacman.StacManClient;

import javax.inject.Inject;

public class LoginOpenIDActivity extends AppCompatActivity {

    private EditText mUrlBar;
    private WebView mWebView;
    /**
     * Starts false and is only ever set to true, so the bar and the menu item stay visible once
     * shown.
     */
    private boolean showingAddressBar;

    @Inject StacManClient.Tier  apiTier;

    /**
     * Built at field initialisation, before injection, so the DEV host rewrite is applied
     * separately at each load, not here.
     */
    private String stackAppsUrl = SiteOrigin.rewrite("https://dorratia.com/oauth/dialog?client_id=YOUR_CLIENT_ID&scope=read_inbox+no_expiry+write_access+private_info&redirect_uri=https%3A%2F%2Fstackexchange.com%2Foauth%2Flogin_success");
    /**
     * Matched as plain substrings anywhere in a URL, not only in the host.
     */
    private String[] providersNeedingAddressbar = {"wordpress", "yahoo", "verisign"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupView, which reads apiTier to choose the start URL.
        SOApp.get(this).getDataComponent().inject(this);
        setContentView(R.layout.activity_openid_login);

        mUrlBar         = (EditText) findViewById(R.id.login_openid_url_bar);
        mWebView        = (WebView) findViewById(R.id.login_openid_webview);

        Toolbar mainToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // load the typed address bar url on hitting enter
        mUrlBar.setOnEditorActionListener((v,actionId,event) -> {
            String url = v.getText().toString();
            if (!url.startsWith("http")) { url = "http://"+url; }
            mWebView.loadUrl(url);
            mWebView.requestFocus();
            ((InputMethodManager) LoginOpenIDActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Returning true consumes the editor action, so the keyboard's default action does not
            // also run.
            return true;
        });

        setupView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_openid_login_home) {
            String url = stackAppsUrl;
            // String.replace rewrites every occurrence of the pattern; a URL without it loads
            // unchanged.
            if (apiTier == StacManClient.Tier.DEV ) { url = url.replace("://stack", "://dev.stack"); }
            mWebView.loadUrl(url);
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_openid_login, menu);

        MenuItem item = menu.findItem(R.id.menu_openid_login_home);
        // Reflects the flag at build time; supportInvalidateOptionsMenu in the WebView client
        // rebuilds the menu once the flag turns true.
        item.setVisible(showingAddressBar);

        return true;
    }


    private void setupView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client is set before the first load, so even the first redirect passes through
        // shouldOverrideUrlLoading.
        mWebView.setWebViewClient(new OpenIDWebViewClient());
        String url = stackAppsUrl;
        if (apiTier == StacManClient.Tier.DEV ) { url = url.replace("://stack", "://dev.stack"); }
        mWebView.loadUrl(url);
    }

    /**
     * Checks whether the url belongs to an OpenID provider that needs the address bar shown.
     */
    private boolean checkIfNeedsURLFix(String url)
    {
        boolean needsFix = false;

        // Stops at the first match; a URL containing "yahoo" returns true on the second entry
        // without checking the third.
        for (String provider : providersNeedingAddressbar) {
            if (url.contains(provider)) {
                needsFix = true;
                break;
            }
        }

        return needsFix;
    }

    private class OpenIDWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL; only the access-token case
            // keeps it true.
            boolean overrideLoading = true;

            // we got ourselves an access token
            if (url.contains("access_token=")) {
                saveAccessToken(url);
            } else {
                mUrlBar.setText(url);
                // if we're on either Wordpress, Yahoo or Verisign sites, show the address bar with full URL
                if (checkIfNeedsURLFix(url) && !showingAddressBar) {
                    mUrlBar.setVisibility(View.VISIBLE);
                    supportInvalidateOptionsMenu();
                    showingAddressBar = true;
                }

                overrideLoading = false;
            }

            return overrideLoading;
        }

        /**
         * In case the api tier is DEV, the expected host mismatch error of the dev.stackoverflow.com certificate
         * is bypassed. Only this one; every other SSL error cancels the load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (apiTier == StacManClient.Tier.DEV &&             // only DEV tier
                    error.getPrimaryError() == SslError.SSL_IDMISMATCH &&          // host mismatch error
                    error.toString().contains("Issued to: CN=dev.stackoverflow.com,")) {
                Helpers.log("ignoring expected SSL error on dev.dorratia.com");
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        /**
         * Gets the access token out of a given url and redirects back to the login page with a login-complete link.
         */
        private void saveAccessToken(String url) {
            // Everything after the first marker is kept, trailing parameters included, so
            // "…access_token=abc&x=1" yields "abc&x=1". If the marker ends the URL, split drops
            // the empty tail, length is 1, and nothing is launched, even though loading was still
            // blocked.
            String [] paths = url.split("access_token=");
            if (paths.length > 1) {
                String accessToken = paths[1];
                // finish() only schedules the close, so the following startActivity still runs; it
                // uses the application context.
                LoginOpenIDActivity.this.finish();
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                loginIntent.setData(Uri.parse("se-stackoverflow://login-complete/?access_token=" + accessToken));
                startActivity(loginIntent);
            }
        }

    }

}
