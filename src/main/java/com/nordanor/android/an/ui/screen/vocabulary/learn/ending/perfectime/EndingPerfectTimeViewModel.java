/*
 * Fetches a fresh progress snapshot from the backend on request and passes only its next perfect
 * time to the view, or calls onError on failure. Unlike EndingStreakDayViewModel, it does not read
 * the snapshot DataManager stored, and it does not store the new one.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingPerfectTimeViewModel extends BasePresenter<EndingPerfectTimeView> {
    @Inject
    public EndingPerfectTimeViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** Asks the backend for the next perfect time; it answers through onPerfectTimeLoaded. */
    public void loadPerfectTime() {
        getDataManager().getApiService().getProgressSnapshot(getDataManager().getUserId(),
                new ApiClient.Callback<LearningProgress.ProgressSnapshot>() {
                    @Override
                    public void onSuccess(LearningProgress.ProgressSnapshot snapshot) {
                        // This is the same getNextPerfectTime value that LearnEndingPresenter
                        // hands to startCountdown, passed on unchanged.
                        getView().onPerfectTimeLoaded(snapshot.getNextPerfectTime());
                    }

                    @Override
                    public void onError(ANError error) {
                        getView().onError();
                    }
                });
    }
}
