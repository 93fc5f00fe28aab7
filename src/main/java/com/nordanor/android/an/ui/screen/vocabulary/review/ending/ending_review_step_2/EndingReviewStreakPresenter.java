/*
 * Loads the review progress for the streak step of the review ending and has the view show the
 * streak days and a progress bar placed between the range's min and max. The loaded snapshot is
 * kept so that, once the view's animation ends, the view can start a countdown to the next perfect
 * time.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingReviewStreakPresenter extends BasePresenter<EndingReviewStreakView> {
    /**
     * Null until loadData's answer arrives; onAnimationFinished reads it, so it must not run
     * before that answer.
     */
    private LearningProgress.ProgressSnapshot standing;

    @Inject
    public EndingReviewStreakPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The review streak now, in its band, from the backend. */
    public void loadData() {
        getDataManager().getApiService().getReviewProgress(getDataManager().getUserId(), answer -> {
            standing = answer;
            LearningProgress.Range streak = answer.getProgress();
            getView().setStreakText(answer.getStreak().getDays());
            getView().updateProgress(streak.getCurrent(), streak.getMax(), streak.getMin(), answer.getStreak().getDays());
        });
    }

    /** After the streak animation the screen follows the next perfect time. */
    public void onAnimationFinished() {
        getView().startCountdown(standing.getNextPerfectTime());
    }
}
