/*
 * Callbacks of the settings screen. SettingPresenter uses showGuestView, showRegularUser,
 * showVipUser, returnToDashboard, openDashboard, and openDefaultMessenger from onSupportClick.
 */
package com.nordanor.android.an.ui.screen.setting;

import com.nordanor.android.an.model.remote.api.response.user.UserProfile;

public interface SettingView {
    void onDefaultAction();

    void openFaq();

    void showGuestView();

    void showVipUser(UserProfile userProfile);

    void showRegularUser(UserProfile userProfile);

    void openRegister();

    void openLogin();

    void clearAppData();

    void openDashboard();

    void returnToDashboard();

    void openLocalizedMessenger();

    void openDefaultMessenger();

    void openPrivacyPolicy();

    void openFacebookGroup();

    void logout();

    void closeScreen();
}
