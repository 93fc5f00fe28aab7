/*
 * Binds the learned-change dialog's root only: no child views are looked up and no listeners are
 * set.
 */
package com.nordanor.android.an.h;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class CustomDialogLearnedChangeBinding extends Binding {
    public CustomDialogLearnedChangeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
