/*
 * Contract of the social registration screen; RegisterPresenter calls its navigateToDashboard and
 * showMessage through SignInCallback.
 */
package com.nordanor.android.an.ui.screen.register.main;

public interface RegisterView {
    void onDefaultAction();

    void loginWithGoogle();

    void loginWithFacebook();

    void navigateToEmailRegistration();

    void navigateToDashboard();

    void showMessage(String message);

    void closeScreen();
}
