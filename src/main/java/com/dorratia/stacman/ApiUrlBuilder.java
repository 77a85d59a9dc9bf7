package com.dorratia.stacman;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Collects a request's URL and its parameters, URL-encoded in the order they were added.
 */
public class ApiUrlBuilder {
    private final String baseUrl;
    private final StringBuilder query = new StringBuilder();

    public ApiUrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * A null value is left out; a Date is sent in epoch seconds, anything else as
     * String.valueOf gives it (booleans as true/false).
     */
    public void addParameter(String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Date) {
            value = ((Date) value).getTime() / 1000L;
        }
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(encode(name)).append('=').append(encode(String.valueOf(value)));
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getQueryString() {
        return query.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
