/*
 * Gives every presenter the DataManager and AppHelper from its constructor, and a view slot that
 * attachView fills; subclasses reach all three through getters. getView returns null until
 * attachView runs, so a presenter must be attached before any call that reports back to its view.
 */
package com.nordanor.android.an.ui.base;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.util.helper.AppHelper;

public abstract class BasePresenter<V> implements MvpPresenter<V> {
    private final DataManager dataManager;
    private final AppHelper helper;
    private V view;

    protected BasePresenter(DataManager dataManager, AppHelper helper) {
        this.dataManager = dataManager;
        this.helper = helper;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    @Override
    public AppHelper getHelper() {
        return helper;
    }
}
