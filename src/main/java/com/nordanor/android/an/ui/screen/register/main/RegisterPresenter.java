package com.nordanor.android.an.ui.screen.register.main;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

/** Registration through a social account; the backend calls come in a later issue. */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    @Inject
    public RegisterPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void registerWithFacebook(String token, String email, String name, String id, String avatarUrl,
                                     String installationId, String languageCode) {
    }

    public void registerWithGoogle(String token, GoogleSignInAccount account, String installationId,
                                   String languageCode) {
    }
}
