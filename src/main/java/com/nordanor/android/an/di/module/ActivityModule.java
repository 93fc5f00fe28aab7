/*
 * Binds the activity given to the constructor as AppCompatActivity for the activity graph; the
 * binding is unscoped but always returns that same instance.
 */
package com.nordanor.android.an.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    AppCompatActivity provideActivity() {
        return activity;
    }
}
