/*
 * Two login states, each with a fixed int (0 and 1). getValue gives the number to store, and no
 * int-to-enum lookup exists here.
 */
package com.nordanor.android.an.model.local.status;

/** The stored login state; the value is what DataManager.setLoginStatus keeps. */
public enum LoginStatus {
    LOGGED_OUT(0),
    LOGGED_IN(1);

    private final int value;

    LoginStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
