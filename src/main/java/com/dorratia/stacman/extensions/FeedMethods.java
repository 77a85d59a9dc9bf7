package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.Date;
import java.util.concurrent.Future;

/**
 * Both calls take the same seven arguments and send them under the same keys, so keep the two
 * methods in step.
 */
public final class FeedMethods {
    private StacManClient client;

    public FeedMethods(StacManClient forClient) {
        this.client = forClient;
    }

    /**
     * Retrieve all personalized notifications from across the SE network.
     */
    public Future<StacManResponse<Feed>> getAll(String access_token, Date since, Date before, Integer maxCount, Integer lastGroupId, String currentAppVersion, String deviceType) {
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/feed");
        ub.addParameter("access_token", access_token);
        ub.addParameter("since", since);
        ub.addParameter("before", before);
        ub.addParameter("maxcount", maxCount);
        // This key is camel case, unlike the others; renaming it changes the request.
        ub.addParameter("lastGroupId", lastGroupId);
        ub.addParameter("app_version", currentAppVersion);
        ub.addParameter("device_type", deviceType);
        // The path argument must match the URL set above.
        return client.<Feed>createApiTask(Types.Feed, ub, "/1/feed");
    }

    /**
     * This method returns anonymous feed data. It does identical job as the GET /feed method, but doesn't return personal data.
     *
     * You can think of it as personal data-agnostic version of the method.
     */
    public Future<StacManResponse<Feed>> getAllAnonymous(String access_token, Date since, Date before, Integer maxCount, Integer lastGroupId, String currentAppVersion, String deviceType) {
        // Differs from getAll only in its URL and path; access_token is still sent when given.
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/feed/anon");
        ub.addParameter("access_token", access_token);
        ub.addParameter("since", since);
        ub.addParameter("before", before);
        ub.addParameter("maxcount", maxCount);
        ub.addParameter("lastGroupId", lastGroupId);
        ub.addParameter("app_version", currentAppVersion);
        ub.addParameter("device_type", deviceType);
        return client.<Feed>createApiTask(Types.Feed, ub, "/1/feed/anon");
    }
}
