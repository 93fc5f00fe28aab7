/*
 * Binds the exit-review popup with the same two buttons, btnStay and btnExit, looked up once from
 * the inflated root.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class PopupExitReviewBinding extends Binding {
    public final Button btnStay;
    public final Button btnExit;

    public PopupExitReviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnStay = root.findViewById(R.id.btnStay);
        // The ids match those of the exit-game popup, but they are resolved in popup_exit_review,
        // so each layout must define both.
        btnExit = root.findViewById(R.id.btnExit);
    }

    public static PopupExitReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.popup_exit_review, parent, attach);
    }
}
