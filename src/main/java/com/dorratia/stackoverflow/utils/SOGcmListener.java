/*
 * Turns incoming GCM push messages into one stacked inbox notification, or removes it when a
 * message carries a "dismiss" control. onMessageReceived injects its dependencies and then hands
 * off to clearNotifications or generateNotification. generateNotification updates two static
 * values, a count of undismissed messages and the newest message lines, and builds a single
 * notification from them. It then mutes or silences that notification according to preferences,
 * quiet hours and the ringer mode. The notification's delete intent, handled by
 * NotificationsClearedReceiver, and clearNotifications both reset that shared state, so counting
 * restarts once the notification is gone.
 */
package com.dorratia.stackoverflow.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.dorratia.stackoverflow.MainActivity;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.core.SODataManager;

import java.util.Calendar;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Named;

/**A wrapper around GCM's abstract listener class*/
public class SOGcmListener extends GcmListenerService {
    @Inject @Named("DefaultPrefs")
    SharedPreferences mPrefs;
    @Inject SODataManager mDbManager;

    /**
     * Static, so it is shared by every service instance and by NotificationsClearedReceiver, and
     * lasts only as long as the process; it counts messages since the last reset.
     */
    private static Integer undismissedNotificationCount = 0;
    /**
     * Newest line sits at index 0, and generateNotification holds the list to at most five
     * entries.
     */
    private static LinkedList<String> displayedNotifications = new LinkedList<>();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Helpers.log("GCM: Received message");

        // Injection runs on every message and must come before the mDbManager read below, because
        // both fields stay unset until it does.
        SOApp.get(getApplicationContext()).getDataComponent().inject(this);
        String message = data.getString("message");
        String title = data.getString("contentTitle");

        String control = data.getString("control");

        // Messages are dropped when no cached logged-in user exists; a non-empty control value
        // other than "dismiss" is ignored and shows nothing.
        if (mDbManager.getCachedLoggedInUser() != null) {
            if (control != null && !control.isEmpty()) {
                if (control.equals("dismiss")) {
                    clearNotifications();
                }
            } else {
                generateNotification(message, title);
            }
        }
    }

    private void generateNotification(String message, String title) {
        if (!mPrefs.getBoolean("pref_notif_master", true)) {
            Helpers.log("Push notifications disabled");
            return;
        }
        long when = System.currentTimeMillis();

        NotificationManager manager =
                (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = makeInboxPendingIntent();
        Intent deleteIntent = new Intent(getApplicationContext(), NotificationsClearedReceiver.class);

        // Fires NotificationsClearedReceiver when the user removes the notification, so the count
        // and lines restart on the next message.
        PendingIntent deletePendingIntent= PendingIntent.getBroadcast(getApplicationContext(), 0, deleteIntent, 0);

        /**
         displayedNotifications is the list of notifications to be displayed in the expanded Inbox view.
         Only the most recent five are kept.*/
        if (displayedNotifications.size() == 5) {
            // Dropping index 4 before inserting at 0 keeps the size at five: with lines E,D,C,B,A
            // the oldest A goes and the new F becomes first.
            displayedNotifications.remove(4);
        }
        displayedNotifications.add(0, title + ": " + message);

        /**
         The following block of code determines what the title and message of the notification itself
         should be.*/
        undismissedNotificationCount++;
        // For a third message with title T and text M, the title becomes "T: M" and the text "and
        // 2 more new inbox messages"; a null title or message is concatenated as "null".
        if (undismissedNotificationCount > 1) {
            title += ": " + message;
            if (undismissedNotificationCount == 2) {
                message = "and one more new message";
            } else {
                message = "and " + (undismissedNotificationCount-1) + " more new inbox messages";
            }
        }

        NotificationCompat.InboxStyle style = null;

        if (displayedNotifications.size() > 1) {
            style = new NotificationCompat.InboxStyle();
            for (String text : displayedNotifications) {
                style.addLine(text);
            }

            style.setBigContentTitle("New inbox notifications");

            // With a count of 7 and five lines kept, the summary reads "and 2 more".
            if (undismissedNotificationCount > displayedNotifications.size()) {
                style.setSummaryText("and " + (undismissedNotificationCount - displayedNotifications.size()) + " more");
            }
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(when)
                .setOnlyAlertOnce(true);

       // A single pending message leaves style null, giving a plain one-line notification.
       if (style != null) builder.setStyle(style);

        String soundUriAsString = mPrefs.getString("pref_notif_ringtone", null);
        if (soundUriAsString != null) {
            builder.setSound(Uri.parse(soundUriAsString));
        }

        final Notification notif = builder.build();


        // Determine if we're in our quiet hours.
        boolean areThereQuietHours = mPrefs.getBoolean("pref_quiet_hours_master", false);

        boolean itIsQuietTime = false;
        if (areThereQuietHours) {
            // Both preferences are read as milliseconds since midnight and compared with the
            // current hour and minute, so seconds are ignored.
            long startQuietMillis = mPrefs.getLong("pref_quiet_hours_start", 0);
            long endQuietMillis = mPrefs.getLong("pref_quiet_hours_end", 0);
            Calendar now = Calendar.getInstance();
            long currentDayTimeInMillis = now.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
            currentDayTimeInMillis += now.get(Calendar.MINUTE) * 60 * 1000;

            // Example of the wrapping branch: start 22:00 (79,200,000) and end 07:00 (25,200,000)
            // mark 23:30 and 06:00 as quiet; comparisons are strict, so the exact start or end
            // minute is not quiet.
            if (endQuietMillis > startQuietMillis) {
                if (currentDayTimeInMillis > startQuietMillis && currentDayTimeInMillis < endQuietMillis) {
                    itIsQuietTime = true;
                }
            } else {
                // When start equals end, every time except that exact minute counts as quiet.
                if (currentDayTimeInMillis < endQuietMillis || currentDayTimeInMillis > startQuietMillis) {
                    itIsQuietTime = true;
                }
            }
        }

        if (itIsQuietTime || !mPrefs.getBoolean("pref_notif_vibrate", true)) {
            // Remove vibration.
            notif.defaults &= ~Notification.DEFAULT_VIBRATE;

            AudioManager audio = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

            switch (audio.getRingerMode()) {
                // With the phone on vibrate, drop all sound and vibration.
                case AudioManager.RINGER_MODE_VIBRATE:
                    // Only the vibrate ringer mode is handled; in the other modes just the
                    // vibration default removed above applies.
                    notif.defaults = 0;
                    notif.sound = null;
                    notif.vibrate = null;
            }
        }

        if (itIsQuietTime) {
            // DEFAULT_SOUND would override the sound field, so during quiet hours both are cleared
            // to mute it.
            notif.defaults &= ~Notification.DEFAULT_SOUND;
            notif.sound = null;
        }
        else if (soundUriAsString != null) {
            // Clearing the default sound lets the custom ringtone set on the builder play instead.
            notif.defaults &= ~Notification.DEFAULT_SOUND;
        }

        // The fixed id 0 makes each new message replace the one notification, which
        // clearNotifications cancels by the same id.
        manager.notify(0, notif);
    }

    private void clearNotifications() {
        NotificationManager nMgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        nMgr.cancel(0);
        undismissedNotificationCount = 0;
        displayedNotifications.clear();
    }

    public PendingIntent makeInboxPendingIntent() {
        Intent inboxIntent = new Intent(getApplicationContext(), MainActivity.class);
        inboxIntent.putExtra("com.dorratia.marvin:force_show_inbox", true);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for request code 0, so the extra
        // is always current.
        PendingIntent inboxPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, inboxIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return inboxPendingIntent;
    }

    public static class NotificationsClearedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs in the same process as the service, so it resets the very static values
            // generateNotification reads.
            undismissedNotificationCount = 0;
            displayedNotifications.clear();
        }
    }
}
