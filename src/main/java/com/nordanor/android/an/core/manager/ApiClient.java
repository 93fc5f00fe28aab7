package com.nordanor.android.an.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordanor.android.an.core.Settings;

import com.google.gson.reflect.TypeToken;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.network.api.model.response.BannerModel;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.util.AppInitializer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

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

        default void onError(ANError error) {
            AppInitializer.log(error, "ANError");
        }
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
        private final Executor downloads = Executors.newSingleThreadExecutor();

        public ApiService(ApiClient client) {
            this.client = client;
        }

        /** Answers {"version": the latest app version}. */
        public void getLatestVersion(Callback<JsonObject> callback) {
            client.get("version", JsonObject.class, callback);
        }

        public void getBanners(Callback<List<BannerModel.Banner>> callback) {
            client.get("banners", new TypeToken<List<BannerModel.Banner>>() { }.getType(), callback);
        }

        /** The courses a new user may try. */
        public void getTrialCourses(Callback<List<CourseModel.Course>> callback) {
            client.get("courses", new TypeToken<List<CourseModel.Course>>() { }.getType(), callback);
        }

        /** Gives the user the course; a user id the backend doesn't know becomes a new guest. */
        public void addCourse(int userId, int courseId, Callback<CourseModel> callback) {
            client.post("users/" + userId + "/courses", Collections.singletonMap("courseId", courseId), CourseModel.class, callback);
        }

        public void getCourses(int userId, Callback<CourseModel> callback) {
            client.get("users/" + userId + "/courses", CourseModel.class, callback);
        }

        public void registerInstallation(int userId, String installationId, String language, Callback<JsonObject> callback) {
            Map<String, String> body = new HashMap<>();
            body.put("installationId", installationId);
            body.put("language", language);
            client.post("users/" + userId + "/installation", body, JsonObject.class, callback);
        }

        /** Saves the lesson's words as dir/word.json and their audio in dir/audio/. */
        public void downloadLesson(Lesson lesson, File dir, Callback<File> callback) {
            downloads.execute(() -> {
                try {
                    byte[] words = client.download("lessons/" + lesson.getLessonId() + "/words");
                    File audio = new File(dir, "audio");
                    audio.mkdirs();
                    Files.write(new File(dir, "word.json").toPath(), words);
                    for (HistoryEntity word : client.gson.<List<HistoryEntity>>fromJson(new String(words, StandardCharsets.UTF_8),
                            new TypeToken<List<HistoryEntity>>() { }.getType())) {
                        if (word.getAudio() != null) {
                            Files.write(new File(audio, word.getAudio()).toPath(), client.download("audio/" + word.getAudio()));
                        }
                    }
                    client.mainHandler.post(() -> callback.onSuccess(dir));
                } catch (IOException e) {
                    client.mainHandler.post(() -> callback.onError(new ANError(e)));
                }
            });
        }
    }
}
