package com.nordanor.android.an.ui.screen.hallfame;

import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.model.remote.api.response.user.UserProfile;

/**
 * Callbacks HallOfFameViewModel makes: showNewbie for a guest, showProgress with the backend's
 * profile and progress snapshot, and showMessage with a request error's text.
 */
public interface HallOfFameView {
    void onDefaultAction();

    void showNewbie();

    void showProgress(UserProfile profile, LearningProgress.ProgressSnapshot snapshot);

    void onLoginClicked();

    void onCreateAccountClicked();

    void showMessage(String message);

    void closeScreen();
}
