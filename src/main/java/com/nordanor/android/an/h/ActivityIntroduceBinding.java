/*
 * Looks up the intro screen's animation, close button and skip group by id once, from the given
 * root, and keeps them as final fields with no listeners set.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.nordanor.android.an.R;

public class ActivityIntroduceBinding extends Binding {
    public final LottieAnimationView animationView;
    public final Button btnClose;
    public final View layoutNoClose;
    public final LinearLayout layoutSkip;
    public final Button btnSkip;

    public ActivityIntroduceBinding(DataBindingComponent component, View root) {
        super(component, root);
        animationView = root.findViewById(R.id.animationView);
        btnClose = root.findViewById(R.id.btnClose);
        // Typed as plain View, so any widget may carry this id.
        layoutNoClose = root.findViewById(R.id.layoutNoClose);
        layoutSkip = root.findViewById(R.id.layoutSkip);
        btnSkip = root.findViewById(R.id.btnSkip);
    }
}
