package com.nordanor.android.an.h;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivitySplashBinding extends Binding {
    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
