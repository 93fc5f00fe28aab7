package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingReviewStreakPresenter extends BasePresenter<EndingReviewStreakView> {
    @Inject
    public EndingReviewStreakPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    // The streak comes from the backend (setStreakText, updateProgress, startCountdown) in a later issue.
    public void loadData() {
    }

    // What follows the animation depends on that backend answer, so it comes with it.
    public void onAnimationFinished() {
    }
}
