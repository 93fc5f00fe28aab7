/*
 * Keeps one process-wide session object, created by init and returned by getInstance; getInstance
 * returns null until init has run. Music volume, the interaction agreement time and the promotion
 * flag live in private SharedPreferences and survive restarts. The login, offline, lock, tab,
 * dashboard and learning flags are plain fields and start as false in every process.
 */
package com.nordanor.android.an.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Session-wide state, with the music volume kept across runs. */
public final class SessionManager {
    private static final String PREFERENCES = "session_pref";
    private static final String KEY_VOLUME = "music_volume";
    private static final int DEFAULT_VOLUME = 50;
    private static final String KEY_INTERACTION_AGREED_TIME = "interaction_agreed_time";
    private static final String KEY_PROMOTION_SHOWN = "promotion_shown";

    private static SessionManager instance;

    private final SharedPreferences preferences;
    private boolean loggedIn;
    private boolean offline;
    private boolean locked;
    private boolean tabState;
    private boolean dashboardVisible;
    private boolean learning;

    private SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Called once by the application before anything reads the session. */
    public static void init(Context context) {
        // Only the application context is kept, so the singleton never holds an activity; calling
        // init again replaces the instance over the same preferences file.
        instance = new SessionManager(context.getApplicationContext());
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public int getVolume() {
        // With nothing saved the volume is 50; setVolume uses apply, so a new value can be read
        // back at once while the disk write happens later.
        return preferences.getInt(KEY_VOLUME, DEFAULT_VOLUME);
    }

    public void setVolume(int volume) {
        preferences.edit().putInt(KEY_VOLUME, volume).apply();
    }

    /** The background music plays while its volume is above zero. */
    public boolean isSoundEnabled() {
        // A volume of 0 means silent, and any positive value such as 1 means sound on; a negative
        // stored value also counts as off.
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

    public void setTabState(boolean tabState) {
        this.tabState = tabState;
    }

    public void setDashboardVisible(boolean visible) {
        dashboardVisible = visible;
    }

    /** True while a learning game is open. */
    public void setLearning(boolean learning) {
        this.learning = learning;
    }

    /** The user agreed to the interaction terms once: the time of that agreement is kept. */
    public boolean hasAgreedInteraction() {
        // A stored time of 0 or less counts as not agreed, so passing 0 to
        // setInteractionAgreedTime clears the agreement.
        return preferences.getLong(KEY_INTERACTION_AGREED_TIME, 0) > 0;
    }

    public void setInteractionAgreedTime(long millis) {
        preferences.edit().putLong(KEY_INTERACTION_AGREED_TIME, millis).apply();
    }

    /** The dashboard's promotion popup shows once. */
    public boolean isPromotionShown() {
        return preferences.getBoolean(KEY_PROMOTION_SHOWN, false);
    }

    public void setPromotionShown(boolean shown) {
        preferences.edit().putBoolean(KEY_PROMOTION_SHOWN, shown).apply();
    }
}
