/*
 * Login helpers that build and launch an explicit intent to the Facebook app's proxy login and
 * check that it resolves. They also list device accounts by type and show a dialog for picking a
 * Google account, reporting the choice through OnGoogleAccountPickedListener. The request codes
 * let the calling activity tell the results apart when they come back.
 */
package com.dorratia.stackoverflow.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

public class LoginHelpers {

  private static final String USERINFO_SCOPE = "https://www.googleapis.com/auth/userinfo.profile";
  private static final String G_PLUS_SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.email";

  /**
   * Token scope string: the "oauth2:" prefix followed by the two scope URLs, separated by a space.
   */
  public static final String GOOGLE_LOGIN_SCOPE = G_PLUS_SCOPE + " " + USERINFO_SCOPE;

  public static int REQUEST_CODE_GOOGLE_LOGIN = 1101;
  public static int REQUEST_CODE_GOOGLE_LOGIN_RECOVERY = 1102;
  public static int REQUEST_CODE_FACEBOOK_LOGIN = 1103;
  public static int REQUEST_CODE_GOOGLE_SMART_LOCK_ACCOUNT_RESOLUTION = 1104;
  public static int REQUEST_CODE_GOOGLE_SMART_LOCK_SAVE_RESOLUTION = 1105;
  public static int PERMISSION_REQUEST_CODE_GET_ACCOUNTS = 121;

  public static Intent createFacebookLoginIntent() {
    Intent fbIntent = new Intent();
    fbIntent.setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
    fbIntent.putExtra("client_id", "YOUR_FACEBOOK_APP_ID");
    fbIntent.putExtra("scope", "email");
    return fbIntent;
  }

  public static void startFacebookLoginActivity(Activity activity) {
    Intent fbIntent = createFacebookLoginIntent();

    try {
      activity.startActivityForResult(fbIntent, REQUEST_CODE_FACEBOOK_LOGIN);
    } catch (Exception e) {
      // Any launch failure, such as no activity handling the intent, is rethrown unchecked;
      // getHasFacebook lets callers check first.
      throw new RuntimeException(e);
    }
  }

  public static boolean getHasFacebook(Activity activity) {
    PackageManager pm = activity.getPackageManager();
    // True when at least one activity resolves the explicit class name, which means that package
    // and component exist on the device.
    return pm.queryIntentActivities(createFacebookLoginIntent(), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
  }

  public static Account[] getFacebookAccounts(Activity activity) {
    return AccountManager.get(activity.getApplicationContext()).getAccountsByType("com.facebook.auth.login");
  }

  public static Account[] getGoogleAccounts(Activity activity) {
    return AccountManager.get(activity.getApplicationContext()).getAccountsByType("com.google");
  }

  public static void showGooglePickerDialog(Activity activity, String title, final OnGoogleAccountPickedListener onPickListener) {
    final Account[] items = LoginHelpers.getGoogleAccounts(activity);

    // Names are built in account order, so the chosen index maps straight back into items.
    String[] names = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      names[i] = items[i].name;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(title);
    builder.setItems(names, (dialog, index) -> {
      onPickListener.onPick(items[index]);
    });

    builder.setNegativeButton("Cancel", (dialog, whichButton) -> {
      dialog.cancel();
    });

    AlertDialog accountsDialog = builder.create();
    accountsDialog.show();
  }

  public interface OnGoogleAccountPickedListener {
    void onPick(Account account);
  }
}
