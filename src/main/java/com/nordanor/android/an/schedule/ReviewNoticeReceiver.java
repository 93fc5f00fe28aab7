/*
 * Broadcast receiver that expects a JSON notice in the EXTRA_NOTICE extra and a language code in
 * LANGUAGE, and posts one notification that opens DashboardActivity. The fixed NOTIFICATION_ID is
 * both the PendingIntent request code and the notification ID, so each new notice replaces the one
 * still shown.
 */
package com.nordanor.android.an.schedule;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.nordanor.android.an.R;
import com.nordanor.android.an.core.model.remote.response.ReviewNotices;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;

public class ReviewNoticeReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 100;

    private void showReviewNotice(ReviewNotices.Notice notice, String lang, Context context){

        Intent intent = new Intent(context, DashboardActivity.class);
        // With the same request code and FLAG_UPDATE_CURRENT, every notice reuses one
        // PendingIntent instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        // This class does not create the channel; on Android 8.0 and later a notification posted
        // to a channel that does not exist is not shown.
        String channelId = context.getString(R.string.perfect_time_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_notifications)
                        .setContentTitle(lang.equals("vi") ? notice.getTitleVi() : notice.getTitle())
                        .setContentText(lang.equals("vi") ? notice.getContentVi() : notice.getContent())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Without EXTRA_NOTICE the broadcast is ignored.
        String noticeString = intent.getStringExtra("EXTRA_NOTICE");
        String lang = intent.getStringExtra("LANGUAGE");
        if (noticeString != null) {
            // A plain Gson maps all matching fields and ignores the @Expose rule of the Gson that
            // AppModule provides.
            ReviewNotices.Notice notice = new Gson().fromJson(noticeString, ReviewNotices.Notice.class);
            showReviewNotice(notice, lang, context);
        }

    }

}
