/*
 * Holds the review-ending screen: a ValueProgressBar with percent and word-count texts, a
 * no-internet panel, a card list, a countdown view, and next-step, perfect-time, review-game and
 * study-again controls. Every view is looked up by id, and only the card list is configured. No
 * listeners are attached here.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.nordanor.android.an.R;

public class ActivityReviewEndingBinding extends Binding {
    /**
     * ValueProgressBar is used without an import, so it belongs to this same package.
     */
    public final ValueProgressBar progressView;
    public final TextView percentText;
    public final TextView wordCountText;
    public final TextView greatText;
    public final LinearLayout noInternetView;
    public final TextView noInternetTitle;
    public final TextView reconnectText;
    public final RecyclerView cardRecyclerView;
    public final LinearLayout countdownView;
    public final Button nextStepButton;
    public final LinearLayout perfectTimeButton;
    public final Button reviewGameButton;
    public final Button studyAgainButton;
    public final TextView perfectTimeHint;

    public ActivityReviewEndingBinding(DataBindingComponent component, View root) {
        super(component, root);
        progressView = root.findViewById(R.id.progressView);
        percentText = root.findViewById(R.id.percentText);
        wordCountText = root.findViewById(R.id.wordCountText);
        greatText = root.findViewById(R.id.greatText);
        noInternetView = root.findViewById(R.id.noInternetView);
        noInternetTitle = root.findViewById(R.id.noInternetTitle);
        reconnectText = root.findViewById(R.id.reconnectText);
        cardRecyclerView = root.findViewById(R.id.cardRecyclerView);
        countdownView = root.findViewById(R.id.countdownView);
        nextStepButton = root.findViewById(R.id.nextStepButton);
        perfectTimeButton = root.findViewById(R.id.perfectTimeButton);
        reviewGameButton = root.findViewById(R.id.reviewGameButton);
        studyAgainButton = root.findViewById(R.id.studyAgainButton);
        perfectTimeHint = root.findViewById(R.id.perfectTimeHint);
        // A RecyclerView lays out no items without a layout manager, so this must be set before
        // cards can appear. The default LinearLayoutManager stacks the cards vertically, one per
        // row, using the root view's context.
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
