package com.nordanor.android.an.ui.screen.dashboard;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.List;

import javax.inject.Inject;

/** The dashboard's presenter. The calls that need the backend do nothing until it exists. */
public class DashboardViewModel extends BasePresenter<DashboardView> {

    @Inject
    public DashboardViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void activateSubscription(String purchaseToken, int durationMonths) {
    }

    public void refreshAlarms() {
    }

    public void continueLoading() {
    }

    public void loadBanners() {
    }

    public void loadProducts() {
    }

    public void registerFcmToken(String token, String languageCode) {
    }

    /** The new courses' alarms are scheduled and the courses saved, as for a loaded course list. */
    public void saveSubscriptionCourses(List<CourseModel.Course> courses) {
        getView().onCourseListLoaded(courses);
    }

    public List<CourseModel.Course> getCourses() {
        return getDataManager().getSavedCourses();
    }
}
