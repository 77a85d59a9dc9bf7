/*
 * Holds the result of a Facebook login: a state string, an access token for later calls, and an
 * expiry kept as epoch seconds.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

public class FacebookLogin implements Serializable {

    private String state;
    private String access_token;
    private long expires;

    public String getState()
    {
        return state;
    }

    public String getAccessToken()
    {
        return access_token;
    }

    public Date getExpiresDate()
    {
        return new Date(expires * 1000L);
    }
}
