/*
 * Builds one ApiClient with a fresh OkHttpClient at construction and returns that same instance on
 * every getClient call.
 */
package com.nordanor.android.an.core.source.local;

import com.nordanor.android.an.core.Settings;
import com.nordanor.android.an.core.manager.ApiClient;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/** Hands out the one HTTP client, aimed at the base URL the settings hold. */
public class LocalSource implements DataSource {
    private final ApiClient client;

    @Inject
    public LocalSource(Settings settings) {
        // The Settings object is kept rather than the URL, so later base URL changes still apply.
        client = new ApiClient(new OkHttpClient(), settings);
    }

    @Override
    public ApiClient getClient() {
        return client;
    }
}
