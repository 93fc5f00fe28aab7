/*
 * Sets up Timber logging once and logs throwables under a given tag.
 */
package com.nordanor.android.an.util;

import timber.log.Timber;

/** App-wide logging set up once at start. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init() {
        // Plants the debug tree only while none is planted, so a second init does not log every
        // line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static void log(Throwable throwable, String tag) {
        Timber.tag(tag).e(throwable);
    }
}
