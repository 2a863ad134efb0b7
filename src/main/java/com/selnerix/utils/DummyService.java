/*
 * Keeps the app running as a foreground service with a persistent notification that opens
 * MainActivity when tapped. onCreate runs the steps in a fixed order: it registers the
 * notification channel on API 26+, builds a notification tagged with that same channel id, then
 * calls startForeground. Any exception in those steps goes to Tools.handleException. Binding is
 * refused, and onStartCommand asks the system to recreate the service if it is killed.
 */
package com.selnerix.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

public class DummyService extends Service {

    /**
     * startForeground rejects an id of 0, so this must stay nonzero; the same id identifies the
     * notification for as long as the service is in the foreground.
     */
    final int NOTIFICATION_ID = 123;
    private Notification notification = null;

    public DummyService() {
    }

    private Notification createNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getResources().getText(R.string.runninginbackground))
                .setSmallIcon(R.drawable.ic_launcher);

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setGroup(getString(R.string.app_name));
            // Must match the id registered in createNotificationChannel, or the notification has
            // no valid channel on API 26+.
            builder.setChannelId("StatusAndroid");
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // The PendingIntent is created from this service's own context, so it does not depend on
        // any activity existing when the service starts.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

    private void createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= 26) {
            String name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel that already exists with this id does not duplicate it, so
            // running this on every onCreate is harmless.
            NotificationChannel channel = new NotificationChannel("StatusAndroid", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The channel has to exist before the notification is posted through startForeground.
            createNotificationChannel();
            notification = createNotification();
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service after killing it, possibly with a null
        // intent, which is ignored here.
        return START_STICKY;
    }
}
