/*
 * Supplies shared objects to a Dagger graph, and every provider is scoped as a singleton. Several
 * providers hand back objects the app instance already holds. The tier from provideTier decides
 * which Retrofit instance creates the auth, user and question services, and that same tier
 * configures Prizm and the StacManClient. Because those providers take the tier as input, the
 * graph resolves it before any of them.
 */
package com.dorratia.stackoverflow.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.BuildConfig;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.RequestRunner;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stacman.StacManClient;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class AppModule {
    /**
     * The application instance that every provider reads from. It is set once in the constructor.
     */
    protected final SOApp app;

    public AppModule(SOApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPrefs() {
        return app.getMainSharedPrefs();
    }

    @Provides
    @Singleton
    Bus provideEventBus() {
        return app.getEventBus();
    }

    @Provides
    @Singleton
    StacManClient.Tier provideTier(SharedPreferences prefs) {
        StacManClient.Tier tier;
        // Release builds always use production
        if (BuildConfig.BUILD_TYPE.equals("release")) {
            tier = StacManClient.Tier.PROD;
        } else {
            // Non-release builds read the "TIER" string from the main shared prefs, and a missing
            // key defaults to "PROD". Any other value, such as "prod" or "DEV", selects DEV,
            // because the match is exact.
            boolean isProd = prefs.getString("TIER", "PROD").equals("PROD");
            tier = isProd ? StacManClient.Tier.PROD : StacManClient.Tier.DEV;
        }
        return tier;
    }

    @Provides
    @Named("DefaultPrefs")
    @Singleton
    SharedPreferences provideDefaultSharedPrefs() {
        // This is separate from the main prefs above, and the "DefaultPrefs" name keeps the two
        // SharedPreferences bindings apart.
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Provides
    @Singleton
    Tracker provideGoogleAnalyticsTracker() {
        return GoogleAnalytics.getInstance(app).newTracker("YOUR_GA_TRACKING_ID");
    }

    @Provides
    @Singleton
    Prizm providePrizm(StacManClient.Tier tier) {
        Prizm prizm = new Prizm(app, tier, app.getAppVersionName());
        // The app's API key is passed to Prizm as its access token only when that key is non-null.
        if (app.getApiKey() != null) {
            prizm.setAccessToken(app.getApiKey());
        }
        // The device id is the Android secure ANDROID_ID, read through the app's content resolver.
        prizm.setDeviceId(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        return prizm;
    }

    @Provides
    @Singleton
    PostCache providePostCache() {
        return new PostCache(app);
    }

    @Provides
    @Singleton
    AuthService provideAuthService(@Named("Mobile") Retrofit retrofit, @Named("Dev.Mobile") Retrofit devRetrofit, StacManClient.Tier tier) {
        // PROD uses the "Mobile" Retrofit and any other tier uses "Dev.Mobile". Both instances are
        // injected either way, but only one of them creates the service.
        return tier == StacManClient.Tier.PROD ? retrofit.create(AuthService.class) : devRetrofit.create(AuthService.class);
    }

    @Provides
    @Singleton
    UserService provideUserService(@Named("Api") Retrofit retrofit, @Named("Dev.Api") Retrofit devRetrofit, StacManClient.Tier tier) {
        // The user and question services use the "Api" and "Dev.Api" pair, chosen by the same tier
        // check.
        return tier == StacManClient.Tier.PROD ? retrofit.create(UserService.class) : devRetrofit.create(UserService.class);
    }

    @Provides
    @Singleton
    QuestionsService provideQuestionsService(@Named("Api") Retrofit retrofit, @Named("Dev.Api") Retrofit devRetrofit, StacManClient.Tier tier) {
        return tier == StacManClient.Tier.PROD ? retrofit.create(QuestionsService.class) : devRetrofit.create(QuestionsService.class);
    }

    @Provides
    @Singleton
    StacManClient provideStacManClient(StacManClient.Tier tier) {
        // The singleton scope means this client, with its new RequestRunner, is built once per
        // component, for the tier resolved at that time.
        return new StacManClient("YOUR_API_KEY", tier, "", new RequestRunner(), "stackoverflow-android-app");
    }
}
