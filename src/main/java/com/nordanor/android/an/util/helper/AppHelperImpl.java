package com.nordanor.android.an.util.helper;

public class AppHelperImpl implements AppHelper {
    /** The id of the selected navigation item; the screens here have no navigation menu. */
    private int navigationId;

    @Override
    public int getNavigationId() {
        return navigationId;
    }
}
