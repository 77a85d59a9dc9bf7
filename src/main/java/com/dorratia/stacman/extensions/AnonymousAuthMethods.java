package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.concurrent.Future;

/**
 * Wraps the anonymous login call; every request goes through the client given to the constructor.
 */
public class AnonymousAuthMethods {
    private StacManClient client;

    public AnonymousAuthMethods(StacManClient forClient) {
        this.client = forClient;
    }

    /**
     *  The anonymous login method returns access token that can be used to perform anonymous API calls (e.g. view non-personalized Q&As).
     *
     *  It is the way you can make any API requests, if you don't have all particular user data or token handy.
     */
    public Future<StacManResponse<AnonymousLogin>> get(String device_id, Integer clientId) {
        // device_id and client_id are added as given; the path passed to createApiTask repeats
        // this URL's path.
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/login/anonymous");
        ub.addParameter("device_id", device_id);
        ub.addParameter("client_id", clientId);
        return client.<AnonymousLogin>createApiTask(Types.AnonymousLogin, ub, "/1/login/anonymous", true, true);
    }

}
