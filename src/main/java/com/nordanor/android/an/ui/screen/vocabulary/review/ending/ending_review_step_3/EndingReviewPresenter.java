package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingReviewPresenter extends BasePresenter<EndingReviewView> {
    @Inject
    public EndingReviewPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    // The level and next perfect time come from the backend (updateLevelProgress,
    // onNextPerfectTimeReceived) in a later issue.
    public void onViewInitialized() {
    }

    // What follows the animation depends on that backend answer, so it comes with it.
    public void onAnimationFinished() {
    }
}
