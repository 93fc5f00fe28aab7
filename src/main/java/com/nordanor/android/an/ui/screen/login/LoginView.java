package com.nordanor.android.an.ui.screen.login;

public interface LoginView {
}
