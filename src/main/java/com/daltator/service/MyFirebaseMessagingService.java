/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * HomeActivity, and saves each refreshed push token to shared preferences. onMessageReceived takes
 * the title and body from the notification payload when there is one, otherwise from the data map,
 * and hands them to displayNotification, which builds, flags and posts the notification under a
 * running id.
 */
package com.daltator.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.daltator.R;
import com.daltator.activity.HomeActivity;
import com.daltator.utils.PreferenceConstant;
import com.utility.utils.PreferenceManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Incremented after every post so each notification gets its own id and does not replace the
     * last one; it starts again at 0 in each new service instance.
     */
    private int notifId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;

        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            // Notification payload values are passed on as they are, with no app-name fallback.
            displayNotification(remoteMessage.getNotification().getTitle(), body);
        } else {
            // A data-only message with an empty map produces no notification.
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                String title = remoteMessage.getData().get("title");
                String body = remoteMessage.getData().get("body");

                // An empty or missing title or body falls back to the app name; for example data
                // holding only title "Hi" shows "Hi" with the app name as its text.
                String bodyText = TextUtils.isEmpty(body) ? getString(R.string.app_name) : body;
                String subject = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;
                displayNotification(subject, bodyText);
            }
        }
    }

    private void displayNotification(String subject, String bodyText) {
        NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which each new post updates.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle(subject)
                .setContentText(bodyText)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true);

        Notification notification = mBuilder.build();

        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        mNotificationManager.notify(notifId, notification);
        notifId++;
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // Saved under PUSH_NOTIFICATION_TOKEN so the latest token can be read from preferences.
        PreferenceManager.setString(getApplicationContext(), PreferenceConstant.PUSH_NOTIFICATION_TOKEN, token);
        super.onNewToken(token);
    }
}
