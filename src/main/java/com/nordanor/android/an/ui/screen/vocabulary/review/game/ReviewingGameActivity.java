/*
 * Review game screen: it inflates one question layout into the game frame, asks the presenter to
 * load the due words, and redraws that layout for every question the presenter sends. Each choice
 * becomes a button whose tap goes back to the presenter as the answer. The presenter replies with
 * onAnswered, which plays a right or wrong sound, and at last openEnding, which swaps this screen
 * for the review ending. Back and the close button both open an exit popup instead of leaving at
 * once.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.nordanor.android.an.R;
import com.nordanor.android.an.audio.SoundManager;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.h.ActivityReviewingGameBinding;
import com.nordanor.android.an.h.FragmentReviewChooseMeaningBinding;
import com.nordanor.android.an.h.PopupExitReviewBinding;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.ui.base.BaseActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.ending.ReviewEndingActivity;
import com.nordanor.android.an.util.LocaleUtils;

import java.util.List;

/** The review game: the due words one by one, each with meanings to choose from (fragment_review_choose_meaning). */
public class ReviewingGameActivity extends BaseActivity<ActivityReviewingGameBinding, ReviewingGamePresenter> implements ReviewingGameView {
    /**
     * Inflated once and reused for every question, which is why showQuestion clears the old
     * choices before adding new ones.
     */
    private FragmentReviewChooseMeaningBinding question;

    public static Intent createIntent(Context context) {
        return new Intent(context, ReviewingGameActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before loading, because the load's answer calls back into this view.
        viewModel.attachView(this);
        // attachToRoot true adds the question layout to flReviewGame straight away.
        question = FragmentReviewChooseMeaningBinding.inflate(getLayoutInflater(), binding.flReviewGame, true);
        binding.btnClose.setOnClickListener(v -> showExitPopup());
        viewModel.loadWords();
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_reviewing_game;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        showExitPopup();
    }

    @Override
    public void showQuestion(ReviewResult.ReviewCard card, List<ReviewResult.ReviewCard> choices, int done, int total) {
        // The bar shows cards answered right out of all cards; a wrong answer queues the card
        // again, so the bar does not move on a miss.
        binding.progressReview.setMax(total);
        binding.progressReview.setProgress(done);
        question.tvWord.setText(card.getWord());
        question.layoutChoices.removeAllViews();
        // Read once per question; any language other than vi shows the English meanings.
        boolean vietnamese = "vi".equals(LocaleUtils.getLanguage(this));
        for (ReviewResult.ReviewCard choice : choices) {
            Button button = new Button(this);
            button.setText(vietnamese ? choice.getMeaningVi() : choice.getMeaningEn());
            // The choice object itself goes back, and the presenter compares it by identity with
            // the asked card.
            button.setOnClickListener(v -> viewModel.answer(choice));
            question.layoutChoices.addView(button);
        }
    }

    @Override
    public void onAnswered(boolean right) {
        // The volume is read from DataManager on every answer.
        SoundManager.getInstance().playSound(this, right ? R.raw.right_answer : R.raw.wrong_answer, viewModel.getDataManager().getSoundVolume());
    }

    @Override
    public void openEnding() {
        startActivity(ReviewEndingActivity.createIntent(this));
        // Finishing here means Back on the ending screen does not return to the finished game.
        finish();
    }

    /** Continue goes on with the game; close leaves it without a result. */
    private void showExitPopup() {
        Dialog dialog = new Dialog(this);
        // Inflated with no parent because the Dialog takes its root as content below.
        PopupExitReviewBinding popup = PopupExitReviewBinding.inflate(getLayoutInflater(), null, false);
        popup.btnStay.setOnClickListener(v -> dialog.dismiss());
        popup.btnExit.setOnClickListener(v -> {
            dialog.dismiss();
            // Leaving ends the activity without calling the presenter, so no review result is
            // stored.
            finish();
        });
        dialog.setContentView(popup.getRoot());
        dialog.show();
    }
}
