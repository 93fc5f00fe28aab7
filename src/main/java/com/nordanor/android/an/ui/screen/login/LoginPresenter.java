/*
 * Turns a login request into an ApiService call whose answer SignInCallback handles. The method
 * references bind to the view attached at call time, so a null view throws NullPointerException at
 * once rather than when the answer arrives.
 */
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

    /** The backend's account with this e-mail and password becomes the app's user. */
    public void login(String email, String password) {
        getDataManager().getApiService().login(email, password, new SignInCallback(getDataManager(), getView()::navigateToDashboard, getView()::showMessage));
    }
}
