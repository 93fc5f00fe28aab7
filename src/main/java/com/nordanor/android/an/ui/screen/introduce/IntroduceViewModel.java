/*
 * Gives the intro screen two things read from DataManager: the music volume for the narration, and
 * whether any course is saved, which decides where skipping leads.
 */
package com.nordanor.android.an.ui.screen.introduce;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class IntroduceViewModel extends BasePresenter<IntroduceView> {

    @Inject
    public IntroduceViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The intro's narration plays at the music volume. */
    public int getVolume() {
        return getDataManager().getMusicVolume();
    }

    public void onViewCreated() {
    }

    /** A user with a course goes back to the dashboard; a new one first picks a trial course. */
    public void onSkip() {
        // An empty saved list means the user has no course yet, so they are sent to the trial.
        if (getDataManager().getSavedCourses().isEmpty()) {
            getView().goToTrial();
        } else {
            getView().goToDashboard();
        }
    }
}
