/*
 * Builds a message Bundle in the keys RemoteMessage reads, hands it to
 * MyFCMListenerService.onMessageReceived under Robolectric, then inspects what was posted through
 * the shadow NotificationManager. It checks the channel, title, text, icon and colour, and that
 * tapping the notification opens MainActivity with the "push" extra set.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.norretix.upcloud.fcm.MyFCMListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message, handed in as the push service would, shows as a notification that opens the app. */
public class PushNotificationTest extends AppTestBase {
    @Test
    public void aPushMessageShowsAsANotificationThatOpensTheApp() {
        Bundle message = new Bundle();
        // With gcm.n.e set, RemoteMessage treats the bundle as carrying a notification, whose body
        // is gcm.n.body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Refund password changed");
        // setupService creates the service and runs onCreate, so it has a working context for
        // system services.
        MyFCMListenerService service = Robolectric.setupService(MyFCMListenerService.class);
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("channel"));
        // Exactly one notification must have been posted for the one message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("channel", notification.getChannelId());
        assertEquals("UP Cloud", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Refund password changed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon_transprent, notification.getSmallIcon().getResId());
        assertEquals(ContextCompat.getColor(service, R.color.appColor), notification.color);
        // The shadow PendingIntent exposes the Intent it would start when tapped.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("push", false));
    }
}
