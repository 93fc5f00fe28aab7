/*
 * Feeds the streak ending screen from the snapshot in DataManager, with no network call. The
 * streak level gives the bar's end, current and start values, the streak gives the day count, and
 * the snapshot also gives the next perfect time.
 */
package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.streakday;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.data.remote.model.learn.LearningProgress;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

/** Reads the backend's last progress answer, which the lesson ending kept. */
public class EndingStreakDayViewModel extends BasePresenter<EndingStreakDayView> {
    @Inject
    public EndingStreakDayViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void loadStreak() {
        // LearnEndingPresenter.submitLearning must have stored a snapshot before this runs.
        LearningProgress.ProgressSnapshot snapshot = getDataManager().getProgressSnapshot();
        LearningProgress.StreakLevel level = snapshot.getStreakLevel();
        int days = snapshot.getStreak().getDays();
        // The day count fills both streakDay and streakLabel; e.g. 5 days shows 5 for both.
        getView().showStreakProgress(level.getEnd(), level.getCurrent(), level.getStart(), days, days);
    }

    public void loadPerfectTime() {
        getView().onPerfectTimeLoaded(getDataManager().getProgressSnapshot().getNextPerfectTime());
    }
}
