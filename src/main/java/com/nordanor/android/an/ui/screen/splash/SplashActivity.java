/*
 * Launch activity that hands routing to SplashPresenter. It attaches itself as the view, asks the
 * presenter to start, and opens whichever screen the presenter picks. It then finishes itself, so
 * pressing back never returns to it.
 */
package com.nordanor.android.an.ui.screen.splash;

import android.os.Bundle;

import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivitySplashBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.introduce.IntroduceActivity;

/** The launcher: shows the app's name and moves on to the intro or the dashboard. */
public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashPresenter> implements SplashView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching must come first, because start calls getView() straight away.
        viewModel.attachView(this);
        viewModel.start();
    }

    @Override
    public void openIntroduce() {
        startActivity(IntroduceActivity.newIntent(this, false));
        // finish takes the splash off the back stack.
        finish();
    }

    @Override
    public void openDashboard() {
        startActivity(DashboardActivity.createIntent(this));
        finish();
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }
}
