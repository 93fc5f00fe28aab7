/*
 * Holds the VIP screen's product container, a LinearLayout found by id under the root. This class
 * adds no product rows to it.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityVipUserBinding extends Binding {
    public final LinearLayout layoutProducts;

    public ActivityVipUserBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutProducts = root.findViewById(R.id.layoutProducts);
    }
}
