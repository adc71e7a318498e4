/*
 * Shows one ongoing, low-importance notification with the playing song's name, which opens
 * HomeScreen when tapped. Each start command redraws it under the same id, so a new song replaces
 * the old text, and destroying the service removes it.
 */
package com.pelrara.Manager;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.R;

/**
 * Runs while a song plays and keeps an ongoing notification naming it. MediaController starts it
 * for every new song; HomeScreen stops it when it closes.
 */
public class MusicPlayerService extends Service {

    /**
     * One fixed id, so each notify replaces the previous notification and onDestroy cancels that
     * same one.
     */
    private static final int NOTIFICATION_ID = 5;
    private static final String CHANNEL_ID = "player";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HitsinglesData song = MusicPreferance.playingSongDetail;
        // With no song playing, the service still starts but shows nothing.
        if (song != null) {
            android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from Android 8.0 on; creating one again with the same id and values
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_LOW));
            }
            Intent open = new Intent(this, HomeScreen.class);
            // SINGLE_TOP reuses a HomeScreen already on top instead of stacking another copy.
            open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(song.getSongName())
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        // After being killed, the service is not recreated by the system; the next song starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ((android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }
}
