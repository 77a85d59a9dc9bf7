package com.dorratia.stacman;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dorratia.stacman.extensions.AnonymousAuthMethods;
import com.dorratia.stacman.extensions.FacebookAuthMethods;
import com.dorratia.stacman.extensions.FeedMethods;
import com.dorratia.stacman.extensions.ImageMethods;
import com.dorratia.stacman.extensions.OAuthMethods;
import com.dorratia.stacman.extensions.PreferencesMethods;
import com.dorratia.stacman.extensions.RegistrationMethods;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Client for the mobile API. Each call runs on a background thread and returns a Future; the
 * requests themselves go through the given ApiRequestRunner.
 */
public class StacManClient {

    public enum Tier {
        PROD,
        DEV
    }

    public final AnonymousAuthMethods anonymousauth;
    public final FacebookAuthMethods facebookauth;
    public final FeedMethods feed;
    public final ImageMethods image;
    public final OAuthMethods oauth;
    public final PreferencesMethods preferences;
    public final RegistrationMethods registration;

    private final String apiKey;
    private final Tier tier;
    private final ApiRequestRunner runner;
    private final Gson gson = new Gson();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "StacManClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The third argument and appName are not sent with the requests.
     */
    public StacManClient(String apiKey, Tier tier, String version, ApiRequestRunner runner, String appName) {
        this.apiKey = apiKey;
        this.tier = tier;
        this.runner = runner;
        anonymousauth = new AnonymousAuthMethods(this);
        facebookauth = new FacebookAuthMethods(this);
        feed = new FeedMethods(this);
        image = new ImageMethods(this);
        oauth = new OAuthMethods(this);
        preferences = new PreferencesMethods(this);
        registration = new RegistrationMethods(this);
    }

    public <T> Future<StacManResponse<T>> createApiTask(Type wrapperType, ApiUrlBuilder urlBuilder, String path) {
        return createApiTask(wrapperType, urlBuilder, path, false);
    }

    public <T> Future<StacManResponse<T>> createApiTask(Type wrapperType, ApiUrlBuilder urlBuilder, String path, boolean post) {
        return createApiTask(wrapperType, urlBuilder, path, post, false);
    }

    /**
     * Sends the parameters, plus the api key as "key", in the query of a GET or the form body of a
     * POST, and parses the body into the Wrapper type given. The URL comes from urlBuilder alone; DEV
     * sends it to the "dev." host. path and the last flag do not change the request.
     */
    public <T> Future<StacManResponse<T>> createApiTask(final Type wrapperType, ApiUrlBuilder urlBuilder, String path, final boolean post, boolean auth) {
        urlBuilder.addParameter("key", apiKey);
        final String url = tier == Tier.DEV ? urlBuilder.getBaseUrl().replaceFirst("://", "://dev.") : urlBuilder.getBaseUrl();
        final String parameters = urlBuilder.getQueryString();
        return executor.submit(new Callable<StacManResponse<T>>() {
            @Override
            public StacManResponse<T> call() {
                try {
                    String body = post ? runner.post(url, parameters) : runner.get(url + "?" + parameters);
                    Wrapper<T> data = gson.fromJson(body, wrapperType);
                    return new StacManResponse<T>(data);
                } catch (IOException | JsonParseException e) {
                    return new StacManResponse<T>(null);
                }
            }
        });
    }

    /**
     * Throws IllegalArgumentException naming paramName when value is null or empty.
     */
    public static void validateString(String value, String paramName) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(paramName + " cannot be null or empty");
        }
    }

    /**
     * Matches the API's text against the constant names ignoring case and underscores, so
     * "does_not_exist" gives DoesNotExist. Null or unknown text gives null.
     */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String value) {
        if (value == null) {
            return null;
        }
        String name = value.replace("_", "");
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return constant;
            }
        }
        return null;
    }
}
