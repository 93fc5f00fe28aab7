/*
 * Presenter for the question and answer screen with no logic of its own; it only passes
 * DataManager and AppHelper to BasePresenter.
 */
package com.nordanor.android.an.ui.screen.vocabulary.faq;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class FaqPresenter extends BasePresenter<FaqView> {
    @Inject
    public FaqPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }
}
