package com.dorratia.stacman.extensions;

import java.io.Serializable;
import java.util.Date;

public class GoogleLogin implements Serializable {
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
        // expires is in seconds; times 1000 gives milliseconds, so 86,400 becomes 86,400,000.
        return new Date(expires * 1000L);
    }
}
