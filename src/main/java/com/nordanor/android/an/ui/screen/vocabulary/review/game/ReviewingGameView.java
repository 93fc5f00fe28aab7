package com.nordanor.android.an.ui.screen.vocabulary.review.game;

import com.nordanor.android.an.model.api.response.review.ReviewResult;

import java.util.List;

/**
 * Callbacks the review game presenter drives: a question with its choices, each answer's result,
 * the ending once all are right, and closing.
 */
public interface ReviewingGameView {
    /** Asks for the card's meaning among the choices; done of total cards are answered right. */
    void showQuestion(ReviewResult.ReviewCard card, List<ReviewResult.ReviewCard> choices, int done, int total);

    void onAnswered(boolean right);

    /** The review is stored for the ending screen. */
    void openEnding();

    /** Nothing is due: the game closes. */
    void finish();
}
