/*
 * Loads the review progress for the level step of the review ending and has the view fill a level
 * bar from the score range and the level number. The snapshot is kept so that, once the view's
 * animation ends, the view gets the next perfect time.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingReviewPresenter extends BasePresenter<EndingReviewView> {
    /**
     * Null until onViewInitialized's answer arrives; onAnimationFinished reads it, so it must not
     * run before that answer.
     */
    private LearningProgress.ProgressSnapshot standing;

    @Inject
    public EndingReviewPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The review score now, in its level band, and the level, from the backend. */
    public void onViewInitialized() {
        getDataManager().getApiService().getReviewProgress(getDataManager().getUserId(), answer -> {
            standing = answer;
            LearningProgress.Range score = answer.getScoreRange();
            // Argument order follows the view: max as the next threshold, current as the total
            // score, min as the passed threshold.
            getView().updateLevelProgress(score.getMax(), score.getCurrent(), score.getMin(), answer.getSecondProgress().getLevel());
        });
    }

    /** After the level-up sequence the screen follows the next perfect time. */
    public void onAnimationFinished() {
        getView().onNextPerfectTimeReceived(standing.getNextPerfectTime());
    }
}
