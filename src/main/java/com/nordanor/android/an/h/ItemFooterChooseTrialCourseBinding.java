/*
 * Wraps the footer layout of the trial course chooser with no view fields. The static inflate
 * delegates to DataBindingUtil for item_footer_choose_trial_course and passes parent and attach
 * through unchanged.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class ItemFooterChooseTrialCourseBinding extends Binding {
    public ItemFooterChooseTrialCourseBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemFooterChooseTrialCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.item_footer_choose_trial_course, parent, attach);
    }
}
