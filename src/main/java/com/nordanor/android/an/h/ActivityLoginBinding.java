/*
 * Holds the login screen's email and password fields and its login and create-account buttons, all
 * found by id under the root view. The constructor attaches no listeners, so nothing happens on a
 * tap until one is set from outside.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityLoginBinding extends Binding {
    public final EditText edtEmail;
    public final EditText edtPassword;
    public final Button btnLogin;
    public final Button btnCreateAccount;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtEmail = root.findViewById(R.id.edtEmail);
        edtPassword = root.findViewById(R.id.edtPassword);
        btnLogin = root.findViewById(R.id.btnLogin);
        btnCreateAccount = root.findViewById(R.id.btnCreateAccount);
    }
}
