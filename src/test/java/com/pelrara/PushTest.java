/*
 * Feeds push messages straight into `MyFirebaseMessagingService` and reads back the notification
 * it posts. It checks the title, the body text, and that tapping opens `WelcomeScreen`. The body
 * is checked from both a data payload and a notification payload.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrara.Activity.WelcomeScreen;
import com.pelrara.FCM.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppHost {

    /**
     * Creates the service, hands it the message and returns the first notification then posted.
     */
    private Notification deliver(RemoteMessage message) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    @Test
    public void aDataBodyOrANotificationBodyShowsClubBeatsOpeningTheApp() {
        Notification data = deliver(new RemoteMessage("server", Collections.singletonMap("body", "New mix tonight"), null));
        assertEquals("Club Beats", shadowOf(data).getContentTitle());
        assertEquals("New mix tonight", shadowOf(data).getContentText());
        assertEquals(WelcomeScreen.class.getName(),
                shadowOf(data.contentIntent).getSavedIntent().getComponent().getClassName());

        // With empty data, the body comes from the message's notification text instead.
        Notification plain = deliver(new RemoteMessage("server", Collections.emptyMap(), "Doors open at nine"));
        assertEquals("Doors open at nine", shadowOf(plain).getContentText());
    }
}
