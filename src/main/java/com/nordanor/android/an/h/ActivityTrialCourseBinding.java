/*
 * Holds the trial-course screen's course container, a LinearLayout found by id under the root.
 * This class adds no entries to it.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityTrialCourseBinding extends Binding {
    public final LinearLayout layoutCourses;

    public ActivityTrialCourseBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutCourses = root.findViewById(R.id.layoutCourses);
    }
}
