/*
 * Declares one getter for an int navigation id, implemented by AppHelperImpl.
 */
package com.nordanor.android.an.util.helper;

public interface AppHelper {
    int getNavigationId();
}
