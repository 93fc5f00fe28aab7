package com.nordanor.android.an.ui.screen.introduce;

/**
 * onSkip in IntroduceViewModel chooses between goToTrial and goToDashboard.
 */
public interface IntroduceView {
    void goToDashboard();

    void skipIntro();

    void onIntroDone();

    void goToTrial();
}
