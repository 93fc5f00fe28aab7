package com.nordanor.android.an.ui.screen.register.email;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

/** Registration with name, e-mail and password; the backend call comes in a later issue. */
public class RegisterEmailPresenter extends BasePresenter<RegisterEmailView> {

    @Inject
    public RegisterEmailPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void register(String name, String email, String userId, String password, String installationId,
                         String languageCode) {
    }
}
