package com.nordanor.android.an.di.component;

import com.nordanor.android.an.di.module.ActivityModule;
import com.nordanor.android.an.inject.PerActivity;
import com.nordanor.android.an.ui.screen.webview.WebViewActivity;

import dagger.Component;

/** Injects each screen's presenter; Dagger generates DaggerActivityComponent. */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(WebViewActivity activity);
}
