package com.nordanor.android.an.h;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityTrialCourseBinding extends Binding {
    public ActivityTrialCourseBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
