package com.nordanor.android.an.ui.screen.vocabulary.review.ending;

/**
 * Callbacks for the review ending screen: navigation, the bonus after a perfect time, connection
 * loss and return, and the next deadline.
 */
public interface ReviewEndingView {
    void onStudyAgain();

    void onNextStep();

    void openReviewGame();

    void onPerfectTimeFinished(int games, int cards);

    void goToDashboard();

    void onConnectionRestored();

    void onConnectionLost(String message);

    void onDeadlineReceived(String timeStr);
}
