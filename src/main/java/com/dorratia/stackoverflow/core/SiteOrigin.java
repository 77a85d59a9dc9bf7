package com.dorratia.stackoverflow.core;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app at another server: the JVM system property
 * {@code site.origin} (for example {@code http://127.0.0.1:8089}). Set, every request to the
 * site's hosts goes to that origin with its path and query kept; unset, URLs stay as they are.
 */
public final class SiteOrigin {
    private static final String SITE_DOMAIN = "dorratia.com";

    private SiteOrigin() {
    }

    public static HttpUrl get() {
        String origin = System.getProperty("site.origin");
        return origin == null || origin.isEmpty() ? null : HttpUrl.parse(origin);
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl origin = get();
        if (origin == null || url == null || !(url.host().equals(SITE_DOMAIN) || url.host().endsWith("." + SITE_DOMAIN)))
            return url;
        return url.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }

    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl rewritten = rewrite(parsed);
        return rewritten == parsed ? url : rewritten.toString();
    }

    /** An application interceptor for the shared OkHttp client. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
            }
        };
    }
}
