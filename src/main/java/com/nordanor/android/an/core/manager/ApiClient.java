/*
 * Sends JSON requests to paths under the base URL, which is read from Settings at every call, so a
 * changed URL applies from the next request. get and post build an OkHttp request and hand it to
 * call. call enqueues it, parses a successful body with Gson into the requested type, and posts
 * either the result or an ANError to the main thread. ApiService wraps each backend endpoint in
 * one method. downloadLesson is the exception: it runs blocking downloads on its own single
 * thread.
 */
package com.nordanor.android.an.core.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nordanor.android.an.core.Settings;

import com.google.gson.reflect.TypeToken;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.model.remote.api.response.UserResponse;
import com.nordanor.android.an.network.api.model.response.BannerModel;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords;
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
    /**
     * The content type of every post body, which Gson renders as JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The answer to one request, always delivered on the main thread. onError defaults to logging
     * through AppInitializer, so a caller that ignores failures need only implement onSuccess.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        default void onError(ANError error) {
            AppInitializer.log(error, "ANError");
        }
    }

    private final OkHttpClient httpClient;
    private final Settings settings;
    private final Gson gson = new Gson();
    /**
     * Posts callbacks to the main looper, because OkHttp calls back on its own threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient(OkHttpClient httpClient, Settings settings) {
        this.httpClient = httpClient;
        this.settings = settings;
    }

    <T> void get(String path, Type type, Callback<T> callback) {
        call(new Request.Builder().url(settings.getBaseUrl() + path).build(), type, callback);
    }

    <T> void post(String path, Object body, Type type, Callback<T> callback) {
        // Gson turns maps and model objects alike into the JSON body; for example,
        // singletonMap("courseId", 3) becomes {"courseId":3}.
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

    /**
     * Shared by get and post. Transport failures and error statuses both reach onError and success
     * reaches onSuccess, each posted to the main thread after parsing on the OkHttp thread.
     */
    private <T> void call(Request request, Type type, Callback<T> callback) {
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body. It is read before the status check because
                // error bodies carry the message too.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    JsonObject error = gson.fromJson(body, JsonObject.class);
                    // Uses the backend's message field when there is one; for example,
                    // {"message":"Email taken"} gives "Email taken". An empty body parses to null
                    // and falls back to text such as "HTTP 404".
                    String message = error != null && error.has("message") ? error.get("message").getAsString() : "HTTP " + response.code();
                    mainHandler.post(() -> callback.onError(new ANError(message)));
                    return;
                }
                // Parsed off the main thread. type carries the full generic shape, for example a
                // TypeToken for List<BannerModel.Banner>.
                T result = gson.fromJson(body, type);
                mainHandler.post(() -> callback.onSuccess(result));
            }
        });
    }

    /** The backend's calls, built on one ApiClient. */
    public static class ApiService {
        private final ApiClient client;
        /**
         * Runs downloadLesson jobs one at a time, in call order, off the main thread that the
         * blocking download must avoid.
         */
        private final Executor downloads = Executors.newSingleThreadExecutor();

        public ApiService(ApiClient client) {
            this.client = client;
        }

        /** Answers {"version": the latest app version}. */
        public void getLatestVersion(Callback<JsonObject> callback) {
            client.get("version", JsonObject.class, callback);
        }

        public void getBanners(Callback<List<BannerModel.Banner>> callback) {
            // The anonymous TypeToken subclass keeps the List element type through erasure, so
            // Gson builds BannerModel.Banner objects rather than maps.
            client.get("banners", new TypeToken<List<BannerModel.Banner>>() { }.getType(), callback);
        }

        /** The courses a new user may try. */
        public void getTrialCourses(Callback<List<CourseModel.Course>> callback) {
            client.get("courses", new TypeToken<List<CourseModel.Course>>() { }.getType(), callback);
        }

        /** Gives the user the course; a user id the backend doesn't know becomes a new guest. */
        public void addCourse(int userId, int courseId, Callback<CourseModel> callback) {
            // The body is {"courseId": courseId}, and the answer is parsed as the same CourseModel
            // that getCourses returns.
            client.post("users/" + userId + "/courses", Collections.singletonMap("courseId", courseId), CourseModel.class, callback);
        }

        public void getCourses(int userId, Callback<CourseModel> callback) {
            client.get("users/" + userId + "/courses", CourseModel.class, callback);
        }

        public void registerInstallation(int userId, String installationId, String language, Callback<JsonObject> callback) {
            // Both fields go as strings in one JSON object to users/{userId}/installation.
            Map<String, String> body = new HashMap<>();
            body.put("installationId", installationId);
            body.put("language", language);
            client.post("users/" + userId + "/installation", body, JsonObject.class, callback);
        }

        /** Activates a paid purchase for the months it buys; answers the user's courses. */
        public void activatePurchase(int userId, String token, int months, Callback<CourseModel> callback) {
            // Object values let the token stay a JSON string while months is sent as a JSON
            // number.
            Map<String, Object> body = new HashMap<>();
            body.put("token", token);
            body.put("months", months);
            client.post("users/" + userId + "/purchase", body, CourseModel.class, callback);
        }

        /** Records the studied lesson's words and study time; answers the user's progress. */
        public void submitLearning(int userId, int lessonId, int courseId, List<HistoryEntity> words, int studySeconds,
                                   Callback<LearningProgress.ProgressSnapshot> callback) {
            Map<String, Object> body = new HashMap<>();
            body.put("lessonId", lessonId);
            body.put("courseId", courseId);
            // Gson serializes the HistoryEntity list field by field into one JSON array.
            body.put("words", words);
            body.put("studySeconds", studySeconds);
            client.post("users/" + userId + "/learning", body, LearningProgress.ProgressSnapshot.class, callback);
        }

        public void getProgressSnapshot(int userId, Callback<LearningProgress.ProgressSnapshot> callback) {
            client.get("users/" + userId + "/progress", LearningProgress.ProgressSnapshot.class, callback);
        }

        /** Reports what is wrong with a word of a lesson: the reasons' texts as the learner read them. */
        public void reportErrors(int userId, int lessonId, int wordId, List<String> reasons, Callback<JsonObject> callback) {
            Map<String, Object> body = new HashMap<>();
            body.put("lessonId", lessonId);
            body.put("wordId", wordId);
            body.put("reasons", reasons);
            client.post("users/" + userId + "/reports", body, JsonObject.class, callback);
        }

        /** A new review of the user's due words, as cards without answers. */
        public void getReviewWords(int userId, Callback<ReviewResult> callback) {
            client.get("users/" + userId + "/review", ReviewResult.class, callback);
        }

        /** Records the review; answers the review standing before it, with the bonus it earned. */
        public void submitReview(int userId, ReviewResult review, Callback<LearningProgress.ProgressSnapshot> callback) {
            // The body is the ReviewResult itself, the same object that getReviewWords delivered,
            // as Gson serializes it.
            client.post("users/" + userId + "/review", review, LearningProgress.ProgressSnapshot.class, callback);
        }

        /** The review standing: streak, perfect-time score and level, next perfect time. */
        public void getReviewProgress(int userId, Callback<LearningProgress.ProgressSnapshot> callback) {
            client.get("users/" + userId + "/review/progress", LearningProgress.ProgressSnapshot.class, callback);
        }

        /**
         * Registers the account: userId (the app's guest, whose courses and words it keeps), name, email and
         * password, or provider ("google", "facebook") and token with the profile read; installationId, language.
         * A known provider token signs its account in.
         */
        public void register(Map<String, String> account, Callback<UserResponse> callback) {
            // The map is sent as it is, so its keys must be the backend's field names; keys the
            // caller leaves out are simply absent from the JSON.
            client.post("users", account, UserResponse.class, callback);
        }

        public void login(String email, String password, Callback<UserResponse> callback) {
            Map<String, String> body = new HashMap<>();
            body.put("email", email);
            body.put("password", password);
            client.post("sessions", body, UserResponse.class, callback);
        }

        /** The user's profile, VIP standing and progress. */
        public void getUser(int userId, Callback<UserResponse> callback) {
            client.get("users/" + userId, UserResponse.class, callback);
        }

        /** Saves the lesson's words as dir/word.json and their audio in dir/audio/. */
        public void downloadLesson(Lesson lesson, File dir, Callback<File> callback) {
            // Runs on the downloads thread because download blocks; the callback still arrives on
            // the main thread.
            downloads.execute(() -> {
                try {
                    byte[] words = client.download("lessons/" + lesson.getLessonId() + "/words");
                    File audio = new File(dir, "audio");
                    // The audio folder is made first. mkdirs also creates dir itself when it is
                    // missing, and the word.json write below needs that.
                    audio.mkdirs();
                    Files.write(new File(dir, "word.json").toPath(), words);
                    // The saved bytes are parsed a second time only to find the audio file names.
                    // Each word that has audio is fetched from audio/{name} and written under the
                    // same name.
                    for (HistoryEntity word : client.gson.<List<HistoryEntity>>fromJson(new String(words, StandardCharsets.UTF_8),
                            new TypeToken<List<HistoryEntity>>() { }.getType())) {
                        // Words without audio are skipped rather than failing the whole lesson.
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

        /** A page (from 1) of the user's learned words at this level (0..4). */
        public void getLearnedWords(int userId, int level, int page, Callback<VocabularyWords> callback) {
            // For example, level 2 and page 3 fetch users/{userId}/words/2/3.
            client.get("users/" + userId + "/words/" + level + "/" + page, VocabularyWords.class, callback);
        }

        /** The words of the user's courses whose text or meaning holds the query. */
        public void searchWords(int userId, String query, Callback<VocabularyWords> callback) {
            // Uri.encode escapes the query for the path, so "ice cream" is sent as ice%20cream.
            client.get("users/" + userId + "/search/" + Uri.encode(query), VocabularyWords.class, callback);
        }

        /** The words are due for review now; answers {"message"}. */
        public void reviewWordsNow(int userId, List<VocabularyWords.VocabularyWord> words, Callback<JsonObject> callback) {
            // Only the ids are sent: three words with ids 4, 9 and 12 give {"wordIds":[4,9,12]}.
            List<Integer> wordIds = new java.util.ArrayList<>();
            for (VocabularyWords.VocabularyWord word : words) {
                wordIds.add(word.getId());
            }
            client.post("users/" + userId + "/words/review", Collections.singletonMap("wordIds", wordIds), JsonObject.class, callback);
        }
    }
}
