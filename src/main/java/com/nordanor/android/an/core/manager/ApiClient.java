package com.nordanor.android.an.core.manager;

import com.nordanor.android.an.core.Settings;

import okhttp3.OkHttpClient;

/** HTTP access to the app's backend at the base URL in the settings. */
public class ApiClient {
    private final OkHttpClient httpClient;
    private final Settings settings;

    public ApiClient(OkHttpClient httpClient, Settings settings) {
        this.httpClient = httpClient;
        this.settings = settings;
    }

    /** The backend's calls, built on one ApiClient. */
    public static class ApiService {
        private final ApiClient client;

        public ApiService(ApiClient client) {
            this.client = client;
        }
    }
}
