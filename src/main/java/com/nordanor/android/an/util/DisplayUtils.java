/*
 * Reads the status bar height from the system's dimension resources.
 */
package com.nordanor.android.an.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The system status bar's height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such resource.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
