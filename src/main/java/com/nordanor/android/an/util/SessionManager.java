package com.nordanor.android.an.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Session-wide state, with the music volume kept across runs. */
public final class SessionManager {
    private static final String PREFERENCES = "session_pref";
    private static final String KEY_VOLUME = "music_volume";
    private static final int DEFAULT_VOLUME = 50;

    private static SessionManager instance;

    private final SharedPreferences preferences;
    private boolean loggedIn;
    private boolean offline;
    private boolean locked;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Called once by the application before anything reads the session. */
    public static void init(Context context) {
        instance = new SessionManager(context.getApplicationContext());
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public int getVolume() {
        return preferences.getInt(KEY_VOLUME, DEFAULT_VOLUME);
    }

    public void setVolume(int volume) {
        preferences.edit().putInt(KEY_VOLUME, volume).apply();
    }

    /** The background music plays while its volume is above zero. */
    public boolean isSoundEnabled() {
        return getVolume() > 0;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isLocked() {
        return locked;
    }
}
