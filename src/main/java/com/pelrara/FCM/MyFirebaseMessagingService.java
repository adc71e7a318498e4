/*
 * Receives Firebase Cloud Messaging messages and turns each into a system notification that opens
 * WelcomeScreen. onMessageReceived passes the data payload's "body" value to showNotification when
 * data is present, and the notification payload's body when that exists. showNotification builds a
 * high-priority, auto-cancelling notification and always posts it under the same id. A message
 * carrying both payloads is therefore shown once, with the second text, and each new message
 * replaces the one on screen.
 */
package com.pelrara.FCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pelrara.Activity.WelcomeScreen;
import com.pelrara.Custom.Utils;
import com.pelrara.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "mytag";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Data-only payloads have no notification part, so the text is read from the "body" key of
        // the data map.
        if (remoteMessage.getData().size() > 0) {
            Utils.getInstance().d("data"+remoteMessage.getData());
            showNotification(remoteMessage.getData().get("body"));
        }

        // Checked separately, not as an else, so a message with both payloads triggers two posts
        // under one id.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }
    }


    private void showNotification(String msg) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        Intent notify = new Intent(getApplicationContext(), WelcomeScreen.class);
        // With CLEAR_TOP and SINGLE_TOP, tapping the notification reuses an existing WelcomeScreen
        // on top of the stack instead of stacking a second one.
        notify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notify.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        // Request code 0 and flags 0 make every notification share one PendingIntent target.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notify, 0);
        mBuilder.setSmallIcon(R.drawable.icon);
        mBuilder.setContentTitle("Club Beats");
        mBuilder.setContentText(msg);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        // BigTextStyle lets long message bodies expand beyond the single collapsed line.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        // The second setDefaults call replaces the flags of the first, so DEFAULT_ALL is what
        // takes effect.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        }
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The literal 001 is octal for 1, and this fixed id is what makes each new notification
        // replace the previous one.
        mNotificationManager.notify(001, mBuilder.build());
    }
}
