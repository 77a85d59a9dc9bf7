/*
 * Builds the client the app itself uses, by injecting a fragment from the app's data component,
 * and runs it against the local site server. It answers a registration challenge's captcha from
 * the challenge HTML and registers a new account, then checks that the new email and password
 * validate to an authenticated state. A Facebook registration whose email is already taken must
 * come back as a 409 error envelope inside the response data, not as a thrown exception.
 */
package com.dorratia.stackoverflow.ui;

import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.SiteRule;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;
import com.dorratia.stacman.Wrapper;
import com.dorratia.stacman.extensions.FacebookLogin;
import com.dorratia.stacman.extensions.RegistrationChallenge;
import com.dorratia.stacman.extensions.StackExchangeRegistrationResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's StacManClient (from its Dagger graph) against the local site server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationClientTest {
    @Rule public SiteRule site = new SiteRule();

    @Test
    public void registersWithEmailAndSurfacesErrorEnvelopes() throws Exception {
        RegisterTaskFragment fragment = new RegisterTaskFragment();
        ((SOApp) RuntimeEnvironment.getApplication()).getDataComponent().inject(fragment);
        StacManClient client = fragment.stacManClient;

        RegistrationChallenge challenge = client.registration.getRegistrationChallenge().get()
                .getData().getItems().get(0);
        // The captcha answer is the first word wrapped in bold tags. find() must succeed before
        // group(1) may be read, hence the assert.
        Matcher word = Pattern.compile("<b>(\\w+)</b>").matcher(challenge.getCaptchaHtml());
        assertTrue(word.find());
        StacManResponse<StackExchangeRegistrationResult> registered = client.registration.registerWithStackExchange(
                "erin@example.com", "pass word", "Erin", true, challenge.getCreationDate().getTime() / 1000,
                challenge.getChallengeId(), "{\"captcha_answer\":\"" + word.group(1) + "\"}", "write_access", 1).get();
        assertTrue(registered.getData().getItems().get(0).getSuccess());
        assertEquals("authenticated", client.oauth.validateStackExchangeAuth("erin@example.com", "pass word",
                "write_access", 1).get().getData().getItems().get(0).getState());

        // getData() still returns normally here: the conflict arrives in the Wrapper's error id
        // and message fields.
        Wrapper<FacebookLogin> duplicate = client.registration.registerWithFacebook("alice-facebook", true,
                "write_access", 1).get().getData();
        assertEquals(Integer.valueOf(409), duplicate.getErrorId());
        assertEquals("Email already in use", duplicate.getErrorMessage());
    }
}
