/*
 * Packs the registration fields into a map and sends it to the backend's register call. The answer
 * is handled like a login through SignInCallback, so a successful registration stores the user as
 * logged in and goes to the dashboard.
 */
package com.nordanor.android.an.ui.screen.register.email;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.ui.screen.login.SignInCallback;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/** Registration with name, e-mail and password; the guest of userId becomes the account. */
public class RegisterEmailPresenter extends BasePresenter<RegisterEmailView> {

    @Inject
    public RegisterEmailPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void register(String name, String email, String userId, String password, String installationId,
                         String languageCode) {
        // The keys are the request's field names; the values are sent as given, with no check for
        // empty or null.
        Map<String, String> account = new HashMap<>();
        account.put("userId", userId);
        account.put("name", name);
        account.put("email", email);
        account.put("password", password);
        account.put("installationId", installationId);
        account.put("language", languageCode);
        // As in login, getView() is bound here, so the view must be attached first.
        getDataManager().getApiService().register(account, new SignInCallback(getDataManager(), getView()::navigateToDashboard, getView()::showMessage));
    }
}
