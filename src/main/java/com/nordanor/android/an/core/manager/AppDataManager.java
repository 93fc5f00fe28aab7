/*
 * Implements DataManager by mapping each stored value to one Settings key with its own default.
 * The last progress snapshot is kept only in memory, lesson writes go to a single background
 * thread, and music volume is delegated to SessionManager. Lists and review results are stored as
 * JSON strings through a fresh Gson each time. Getters never contact the backend; the ApiService
 * is passed through for callers to use directly.
 */
package com.nordanor.android.an.core.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordanor.android.an.core.Settings;
import com.nordanor.android.an.data.local.db.LocalDao;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.util.SessionManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class AppDataManager implements DataManager {
    private static final String KEY_SOUND_VOLUME = "sound_volume";
    private static final String KEY_FIRST_LAUNCH_DONE = "first_launch_done";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_START_LEARNING_TIME = "start_learning_time";
    private static final String KEY_PERFECT_TIME_CARDS = "perfect_time_cards";
    private static final String KEY_PERFECT_TIME_GAMES = "perfect_time_games";
    private static final String KEY_LAST_STUDY_DATE = "last_study_date";
    private static final String KEY_STREAK_DATE = "streak_date";
    private static final String KEY_LAST_REVIEW_DATE = "last_review_date";
    private static final String KEY_CURRENT_REVIEW_DATE = "current_review_date";
    private static final String KEY_SHOW_RATING_DIALOG = "show_rating_dialog";
    /** The last review session as JSON. */
    private static final String KEY_REVIEW_RESULT = "review_result";
    /** Followed by the level, 0..4: the page of that level's learned-word list. */
    private static final String KEY_LEVEL_PAGE = "level_page_";
    /** The saved courses as JSON. */
    private static final String KEY_SAVED_COURSES = "saved_courses";
    /**
     * The sound volume before the user changes it: 50 on the 0..100 scale, which SoundManager's
     * curve plays at about 0.15.
     */
    static final int DEFAULT_VOLUME = 50;

    private final Settings settings;
    private final LocalDao localDao;
    private final ApiClient.ApiService apiService;
    /** The backend's last progress answer; all zero before the first. */
    private LearningProgress.ProgressSnapshot progressSnapshot = new LearningProgress.ProgressSnapshot();
    /**
     * One thread for database writes, so saveLesson returns at once and lessons are inserted in
     * the order they were saved.
     */
    private final Executor databaseExecutor = Executors.newSingleThreadExecutor();

    @Inject
    public AppDataManager(Settings settings, LocalDao localDao, ApiClient.ApiService apiService) {
        this.settings = settings;
        this.localDao = localDao;
        this.apiService = apiService;
    }

    @Override
    public ApiClient.ApiService getApiService() {
        return apiService;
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
        // Falls back to DEFAULT_VOLUME until setSoundVolume has stored a value.
        return settings.getInt(KEY_SOUND_VOLUME, DEFAULT_VOLUME);
    }

    @Override
    public void setSoundVolume(int volume) {
        settings.putInt(KEY_SOUND_VOLUME, volume);
    }

    @Override
    public boolean isFirstLaunch() {
        // The flag is stored as "done" rather than "first", so a missing key reads false and this
        // returns true on a fresh install.
        return !settings.getBoolean(KEY_FIRST_LAUNCH_DONE, false);
    }

    @Override
    public void setFirstLaunchDone(boolean done) {
        settings.putBoolean(KEY_FIRST_LAUNCH_DONE, done);
    }

    @Override
    public void setLoginStatus(int status) {
        settings.putInt(KEY_LOGIN_STATUS, status);
    }

    @Override
    public int getLoginStatus() {
        // The status is stored as the int value of a LoginStatus, and an absent key reads as
        // LOGGED_OUT's value.
        return settings.getInt(KEY_LOGIN_STATUS, LoginStatus.LOGGED_OUT.getValue());
    }

    @Override
    public int getUserId() {
        // 0 when no id is stored, and that 0 goes straight into API paths such as users/0/courses.
        return settings.getInt(KEY_USER_ID, 0);
    }

    @Override
    public void setUserId(int userId) {
        settings.putInt(KEY_USER_ID, userId);
    }

    @Override
    public void setStartLearningTime(long millis) {
        settings.putLong(KEY_START_LEARNING_TIME, millis);
    }

    @Override
    public long getStartTimeMillis() {
        // 0 when no start time has been stored.
        return settings.getLong(KEY_START_LEARNING_TIME, 0);
    }

    @Override
    public LearningProgress.ProgressSnapshot getProgressSnapshot() {
        return progressSnapshot;
    }

    @Override
    public void setProgressSnapshot(LearningProgress.ProgressSnapshot snapshot) {
        // Kept only in memory, so a new process starts again from the all-zero snapshot.
        progressSnapshot = snapshot;
    }

    @Override
    public void saveLesson(Lesson lesson) {
        // Queued on databaseExecutor because the DAO insert must not run on the main thread; the
        // method returns before the row is written.
        databaseExecutor.execute(() -> localDao.saveLesson(lesson));
    }

    @Override
    public void resetPerfectTime() {
        // Both counts drop to 0, in two separate applies.
        setPerfectTimeCards(0);
        setPerfectTimeGames(0);
    }

    @Override
    public void setPerfectTimeCards(int cards) {
        settings.putInt(KEY_PERFECT_TIME_CARDS, cards);
    }

    @Override
    public void setPerfectTimeGames(int games) {
        settings.putInt(KEY_PERFECT_TIME_GAMES, games);
    }

    @Override
    public int getPerfectTimeCards() {
        return settings.getInt(KEY_PERFECT_TIME_CARDS, 0);
    }

    @Override
    public int getPerfectTimeGames() {
        return settings.getInt(KEY_PERFECT_TIME_GAMES, 0);
    }

    @Override
    public String getLastStudyDate() {
        // The null default lets callers tell a first lesson apart from a stored date.
        return settings.getString(KEY_LAST_STUDY_DATE, null);
    }

    @Override
    public void saveLastStudyDate(String date) {
        settings.putString(KEY_LAST_STUDY_DATE, date);
    }

    @Override
    public void saveStreakDate(String date) {
        settings.putString(KEY_STREAK_DATE, date);
    }

    @Override
    public String getLastReviewDate() {
        return settings.getString(KEY_LAST_REVIEW_DATE, null);
    }

    @Override
    public void setLastReviewDate(String date) {
        settings.putString(KEY_LAST_REVIEW_DATE, date);
    }

    @Override
    public void setCurrentReviewDate(String date) {
        settings.putString(KEY_CURRENT_REVIEW_DATE, date);
    }

    @Override
    public boolean isShowRatingDialog() {
        // Defaults to true, so the rating dialog may show until setShowRatingDialog(false) has
        // been stored.
        return settings.getBoolean(KEY_SHOW_RATING_DIALOG, true);
    }

    @Override
    public void setShowRatingDialog(boolean show) {
        settings.putBoolean(KEY_SHOW_RATING_DIALOG, show);
    }

    @Override
    public ReviewResult getReviewResult() {
        // With no stored string, Gson gets null and returns null, so callers must handle a missing
        // review.
        return new Gson().fromJson(settings.getString(KEY_REVIEW_RESULT, null), ReviewResult.class);
    }

    @Override
    public void setReviewResult(ReviewResult result) {
        // Stores the whole session as JSON; getReviewResult rebuilds a new object from it rather
        // than returning the same instance.
        settings.putString(KEY_REVIEW_RESULT, new Gson().toJson(result));
    }

    @Override
    public List<CourseModel.Course> getSavedCourses() {
        // The "[]" default parses to an empty list, so before the first save this returns an empty
        // list rather than null.
        return new Gson().fromJson(settings.getString(KEY_SAVED_COURSES, "[]"), new TypeToken<List<CourseModel.Course>>() {}.getType());
    }

    @Override
    public void saveCourses(List<CourseModel.Course> courses) {
        settings.putString(KEY_SAVED_COURSES, new Gson().toJson(courses));
    }

    @Override
    public int getLevelPage(int level) {
        // The key is the prefix plus the level, so level 3 reads level_page_3; the page starts at
        // 1 when none is stored.
        return settings.getInt(KEY_LEVEL_PAGE + level, 1);
    }

    @Override
    public void setLevelPage(int level, int page) {
        settings.putInt(KEY_LEVEL_PAGE + level, page);
    }
}
