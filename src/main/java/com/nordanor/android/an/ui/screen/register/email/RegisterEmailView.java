/*
 * Contract a screen for email registration implements: submitting, password visibility, going to
 * the dashboard, messages and closing.
 */
package com.nordanor.android.an.ui.screen.register.email;

public interface RegisterEmailView {
    void onDefaultAction();

    void submit();

    void togglePasswordVisibility();

    void navigateToDashboard();

    void showMessage(String message);

    void closeScreen();
}
