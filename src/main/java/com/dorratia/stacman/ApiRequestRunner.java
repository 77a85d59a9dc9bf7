package com.dorratia.stacman;

import java.io.IOException;

/**
 * Performs the HTTP requests of StacManClient; each call blocks and returns the response body.
 */
public interface ApiRequestRunner {

    String get(String url) throws IOException;

    /**
     * formBody is already form-encoded (key=value pairs joined by '&').
     */
    String post(String url, String formBody) throws IOException;
}
