/*
 * Builds the account registration and per-site user creation requests for one fixed host, using a
 * StacManClient that is supplied once and shared by every method. Each method creates an
 * ApiUrlBuilder with its endpoint URL and adds its arguments as named parameters. It then passes
 * the builder to client.createApiTask with a Gson Type from Types and the endpoint path, and
 * returns the Future that call produces. registerWithStackExchange takes a challenge id and
 * creation time, and its result type can carry a replacement RegistrationChallenge.
 */
package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.concurrent.Future;

public class RegistrationMethods {
    /**
     * Set once by the constructor and used by every request method; it is never checked for null,
     * so a null client fails at the first call.
     */
    private StacManClient client;

    public RegistrationMethods(StacManClient forClient) {
        this.client = forClient;
    }

    /**
     * Sends no parameters; only the fixed endpoint URL, the result type and the path are passed to
     * the client.
     */
    public Future<StacManResponse<RegistrationChallenge>> getRegistrationChallenge() {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/account/register-with-stackexchange");
        // The first boolean is false here, while the submit, Google and Facebook calls pass true;
        // both values go to createApiTask unchanged.
        return client.createApiTask(
                Types.RegistrationChallenge,
                ub,
                "/1/account/register-with-stackexchange",
                false, true
        );
    }

    public Future<StacManResponse<StackExchangeRegistrationResult>> registerWithStackExchange(
            String email,
            String password,
            String realName,
            boolean shownLegalLinks,
            long challengeCreation,
            String challengeId,
            String captchaResponse,
            String scope,
            int client_id
    ) {
        // Several wire names differ from the Java names: realName is sent as realname,
        // challengeCreation as creation_date, and captchaResponse as captcha_form_json.
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/account/register-with-stackexchange/submit");
        ub.addParameter("email", email);
        ub.addParameter("password", password);
        ub.addParameter("realname", realName);
        ub.addParameter("shown_legal_links", shownLegalLinks);
        // Goes out as the raw long it was given; no conversion is done here, unlike the getters
        // that multiply seconds by 1000.
        ub.addParameter("creation_date", challengeCreation);
        ub.addParameter("challenge_id", challengeId);
        ub.addParameter("captcha_form_json", captchaResponse);
        ub.addParameter("scope", scope);
        ub.addParameter("client_id", client_id);
        return client.createApiTask(
                Types.StackExchangeRegistrationResult,
                ub,
                "/1/account/register-with-stackexchange/submit",
                true, true
        );
    }

    /**
     * Follows the same pattern as the Facebook method, but sends google_id_token and decodes the
     * response as a GoogleLogin.
     */
    public Future<StacManResponse<GoogleLogin>> registerWithGoogle(
            String googleIdToken,
            boolean shownLegalLinks,
            String scope,
            int client_id
    ) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/account/register-with-google-id-token");
        ub.addParameter("google_id_token", googleIdToken);
        ub.addParameter("shown_legal_links", shownLegalLinks);
        ub.addParameter("scope", scope);
        ub.addParameter("client_id", client_id);
        return client.createApiTask(
                Types.GoogleLogin,
                ub,
                "/1/account/register-with-google-id-token",
                true, true
        );
    }

    public Future<StacManResponse<FacebookLogin>> registerWithFacebook(
            String facebookAccessToken,
            boolean shownLegalLinks,
            String scope,
            int client_id
    ) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/account/register-with-facebook");
        ub.addParameter("facebook_access_token", facebookAccessToken);
        ub.addParameter("shown_legal_links", shownLegalLinks);
        ub.addParameter("scope", scope);
        ub.addParameter("client_id", client_id);
        return client.createApiTask(
                Types.FacebookLogin,
                ub,
                "/1/account/register-with-facebook",
                true, true
        );
    }

    /**
     * Both create-user methods send the same three parameters and decode into UserCreation; they
     * differ only in endpoint URL and path.
     */
    public Future<StacManResponse<UserCreation>> createUserOnSite(String on_site, String access_token, int client_id) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/account/create-user-on-site");
        ub.addParameter("on_site", on_site);
        ub.addParameter("access_token", access_token);
        ub.addParameter("client_id", client_id);
        // Passes only one boolean, unlike the registration calls, so this goes through a different
        // createApiTask overload.
        return client.createApiTask(
                Types.UserCreation,
                ub,
                "/1/account/create-user-on-site",
                true
        );
    }

    public Future<StacManResponse<UserCreation>> createUserOnMetaSite(String on_site, String access_token, int client_id) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/account/create-user-on-meta-site");
        ub.addParameter("on_site", on_site);
        ub.addParameter("access_token", access_token);
        ub.addParameter("client_id", client_id);
        return client.createApiTask(
                Types.UserCreation,
                ub,
                "/1/account/create-user-on-meta-site",
                true
        );
    }
}
