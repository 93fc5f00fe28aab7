/*
 * Binds the learning-game screen: the game container, progress bar, overlay, hint and check
 * buttons, and a feedback panel with word, translation, example and sentence texts, plus close and
 * report buttons. Close, report and hint clicks go to the LearningGameView obtained from the
 * LearningGamePresenter stored as the view model.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGamePresenter;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameView;

public class ActivityLearningGameBinding extends Binding {
    public final FrameLayout containerView;
    public final Button btnClose;
    public final ProgressBar progressBar;
    public final View overlay;
    public final Button btnHint;
    public final Button btnCheck;
    public final LinearLayout dragHandle;
    public final LinearLayout feedbackView;
    public final ImageView ivAudio;
    public final TextView tvWord;
    public final TextView tvTranslation;
    public final TextView tvExample;
    public final TextView tvSentence;
    public final TextView tvSentenceTranslation;
    public final Button btnReport;

    /**
     * Listeners are attached only after every lookup, so btnClose and btnReport are already found
     * when used, even though they are looked up last.
     */
    public ActivityLearningGameBinding(DataBindingComponent component, View root) {
        super(component, root);
        containerView = root.findViewById(R.id.containerView);
        progressBar = root.findViewById(R.id.progressBar);
        overlay = root.findViewById(R.id.overlay);
        btnHint = root.findViewById(R.id.btnHint);
        btnCheck = root.findViewById(R.id.btnCheck);
        dragHandle = root.findViewById(R.id.dragHandle);
        feedbackView = root.findViewById(R.id.feedbackView);
        ivAudio = root.findViewById(R.id.ivAudio);
        tvWord = root.findViewById(R.id.tvWord);
        tvTranslation = root.findViewById(R.id.tvTranslation);
        tvExample = root.findViewById(R.id.tvExample);
        tvSentence = root.findViewById(R.id.tvSentence);
        tvSentenceTranslation = root.findViewById(R.id.tvSentenceTranslation);
        btnClose = root.findViewById(R.id.btnClose);
        btnReport = root.findViewById(R.id.btnReport);
        // The presenter's view is looked up at click time, once the activity has attached it.
        btnClose.setOnClickListener(v -> view().showExitDialog());
        btnReport.setOnClickListener(v -> view().showErrorDialog());
        // A hint tap reports the request first and then toggles the hints, so the view learns of
        // the request before the hint display changes.
        btnHint.setOnClickListener(v -> {
            view().onHintRequested();
            view().toggleHints();
        });
    }

    /**
     * Called on every click rather than cached, so it returns whatever view the presenter holds at
     * that moment. A null or non-presenter view model makes the click throw.
     */
    private LearningGameView view() {
        return ((LearningGamePresenter) viewModel).getView();
    }
}
