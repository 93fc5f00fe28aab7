/*
 * Resolves the perfect-time ending screen's views by id once, from the given root, and exposes
 * them as final fields; no listeners are set here, so callers wire the buttons.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityEndingPerfectTimeBinding extends Binding {
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final TextView tvCountdown;
    public final Button btnWaitPerfectTime;
    public final LinearLayout layoutContinue;
    public final Button btnContinue;

    public ActivityEndingPerfectTimeBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A missing id leaves a field null without error, and a view of another type than its
        // field throws ClassCastException here.
        tvTitle = root.findViewById(R.id.tvTitle);
        tvDescription = root.findViewById(R.id.tvDescription);
        tvCountdown = root.findViewById(R.id.tvCountdown);
        btnWaitPerfectTime = root.findViewById(R.id.btnWaitPerfectTime);
        layoutContinue = root.findViewById(R.id.layoutContinue);
        btnContinue = root.findViewById(R.id.btnContinue);
    }
}
