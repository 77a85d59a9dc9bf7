/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Play services GCM), which no served
 * artifact has. register() hands out a token made here and kept in the app's own preferences until
 * unregister(); no GCM server is asked.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class GoogleCloudMessaging {

    private static final String PREFS_NAME = "com.google.android.gms.gcm";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences mPrefs;

    private GoogleCloudMessaging(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** Returns the token this app holds, making a new one when it holds none. */
    public synchronized String register(String... senderIds) throws IOException {
        String token = mPrefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[96];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            mPrefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    public synchronized void unregister() throws IOException {
        mPrefs.edit().remove(KEY_TOKEN).commit();
    }
}
