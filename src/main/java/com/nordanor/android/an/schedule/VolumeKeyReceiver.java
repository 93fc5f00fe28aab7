/*
 * Receiver that, on each broadcast, gets the AudioManager and, if SessionManager says sound is on,
 * resumes BackgroundSoundService or binds and starts it. The bound flag and service field are
 * shared between the binding helpers and the ServiceConnection callbacks. Because those callbacks
 * arrive asynchronously, service is still null right after startVolumeService returns. Other
 * callers use pauseIfForeground and adjustVolume to control the service once connected.
 */
package com.nordanor.android.an.schedule;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;

import com.nordanor.android.an.util.SessionManager;

import java.util.List;

public class VolumeKeyReceiver extends BroadcastReceiver {
    private AudioManager audioManager;
    private BackgroundSoundService service;
    private boolean bound = false;
    private ServiceConnection serviceConnection;

    public void bindService(Context context) {
        Intent intent = new Intent(context, BackgroundSoundService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Set as soon as binding is requested, before onServiceConnected, so unbindService will
        // release even a binding that never connected.
        bound = true;
    }

    public void unbindService(Context context) {
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    public void startVolumeService(Context context) {
        // A binding from an earlier call is let go before its connection is replaced.
        unbindService(context);
        // A fresh connection for each call, so callbacks from a binding let go above cannot
        // overwrite the new state.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound = true;
                BackgroundSoundService.LocalBinder binder = (BackgroundSoundService.LocalBinder) service;
                VolumeKeyReceiver.this.service = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound = false;
                VolumeKeyReceiver.this.service = null;
            }
        };

        bindService(context);

        Intent serviceIntent = new Intent(context, BackgroundSoundService.class);
        // Starting as well as binding keeps the service running after it is unbound and triggers
        // onStartCommand, which starts playback.
        context.startService(serviceIntent);
    }

    public boolean initAudioManager(Context context){
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Always returns false whatever the lookup gives.
        return false;
    }

    public void pauseIfForeground(Context context) {
        if (bound && service != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first of up to 10 tasks is checked; the service pauses when that task has a
            // top activity.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);
            if (!runningTasks.isEmpty() && runningTasks.get(0).topActivity != null) {
                service.pause();
            }
        }
    }
    public void toggleSound(Context context) {
        if (audioManager != null) {
            // When sound is disabled nothing is done, so playing audio is not paused here.
            if (SessionManager.getInstance().isSoundEnabled()) {
                if (service != null) {
                    service.resume();
                } else {
                    // A BroadcastReceiver's own context may not bind to services, so the
                    // application context is used instead.
                    Context appContext = context.getApplicationContext();

                    startVolumeService(appContext);
                }

            }
        }
    }
    public void adjustVolume(int volume){
        // Callers must wait until onServiceConnected has delivered the service; until then service
        // is null.
        service.setVolume(volume);
    }
    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getRingerMode();

        toggleSound(context);
    }
}
