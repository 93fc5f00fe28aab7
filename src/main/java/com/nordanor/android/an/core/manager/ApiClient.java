package com.nordanor.android.an.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordanor.android.an.core.Settings;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** HTTP access to the app's backend at the base URL in the settings; answers reach the main thread. */
public class ApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(ANError error);
    }

    private final OkHttpClient httpClient;
    private final Settings settings;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(OkHttpClient httpClient, Settings settings) {
        this.httpClient = httpClient;
        this.settings = settings;
    }

    <T> void get(String path, Type type, Callback<T> callback) {
        call(new Request.Builder().url(settings.getBaseUrl() + path).build(), type, callback);
    }

    <T> void post(String path, Object body, Type type, Callback<T> callback) {
        RequestBody requestBody = RequestBody.create(JSON, gson.toJson(body));
        call(new Request.Builder().url(settings.getBaseUrl() + path).post(requestBody).build(), type, callback);
    }

    /** Fetches raw bytes, on the calling thread. */
    byte[] download(String path) throws IOException {
        try (Response response = httpClient.newCall(new Request.Builder().url(settings.getBaseUrl() + path).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }

    private <T> void call(Request request, Type type, Callback<T> callback) {
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    JsonObject error = gson.fromJson(body, JsonObject.class);
                    String message = error != null && error.has("message") ? error.get("message").getAsString() : "HTTP " + response.code();
                    mainHandler.post(() -> callback.onError(new ANError(message)));
                    return;
                }
                T result = gson.fromJson(body, type);
                mainHandler.post(() -> callback.onSuccess(result));
            }
        });
    }

    /** The backend's calls, built on one ApiClient. */
    public static class ApiService {
        private final ApiClient client;

        public ApiService(ApiClient client) {
            this.client = client;
        }
    }
}
