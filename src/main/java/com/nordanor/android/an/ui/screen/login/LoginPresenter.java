package com.nordanor.android.an.ui.screen.login;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginView> {

    @Inject
    public LoginPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** Logging in needs the backend; until it exists this does nothing. */
    public void login(String email, String password) {
    }
}
