/*
 * Immutable value for one language choice: a display name, a drawable resource id for the flag,
 * and a code string. LanguageAdapter reads the name and the flag.
 */
package com.nordanor.android.an.ui.screen.setting;

import androidx.annotation.DrawableRes;

/** One choice of the language spinner: its name, flag and locale code. */
public class LanguageItem {
    private final String name;
    private final int flag;
    private final String code;

    public LanguageItem(String name, @DrawableRes int flag, String code) {
        this.name = name;
        this.flag = flag;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }
}
