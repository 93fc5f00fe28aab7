/*
 * Finds the review streak-day ending screen's views by id in the given root once, at construction,
 * and holds them as final fields for the caller to fill and wire; it sets no listeners or state
 * itself.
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

public class ActivityEndingReviewStreakDayBinding extends Binding {
    public final TextView textTitle;
    public final TextView textStreakDay;
    /**
     * The layout's view with this id must be a LottieAnimationView; any other type makes
     * construction throw ClassCastException.
     */
    public final LottieAnimationView imageLeaf;
    public final ImageView imageStar;
    public final ProgressBar progressStreak;
    public final View viewStarNotice;
    public final View viewExpiredNotice;
    public final LinearLayout layoutContinue;
    public final Button buttonContinue;
    public final LinearLayout layoutReviewOptions;
    public final Button buttonReviewAgain;
    public final Button buttonDashboard;

    public ActivityEndingReviewStreakDayBinding(DataBindingComponent component, View root) {
        super(component, root);
        textTitle = root.findViewById(R.id.textTitle);
        textStreakDay = root.findViewById(R.id.textStreakDay);
        imageLeaf = root.findViewById(R.id.imageLeaf);
        imageStar = root.findViewById(R.id.imageStar);
        progressStreak = root.findViewById(R.id.progressStreak);
        // Typed as View, so these two ids may sit on any widget in the layout.
        viewStarNotice = root.findViewById(R.id.viewStarNotice);
        viewExpiredNotice = root.findViewById(R.id.viewExpiredNotice);
        layoutContinue = root.findViewById(R.id.layoutContinue);
        buttonContinue = root.findViewById(R.id.buttonContinue);
        // Each button is held alongside its enclosing layout, so a caller can toggle the group and
        // wire the button separately.
        layoutReviewOptions = root.findViewById(R.id.layoutReviewOptions);
        buttonReviewAgain = root.findViewById(R.id.buttonReviewAgain);
        buttonDashboard = root.findViewById(R.id.buttonDashboard);
    }
}
