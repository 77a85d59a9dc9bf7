/*
 * Stand-in for com.google.android.gms.gcm.GcmListenerService (Play services GCM), which no served
 * artifact has. A plain Service, so the manifest can declare it; a push message reaches
 * onMessageReceived through deliverMessage, which takes the place of the GCM server.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** Hands one message from sender {@code from} to the service, on the caller's thread. */
    public static void deliverMessage(GcmListenerService service, String from, Bundle data) {
        service.onMessageReceived(from, data);
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
