package com.nordanor.android.an.core.manager;

import com.nordanor.android.an.core.Settings;
import com.nordanor.android.an.data.local.db.LocalDao;
import com.nordanor.android.an.util.SessionManager;

import javax.inject.Inject;

public class AppDataManager implements DataManager {
    private static final String KEY_SOUND_VOLUME = "sound_volume";
    static final int DEFAULT_VOLUME = 50;

    private final Settings settings;
    private final LocalDao localDao;
    private final ApiClient.ApiService apiService;

    @Inject
    public AppDataManager(Settings settings, LocalDao localDao, ApiClient.ApiService apiService) {
        this.settings = settings;
        this.localDao = localDao;
        this.apiService = apiService;
    }

    /** The music volume is the session's, which the background music service reads. */
    @Override
    public int getMusicVolume() {
        return SessionManager.getInstance().getVolume();
    }

    @Override
    public void setMusicVolume(int volume) {
        SessionManager.getInstance().setVolume(volume);
    }

    @Override
    public int getSoundVolume() {
        return settings.getInt(KEY_SOUND_VOLUME, DEFAULT_VOLUME);
    }

    @Override
    public void setSoundVolume(int volume) {
        settings.putInt(KEY_SOUND_VOLUME, volume);
    }
}
