package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.concurrent.Future;

/**
 * Groups the Facebook login call and holds the client only to create the request task.
 */
public class FacebookAuthMethods {
    private StacManClient client;

    public FacebookAuthMethods(StacManClient forClient) {
        this.client = forClient;
    }

    /**
     * This method allows for validation of a Facebook authentication.
     * If successful, a StackExchange access token is returned.
     *
     * You need to pass in the access token from Facebook.  The client_id needs to
     * be the one that you were given by creating your application at http://studio.dorratia.com/apps.
     *
     * The scope variable is an optional comma delimited list to determine which areas your app will be accessing. For a full list of access options see the API docs.
     *
     * The results of this method will need to be used in other calls, such as the inbox or reputation calls.
     */
    public Future<StacManResponse<FacebookLogin>> validateFacebookAuth(String access_token, String scope, Integer clientId) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/login/facebook");
        // The access_token argument is sent under the facebook_access_token key, not access_token.
        ub.addParameter("facebook_access_token", access_token);
        ub.addParameter("scope", scope);
        ub.addParameter("client_id", clientId);
        // The path string repeats the URL's path and must change together with it.
        return client.<FacebookLogin>createApiTask(Types.FacebookLogin, ub, "/1/login/facebook", true, true);
    }
}
