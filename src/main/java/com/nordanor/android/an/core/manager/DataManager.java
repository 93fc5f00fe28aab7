package com.nordanor.android.an.core.manager;

/** One door to the app's stored values, its database and its backend. */
public interface DataManager {
    int getMusicVolume();

    void setMusicVolume(int volume);

    int getSoundVolume();

    void setSoundVolume(int volume);
}
