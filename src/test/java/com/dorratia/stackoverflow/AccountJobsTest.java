/*
 * Drives the app's activities and services under Robolectric against a local site server held by
 * the SiteRule, logging in through the email form and then tapping and reading views by their text
 * as a user would. The static helpers at the end collect the texts of an activity's or dialog's
 * shown view tree, wait for a text through SiteRule.waitFor, and tap by climbing to the nearest
 * clickable ancestor or list row before idling the main looper. serverGet, serverPost and
 * reflection into the server's mData object let a test act as a second user and read what the
 * server received, such as push devices and tracked events. serverGet sends the API key the app
 * keeps after logIn, so it needs a logged-in app.
 */
package com.dorratia.stackoverflow;

import com.dorratia.stackoverflow.utils.Sites;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.dorratia.stackoverflow.utils.SOGcmListener;
import com.google.android.gms.gcm.GcmListenerService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the app's own screens: profile, inbox, achievements, the More tab,
 * registration, settings and log out, push notifications, link dispatch and analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccountJobsTest {
    /**
     * The site's web origin, used to build the links given to LinkDispatchActivity.
     */
    private static final String WEB = Sites.StackOverflow.getSiteUrl();
    /**
     * The API site parameter that serverGet adds to every query.
     */
    private static final String SITE = Sites.StackOverflow.getApiSiteParameter();
    /**
     * Supplies the local server (site.server) and the waitFor polling that every wait here uses;
     * failedRegistrationShowsAMessage stops that server to make a request fail.
     */
    @Rule public SiteRule site = new SiteRule();

    @Test
    public void userProfile() {
        logIn("alice@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The More tab lists the logged-in user by display name; tapping it opens the profile,
        // which has loaded once its location text shows.
        main.findViewById(R.id.menu_footer_more).performClick();
        tap(main, "Alice Example");
        waitForText(main, "Lisbon, Portugal");
        assertTrue(texts(main).contains("Top tags"));

        // The tag row's text has a trailing space, so the exact match needs it; tapping it opens a
        // search limited to this user and tag.
        tap(main, "json ");
        waitForText(main, "user:1 [json]");
        // Back returns to the profile so that one of its question rows can be opened.
        main.onBackPressed();
        tap(main, "Why does my regex match only the first line?");
        waitForText(main, "Add an answer");
        // The answer prompt showing means the question screen has loaded; the tag lookup then
        // confirms it is that fragment which is resumed.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG").isResumed());
    }

    @Test
    public void inbox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_inbox).performClick();
        // Logged out, the inbox shows a prompt whose button starts LoginActivity.
        waitForText(main, "Log in to see your inbox.");
        main.findViewById(R.id.fragment_generic_list_no_user_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("alice@example.com");
        // After logging in with the activity still open, unread and read items get different row
        // backgrounds, compared as exact ARGB values.
        assertEquals(0xFFE8F0FE, rowColor(main, "Are your item ids stable?"));
        assertEquals(0xFFFFFFFF, rowColor(main, "Great question, I had the same problem."));
        // Showing the inbox marks its items read on the server, so the server's inbox JSON must
        // stop reporting any "is_unread":true.
        SiteRule.waitFor("inbox read on the server", () -> !serverGet("/2.3/me/inbox").contains("\"is_unread\":true"));

        tap(main, "How do I parse JSON into a Java object with Gson?");
        waitForText(main, "Add an answer");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG").isResumed());
        // Back in the inbox, the opened item no longer shows as unread.
        main.onBackPressed();
        assertEquals(0xFFFFFFFF, rowColor(main, "How do I parse JSON into a Java object with Gson?"));
    }

    @Test
    public void inboxBackOnline() {
        logIn("alice@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is taken away before the activity starts, so the first inbox load fails and
        // shows the connection message.
        NetworkInfo online = goOffline(connectivity);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_inbox).performClick();
        waitForText(main, "Unable to load your inbox. Check your connection.");

        // Back online, the stored user is saved again (as a profile refresh does): the inbox reloads.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.mDbManager.saveLoggedInUser(main.mDbManager.getCachedLoggedInUser());
        waitForText(main, "Are your item ids stable?");
        // The error text must be gone once the list has loaded.
        assertNull(viewWithText(main, "Unable to load your inbox. Check your connection."));
    }

    @Test
    public void achievements() throws IOException {
        logIn("alice@example.com");
        // Bob upvotes Alice's question: she earns +10 on it.
        String bob = serverPost("/1/login/email", "email=bob@example.com&password=secret");
        // The regex keeps only the access_token value from the second user's login JSON, and the
        // upvote is posted with that token.
        serverPost("/2.3/questions/1/upvote", "access_token=" + bob.replaceAll("(?s).*\"access_token\":\"([^\"]+)\".*", "$1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_achievements).performClick();
        waitForText(main, "Famous Question");
        List<String> rows = texts(main);
        // Each achievement row shows its score just before its title in the text list, so the text
        // one place before the title is the change the upvote made.
        assertEquals("+10", rows.get(rows.indexOf("How do I parse JSON into a Java object with Gson?") - 1));
        // Good Answer must fall under the "Last Week" header and Famous Question under "Older", in
        // that order; the list is passed as the failure message.
        assertTrue(rows.toString(), rows.indexOf("Last Week") < rows.indexOf("Good Answer")
                && rows.indexOf("Good Answer") < rows.indexOf("Older") && rows.indexOf("Older") < rows.indexOf("Famous Question"));
        assertEquals("-2", rows.get(rows.indexOf("How do I undo the most recent local commits in Git?") - 1));
        // As with the inbox, showing achievements must clear their unread flag on the server.
        SiteRule.waitFor("achievements read on the server", () -> !serverGet("/2.3/me/achievements").contains("\"is_unread\":true"));

        tap(main, "How do I undo the most recent local commits in Git?");
        waitForText(main, "Add an answer");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG").isResumed());
    }

    @Test
    public void moreTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_more).performClick();
        tap(main, "Log in");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logged out, the Settings row is not shown at all.
        assertNull(viewWithText(main, "Settings"));

        logIn("alice@example.com");
        // This summary line appears once the user's data has loaded into the More tab, so the rows
        // below are in place.
        waitForText(main, "12,450 ●3 ●25 ●60");
        String[][] rows = {{"Alice Example", "USER_FRAG"}, {"Ask a question", "ASK_FRAG"}, {"Drafts", "DRAFT_FRAG"},
                {"Favorite questions", "FAV_QUESTIONS_FRAG"}, {"Browsing history", "BROWSING_HISTORY_FRAG"}};
        // Each row must open the fragment with the paired tag and leave it resumed; Back returns
        // to the More tab for the next row.
        for (String[] row : rows) {
            tap(main, row[0]);
            assertTrue(row[1], main.getSupportFragmentManager().findFragmentByTag(row[1]).isResumed());
            main.onBackPressed();
        }
        tap(main, "Settings");
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsPreferences() {
        logIn("alice@example.com");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Waiting for a known text makes sure the preference screen is laid out before anything is
        // tapped.
        waitForText(settings, "1.0");

        tap(settings, "Notifications");
        tap(settings, "Vibrate");
        // Reading with a default of true means these checks pass only if the taps stored false.
        assertFalse(prefs.getBoolean("pref_notif_master", true));
        assertFalse(prefs.getBoolean("pref_notif_vibrate", true));

        tap(settings, "Sound");
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // A null picked URI is the ringtone picker's result for no sound, which the summary must
        // show as "Silent".
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, (Parcelable) null));
        waitForText(settings, "Silent");

        tap(settings, "Quiet hours");
        // The quiet hours dialog is found by its "End" label; inside it the first tap switches the
        // feature on and Start opens a time picker.
        Dialog quietHours = dialogWithText("End");
        tap(quietHours, "Quiet hours");
        tap(quietHours, "Start");
        Dialog startTime = dialogWithText("Cancel");
        // The picker dialog's custom frame holds the TimePicker as its first child.
        TimePicker time = (TimePicker) ((ViewGroup) startTime.findViewById(android.R.id.custom)).getChildAt(0);
        time.setHour(22);
        time.setMinute(30);
        tap(startTime, "OK");
        waitForText(settings, "On from 10:30 PM to 12:00 AM");
        // Start is stored as milliseconds after midnight: 22 × 3,600,000 + 30 × 60,000 =
        // 81,000,000; the end, never set, shows as 12:00 AM.
        assertEquals(81_000_000L, prefs.getLong("pref_quiet_hours_start", 0));
        quietHours.dismiss();

        tap(settings, "Open source licenses");
        Intent licences = shadowOf(settings).getNextStartedActivity();
        // The licences screen is built from the intent the settings screen started, so it gets the
        // same extras.
        OSSLicensesActivity licencesPage = Robolectric.buildActivity(OSSLicensesActivity.class, licences).setup().get();
        assertTrue(texts(licencesPage).toString().contains("Apache License, Version 2.0"));
    }

    @Test
    public void logOutFromSettings() {
        logIn("alice@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SOApp app = SOApp.get(main);
        // Waiting for a push token makes log out run with a registered device.
        SiteRule.waitFor("push registration", () -> app.getPushToken() != null);
        main.findViewById(R.id.menu_footer_more).performClick();
        tap(main, "Settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        tap(settings, "Log out");
        tap(dialogWithText("Are you sure you want to log out?"), "Log out");
        assertTrue(settings.isFinishing());
        // Log out empties the app's main preferences, and with settings finished the More tab
        // shows "Log in" again.
        assertTrue(app.getMainSharedPrefs().getAll().isEmpty());
        waitForText(main, "Log in");
    }

    @Test
    public void switchTier() throws Exception {
        logIn("alice@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server must hold the device's push token before the switch.
        SiteRule.waitFor("push registration", () -> !pushDevices().isEmpty());
        main.findViewById(R.id.menu_footer_more).performClick();
        tap(main, "Currently On: PROD");
        // the app closes only once the site has dropped the device's push token
        TestScheduler io = new TestScheduler();
        // Every io scheduler now resolves to the test scheduler, so the token removal waits until
        // triggerActions, and the process must not be killed before then.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            tap(dialogWithText("Switch to dev?"), "Confirm");
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            io.triggerActions();
        } finally {
            // Resetting in finally keeps later tests on the real io scheduler even if an assertion
            // fails.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertTrue(pushDevices().isEmpty());
        SiteRule.waitFor("app closed", () -> ShadowProcess.wasKilled(Process.myPid()));
        // The switch also clears the stored API key.
        assertNull(SOApp.get(main).getApiKey());

        // the next launch targets the dev tier
        SOApp.get(main).onCreate();
        // After the application's onCreate has run again, a new MainActivity must show the dev
        // title and the More tab the DEV tier.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(next, "Questions (dev)");
        next.findViewById(R.id.menu_footer_more).performClick();
        waitForText(next, "Currently On: DEV");
    }

    /** The devices the local site holds push tokens for. */
    private Map<?, ?> pushDevices() throws ReflectiveOperationException {
        // Field.get hands back the server's own map, so the caller sees its current contents.
        Object data = siteData();
        Field devices = data.getClass().getDeclaredField("devices");
        devices.setAccessible(true);
        return (Map<?, ?>) devices.get(data);
    }

    @Test
    public void register() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The "no account" link starts RegisterActivity, which is built here from the intent
        // LoginActivity sent.
        login.findViewById(R.id.login_no_account).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        tap(register, "Sign up with email");
        // Submit is enabled only once a captcha is ready, so the wait ends when the form can be
        // sent.
        SiteRule.waitFor("captcha", () -> submit(register).isEnabled());

        // each refusal shows its message and sends nothing
        String[][] steps = {{"", "", "", "An email address is required."}, {"new@example.com", "", "", "Please enter a password."},
                {"new@example.com", "Secret-123", "Secret-124", "Your password don't match."},
                {"new@example.com", "secret", "secret", "Captcha is required."},
                {"new@example.com", "secret", "secret", "Add upper case, numbers, or special characters to your password."}};
        // Steps run in order on the same form: empty email, missing password, mismatched
        // passwords, no captcha answer, then a weak password after a wrong captcha answer, where
        // the password message is the one expected.
        for (String[] step : steps) {
            if (step[3].startsWith("Add")) answerCaptcha(register, "wrong");
            type(register, R.id.fragment_register_se_email, step[0]);
            type(register, R.id.fragment_register_se_password, step[1]);
            type(register, R.id.fragment_register_se_password2, step[2]);
            submit(register).performClick();
            waitForText(register, step[3]);
            // After each refusal the button is enabled again, so the next step can submit.
            assertTrue(submit(register).isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the message goes away
        }

        // The form's own checks now pass, but the last captcha answer sent was the wrong one, so
        // the server answers "Incorrect captcha" and a new captcha re-enables submit.
        type(register, R.id.fragment_register_se_password, "Secret-123");
        type(register, R.id.fragment_register_se_password2, "Secret-123");
        submit(register).performClick();
        waitForText(register, "Incorrect captcha");
        SiteRule.waitFor("a new captcha", () -> submit(register).isEnabled());

        // A null answer makes answerCaptcha send the word shown on the captcha page.
        answerCaptcha(register, null);
        submit(register).performClick();
        waitForText(register, "Almost done. Check your email to confirm your account, then log in.");
        // Logging in with the new email and password proves the account exists on the server.
        logIn("new@example.com", "Secret-123");

        // Google sign-up with the device's account (alice@example.com) hands over to login
        RegisterActivity viaGoogle = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        viaGoogle.findViewById(R.id.fragment_register_google).performClick();
        LoginTest.chooseDeviceAccount(viaGoogle);
        // The register screen closes and hands over to LoginActivity, which must then log in as
        // the device account's user.
        SiteRule.waitFor("hand-over to login", viaGoogle::isFinishing);
        LoginActivity googleLogin = Robolectric.buildActivity(LoginActivity.class, shadowOf(viaGoogle).getNextStartedActivity()).setup().get();
        SiteRule.waitFor("logged in", googleLogin::isFinishing);
        assertTrue(serverGet("/2.3/me").contains("Alice Example"));

        // Facebook sign-up (its button is hidden) with an email already in use offers to log in
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        again.findViewById(R.id.fragment_register_facebook).performClick();
        // The hidden button's sign-in result comes back as an activity result carrying an access
        // token; its email is already known, so a dialog offers to log in.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("access_token", "alice-facebook"));
        tap(dialogWithText("Email already registered"), "Log in");
        SiteRule.waitFor("hand-over to login", again::isFinishing);
        LoginActivity handOver = Robolectric.buildActivity(LoginActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        SiteRule.waitFor("logged in", handOver::isFinishing);
        assertTrue(serverGet("/2.3/me").contains("Alice Example"));
    }

    @Test
    public void failedRegistrationShowsAMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register, "Sign up with email");
        SiteRule.waitFor("captcha", () -> submit(register).isEnabled());
        type(register, R.id.fragment_register_se_email, "new@example.com");
        type(register, R.id.fragment_register_se_password, "Secret-123");
        type(register, R.id.fragment_register_se_password2, "Secret-123");
        answerCaptcha(register, null);
        // The server stops after the captcha was loaded and answered, so only the sign-up request
        // fails.
        site.server.stop(); // the request fails
        submit(register).performClick();
        waitForText(register, "Unable to sign up. Please try again.");
    }

    static View submit(RegisterActivity register) {
        // Its enabled state tells whether a captcha is ready to be answered.
        return register.findViewById(R.id.fragment_register_se_submit);
    }

    /** Types the answer into the captcha form: the page's script reports the form to the bridge. */
    static void answerCaptcha(RegisterActivity register, String answer) {
        WebView captcha = register.findViewById(R.id.fragment_register_se_webview);
        String page = shadowOf(captcha).getLastLoadDataWithBaseURL().data;
        // The captcha page is the HTML last loaded into the WebView, and the regex takes the text
        // of its bold element as the expected word.
        String word = page.replaceAll("(?s).*<b>(.*)</b>.*", "$1");
        ((RegisterActivity.SEFragment) shadowOf(captcha).getJavascriptInterface("JSBridge"))
                .onCaptchaFieldUpdated("{\"captcha_answer\":\"" + (answer == null ? word : answer) + "\"}");
    }

    /**
     * Sets the field's text directly; no key events are sent.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void pushNotification() throws Exception {
        logIn("alice@example.com");
        SOGcmListener listener = Robolectric.buildService(SOGcmListener.class).create().get();
        NotificationManager notifications = (NotificationManager) listener.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle dismiss = new Bundle();
        dismiss.putString("control", "dismiss");
        // A control message with "dismiss" goes first; the first real message after it must show
        // its own title and every default alert.
        GcmListenerService.deliverMessage(listener, "gcm", dismiss);
        GcmListenerService.deliverMessage(listener, "gcm", message("New answer", "Use @SerializedName"));
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("New answer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.DEFAULT_ALL, shown.defaults);
        // A second message while the first is shown replaces notification 0: the title joins type
        // and message, and the body counts the other message.
        GcmListenerService.deliverMessage(listener, "gcm", message("New comment", "Are your ids stable?"));
        shown = shadowOf(notifications).getNotification(0);
        assertEquals("New comment: Are your ids stable?", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("and one more new message", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a tap opens the inbox
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        // The content intent starts MainActivity on the inbox.
        waitForText(main, "Are your item ids stable?");

        // clearing it starts the count again
        shown.deleteIntent.send();
        // Idling runs the delete intent's work before the next message arrives, which then gets a
        // plain title again.
        shadowOf(Looper.getMainLooper()).idle();
        GcmListenerService.deliverMessage(listener, "gcm", message("New answer", "Use @SerializedName"));
        assertEquals("New answer", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TITLE));

        // quiet hours from an hour ago to an hour from now: no sound, no vibration
        Calendar now = Calendar.getInstance();
        // Minutes since midnight now; start is an hour earlier wrapped by the day: at 00:30 the
        // minute is 30, start is (30 + 1380) % 1440 = 1410, that is 23:30, end is 90, that is
        // 01:30, both stored as milliseconds.
        long minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(listener);
        prefs.edit().putBoolean("pref_quiet_hours_master", true)
                .putLong("pref_quiet_hours_start", (minute + 23 * 60) % (24 * 60) * 60_000)
                .putLong("pref_quiet_hours_end", (minute + 60) % (24 * 60) * 60_000).commit();
        GcmListenerService.deliverMessage(listener, "gcm", message("New answer", "Use @SerializedName"));
        shown = shadowOf(notifications).getNotification(0);
        // Neither the sound nor the vibrate default bit may remain, and no custom sound is set.
        assertEquals(0, shown.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertNull(shown.sound);

        // notifications off: nothing is shown
        notifications.cancelAll();
        // cancelAll above empties the manager, so an empty list afterwards means nothing new was
        // posted.
        prefs.edit().putBoolean("pref_notif_master", false).commit();
        GcmListenerService.deliverMessage(listener, "gcm", message("New answer", "Use @SerializedName"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void linkDispatch() {
        // A made-up browser activity that accepts https VIEW intents, so links the app does not
        // take resolve to it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);

        // question, answer and comment links open in the app
        assertEquals(2, dispatch(WEB + "/questions/2/why-does-my-regex").getIntExtra("com.dorratia.marvin:question_id", 0));
        assertEquals(102, dispatch(WEB + "/a/102").getIntExtra("com.dorratia.marvin:answer_id", 0));
        Intent comment = dispatch(WEB + "/posts/comments/1010");
        // The comment intent is fed to MainActivity, which must open the question holding that
        // comment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, comment).setup().get();
        waitForText(main, "RecyclerView items flicker after notifyDataSetChanged");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QANDA_FRAG").isResumed());

        // the site root opens the main screen
        Intent root = dispatch(WEB + "/");
        assertEquals(MainActivity.class.getName(), root.getComponent().getClassName());
        // The root link starts MainActivity with no extras at all.
        assertNull(root.getExtras());

        // other links go to the browser
        for (String link : new String[] {WEB + "/jobs/12", WEB + "/users/login",
                WEB + "/tags/java/info", WEB.replace("://", "://dev.") + "/questions/2", "https://example.org/"}) {
            // Job, login and tag-info paths, the dev subdomain and other hosts all go to the
            // browser component; the link is the failure message.
            assertEquals(link, browser, dispatch(link).getComponent());
        }
    }

    /** Opens the link in LinkDispatchActivity, which must close; returns what it started. */
    static Intent dispatch(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        LinkDispatchActivity dispatch = Robolectric.buildActivity(LinkDispatchActivity.class, view).setup().get();
        // LinkDispatchActivity must already be finishing right after setup.
        assertTrue(link, dispatch.isFinishing());
        return shadowOf(dispatch).getNextStartedActivity();
    }

    @Test
    public void analytics() throws Exception {
        // A fixed device id, set before the app reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        logIn("alice@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_footer_inbox).performClick();
        waitForText(main, "Are your item ids stable?");
        // The tracker's latest hit must carry "Inbox" in its cd field.
        assertEquals("Inbox", main.mGATracker.getHits().get(main.mGATracker.getHits().size() - 1).get("cd"));

        // the batch goes out ten seconds after the last event
        Thread.sleep(10_000);
        SiteRule.waitFor("inbox.show tracked", () -> trackedEvents().contains("inbox.show"));

        // offline, the batch waits for the connection to come back
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = goOffline(connectivity);
        // Baseline count, so the wait below sees a new queued request.
        long queued = queuedBatches();
        tap(main, "Are your item ids stable?");
        Thread.sleep(10_000);
        SiteRule.waitFor("the batch queued", () -> queuedBatches() > queued);
        // While offline the click event stays queued and has not reached the server.
        assertFalse(trackedEvents().contains("inbox.click"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast tells the app the network is back, after which the queued
        // batch is sent.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        SiteRule.waitFor("inbox.click tracked", () -> trackedEvents().contains("inbox.click"));
    }

    /** Reports no connection; returns the network that was active. */
    static NetworkInfo goOffline(ConnectivityManager connectivity) {
        // The active network is kept so the caller can restore it, then replaced by disconnected
        // Wi-Fi info.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        return online;
    }

    static long queuedBatches() {
        // Counts log lines under the site's name with spaces removed that begin with "enqueueing a
        // request"; the count only grows during a test.
        return ShadowLog.getLogsForTag(Sites.StackOverflow.getName().replace(" ", "")).stream().filter(log -> log.msg.startsWith("enqueueing a request")).count();
    }

    /** The events the local server's track route has received. */
    String trackedEvents() throws ReflectiveOperationException {
        Object data = siteData();
        Field events = data.getClass().getDeclaredField("trackedEvents");
        events.setAccessible(true);
        // Reads while holding the data object's monitor, so the read does not interleave with code
        // that synchronizes on it; the collection's text is then searched with contains.
        synchronized (data) {
            return events.get(data).toString();
        }
    }

    /** The local server's state. */
    Object siteData() throws ReflectiveOperationException {
        // The server's private mData field, read by reflection; pushDevices and trackedEvents look
        // inside it.
        Field data = site.server.getClass().getDeclaredField("mData");
        data.setAccessible(true);
        return data.get(site.server);
    }

    static Bundle message(String title, String message) {
        Bundle data = new Bundle();
        // The title and body travel as the contentTitle and message keys of the message data.
        data.putString("contentTitle", title);
        data.putString("message", message);
        return data;
    }

    // Helpers: log in the way LoginActivity's email form does, and what a user does and sees on a
    // window (an activity's or a dialog's).

    static void logIn(String email) {
        // The users these tests log in as share the password "secret".
        logIn(email, "secret");
    }

    static void logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_manual).performClick();
        // LoginActivity finishes on a successful login, so that is the success check.
        SiteRule.waitFor("login", login::isFinishing);
    }

    /** GETs a path of the local server as the logged-in user. */
    static String serverGet(String path) throws IOException {
        String token = SOApp.get(RuntimeEnvironment.getApplication()).getApiKey();
        // The origin comes from the site.origin system property, and site and access_token are
        // appended after "?", so the path must carry no query of its own.
        URL url = new URL(System.getProperty("site.origin") + path + "?site=" + SITE + "&access_token=" + token);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** POSTs a form to the local server. */
    static String serverPost(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("site.origin") + path).openConnection();
        // setDoOutput makes this a POST with the form as its body; no token is added, so callers
        // put access_token in the form when needed.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static View root(Object window) {
        // Only an Activity or a Dialog may be passed; anything else fails the cast.
        return window instanceof Activity ? ((Activity) window).getWindow().getDecorView()
                : ((Dialog) window).getWindow().getDecorView();
    }

    static List<View> shown(View view, List<View> into) {
        // Depth-first in tree order, skipping hidden views together with their children, so the
        // list follows the on-screen layout order.
        if (view.isShown()) {
            into.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The shown texts, in order. */
    static List<String> texts(Object window) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root(window), new ArrayList<>())) {
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The last shown view with this text: a list row comes after a header of the same name. */
    static View viewWithText(Object window, String text) {
        View found = null;
        for (View view : shown(root(window), new ArrayList<>())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found = view;
        }
        return found;
    }

    /** The shown dialog with this text. */
    static Dialog dialogWithText(String text) {
        // A one-slot array lets the lambda record its match; if several shown dialogs match, the
        // last one in the shadow's list is returned.
        Dialog[] found = new Dialog[1];
        SiteRule.waitFor("a dialog with " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && viewWithText(dialog, text) != null) found[0] = dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static View waitForText(Object window, String text) {
        try {
            SiteRule.waitFor(text, () -> viewWithText(window, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(window), e);
        }
        return viewWithText(window, text);
    }

    /** Taps the text as a finger would: the nearest view or list row that takes clicks gets it. */
    static void tap(Object window, String text) {
        // Climbs from the view with the text until a parent is no longer a View: the first view
        // with a click listener is clicked, or a child of an AdapterView is item-clicked with its
        // position and id; if neither is met, nothing is clicked.
        for (View view = waitForText(window, text); view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            } else if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        // Idling the main looper runs the work the click posted before the caller looks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The background colour of the list row showing the text. */
    static int rowColor(Activity activity, String text) {
        View view = waitForText(activity, text);
        // Climbs to the row itself, the direct child of the RecyclerView, whose background must be
        // a ColorDrawable for the cast.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
