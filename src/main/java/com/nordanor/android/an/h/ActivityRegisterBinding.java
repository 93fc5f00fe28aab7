/*
 * Holds the registration choice screen: an email-registration layout with its button, and a social
 * layout with Google and Facebook buttons, all found by id under the root. The constructor only
 * looks views up and sets no listeners. A missing id leaves its field null.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityRegisterBinding extends Binding {
    public final LinearLayout layoutRegisterEmail;
    public final Button btnRegisterEmail;
    public final LinearLayout layoutSocial;
    public final Button btnGoogle;
    public final Button btnFacebook;

    public ActivityRegisterBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutRegisterEmail = root.findViewById(R.id.layoutRegisterEmail);
        btnRegisterEmail = root.findViewById(R.id.btnRegisterEmail);
        layoutSocial = root.findViewById(R.id.layoutSocial);
        btnGoogle = root.findViewById(R.id.btnGoogle);
        btnFacebook = root.findViewById(R.id.btnFacebook);
    }
}
