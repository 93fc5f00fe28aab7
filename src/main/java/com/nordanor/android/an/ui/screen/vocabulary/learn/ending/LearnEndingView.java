/*
 * Callbacks of the lesson ending screen. On success LearnEndingPresenter calls updateProgress,
 * onLearningComplete and startCountdown in that order; on failure it calls showEndingContent.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending;

public interface LearnEndingView {
    void retryLesson();

    void onLearningComplete();

    void showEndingContent();

    void goBack();

    /** isoOffsetDateTime: the next perfect time, e.g. 2024-05-01T20:00:00+07:00. */
    void startCountdown(String isoOffsetDateTime);

    void updateProgress(int levelMax, int currentProgress, int levelMin, int starImageLevel);
}
