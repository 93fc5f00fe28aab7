/*
 * Callbacks of the streak ending screen: streak bar values, the perfect time, an error, an empty
 * streak, or leaving.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday;

public interface EndingStreakDayView {
    void onError();

    void showStreakProgress(int maxProgress, int learnProgress, int startProgress, int streakDay, int streakLabel);

    void onStreakEmpty();

    void backToDashboard();

    void onPerfectTimeLoaded(String createdTime);
}
