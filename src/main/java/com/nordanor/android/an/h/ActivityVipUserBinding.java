package com.nordanor.android.an.h;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityVipUserBinding extends Binding {
    public ActivityVipUserBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
