/*
 * Application class that builds the app-wide Dagger DataComponent at startup and keeps a private
 * preferences file holding the API key, the push token and the app version that token was saved
 * under. onCreate must run before any preference method, since sharedPrefs is only assigned there.
 * The static get helpers cast an application context back to SOApp so screens can reach the
 * component, event bus and preferences. setPushToken stores the current version name next to the
 * token, and getPushRegistrationId compares it with the running version to decide whether the
 * token is still usable.
 */
package com.dorratia.stackoverflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.core.AppModule;
import com.dorratia.stackoverflow.core.DaggerDataComponent;
import com.dorratia.stackoverflow.core.DataComponent;
import com.dorratia.stackoverflow.core.FontCache;
import com.dorratia.stackoverflow.utils.Helpers;

import io.fabric.sdk.android.Fabric;

/**
 * Application entry point for the StackOverflow application.
 */
public class SOApp extends MultiDexApplication {
    /**
     * Protected so a subclass can assign it. Built in onCreate.
     */
    protected DataComponent dataComponent;
    protected Bus sEventBus;
    protected SharedPreferences sharedPrefs;
    protected String sVersionName;

    /**
     * Assumes the application context is an SOApp; any other Application class gives a
     * ClassCastException.
     */
    public static SOApp get(Context ctx) {
        return (SOApp) ctx.getApplicationContext();
    }

    /**
     * Throws NullPointerException if the fragment is detached, because getActivity then returns
     * null.
     */
    public static SOApp get(Fragment fragment) {
        return (SOApp) fragment.getActivity().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sharedPrefs = getSharedPreferences("com.dorratia.stackoverflow.main", Context.MODE_PRIVATE);

        dataComponent = DaggerDataComponent.builder().appModule(new AppModule(this)).build();

        // Initialize font cache.
        FontCache.getInstance(this);

        // Crash reporting starts only for non-debug build types.
        if (!BuildConfig.BUILD_TYPE.equals("debug")) {
            Fabric.with(this, new Crashlytics());
        }
    }

    public DataComponent getDataComponent() {
        return dataComponent;
    }

    public SharedPreferences getMainSharedPrefs() {
        return sharedPrefs;
    }

    public Bus getEventBus() {
        // Created on the first request and reused afterwards.
        if (sEventBus == null) {
            sEventBus = new Bus();
        }
        return sEventBus;
    }

    public void clearPreferences() {
        sharedPrefs.edit().clear().apply();
    }

    public void setApiKey(String apiKey) {
        sharedPrefs.edit().putString("apiKey", apiKey).apply();
    }

    public String getApiKey() {
        return sharedPrefs.getString("apiKey", null);
    }

    public int getAppVersionCode() {
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    @NonNull
    public String getAppVersionName() {
        // The name is looked up once and cached; a failed lookup caches the placeholder "???"
        // instead.
        if (sVersionName != null)
            return sVersionName;

        try {
            sVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            sVersionName = "???";
        }
        return sVersionName;
    }

    public void setPushToken(String token) {
        // A null token clears both keys only when a token is stored; otherwise the else branch
        // writes the given token together with the current version name.
        if (token == null && sharedPrefs.contains("push_token")) {
            sharedPrefs.edit()
                    .remove("push_token")
                    .remove("app_version")
                    .apply();
        } else {
            sharedPrefs.edit()
                    .putString("push_token", token)
                    .putString("app_version", getAppVersionName())
                    .apply();
        }
    }

    public String getPushToken() {
        return sharedPrefs.getString("push_token", null);
    }

    /**
     * Get the registration ID for push notifications.
     *
     * If the application version has been updated, we need to register again.
     *
     * @return the push registration ID if available.
     */
    @Nullable
    public String getPushRegistrationId() {
        String registrationId = getPushToken();
        if (registrationId == null || registrationId.isEmpty())
            return null;

        String registeredVersion = sharedPrefs.getString("app_version", null);
        String currentVersion = getAppVersionName();
        // Example: a token saved under version 1.2 while the app now runs 1.3 returns null to
        // force a new registration, though the stored token is not removed here.
        if (!currentVersion.equals(registeredVersion)) {
            Helpers.log("Resetting push registration id: App version changed");
            return null;
        }
        return registrationId;
    }

}
