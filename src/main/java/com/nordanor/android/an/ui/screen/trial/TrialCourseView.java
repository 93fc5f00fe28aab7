/*
 * Callbacks TrialCoursePresenter drives: the course list to show, then the move to the dashboard.
 */
package com.nordanor.android.an.ui.screen.trial;

import com.nordanor.android.an.network.api.model.response.CourseModel;

import java.util.List;

public interface TrialCourseView {
    void showCourses(List<CourseModel.Course> courses);

    void openDashboard();
}
