/*
 * Loads the trial courses for TrialCourseActivity. On a choice it adds the course to the stored
 * user through the API, stores the returned user id and course list, and only then opens the
 * dashboard.
 */
package com.nordanor.android.an.ui.screen.trial;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;


import javax.inject.Inject;

public class TrialCoursePresenter extends BasePresenter<TrialCourseView> {

    @Inject
    public TrialCoursePresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void loadCourses() {
        getDataManager().getApiService().getTrialCourses(courses -> getView().showCourses(courses));
    }

    /** The chosen course becomes the user's course; a new user becomes a guest of the backend. */
    public void chooseCourse(CourseModel.Course course) {
        getDataManager().getApiService().addCourse(getDataManager().getUserId(), course.getId(), model -> {
            // The answer's user id replaces the stored one and the courses are saved, both before
            // openDashboard, so the next screen finds them in DataManager.
            getDataManager().setUserId(model.getUserId());
            getDataManager().saveCourses(model.getCourses());
            getView().openDashboard();
        });
    }
}
