package com.nordanor.android.an.ui.screen.vocabulary.learn.ending;

import com.nordanor.android.an.core.manager.DataManager;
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

    /** Sends the lesson's result; the backend that answers it comes in a later issue. */
    public void submitLearning(int lessonId, int courseId, List<HistoryEntity> words, int studySeconds) {
    }

    public void onResultShown() {
    }
}
