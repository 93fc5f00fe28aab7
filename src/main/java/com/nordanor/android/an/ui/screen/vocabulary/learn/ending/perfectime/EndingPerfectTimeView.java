/*
 * Callbacks for the perfect-time ending: the loaded time, an error, or leaving.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime;

public interface EndingPerfectTimeView {
    void onError();

    void onPerfectTimeLoaded(String createdTime);

    void backToDashboard();
}
