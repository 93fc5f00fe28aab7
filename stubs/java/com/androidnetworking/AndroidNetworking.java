/*
 * Stand-in for the Fast Android Networking library, which no registry here serves: only the
 * members the app calls. The HTTP work itself is OkHttp's.
 */
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    /**
     * Unlike the library's client, this one serves no request, because nothing reads it.
     */
    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    /** Sets up the shared HTTP client once, as the library does at application start. */
    public static void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cache(new okhttp3.Cache(context.getCacheDir(), 10 * 1024 * 1024))
                    .build();
        }
    }
}
