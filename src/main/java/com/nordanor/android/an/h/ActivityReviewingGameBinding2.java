package com.nordanor.android.an.h;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityReviewingGameBinding2 extends Binding {
    public ActivityReviewingGameBinding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
