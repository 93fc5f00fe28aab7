/*
 * What LoginPresenter's sign-in reports back: success after the user is stored, or the error text.
 */
package com.nordanor.android.an.ui.screen.login;

public interface LoginView {
    void navigateToDashboard();

    void showMessage(String message);
}
