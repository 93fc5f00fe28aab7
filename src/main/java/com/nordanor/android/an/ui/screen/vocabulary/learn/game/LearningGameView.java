/*
 * Callbacks a learning-game screen implements: saved lesson, ending, hints, exit and error
 * dialogs, and advancing or checking.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.game;

public interface LearningGameView {
    void onLessonSaved();

    void openEndingScreen();

    void toggleHints();

    void showExitDialog();

    void onHintRequested();

    void showErrorDialog();

    void advanceOrCheck();
}
