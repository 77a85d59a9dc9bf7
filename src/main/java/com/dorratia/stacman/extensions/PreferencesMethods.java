/*
 * Reads and sets a user's pinned sites through the shared client. Each method first passes its
 * string arguments to StacManClient.validateString, then builds the request URL with the token and
 * any site list. It then hands the URL to createApiTask, which returns a Future of a
 * PreferencesResult response.
 */
package com.dorratia.stacman.extensions;

import com.dorratia.stacman.ApiUrlBuilder;
import com.dorratia.stacman.StacManClient;
import com.dorratia.stacman.StacManResponse;

import java.util.concurrent.Future;

public class PreferencesMethods {

    private StacManClient client;

    public PreferencesMethods(StacManClient forClient) {
        this.client = forClient;
    }

    /**
     * Sets the pinned sites list.
     */
    public Future<StacManResponse<PreferencesResult>> setPinnedSites(String access_token, String sites) {
        // Both arguments are checked before the URL builder is created, so a value rejected here
        // never reaches a request.
        StacManClient.validateString(access_token, "access_token");
        StacManClient.validateString(sites, "sites");
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/preferences/set-pinned-sites");
        ub.addParameter("access_token", access_token);
        // The whole pinned-site list goes as a single string parameter; its format is whatever the
        // caller passes.
        ub.addParameter("sites", sites);
        // This call passes true as the last createApiTask argument, while getPinnedSites below
        // passes false.
        return client.<PreferencesResult>createApiTask(Types.Preferences, ub, "1/preferences/set-pinned-sites", true);
    }

    public Future<StacManResponse<PreferencesResult>> getPinnedSites(String access_token) {
        StacManClient.validateString(access_token, "access_token");
        ApiUrlBuilder ub = new ApiUrlBuilder("https://mobile.dorratia.com/1/preferences/get-pinned-sites");
        ub.addParameter("access_token", access_token);
        return client.<PreferencesResult>createApiTask(Types.Preferences, ub, "1/preferences/get-pinned-sites", false);
    }
}
