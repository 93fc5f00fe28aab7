package com.nordanor.android.an.ui.screen.vocabulary.learn.ending.perfectime;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class EndingPerfectTimeViewModel extends BasePresenter<EndingPerfectTimeView> {
    @Inject
    public EndingPerfectTimeViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** Asks the backend (a later issue) for the next perfect time; it answers through onPerfectTimeLoaded. */
    public void loadPerfectTime() {
    }
}
