package com.daltator.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.daltator.R;
import com.daltator.TestSupport;
import com.daltator.activity.HomeActivity;
import com.daltator.activity.LoginActivityTest;
import com.daltator.utils.PreferenceConstant;
import com.google.firebase.messaging.RemoteMessage;
import com.utility.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A message as the system hands it over; keys and values alternate. */
    private void receive(String... entries) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < entries.length; i += 2) {
            bundle.putString(entries[i], entries[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void notificationMessagesBecomeNotificationsThatOpenHome() {
        receive("gcm.n.e", "1", "gcm.n.title", "Hello", "gcm.n.body", "A new post");
        receive("gcm.n.e", "1", "gcm.n.title", "Again", "gcm.n.body", "Another post");
        assertEquals(2, notifications.size());
        Notification first = notifications.getNotification(0);
        assertEquals("Hello", text(first, Notification.EXTRA_TITLE));
        assertEquals("A new post", text(first, Notification.EXTRA_TEXT));
        assertEquals("Again", text(notifications.getNotification(1), Notification.EXTRA_TITLE));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessagesFallBackToTheAppName() {
        String appName = service.getString(R.string.app_name);
        receive();
        assertEquals(0, notifications.size());
        receive("title", "Hi", "body", "There");
        receive("body", "No title");
        receive("title", "Empty body", "body", "");
        assertEquals("Hi", text(notifications.getNotification(0), Notification.EXTRA_TITLE));
        assertEquals("There", text(notifications.getNotification(0), Notification.EXTRA_TEXT));
        assertEquals(appName, text(notifications.getNotification(1), Notification.EXTRA_TITLE));
        assertEquals("No title", text(notifications.getNotification(1), Notification.EXTRA_TEXT));
        assertEquals(appName, text(notifications.getNotification(2), Notification.EXTRA_TEXT));
    }

    @Test
    public void newTokenReachesTheNextLogin() throws Exception {
        service.onNewToken("token-42");
        assertEquals("token-42", PreferenceManager.getString(service, PreferenceConstant.PUSH_NOTIFICATION_TOKEN));
        Backend backend = TestSupport.startBackend();
        try {
            TestSupport.waitUntil(LoginActivityTest.logIn("+44", "7700900")::isFinishing);
            assertEquals("token-42", backend.token("+44", "7700900"));
        } finally {
            backend.stop();
        }
    }
}
