/*
 * Formats a date as text with a given pattern.
 */
package com.nordanor.android.an.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** The date written with a SimpleDateFormat pattern such as "dd/MM/yyyy". */
    public static CharSequence format(Date date, String pattern) {
        // A new SimpleDateFormat per call, in the device's default locale, so no formatter is
        // shared between calls.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
