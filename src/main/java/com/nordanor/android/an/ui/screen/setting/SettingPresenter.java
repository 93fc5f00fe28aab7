package com.nordanor.android.an.ui.screen.setting;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.io.File;

import javax.inject.Inject;

public class SettingPresenter extends BasePresenter<SettingView> {

    @Inject
    public SettingPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The user's profile comes from the backend (a later issue); until then the guest view shows. */
    public void loadUser() {
        getView().showGuestView();
    }

    public int getMusicVolume() {
        return getDataManager().getMusicVolume();
    }

    public void onSupportClick() {
        getView().openDefaultMessenger();
    }

    /** The server update of the language comes with the backend; the new locale is already saved. */
    public void updateLanguage(String installationId, String languageCode) {
        getView().returnToDashboard();
    }

    /** Deletes everything under the given directory, then restarts from the dashboard. */
    public void clearData(File directory) {
        deleteChildren(directory);
        getView().openDashboard();
    }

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
