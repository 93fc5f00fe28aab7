/*
 * Binds the common popup layout: an icon, a message and two buttons, all found once in the
 * constructor. The code that shows the popup fills the icon and text and attaches the button
 * listeners through these fields.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class PopupCommonBinding extends Binding {
    public final ImageView imgIcon;
    public final TextView tvMessage;
    public final Button btnPositive;
    public final Button btnNegative;

    public PopupCommonBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgIcon = root.findViewById(R.id.imgIcon);
        tvMessage = root.findViewById(R.id.tvMessage);
        btnPositive = root.findViewById(R.id.btnPositive);
        // All four ids must exist in popup_common; a missing one leaves its field null and fails
        // later, when the field is used rather than here.
        btnNegative = root.findViewById(R.id.btnNegative);
    }

    public static PopupCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.popup_common, parent, attach);
    }
}
