/*
 * Shared by login and registration. A successful answer becomes the stored user id and logged-in
 * status, and then onSignedIn runs; an error passes only its message to onRefused.
 */
package com.nordanor.android.an.ui.screen.login;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.model.remote.api.response.UserResponse;

import java.util.function.Consumer;

/** A sign-in answer: the account becomes the app's logged-in user, or the refusal's message shows. */
public class SignInCallback implements ApiClient.Callback<UserResponse> {
    private final DataManager dataManager;
    private final Runnable onSignedIn;
    private final Consumer<String> onRefused;

    public SignInCallback(DataManager dataManager, Runnable onSignedIn, Consumer<String> onRefused) {
        this.dataManager = dataManager;
        this.onSignedIn = onSignedIn;
        this.onRefused = onRefused;
    }

    @Override
    public void onSuccess(UserResponse user) {
        // Both values are stored before onSignedIn runs, so the next screen already reads a
        // logged-in user.
        dataManager.setUserId(user.getUserId());
        dataManager.setLoginStatus(LoginStatus.LOGGED_IN.getValue());
        onSignedIn.run();
    }

    @Override
    public void onError(ANError error) {
        onRefused.accept(error.getMessage());
    }
}
