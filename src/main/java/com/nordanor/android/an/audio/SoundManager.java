/*
 * Keeps one shared MediaPlayer behind a singleton, so at most one effect or word clip sounds at a
 * time. Every play method first calls release and then creates a fresh player for the resource or
 * file, which it starts at once. isPlaying, stop and release all act on that current player.
 */
package com.nordanor.android.an.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.RawRes;

import java.io.File;

/** Plays one short sound at a time (clicks, effects, a word's audio); a new one releases the last. */
public final class SoundManager {
    private static final SoundManager INSTANCE = new SoundManager();

    /**
     * The player now sounding or already finished; null before the first play, after release, or
     * when create failed.
     */
    private MediaPlayer player;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /** Plays a raw resource at the 0..100 sound volume setting. */
    public void playSound(Context context, @RawRes int resId, int volume) {
        playEffectWithListener(context, resId, null, volume);
    }

    /** As playSound, calling onCompletion when the sound ends. */
    public void playEffectWithListener(Context context, @RawRes int resId, MediaPlayer.OnCompletionListener onCompletion, int volume) {
        release();
        player = MediaPlayer.create(context, resId);
        if (player != null) { // create gives null for a sound it cannot play
            // The curve of BackgroundSoundService: 0 is silent, 99 and 100 are full
            float level = (float) (1.0 - Math.log(Math.max(1, 100 - volume)) / Math.log(100));
            player.setVolume(level, level);
            player.setOnCompletionListener(onCompletion);
            player.start();
        }
    }

    /** Plays an audio file at full volume; onStarted gets the player once playback starts. */
    public void playFile(Context context, String path, MediaPlayer.OnPreparedListener onStarted) {
        release();
        player = MediaPlayer.create(context, Uri.fromFile(new File(path)));
        if (player != null) {
            player.start();
            // Called straight after start, so the listener gets a player that is already playing,
            // not one still preparing.
            onStarted.onPrepared(player);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
