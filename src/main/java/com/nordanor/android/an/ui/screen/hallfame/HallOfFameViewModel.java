/*
 * Loads the hall of fame for the current user. A guest gets the newbie layout without any request,
 * while a signed-in user's record is fetched, kept in userResponse and shown. getUserResponse and
 * isPremium read that kept record, so they reflect only the last successful load.
 */
package com.nordanor.android.an.ui.screen.hallfame;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.model.remote.api.response.UserResponse;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class HallOfFameViewModel extends BasePresenter<HallOfFameView> {
    // The signed-in user as the backend last answered; null for a guest.
    private UserResponse userResponse;

    @Inject
    public HallOfFameViewModel(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** A guest sees the newbie layout; a signed-in user the progress the backend reports. */
    public void loadData() {
        // Any stored login status other than LOGGED_IN's value is treated as a guest.
        if (getDataManager().getLoginStatus() != LoginStatus.LOGGED_IN.getValue()) {
            getView().showNewbie();
            return;
        }
        getDataManager().getApiService().getUser(getDataManager().getUserId(), new ApiClient.Callback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse user) {
                userResponse = user;
                getView().showProgress(user.getProfile(), user.getProgress());
            }

            @Override
            public void onError(ANError error) {
                getView().showMessage(error.getMessage());
            }
        });
    }

    public UserResponse getUserResponse() {
        return userResponse;
    }

    public boolean isPremium() {
        // False for a guest, before the load finishes, and after a failed load.
        return userResponse != null && userResponse.isPremium();
    }
}
