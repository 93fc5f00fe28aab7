/*
 * Chooses the first screen: an empty list of saved courses from DataManager leads to the intro,
 * and any saved course leads to the dashboard.
 */
package com.nordanor.android.an.ui.screen.splash;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter<SplashView> {

    @Inject
    public SplashPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The intro until the user has a course, the dashboard after. */
    public void start() {
        // getSavedCourses must not return null here, since isEmpty is called on its result; e.g.
        // one saved course opens the dashboard.
        if (getDataManager().getSavedCourses().isEmpty()) {
            getView().openIntroduce();
        } else {
            getView().openDashboard();
        }
    }
}
