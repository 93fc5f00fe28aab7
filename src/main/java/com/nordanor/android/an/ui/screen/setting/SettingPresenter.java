/*
 * Drives the settings screen. It picks the guest view or the user views from the stored login
 * status and a backend user lookup, reports a language change before returning to the dashboard,
 * and wipes a directory tree before reopening the dashboard. Every result goes back through
 * SettingView, so the view must be attached before any call.
 */
package com.nordanor.android.an.ui.screen.setting;

import com.androidnetworking.error.ANError;
import com.google.gson.JsonObject;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.local.status.LoginStatus;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.io.File;

import javax.inject.Inject;

public class SettingPresenter extends BasePresenter<SettingView> {

    @Inject
    public SettingPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** A guest sees the guest view; a signed-in user the profile the backend reports, a VIP user with its expiry. */
    public void loadUser() {
        // Any status other than LOGGED_IN's value counts as a guest, and no network call is made.
        if (getDataManager().getLoginStatus() != LoginStatus.LOGGED_IN.getValue()) {
            getView().showGuestView();
            return;
        }
        getDataManager().getApiService().getUser(getDataManager().getUserId(), user -> {
            getView().showRegularUser(user.getProfile());
            // A premium user gets both calls, the regular one first, so the VIP view is applied on
            // top of the regular one.
            if (user.isPremium()) {
                getView().showVipUser(user.getProfile());
            }
        });
    }

    public int getMusicVolume() {
        return getDataManager().getMusicVolume();
    }

    public void onSupportClick() {
        getView().openDefaultMessenger();
    }

    /** Tells the backend the installation's new language (the locale is already saved), then reopens the dashboard. */
    public void updateLanguage(String installationId, String languageCode) {
        getDataManager().getApiService().registerInstallation(getDataManager().getUserId(), installationId, languageCode,
                new ApiClient.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject answer) {
                        getView().returnToDashboard();
                    }

                    @Override
                    public void onError(ANError error) {
                        getView().returnToDashboard();
                    }
                });
    }

    /** Deletes everything under the given directory, then restarts from the dashboard. */
    public void clearData(File directory) {
        deleteChildren(directory);
        getView().openDashboard();
    }

    /**
     * Works depth first, removing a directory's contents before the directory itself, because
     * File.delete cannot remove a non-empty directory. listFiles gives null for a plain file,
     * which ends the recursion. The top directory passed to clearData is never deleted.
     */
    private static void deleteChildren(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                child.delete();
            }
        }
    }
}
