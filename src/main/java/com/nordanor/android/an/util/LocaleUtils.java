/*
 * Stores a language code chosen in the app in private SharedPreferences, apart from the device
 * locale. getLanguage reports that code, and applyLocale wraps a Context so its resources resolve
 * in that language. getLocale reports "nothing saved" as the text "null", and both other methods
 * test for that exact string, so all three depend on it.
 */
package com.nordanor.android.an.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's language ("vi" or "en"), kept apart from the device's. */
public final class LocaleUtils {
    private static final String PREFERENCES = "locale_pref";
    private static final String KEY_LOCALE = "locale";

    private LocaleUtils() {
    }

    /** The saved language, or "null" while none has been saved. */
    public static String getLocale(Context context) {
        // getString returns a String, which String.valueOf takes as an Object, so a missing key
        // gives the four-letter text "null" rather than a null reference.
        return String.valueOf(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_LOCALE, null));
    }

    public static void saveLocale(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_LOCALE, language).apply();
    }

    /** The app's language: the saved one, else the device's. */
    public static String getLanguage(Context context) {
        String locale = getLocale(context);
        return locale.equals("null") ? Locale.getDefault().getLanguage() : locale;
    }

    /** A context whose resources use the saved language. */
    public static Context applyLocale(Context context) {
        String locale = getLocale(context);
        if (locale.equals("null")) {
            return context;
        }
        // The current configuration is copied so only the locale changes; resources pick up the
        // language only through the returned context, not through the one passed in.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        return context.createConfigurationContext(configuration);
    }
}
