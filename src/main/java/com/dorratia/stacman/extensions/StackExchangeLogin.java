package com.dorratia.stacman.extensions;

import java.util.Date;

public class StackExchangeLogin {
    /// <summary>
    /// The state parameter passed by the app
    /// </summary>
    private String state;

    /// <summary>
    /// A Stack Exchange access token
    /// </summary>
    private String access_token;

    /// <summary>
    /// The timestamp at which the access token will expire
    /// </summary>
    private long expires;


    public String getState() {
        return state;
    }

    public String getAccessToken() {
        return access_token;
    }

    /**
     * expires is in seconds and is scaled to milliseconds here. An unset value of 0 yields the
     * epoch.
     */
    public Date getExpiresDate() {
        return new Date(expires * 1000);
    }
}
