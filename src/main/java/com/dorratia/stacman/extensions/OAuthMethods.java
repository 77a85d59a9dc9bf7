package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.concurrent.Future;

/**
 * Groups the Google and Stack Exchange login calls; both pass the same two trailing true flags to
 * createApiTask as the other login calls.
 */
public class OAuthMethods {
    private StacManClient client;

    public OAuthMethods(StacManClient forClient) {
        this.client = forClient;
    }

    /**
     * This method allows for validation of a Google authentication.
     * If successful, a StackExchange access token is returned.
     *
     * You need to pass in the ID token from Google.  The client_id needs to be the one that you were given by creating your application at studio.dorratia.com/apps.
     *
     * The scope variable is an optional comma delimited list to determine which areas your app will be accessing. For a full list of access options see the API docs.
     *
     * The results of this method will need to be used in other calls, such as the inbox or reputation calls.
     */
    public Future<StacManResponse<GoogleLogin>> validateGoogleAuth(String access_token, String scope, Integer clientId) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/login/google-with-id-token");
        // The argument named access_token is sent as google_id_token; the doc above asks for the
        // Google ID token.
        ub.addParameter("google_id_token", access_token);
        ub.addParameter("scope", scope);
        ub.addParameter("client_id", clientId);
        // The path string repeats the URL's path and must change together with it.
        return client.<GoogleLogin>createApiTask(Types.GoogleLogin, ub, "/1/login/google-with-id-token", true, true);
    }

    /**
     * This method allows for a StackExchange sign-in using the StackExchange system.
     * If successful, a StackExchange access token is returned.
     *
     * You need to pass in the email and password.  The client_id needs to be the one that you were given by creating your application at studio.dorratia.com/apps.
     *
     * The scope variable is an optional comma delimited list to determine which areas this app will be accessing. For a full list of access options see the API docs.
     *
     * The results of this method will need to be used in other calls, such as the inbox or reputation calls.
     */
    public Future<StacManResponse<StackExchangeLogin>> validateStackExchangeAuth(String email, String password, String scope, Integer clientId) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/login/stackexchange");
        // Parameters are added in this order: email, password, scope, client_id; none of them is
        // checked here first.
        ub.addParameter("email", email);
        ub.addParameter("password", password);
        ub.addParameter("scope", scope);
        ub.addParameter("client_id", clientId);
        return client.<StackExchangeLogin>createApiTask(Types.StackExchangeLogin, ub, "/1/login/stackexchange", true, true);
    }

}
