/*
 * Runs the review game: loadWords fills a queue with the due cards, answer checks the front card
 * and puts it at the back when wrong, and ask builds the next question. When the queue empties,
 * the elapsed seconds go into the review, which is stored in DataManager before the view opens the
 * ending. answer only makes sense after ask has shown a question, since it removes the queue's
 * front.
 */
package com.nordanor.android.an.ui.screen.vocabulary.review.game;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.model.api.response.review.ReviewResult;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/** Asks each due word's meaning until it is answered right; a wrong answer asks it again after the others. */
public class ReviewingGamePresenter extends BasePresenter<ReviewingGameView> {
    /** Choices besides the right one. */
    private static final int WRONG_CHOICES = 3;

    private final LinkedList<ReviewResult.ReviewCard> queue = new LinkedList<>();
    private ReviewResult review;
    private long startMillis;

    @Inject
    public ReviewingGamePresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void loadWords() {
        getDataManager().getApiService().getReviewWords(getDataManager().getUserId(), result -> {
            review = result;
            queue.addAll(result.getCards());
            startMillis = System.currentTimeMillis();
            // With no due cards the game closes and nothing is stored.
            if (queue.isEmpty()) {
                getView().finish();
            } else {
                ask();
            }
        });
    }

    public void answer(ReviewResult.ReviewCard choice) {
        ReviewResult.ReviewCard card = queue.removeFirst();
        // Identity, not equals: choices are the review's own card objects, so only the asked card
        // itself counts as right.
        boolean right = choice == card;
        card.countAnswer(right);
        if (!right) {
            queue.addLast(card);
        }
        getView().onAnswered(right);
        if (queue.isEmpty()) {
            // Whole seconds since the words arrived; for example 95 500 ms gives 95.
            review.setReviewTime((int) ((System.currentTimeMillis() - startMillis) / 1000));
            getDataManager().setReviewResult(review);
            getView().openEnding();
        } else {
            ask();
        }
    }

    /** The first queued card, with up to WRONG_CHOICES other due words' meanings, shuffled. */
    private void ask() {
        ReviewResult.ReviewCard card = queue.getFirst();
        List<ReviewResult.ReviewCard> choices = new ArrayList<>(review.getCards());
        choices.remove(card);
        Collections.shuffle(choices);
        // With 2 due cards only 1 other card is left, so the question has 2 choices; with 1 card
        // it has just the right one.
        choices = new ArrayList<>(choices.subList(0, Math.min(WRONG_CHOICES, choices.size())));
        choices.add(card);
        Collections.shuffle(choices);
        // done counts cards no longer queued: with 10 cards and 7 still queued, done is 3.
        getView().showQuestion(card, choices, review.getCards().size() - queue.size(), review.getCards().size());
    }
}
