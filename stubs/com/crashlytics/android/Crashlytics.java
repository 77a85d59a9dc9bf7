/*
 * Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics), which no served artifact
 * has. No crash reports are sent from here, so log lines and logged exceptions are dropped.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(String msg) {
    }

    public static void logException(Throwable throwable) {
    }
}
