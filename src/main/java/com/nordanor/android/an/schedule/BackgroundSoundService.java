/*
 * Service that loops one raw background track and can be both started and bound. onCreate builds
 * the player and applies the volume stored in SessionManager, onStartCommand starts playback, and
 * bound clients reach pause, resume, setVolume and release through LocalBinder. Every method
 * shares the one mediaPlayer field and checks it for null, because release, onDestroy and onError
 * all clear it. Once it is null, nothing in this class recreates it until the service is created
 * again.
 */
package com.nordanor.android.an.schedule;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.nordanor.android.an.R;
import com.nordanor.android.an.util.SessionManager;

public class BackgroundSoundService extends Service implements MediaPlayer.OnErrorListener {
    MediaPlayer mediaPlayer;
    private final IBinder binder = new LocalBinder();
    /**
     * Saved by pause so resume can seek back to the same point.
     */
    private int playbackPosition = 0;

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Read after pausing, so the saved position is where playback actually stopped.
            playbackPosition = mediaPlayer.getCurrentPosition();
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(playbackPosition);
            mediaPlayer.start();
        }
    }
    public void setVolume(int volume) {
        if (mediaPlayer != null) {
            // Define the minimum and maximum possible values
            float minVolume = 0f; // Most subtle (silence)
            float maxVolume = 1f; // Loudest

            // Calculate the volume proportionally with a logarithmic adjustment
            float scaledVolume = (float) (1.0 - (Math.log(Math.max(1, 100 - volume)) / Math.log(100)));

            // Map the scaled volume to the allowed range
            float targetVolume = minVolume + (maxVolume - minVolume) * scaledVolume;

            // Set the volume for the media player
            mediaPlayer.setVolume(targetVolume, targetVolume);
        }
    }


    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field turns later pause, resume, setVolume and onDestroy calls into
            // no-ops.
            mediaPlayer = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    public class LocalBinder extends Binder {
        public BackgroundSoundService getService() {
            return BackgroundSoundService.this;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // MediaPlayer.create returns null if the resource cannot be prepared; the service then
        // runs with no player.
        mediaPlayer = MediaPlayer.create(this, R.raw.intro_background_sound);
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setLooping(true); // Set looping
            // Goes through setVolume, so the stored 0..100 value passes through the same
            // logarithmic curve.
            setVolume(SessionManager.getInstance().getVolume()); // Apply the stored volume


        // Replaces the listener set above; it forwards to onError but returns true, so MediaPlayer
        // treats the error as handled and does not go on to call an OnCompletionListener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                BackgroundSoundService.this.onError(mediaPlayer, what, extra);
                return true;
            }
        });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } finally {
                // The finally clears the field even if stop or release throws, for example stop on
                // a player in an invalid state.
                mediaPlayer = null;
            }
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } finally {
                mediaPlayer = null;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        // START_STICKY asks the system to recreate the service after killing it; that restart may
        // pass a null intent, which this method never reads.
        return START_STICKY;
    }


}
