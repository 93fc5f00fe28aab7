package com.nordanor.android.an.h;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityLoginBinding extends Binding {
    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
