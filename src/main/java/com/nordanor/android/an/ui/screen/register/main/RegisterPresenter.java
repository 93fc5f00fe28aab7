/*
 * Turns a Facebook or Google sign-in into one registration request. Both public entry points
 * reduce their inputs to a provider name and profile fields, and the private register builds a
 * string map that it sends through the API service. The answer goes to a SignInCallback, which
 * gets the DataManager and the view's navigateToDashboard and showMessage, so the view must be
 * attached before either entry point is called.
 */
package com.nordanor.android.an.ui.screen.register.main;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.ui.screen.login.SignInCallback;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/** Registration through a social account: the backend registers (or signs in) the sign-in token with its profile. */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    @Inject
    public RegisterPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void registerWithFacebook(String token, String email, String name, String id, String avatarUrl,
                                     String installationId, String languageCode) {
        register("facebook", token, email, name, avatarUrl, installationId, languageCode);
    }

    public void registerWithGoogle(String token, GoogleSignInAccount account, String installationId,
                                   String languageCode) {
        // A Google account may have no photo; the avatar is then null, and the HashMap stores that
        // null as the value.
        Uri photo = account.getPhotoUrl();
        register("google", token, account.getEmail(), account.getDisplayName(), photo == null ? null : photo.toString(),
                installationId, languageCode);
    }

    private void register(String provider, String token, String email, String name, String avatarUrl,
                          String installationId, String languageCode) {
        Map<String, String> account = new HashMap<>();
        // The id DataManager holds now is sent as text, e.g. 42 becomes "42".
        account.put("userId", String.valueOf(getDataManager().getUserId()));
        account.put("provider", provider);
        account.put("token", token);
        account.put("email", email);
        account.put("name", name);
        account.put("avatarUrl", avatarUrl);
        account.put("installationId", installationId);
        account.put("language", languageCode);
        // The method references bind getView() when they are created, so the view attached at this
        // moment is the one the callback later calls.
        getDataManager().getApiService().register(account, new SignInCallback(getDataManager(), getView()::navigateToDashboard, getView()::showMessage));
    }
}
