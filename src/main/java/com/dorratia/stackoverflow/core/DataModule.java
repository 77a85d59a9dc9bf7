/*
 * Dagger module that builds the networking stack and the data manager. One disk Cache in the app
 * cache directory feeds one OkHttpClient, and that client and one Gson are shared by four Retrofit
 * instances. Callers tell the four apart with the @Named qualifiers "Api", "Dev.Api", "Mobile" and
 * "Dev.Mobile", each of which has its own base URL. Every binding is @Singleton, so each is built
 * once per component. A subclass can override getNetworkInterceptor to add a network-level
 * interceptor to the shared client.
 */
package com.dorratia.stackoverflow.core;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorratia.stackoverflow.RxJavaApiErrorAwareCallAdapterFactory;
import com.dorratia.stackoverflow.api.FormUrlEncodedBodyConverterFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class DataModule {

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; once responses exceed this, OkHttp evicts entries.
     */
    private static final int DISK_CACHE_SIZE = 20 * 1024 * 1024; // 20 MB

    @Provides @Singleton
    SODataManager provideDatabaseManager(Application app) {
        // The application context outlives every activity, so this singleton never holds a
        // shorter-lived context.
        return new SODataManager(app.getApplicationContext());
    }

    @Provides @Singleton
    Cache provideOkHttpCache(Application application) {
        // The cache directory is app-private, and the system may clear it when storage runs low.
        Cache cache = new Cache(application.getCacheDir(), DISK_CACHE_SIZE);
        return cache;
    }

    @Provides @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient(Cache cache) {
        // An application interceptor runs once per call, including calls answered from the cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(SiteOrigin.interceptor());
        // The base class returns null here, so by default no network interceptor is added.
        if (getNetworkInterceptor() != null) {
            // Network interceptors run only on requests that actually reach the network, not on
            // responses served from the cache.
            builder.addNetworkInterceptor(getNetworkInterceptor());
        }
        return builder.build();
    }

    @Provides @Named("Api") @Singleton
    Retrofit provideProdRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit asks converter factories in the order they were added, so the form-encoded
        // factory gets the first chance at each type and Gson handles whatever it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.dorratia.com/2.3/")
                .addConverterFactory(FormUrlEncodedBodyConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaApiErrorAwareCallAdapterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    @Provides @Named("Dev.Api") @Singleton
    Retrofit provideDevRetrofit(Gson gson, OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dev.api.dorratia.com/2.3/")
                .addConverterFactory(FormUrlEncodedBodyConverterFactory.create(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaApiErrorAwareCallAdapterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    @Provides @Named("Mobile") @Singleton
    Retrofit provideMobileRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // No form-encoded converter is added, so the Gson converter handles all request bodies for
        // this API.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://mobile.dorratia.com/1/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaApiErrorAwareCallAdapterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    @Provides @Named("Dev.Mobile") @Singleton
    Retrofit provideDevMobileRetrofit(Gson gson, OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://dev.mobile.dorratia.com/1/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaApiErrorAwareCallAdapterFactory.create(gson))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    /**
     * A hook for subclasses, which can return an interceptor to be added to the shared client.
     */
    protected Interceptor getNetworkInterceptor() { return null; }

}
