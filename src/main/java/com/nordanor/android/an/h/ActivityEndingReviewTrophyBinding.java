/*
 * Finds the review trophy ending screen's views by id once, from the given root, and keeps them as
 * final fields; showing, hiding and wiring them is left to the caller.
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

public class ActivityEndingReviewTrophyBinding extends Binding {
    public final TextView tvTrophyTitle;
    /**
     * Must be a LottieAnimationView in the layout; a different view type throws ClassCastException
     * during construction.
     */
    public final LottieAnimationView animLevelUp;
    public final ImageView imgBadge;
    public final ProgressBar progressLevel;
    public final TextView tvNextLevel;
    public final TextView tvNextLevelCount;
    /**
     * Typed as View, so the layout may use any widget for this id.
     */
    public final View viewReviewReady;
    public final LinearLayout layoutWaitPerfectTime;
    public final Button btnPerfectTime;
    public final LinearLayout layoutReviewActions;
    public final Button btnReviewGame;
    public final Button btnHome;

    public ActivityEndingReviewTrophyBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTrophyTitle = root.findViewById(R.id.tvTrophyTitle);
        animLevelUp = root.findViewById(R.id.animLevelUp);
        imgBadge = root.findViewById(R.id.imgBadge);
        progressLevel = root.findViewById(R.id.progressLevel);
        tvNextLevel = root.findViewById(R.id.tvNextLevel);
        tvNextLevelCount = root.findViewById(R.id.tvNextLevelCount);
        viewReviewReady = root.findViewById(R.id.viewReviewReady);
        // Each button sits next to the layout that holds it, so a caller can show or hide the
        // group and set the click handler separately.
        layoutWaitPerfectTime = root.findViewById(R.id.layoutWaitPerfectTime);
        btnPerfectTime = root.findViewById(R.id.btnPerfectTime);
        layoutReviewActions = root.findViewById(R.id.layoutReviewActions);
        btnReviewGame = root.findViewById(R.id.btnReviewGame);
        btnHome = root.findViewById(R.id.btnHome);
    }
}
