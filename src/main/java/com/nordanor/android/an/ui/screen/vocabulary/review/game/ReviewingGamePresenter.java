package com.nordanor.android.an.ui.screen.vocabulary.review.game;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class ReviewingGamePresenter extends BasePresenter<ReviewingGameActivity> {
    @Inject
    public ReviewingGamePresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }
}
