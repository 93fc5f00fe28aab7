package com.nordanor.android.an.core;

/** The app's stored settings: the backend's base URL and the values the data manager keeps. */
public interface Settings {
    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);
}
