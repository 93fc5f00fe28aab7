/*
 * Sets up process-wide services once the app process starts, then follows whole-app foreground and
 * background changes. onCreate builds the dependency graph, initializes the session, networking
 * and analytics, registers notification channels and a ringer-mode receiver, and picks a default
 * language. The same instance is added as an observer to ProcessLifecycleOwner, so its annotated
 * methods run on app-level resume, pause, start and stop. Those methods drive the shared
 * volumeKeyReceiver and the inForeground flag, which other code reads through the getters.
 */
package com.nordanor.android.an;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nordanor.android.an.di.component.AppComponent;
import com.nordanor.android.an.di.component.DaggerAppComponent;
import com.nordanor.android.an.schedule.VolumeKeyReceiver;
import com.nordanor.android.an.util.AppInitializer;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.SessionManager;

public class MochianApp extends Application implements LifecycleObserver {

    /**
     * Built in onCreate and null before then, so nothing may read it before the application is
     * created.
     */
    public AppComponent component;

    /**
     * True from an app-level ON_RESUME until the next ON_PAUSE or ON_STOP; ON_START leaves it
     * unchanged.
     */
    private boolean inForeground = false;
    private FirebaseAnalytics analytics;
    private VolumeKeyReceiver volumeKeyReceiver;

    // ================= LIFECYCLE =================

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering here lets the process lifecycle call the annotated methods below; app-wide
        // resume and pause are delivered later on the main thread, after this onCreate has
        // finished.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        component = DaggerAppComponent.builder()
                .application(this)
                .build();
        // Must follow build(), because the injected members come from this component.
        component.inject(this);

        // Has to be initialized here because onResume calls SessionManager.getInstance().
        SessionManager.init(this);
        AppInitializer.init();
        AndroidNetworking.initialize(getApplicationContext());

        analytics = FirebaseAnalytics.getInstance(this);
        createNotificationChannels();
        registerVolumeKeyReceiver();
        initDefaultLocale();

        // StrictMode for Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // detectUnsafeIntentLaunch exists only from API 31, hence the version guard.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectUnsafeIntentLaunch()
                    .build());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (volumeKeyReceiver != null) {
            // Sound is toggled only when the user is not logged in, not offline and not locked; in
            // any other state, resuming leaves the receiver alone.
            if (!SessionManager.getInstance().isLoggedIn()
                    && !SessionManager.getInstance().isOffline()
                    && !SessionManager.getInstance().isLocked()) {
                volumeKeyReceiver.toggleSound(getApplicationContext());
            }
        }
        inForeground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (volumeKeyReceiver != null) {
            volumeKeyReceiver.pauseIfForeground(getApplicationContext());
        }
        inForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        volumeKeyReceiver.unbindService(getApplicationContext());
        unregisterReceiver(volumeKeyReceiver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnteredBackground() {
        inForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnteredForeground() {
    }

    // ================= INIT HELPERS =================

    private void createNotificationChannels() {
        // Builds an android.resource URI from the package name and raw resource id, so all three
        // channels play the same bundled sound.
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.round_notification);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        NotificationChannel defaultChannel = new NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
        );
        defaultChannel.setDescription("Mochian Notification");
        defaultChannel.setSound(soundUri, audioAttributes);

        NotificationChannel nineChannel = new NotificationChannel(
                "mochian_nine_pm_channel",
                "Nine PM Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        nineChannel.setDescription("Nine PM Notification");
        nineChannel.setSound(soundUri, audioAttributes);

        // The only high-importance channel, and the only one with badge and lights explicitly
        // enabled.
        NotificationChannel perfectTimeChannel = new NotificationChannel(
                getString(R.string.perfect_time_notification_channel_id),
                getString(R.string.perfect_time_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
        );
        perfectTimeChannel.setDescription(getString(R.string.perfect_time_notification_channel_description));
        perfectTimeChannel.setShowBadge(true);
        perfectTimeChannel.enableLights(true);
        perfectTimeChannel.setSound(soundUri, audioAttributes);

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            // Calling this again with an existing channel id does not change that channel's sound,
            // so sound edits here reach only new ids or fresh installs.
            manager.createNotificationChannel(defaultChannel);
            manager.createNotificationChannel(nineChannel);
            manager.createNotificationChannel(perfectTimeChannel);
        }
    }

    private void registerVolumeKeyReceiver() {
        // The null check stops a repeated call from registering a second receiver.
        if (volumeKeyReceiver == null) {
            volumeKeyReceiver = new VolumeKeyReceiver();
            IntentFilter filter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
            registerReceiver(volumeKeyReceiver, filter);
        }
    }

    private void initDefaultLocale() {
        // Runs only when the stored locale equals the literal string "null".
        if (LocaleUtils.getLocale(this).equals("null")) {
            String deviceLang = Resources.getSystem().getConfiguration().locale.toString();
            String[] parts = deviceLang.split("_");
            // Example: device locale vi_VN splits to vi, which is saved; en_US or fr_FR fall
            // through to en. Any first part containing vi is kept.
            if (parts[0].contains("vi")) {
                LocaleUtils.saveLocale(getApplicationContext(), parts[0]);
            } else {
                LocaleUtils.saveLocale(getApplicationContext(), "en");
            }
        }
    }

    private void setLocale(String lang) {
        LocaleUtils.saveLocale(this, lang);
    }

    // ================= ANALYTICS =================

    public void logEvent(String name) {
        // If analytics is still null, the instance is fetched first; a null Bundle logs the event
        // with no parameters.
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(name, null);
    }

    public void logEventWithParams(String name, Bundle params) {
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(name, params);
    }

    // ================= GETTERS =================

    public boolean getInForeground() { return inForeground; }

    public VolumeKeyReceiver getVolumeKeyReceiver() { return volumeKeyReceiver; }
}
