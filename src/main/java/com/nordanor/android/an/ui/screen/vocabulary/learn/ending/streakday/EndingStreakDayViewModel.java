package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingStreakDayViewModel extends BasePresenter<EndingStreakDayView> {
    @Inject
    public EndingStreakDayViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The streak and the perfect time come from the backend (a later issue). */
    public void loadStreak() {
    }

    public void loadPerfectTime() {
    }
}
