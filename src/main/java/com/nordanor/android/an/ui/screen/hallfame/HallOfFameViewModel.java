package com.nordanor.android.an.ui.screen.hallfame;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.remote.api.response.UserResponse;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class HallOfFameViewModel extends BasePresenter<HallOfFameView> {
    // Filled from the backend (a later issue); null while nobody is signed in.
    private UserResponse userResponse;

    @Inject
    public HallOfFameViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** Without a signed-in user's profile the guest (newbie) layout shows. */
    public void loadData() {
        getView().showNewbie();
    }

    public UserResponse getUserResponse() {
        return userResponse;
    }

    /** Premium comes with the signed-in user's profile; nobody is signed in yet. */
    public boolean isPremium() {
        return false;
    }
}
