/*
 * Screen for choosing a first course. On creation it attaches to TrialCoursePresenter and asks it
 * to load the trial courses, and the presenter answers with showCourses. A tapped row sends its
 * course back to the presenter, which ends in openDashboard. The activity finishes when it leaves,
 * so back does not return to the choice.
 */
package com.nordanor.android.an.ui.screen.trial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityTrialCourseBinding;
import com.nordanor.android.an.h.ItemChooseTrialCourseBinding;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;

import java.util.List;

/** A new user picks the course to try first; one row per trial course. */
public class TrialCourseActivity extends BaseActivity<ActivityTrialCourseBinding, TrialCoursePresenter> implements TrialCourseView {

    public static Intent createIntent(Context context) {
        return new Intent(context, TrialCourseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);
        // Attaching comes first, because the loaded courses arrive through getView().
        viewModel.loadCourses();
    }

    @Override
    public void showCourses(List<CourseModel.Course> courses) {
        // Clearing first keeps a repeated call from stacking a second set of rows.
        binding.layoutCourses.removeAllViews();
        for (CourseModel.Course course : courses) {
            // Inflating with attachToRoot true already adds the row to layoutCourses, so no
            // addView follows.
            ItemChooseTrialCourseBinding row = ItemChooseTrialCourseBinding.inflate(getLayoutInflater(), binding.layoutCourses, true);
            row.tvName.setText(course.getName());
            // Each lambda captures its own loop course, so every row reports the course it shows.
            row.getRoot().setOnClickListener(v -> viewModel.chooseCourse(course));
        }
    }

    /** The dashboard opens on its learn tab. */
    @Override
    public void openDashboard() {
        startActivity(DashboardActivity.createIntentFromTrial(this, true));
        finish();
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_trial_course;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }
}
