/*
 * Sends a finished lesson's words and study time to the backend. On success it stores the returned
 * progress snapshot in DataManager before driving the ending view. EndingStreakDayViewModel later
 * reads that stored snapshot, so it depends on this call having succeeded. Any failure only shows
 * the ending content.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.List;

import javax.inject.Inject;

public class LearnEndingPresenter extends BasePresenter<LearnEndingView> {
    @Inject
    public LearnEndingPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /**
     * Sends the lesson's result. The backend's progress is kept and shown: the level bar first, then
     * the result (which decides whether this is a new day), then the countdown to the perfect time.
     * Without an answer the retry button shows.
     */
    public void submitLearning(int lessonId, int courseId, List<HistoryEntity> words, int studySeconds) {
        getDataManager().getApiService().submitLearning(getDataManager().getUserId(), lessonId, courseId, words, studySeconds,
                new ApiClient.Callback<LearningProgress.ProgressSnapshot>() {
                    @Override
                    public void onSuccess(LearningProgress.ProgressSnapshot snapshot) {
                        // Stored first, so screens opened from the view callbacks below already
                        // read this snapshot.
                        getDataManager().setProgressSnapshot(snapshot);
                        LearningProgress.Range progress = snapshot.getProgress();
                        // The level bar takes max, current and min from the progress range, and
                        // the star image from the first progress entry's level.
                        getView().updateProgress(progress.getMax(), progress.getCurrent(), progress.getMin(), snapshot.getFirstProgress().getLevel());
                        getView().onLearningComplete();
                        getView().startCountdown(snapshot.getNextPerfectTime());
                    }

                    @Override
                    public void onError(ANError error) {
                        getView().showEndingContent();
                    }
                });
    }

    public void onResultShown() {
    }
}
