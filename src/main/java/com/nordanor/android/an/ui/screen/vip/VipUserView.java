/*
 * Callbacks VipUserPresenter uses after activation: leave for the dashboard, or show an error.
 */
package com.nordanor.android.an.ui.screen.vip;

public interface VipUserView {
    void openDashboard();

    void showMessage(String message);
}
