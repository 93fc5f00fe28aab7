/*
 * Maps a level or streak day to a drawable or raw Lottie resource id for the ending screens. Every
 * method ignores its argument and returns a fixed id, so any int, including zero or negative, is
 * accepted.
 */
package com.nordanor.android.an.util;

import com.nordanor.android.an.R;

/**
 * Pictures and animations of the ending screens by level or streak day. The app has one of each
 * so far (star, streak mark, the ending Lottie), so every level and day gets the same one.
 */
public final class StarDrawables {
    private StarDrawables() {
    }

    /** The star of a learning level. */
    public static int getStarResId(int level) {
        return R.drawable.star;
    }

    /** The badge of a review level. */
    public static int getBadgeResId(int level) {
        return R.drawable.star;
    }

    /** Lottie played on a review level-up. */
    public static int getLevelUpAnimation(int level) {
        // getStreakLeaf and getStreakAnimation return this same raw id, so all three animations
        // are one file.
        return R.raw.ending1lv1;
    }

    /** Lottie of a learning streak day. */
    public static int getStreakLeaf(int day) {
        return R.raw.ending1lv1;
    }

    /** Lottie of a review streak day. */
    public static int getStreakAnimation(int day) {
        return R.raw.ending1lv1;
    }

    /** The mark of a learning streak day. */
    public static int getStreakNotice(int day) {
        return R.drawable.streak;
    }

    /** The mark of a review streak day. */
    public static int getStreakImage(int day) {
        return R.drawable.streak;
    }
}
