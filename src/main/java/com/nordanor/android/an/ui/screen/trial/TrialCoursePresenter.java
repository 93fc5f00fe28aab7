package com.nordanor.android.an.ui.screen.trial;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.Collections;

import javax.inject.Inject;

public class TrialCoursePresenter extends BasePresenter<TrialCourseView> {

    @Inject
    public TrialCoursePresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The trial courses come from the backend; until it exists there are none. */
    public void loadCourses() {
    }

    /** The chosen course becomes the user's course. */
    public void chooseCourse(CourseModel.Course course) {
        getDataManager().saveCourses(Collections.singletonList(course));
        getView().openDashboard();
    }
}
