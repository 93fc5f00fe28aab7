/*
 * The single interface the screens use for stored settings, the in-memory progress snapshot, the
 * lesson database and the backend service, so they need not know where each value lives. Values
 * are written and read back in pairs. In AppDataManager, a setter takes effect for the next getter
 * call; saveLesson is the exception and writes later on another thread.
 */
package com.nordanor.android.an.core.manager;

import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.network.api.model.response.CourseModel;

import java.util.List;

/** One door to the app's stored values, its database and its backend. */
public interface DataManager {
    /**
     * The backend calls; their answers reach callbacks on the main thread.
     */
    ApiClient.ApiService getApiService();

    /**
     * The music volume, kept by the session rather than in the stored settings.
     */
    int getMusicVolume();

    void setMusicVolume(int volume);

    /**
     * The effect volume, 0..100 as SoundManager reads it; 50 before any change.
     */
    int getSoundVolume();

    void setSoundVolume(int volume);

    /** True until setFirstLaunchDone(true) has been stored. */
    boolean isFirstLaunch();

    void setFirstLaunchDone(boolean done);

    void setLoginStatus(int status);

    /** The stored LoginStatus value; LOGGED_OUT until a sign-in. */
    int getLoginStatus();

    /**
     * The user id put into every per-user backend path; 0 before one is stored.
     */
    int getUserId();

    void setUserId(int userId);

    /** The start of the current lesson, in epoch milliseconds; read back by getStartTimeMillis. */
    void setStartLearningTime(long millis);

    long getStartTimeMillis();

    LearningProgress.ProgressSnapshot getProgressSnapshot();

    /** Keeps the backend's last progress answer, read back by getProgressSnapshot. */
    void setProgressSnapshot(LearningProgress.ProgressSnapshot snapshot);

    /** Stores the lesson in the database, off the main thread. */
    void saveLesson(Lesson lesson);

    /** Clears the perfect-time bonus counts. */
    void resetPerfectTime();

    /** The perfect-time bonus cards, read back by getPerfectTimeCards. */
    void setPerfectTimeCards(int cards);

    /** The perfect-time bonus games, read back by getPerfectTimeGames. */
    void setPerfectTimeGames(int games);

    int getPerfectTimeCards();

    int getPerfectTimeGames();

    /** yyyy-MM-dd of the last lesson, or null before the first. */
    String getLastStudyDate();

    void saveLastStudyDate(String date);

    void saveStreakDate(String date);

    /** The last review's date, or null before the first. */
    String getLastReviewDate();

    void setLastReviewDate(String date);

    void setCurrentReviewDate(String date);

    /**
     * True until setShowRatingDialog(false) has been stored.
     */
    boolean isShowRatingDialog();

    void setShowRatingDialog(boolean show);

    /** The last finished review session, or null until the review game stores one. */
    ReviewResult getReviewResult();

    /** Keeps the finished review session for the review ending. */
    void setReviewResult(ReviewResult result);

    /** The user's courses as last saved; empty before the first. */
    List<CourseModel.Course> getSavedCourses();

    void saveCourses(List<CourseModel.Course> courses);

    /** The next page to load of the level's (0..4) learned-word list, as setLevelPage sets it. */
    int getLevelPage(int level);

    /**
     * Stores the page for one level only; the other levels keep their own pages.
     */
    void setLevelPage(int level, int page);
}
