/*
 * Resolves the learn ending screen's views by id once, from the given root, into final fields
 * covering the result animation, level progress and several action groups; it sets no text,
 * visibility or listeners.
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

public class ActivityLearnEndingBinding extends Binding {
    public final LottieAnimationView resultAnimation;
    public final ImageView starImage;
    public final ProgressBar progressBar;
    public final TextView nextLevelText;
    public final TextView learnedWordCountText;
    public final TextView perfectTimeLabel;
    /**
     * continueButton is a LinearLayout, not a Button, so the layout's view must be a LinearLayout
     * or a subclass of it, and its click handler is set on the whole group.
     */
    public final LinearLayout continueButton;
    public final LinearLayout retryLayout;
    public final Button retryButton;
    public final LinearLayout nextLessonLayout;
    public final Button nextLessonButton;
    public final LinearLayout reviewLayout;
    public final Button reviewButton;
    public final Button dashboardButton;

    public ActivityLearnEndingBinding(DataBindingComponent component, View root) {
        super(component, root);
        resultAnimation = root.findViewById(R.id.resultAnimation);
        starImage = root.findViewById(R.id.starImage);
        progressBar = root.findViewById(R.id.progressBar);
        nextLevelText = root.findViewById(R.id.nextLevelText);
        learnedWordCountText = root.findViewById(R.id.learnedWordCountText);
        perfectTimeLabel = root.findViewById(R.id.perfectTimeLabel);
        continueButton = root.findViewById(R.id.continueButton);
        // Each action button is held with its enclosing layout, so callers can toggle the group
        // and wire the button separately; a missing id leaves its field null rather than failing
        // here.
        retryLayout = root.findViewById(R.id.retryLayout);
        retryButton = root.findViewById(R.id.retryButton);
        nextLessonLayout = root.findViewById(R.id.nextLessonLayout);
        nextLessonButton = root.findViewById(R.id.nextLessonButton);
        reviewLayout = root.findViewById(R.id.reviewLayout);
        reviewButton = root.findViewById(R.id.reviewButton);
        dashboardButton = root.findViewById(R.id.dashboardButton);
    }
}
