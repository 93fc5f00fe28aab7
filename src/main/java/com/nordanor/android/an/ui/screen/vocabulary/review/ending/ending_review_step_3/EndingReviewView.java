/*
 * Callbacks for the level step of the review ending: the level bar, the next perfect time, a
 * dialog and navigation.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_3;

public interface EndingReviewView {
    void onNextPerfectTimeReceived(String nextPerfectTime);

    void showPerfectTimeDialog();

    void updateLevelProgress(int nextThresh, int totalScore, int passedThresh, int level);

    void onDashboardClicked();

    void onReviewGameClicked();

    void onHomeClicked();
}
