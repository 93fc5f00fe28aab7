/*
 * Schedules and cancels one exact wake-up alarm per course. The alarm delivers the course's
 * notice, serialized to JSON with Gson, and a language code to ReviewNoticeReceiver. Scheduling
 * and canceling build their PendingIntent through one helper with the same receiver and request
 * code, which is how a cancel finds the alarm a schedule set. On Android 12 and later, callers
 * check canScheduleExactAlarms first, since setting an exact alarm without that permission throws
 * SecurityException.
 */
package com.nordanor.android.an.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.nordanor.android.an.network.api.model.response.CourseModel;

/** Exact alarms that post each course's review notice (ReviewNoticeReceiver) at its next review time. */
public class ScheduleManager {
    private final Context context;
    private final AlarmManager alarmManager;

    public ScheduleManager(Context context) {
        // Keeping the application context means a manager held longer than an activity does not
        // keep that activity alive.
        this.context = context.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** Before Android 12 exact alarms need no permission. */
    public boolean canScheduleExactAlarms() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
    }

    /**
     * The course id is the request code, so a course has one alarm, replaced when rescheduled. A
     * course with nothing learned has no review time and gets no alarm.
     */
    public void scheduleAlarm(CourseModel.Course course, String language) {
        if (course.getNextReviewTime() <= 0) return;
        Intent intent = new Intent(context, ReviewNoticeReceiver.class)
                .putExtra("EXTRA_NOTICE", new Gson().toJson(course.getNotice()))
                .putExtra("LANGUAGE", language);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, course.getNextReviewTime(), pendingIntent(course, intent));
    }

    public void cancelAlarm(CourseModel.Course course) {
        // Extras are not compared when pending intents are matched, so a bare intent to the same
        // receiver with the same request code finds the scheduled one.
        alarmManager.cancel(pendingIntent(course, new Intent(context, ReviewNoticeReceiver.class)));
    }

    private PendingIntent pendingIntent(CourseModel.Course course, Intent intent) {
        // FLAG_UPDATE_CURRENT swaps the new notice and language into an existing pending intent
        // for the course instead of keeping the old extras.
        return PendingIntent.getBroadcast(context, course.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
