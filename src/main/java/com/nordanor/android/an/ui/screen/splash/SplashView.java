/*
 * The two destinations SplashPresenter.start can send the launcher to.
 */
package com.nordanor.android.an.ui.screen.splash;

public interface SplashView {
    void openIntroduce();

    void openDashboard();
}
