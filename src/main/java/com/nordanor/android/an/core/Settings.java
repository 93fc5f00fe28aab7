/*
 * A typed key-value store plus the backend base URL. Each getter takes the default to return for
 * an absent key, so every caller picks its own fallback.
 */
package com.nordanor.android.an.core;

/** The app's stored settings: the backend's base URL and the values the data manager keeps. */
public interface Settings {
    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);
}
