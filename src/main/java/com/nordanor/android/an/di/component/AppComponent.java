/*
 * Root Dagger graph, built from AppModule and the Application handed to its builder; each
 * @Singleton binding is created at most once per instance of it.
 */
package com.nordanor.android.an.di.component;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.di.module.AppModule;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * App-wide graph; Dagger generates DaggerAppComponent. The provisions below are what the activity
 * component's presenters draw from it.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(MochianApp app);

    Context context();

    Gson gson();

    DataManager dataManager();

    AppHelper appHelper();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
