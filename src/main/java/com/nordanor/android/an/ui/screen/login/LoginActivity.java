/*
 * Hosts the email login form. A click passes the two field texts to LoginPresenter, which signs in
 * and calls back navigateToDashboard or showMessage through LoginView. The create-account button
 * opens registration instead. viewModel and binding come from BaseActivity, and getStartIntent
 * lets a caller that just logged out clear the task behind the login screen.
 */
package com.nordanor.android.an.ui.screen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nordanor.android.an.R;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityLoginBinding;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.an.ui.screen.register.main.RegisterActivity;

/** Email login, with a way to create an account instead. */
public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginPresenter> implements LoginView {

    /** After a logout the login screen starts a fresh task, so no signed-in screen stays behind it. */
    public static Intent getStartIntent(Context context, boolean isAfterLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (isAfterLogout) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click, because the presenter binds its callbacks to getView() when
        // login is called, and a null view throws there.
        viewModel.attachView(this);
        // The field texts are sent as typed, without checks, so on a bad entry the user sees the
        // backend's refusal message.
        binding.btnLogin.setOnClickListener(v -> viewModel.login(binding.edtEmail.getText().toString(), binding.edtPassword.getText().toString()));
        binding.btnCreateAccount.setOnClickListener(v -> startActivity(RegisterActivity.createIntent(this)));
    }

    /** The dashboard becomes the only screen of a fresh task. */
    @Override
    public void navigateToDashboard() {
        startActivity(DashboardActivity.createIntent(this));
    }

    @Override
    public void showMessage(String message) {
        // Shows the backend's error text as a short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }
}
