/*
 * Holds the outcome of an anonymous login: a state string, an access token, and an expiry kept as
 * epoch seconds.
 */
package com.dorratia.stacman.extensions;

import java.util.Date;

public class AnonymousLogin {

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
