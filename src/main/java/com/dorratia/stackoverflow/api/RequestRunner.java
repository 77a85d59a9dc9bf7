package com.dorratia.stackoverflow.api;

import com.dorratia.stackoverflow.core.SiteOrigin;
import com.dorratia.stacman.ApiRequestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the StacManClient requests over OkHttp. Error envelopes come with HTTP 400, so such a body
 * is returned like a successful one; any other failed status throws.
 */
public class RequestRunner implements ApiRequestRunner {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(SiteOrigin.interceptor())
            .build();

    @Override
    public String get(String url) throws IOException {
        return run(new Request.Builder().url(url).build());
    }

    @Override
    public String post(String url, String formBody) throws IOException {
        return run(new Request.Builder().url(url).post(RequestBody.create(FORM, formBody)).build());
    }

    private String run(Request request) throws IOException {
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful() && response.code() != 400) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response.body().string();
        }
    }
}
