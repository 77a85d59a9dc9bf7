/*
 * Stand-in for the Facebook app's login screen (com.facebook.katana.ProxyAuth): an app with one
 * account, alice-facebook, whose access token it answers the login intent with at once (the
 * local server, stubs/localsite, matches that token to alice@example.com). The app is compiled in
 * here; the device's part, having it installed, is done where the host is set up (AppLauncher,
 * LoginTest).
 */
package com.facebook.katana;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyAuth extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("access_token", "alice-facebook"));
        finish();
    }
}
