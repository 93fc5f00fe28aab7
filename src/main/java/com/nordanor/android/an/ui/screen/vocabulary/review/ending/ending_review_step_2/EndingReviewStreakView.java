/*
 * Callbacks for the streak step of the review ending: streak text and progress, a countdown,
 * dialogs and where to go next.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.ending.ending_review_step_2;

public interface EndingReviewStreakView {
    void startCountdown(String timeStamp);

    void setStreakText(int count);

    void goToDashboard();

    void goToDashboardWithFlag();

    void goToTrophyOrPerfectTime();

    void goToReviewGameFromDialog();

    void updateProgress(int currentValue, int maxValue, int minValue, int streakDays);

    void showPerfectTimeDialog();
}
