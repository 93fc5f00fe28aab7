/*
 * Holds the email registration form: name, email and password fields, each paired with a text view
 * for its error message, plus a show-password text and a login button nested in a container and a
 * background layout. The constructor only looks views up and attaches no listeners, input handling
 * or validation.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityRegisterEmailBinding extends Binding {
    public final EditText edtName;
    public final TextView tvNameError;
    public final EditText edtEmail;
    public final TextView tvEmailError;
    public final EditText edtPassword;
    /**
     * tvShowPassword is a plain TextView rather than a toggle widget, so any show or hide
     * behaviour must be attached to it from outside this class.
     */
    public final TextView tvShowPassword;
    public final TextView tvPasswordError;
    public final FrameLayout btnLoginContainer;
    public final FrameLayout btnLoginBackground;
    public final Button btnLogin;

    public ActivityRegisterEmailBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtName = root.findViewById(R.id.edtName);
        tvNameError = root.findViewById(R.id.tvNameError);
        edtEmail = root.findViewById(R.id.edtEmail);
        tvEmailError = root.findViewById(R.id.tvEmailError);
        edtPassword = root.findViewById(R.id.edtPassword);
        tvShowPassword = root.findViewById(R.id.tvShowPassword);
        tvPasswordError = root.findViewById(R.id.tvPasswordError);
        btnLoginContainer = root.findViewById(R.id.btnLoginContainer);
        btnLoginBackground = root.findViewById(R.id.btnLoginBackground);
        btnLogin = root.findViewById(R.id.btnLogin);
    }
}
