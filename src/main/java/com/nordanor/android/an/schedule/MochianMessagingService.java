/*
 * Firebase messaging service that turns each incoming message carrying a notification payload into
 * a high-importance system notification with a raw-resource sound. If the data map holds a
 * non-empty landing_page, tapping the notification opens WebViewActivity with the data's id and
 * that page. Otherwise it has no tap action and is only dismissed. Data-only messages show
 * nothing, and new tokens are ignored.
 */
package com.nordanor.android.an.schedule;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;

import java.util.Map;

public class MochianMessagingService extends FirebaseMessagingService {

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = getString(R.string.default_notification_channel_id);
        // Creating a channel whose ID already exists does not reset settings the user has changed,
        // so this runs on every message.
        NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);

        PendingIntent contentIntent = null;
        // Seconds since the epoch, so two messages within the same second share an ID and the
        // later notification replaces the earlier one.
        int notificationId = (int) (System.currentTimeMillis() / 1000);

        // Null and empty both leave contentIntent null, so the notification has no tap action and
        // only goes away through auto-cancel or a swipe.
        if (data.get("landing_page") != null && !data.get("landing_page").isEmpty()) {
            // The notification's ID is the request code, so each notification keeps its own id
            // and landing page.
            contentIntent = PendingIntent.getActivity(
                    this, notificationId, WebViewActivity.createIntent(this, data.get("id"), data.get("landing_page")),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        }

        // Builds an android.resource URI from the package name and the raw resource's numeric ID.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.mochian_got);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(alarmSound, NotificationManager.IMPORTANCE_HIGH)
                .setContentIntent(contentIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null) {
            // Messages without a notification block return here without posting anything.
            showNotification(message.getNotification(), message.getData());
        }
    }
    @Override
    public void onNewToken(@NonNull String token) {

    }

}
