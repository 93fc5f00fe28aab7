/*
 * Holds the splash screen's app-name text, found by id under the root, and sets nothing else.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivitySplashBinding extends Binding {
    public final TextView tvAppName;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvAppName = root.findViewById(R.id.tvAppName);
    }
}
