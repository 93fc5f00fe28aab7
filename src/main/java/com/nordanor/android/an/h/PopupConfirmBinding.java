/*
 * Binds the confirm popup layout. ConfirmDialogFragment inflates it, sets the icon and title only
 * when given, always sets the message and button text, and puts its dismiss-and-confirm click
 * handler on btnConfirm.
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

public class PopupConfirmBinding extends Binding {
    public final ImageView imgIcon;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final Button btnConfirm;

    public PopupConfirmBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgIcon = root.findViewById(R.id.imgIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        // Lookups run once, so views swapped into the tree later are not seen through these
        // fields.
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    public static PopupConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.popup_confirm, parent, attach);
    }
}
