/*
 * Stand-in for the Google Play services sign-in screen: a device with one account and no
 * network. It finishes at once with that account as its result. The id token is the account's
 * email: the local server (stubs/localsite) matches a Google id token on a user's google_id or
 * email, so the token stands for the server's user with that email (alice@example.com is user 1).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeviceAccountActivity extends Activity {
    public static final String DEVICE_ACCOUNT = "alice@example.com";
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_ID_TOKEN = "id_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_EMAIL, DEVICE_ACCOUNT)
                .putExtra(EXTRA_ID_TOKEN, DEVICE_ACCOUNT));
        finish();
    }
}
