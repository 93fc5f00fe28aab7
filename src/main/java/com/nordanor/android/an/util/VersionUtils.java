/*
 * Compares two dotted version strings as numbers, part by part, treating missing parts as zero,
 * and tells whether the first is older.
 */
package com.nordanor.android.an.util;

public final class VersionUtils {
    private VersionUtils() {
    }

    /** Whether the dotted version current is below latest, part by part as numbers ("1.9" < "1.10"). */
    public static boolean isOutdated(String current, String latest) {
        String[] currentParts = current.split("\\.");
        String[] latestParts = latest.split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, latestParts.length); i++) {
            int currentPart = part(currentParts, i);
            int latestPart = part(latestParts, i);
            // The first differing part decides. For "1.9" against "1.10", the parts 1 and 1 match,
            // then 9 < 10 gives true; equal versions fall through to false.
            if (currentPart != latestPart) {
                return currentPart < latestPart;
            }
        }
        return false;
    }

    /** The digits of the i-th part as a number; a missing part is 0 ("1.2" = "1.2.0"). */
    private static int part(String[] parts, int i) {
        // Non-digits are removed first, so "3b" counts as 3 and "rc" as 0; a part too long for an
        // int makes parseInt throw.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
