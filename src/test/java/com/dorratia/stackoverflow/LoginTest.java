/*
 * Exercises LoginActivity's login paths against the local site server from SiteRule: email and
 * password, OpenID through a WebView, a Google device account, and the installed Facebook app.
 * Helpers drive the UI directly: type fills the fields and taps the manual login, and answer
 * builds the other app's started activity and feeds its result back. Two further helpers talk HTTP
 * to the server, submitting its sign-in form or posting an action as another user. Each successful
 * login is checked through the user cached by the DbManager, and most waits poll with
 * SiteRule.waitFor.
 */
package com.dorratia.stackoverflow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorratia.stackoverflow.models.LoggedInUser;
import com.facebook.katana.ProxyAuth;
import com.google.android.gms.auth.api.signin.DeviceAccountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import static com.dorratia.stackoverflow.MainScreenTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity's logins, the stored user they leave, and its refresh. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public SiteRule site = new SiteRule();

    @Test
    public void emailLoginStoresTheUserAndMoreShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_more).performClick();
        SiteRule.waitFor("more", () -> viewWithText(main, "Log in") != null);
        viewWithText(main, "Log in").performClick();
        // Under Robolectric, tapping Log in only records the started intent, so the test builds
        // LoginActivity from that intent itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, "alice@example.com", "secret");
        // Finishing marks a completed login; the result code that goes back to the caller is
        // checked next.
        SiteRule.waitFor("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        SOApp app = SOApp.get(main);
        LoggedInUser user = main.mDbManager.getCachedLoggedInUser();
        assertEquals("Alice Example", user.getDisplayName());
        // The stored user must carry the same API key that the app now holds.
        assertEquals(app.getApiKey(), user.getApiKey());
        assertTrue(Arrays.asList(user.getFavoriteTags()).contains("java"));
        assertTrue(Arrays.asList(user.getIgnoredTags()).contains("php"));
        // The device registers for push with the new token.
        SiteRule.waitFor("push token", () -> app.getPushToken() != null);
        SiteRule.waitFor("user on the More tab", () -> viewWithText(main, "Alice Example") != null);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "alice@example.com", "");
        SiteRule.waitFor("password message", () -> viewWithText(login, "Please enter a password.") != null);
        // Moving the looper clock on by five seconds avoids a real sleep before the next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the message goes away
        type(login, "", "secret");
        SiteRule.waitFor("email message", () -> viewWithText(login, "An email address is required.") != null);
        // After refused input the loading wrapper must still be GONE.
        assertEquals(View.GONE, login.findViewById(R.id.login_loading_wrapper).getVisibility());

        type(login, "alice@example.com", "wrong");
        SiteRule.waitFor("server message", () -> viewWithText(login, "Wrong email or password.") != null);
        assertTrue(login.findViewById(R.id.login_main_wrapper).isShown());
        assertFalse(login.isFinishing());
        // A refused login must leave the app without any API key.
        assertNull(SOApp.get(login).getApiKey());
    }

    @Test
    public void openIdRedirectWithATokenLogsIn() throws Exception {
        // The controller is kept so the first login screen can be brought back later with restart.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        first.get().findViewById(R.id.login_openid).performClick();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        // Pausing and stopping the first screen puts it in the background while the OpenID screen
        // is on top.
        first.pause().stop();
        LoginOpenIDActivity openId = Robolectric.buildActivity(LoginOpenIDActivity.class, next).setup().get();

        // The sign-in page comes from the server; submitting it redirects with the token.
        WebView web = openId.findViewById(R.id.login_openid_webview);
        // The WebView's last loaded URL is the server's OAuth dialog; its client_id, scope and
        // redirect_uri query parameters are reused by submit.
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.toString().startsWith(site.server.origin() + "/oauth/dialog"));
        String redirect = submit(page, "bob@example.com", "secret");
        assertTrue(redirect.contains("#access_token="));
        // The client must claim the redirect that carries the token, and the OpenID screen then
        // finishes.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(openId.isFinishing());

        // The OpenID screen starts a second LoginActivity, which completes the login with the
        // token.
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class, shadowOf(openId).getNextStartedActivity()).setup().get();
        SiteRule.waitFor("login", second::isFinishing);
        assertEquals("Bob Builder", second.mDbManager.getCachedLoggedInUser().getDisplayName());
        // The login screen that started it closes too, logged in.
        first.restart();
        assertTrue(first.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first.get()).getResultCode());
    }

    @Test
    public void aStaleUserIsRefreshed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "alice@example.com", "secret");
        SiteRule.waitFor("login", login::isFinishing);
        // The reputation before the upvote; the wait below expects 12460, which is 10 more.
        assertEquals(12450, main.mDbManager.getCachedLoggedInUser().getReputation());

        // Bob upvotes Alice's question; her unread achievements make the app refresh her.
        String bob = submit(Uri.parse(site.server.origin() + "/oauth/dialog?client_id=0&scope=write_access&redirect_uri="
                + enc(site.server.origin() + "/oauth/login_success")), "bob@example.com", "secret");
        // The regex keeps only the access_token value from the redirect, up to the next ampersand;
        // for example "…#access_token=abc&expires=1" yields "abc".
        post("/2.3/questions/1/upvote", "access_token=" + bob.replaceAll(".*access_token=([^&]+).*", "$1"));
        main.findViewById(R.id.menu_footer_achievements).performClick();
        // The wait ends only once the cached user shows the raised reputation, proving the stored
        // copy was replaced.
        SiteRule.waitFor("refreshed user", () -> main.mDbManager.getCachedLoggedInUser().getReputation() == 12460);
    }

    @Test
    public void googleLoginStoresTheDeviceAccountsUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Closing the account chooser leaves the login screen with the sign-in's message.
        login.findViewById(R.id.login_google).performClick();
        // Returning RESULT_CANCELED with no data plays the account chooser being closed by the
        // user.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        SiteRule.waitFor("cancel message", () -> viewWithText(login, "Sign-in was cancelled") != null);
        assertFalse(login.isFinishing());
        login.findViewById(R.id.login_google).performClick();
        chooseDeviceAccount(login);
        SiteRule.waitFor("login", login::isFinishing);
        assertEquals("Alice Example", login.mDbManager.getCachedLoggedInUser().getDisplayName());
    }

    @Test
    public void facebookLoginStoresTheUser() {
        AppLauncher.installFacebookApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        viewWithText(login, login.getString(R.string.login_with_facebook)).performClick();
        answer(login, ProxyAuth.class);
        SiteRule.waitFor("login", login::isFinishing);
        assertEquals("Alice Example", login.mDbManager.getCachedLoggedInUser().getDisplayName());
    }

    /** Runs the sign-in screen the activity started and hands its answer (the device's one account) back. */
    static void chooseDeviceAccount(Activity activity) {
        // Shares answer's order rule: the activity must have just started the sign-in screen.
        answer(activity, DeviceAccountActivity.class);
    }

    /** Runs the other app's screen the activity started (a stand-in answering at once) and hands its answer back. */
    private static void answer(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the recorded intent, so each call handles the next
        // activity started, in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity answering = Robolectric.buildActivity(screen, started).setup().get();
        // The answering screen must finish during setup; otherwise there would be no result to
        // hand back.
        assertTrue(answering.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    private static void type(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Both fields are filled before the click, which starts the login attempt.
        login.findViewById(R.id.login_manual).performClick();
    }

    /** Fills and submits the server's sign-in form as the WebView would, returning where it redirects. */
    private static String submit(Uri page, String email, String password) throws Exception {
        // The URL drops the query string because the same parameters are sent again in the POST
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL(page.getScheme() + "://" + page.getAuthority() + page.getPath()).openConnection();
        // Redirects are not followed so that the Location header, which carries the token, can be
        // read.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        String form = "client_id=" + page.getQueryParameter("client_id") + "&scope=" + enc(page.getQueryParameter("scope"))
                + "&redirect_uri=" + enc(page.getQueryParameter("redirect_uri")) + "&email=" + enc(email) + "&password=" + enc(password);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any 3xx status passes, since integer division maps 302 to 3.
        assertEquals(3, c.getResponseCode() / 100);
        return c.getHeaderField("Location");
    }

    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(site.server.origin() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Only a 200 response counts as the action succeeding.
        assertEquals(200, c.getResponseCode());
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
