/*
 * Looks up the learn streak-day ending screen's views by id in the given root once and keeps them
 * as final fields, setting no listeners or values itself.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.nordanor.android.an.R;

public class ActivityEndingStreakDayBinding extends Binding {
    public final TextView tvEndingTitle;
    public final TextView tvStreakDay;
    public final TextView tvStreakNote;
    public final LottieAnimationView animLeaf;
    public final ImageView imgStreak;
    public final ProgressBar progressStreak;
    public final LinearLayout layoutContinue;
    public final Button btnContinue;

    public ActivityEndingStreakDayBinding(DataBindingComponent component, View root) {
        super(component, root);
        // An id missing from the layout leaves its field null without error, and a type mismatch
        // throws ClassCastException here, not at first use.
        tvEndingTitle = root.findViewById(R.id.tvEndingTitle);
        tvStreakDay = root.findViewById(R.id.tvStreakDay);
        tvStreakNote = root.findViewById(R.id.tvStreakNote);
        // Must be a LottieAnimationView in the layout.
        animLeaf = root.findViewById(R.id.animLeaf);
        imgStreak = root.findViewById(R.id.imgStreak);
        progressStreak = root.findViewById(R.id.progressStreak);
        layoutContinue = root.findViewById(R.id.layoutContinue);
        btnContinue = root.findViewById(R.id.btnContinue);
    }
}
