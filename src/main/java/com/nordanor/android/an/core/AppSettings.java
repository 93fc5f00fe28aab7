/*
 * Backs the Settings interface with one private SharedPreferences file whose name is injected. A
 * read returns the caller's default when the key was never written. Every put opens an editor and
 * applies it, so the value is in memory at once and reaches disk later.
 */
package com.nordanor.android.an.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordanor.android.an.inject.PreferenceName;

import javax.inject.Inject;

/** Settings kept in the app's shared preferences. */
public class AppSettings implements Settings {
    private static final String KEY_BASE_URL = "base_url";
    /** The backend on this machine; a test or the start command sets the port it listens on. */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private final SharedPreferences preferences;

    @Inject
    public AppSettings(Context context, @PreferenceName String preferenceName) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    @Override
    public String getBaseUrl() {
        // Until setBaseUrl stores a value, every request goes to DEFAULT_BASE_URL. ApiClient
        // appends paths directly to this string, so a stored URL needs its trailing slash.
        return preferences.getString(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // apply returns before the disk write ends, but a read made right after it already sees
        // the new URL from memory.
        preferences.edit().putString(KEY_BASE_URL, baseUrl).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
