/*
 * Gives out one lazily made FirebaseUtils, but only once Firebase has its default app; get is
 * synchronized so concurrent callers make at most one.
 */
package com.nordanor.android.an.util;

import com.google.firebase.FirebaseApp;

/** The app's Firebase access, there once Firebase has its default app. */
public final class FirebaseUtils {
    private FirebaseUtils() {
    }

    public static final class Instance {
        private static FirebaseUtils instance;

        private Instance() {
        }

        /** Null while Firebase is not set up. */
        public static synchronized FirebaseUtils get() {
            if (instance == null) {
                try {
                    // Called only as a check; it throws IllegalStateException when there is no
                    // default app.
                    FirebaseApp.getInstance();
                    instance = new FirebaseUtils();
                } catch (IllegalStateException e) { // no default app
                    // Nothing is cached on failure, so a later call tries again.
                    return null;
                }
            }
            return instance;
        }
    }
}
