/*
 * The contract BasePresenter implements: a view can be attached, and the data manager and helper
 * are exposed.
 */
package com.nordanor.android.an.ui.base;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.util.helper.AppHelper;

/** What every screen's presenter offers its activity. */
public interface MvpPresenter<V> {
    void attachView(V view);

    DataManager getDataManager();

    AppHelper getHelper();
}
