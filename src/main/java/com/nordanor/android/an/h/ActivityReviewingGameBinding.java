/*
 * Holds the reviewing-game screen's close button, its review progress bar and the FrameLayout that
 * hosts the review game, each found by id under the root. No listeners are set here.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityReviewingGameBinding extends Binding {
    public final Button btnClose;
    public final ProgressBar progressReview;
    public final FrameLayout flReviewGame;

    public ActivityReviewingGameBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnClose = root.findViewById(R.id.btnClose);
        progressReview = root.findViewById(R.id.progressReview);
        flReviewGame = root.findViewById(R.id.flReviewGame);
    }
}
