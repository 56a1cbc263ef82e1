/*
 * Receives Firebase Cloud Messaging messages and, when a message has a notification payload, posts
 * a local notification with its body that opens MainActivity. Before posting, it wakes the screen
 * and CPU for up to ten seconds if the device is not interactive. It also picks icons by Android
 * version and makes sure the notification channel exists.
 */
package com.norretix.upcloud.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norretix.upcloud.MainActivity;
import com.norretix.upcloud.R;
import com.norretix.upcloud.utils.Dlog;

public class MyFCMListenerService extends FirebaseMessagingService {
    static String TAG = "MyFCMListenerService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Dlog.i("From: " + message.getFrom());

        // notification handling.
        if (message.getNotification() != null) {
            Dlog.i("Message Notification Body: " + message.getNotification().getBody());
            // Only the body is forwarded; a message whose notification part is null, such as a
            // data-only message, is logged by sender and otherwise ignored.
            sendPushNotification(message.getNotification().getBody());
        }
    }

    /**
     * Display the notification
     */
    private void sendPushNotification(String message) {

        System.out.println("received message : " + message);

        Intent intent = new Intent(this, MainActivity.class);
        // Marks the launch with push=true; CLEAR_TOP finishes activities above an existing
        // MainActivity instead of stacking a new copy on top.
        intent.putExtra("push", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id "channel" must match the id created further down, or from Android 8 the
        // notification is not shown.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "channel")
                        .setSmallIcon(R.drawable.app_icon_transprent)
                        .setContentTitle("UP Cloud")
                        .setContentText(message)
                        .setColor(ContextCompat.getColor(this, R.color.appColor))
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setLights(173, 500, 2000)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);


        boolean isScreenOn = false;
        // isInteractive exists from API 20; older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && pm.isInteractive() ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH && pm.isScreenOn()) {
            isScreenOn = true;
        }
        if (isScreenOn == false) {
            // Both locks time out after 10000 ms, so they release themselves;
            // ACQUIRE_CAUSES_WAKEUP turns the screen on and ON_AFTER_RELEASE keeps it lit briefly
            // afterwards.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
            wl.acquire(10000);
            PowerManager.WakeLock wl_cpu = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TAG");
            wl_cpu.acquire(10000);
        }

        // Replaces the small icon set in the builder; from Lollipop the transparent icon is paired
        // with the full app icon as the large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.app_icon_transprent);
            builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon));
        } else {
            builder.setSmallIcon(R.drawable.app_icon);
        }

        // From Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 makes each new push replace the previous notification instead of adding
        // another.
        notificationManager.notify(0, builder.build());
    }

}
