package com.nordanor.android.an.ui.screen.login;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.model.remote.api.response.UserResponse;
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
        getDataManager().getApiService().login(email, password, new ApiClient.Callback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse user) {
                getDataManager().setUserId(user.getUserId());
                getDataManager().setLoginStatus(LoginStatus.LOGGED_IN.getValue());
                getView().navigateToDashboard();
            }

            @Override
            public void onError(ANError error) {
                getView().showMessage(error.getMessage());
            }
        });
    }
}
