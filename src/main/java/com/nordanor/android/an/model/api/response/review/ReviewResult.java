/*
 * Carries one review session. The constructor copies the cards in, the game calls countAnswer on
 * each card as answers come in, and setReviewTime records the elapsed time afterward. Cards are
 * exposed as the live internal list, so every caller that holds it sees the counts change.
 */
package com.nordanor.android.an.model.api.response.review;

import java.util.ArrayList;
import java.util.List;

/**
 * A review: the backend gives its id and due words as cards; the review game counts the answers
 * per card and adds the time it took in seconds.
 */
public class ReviewResult {
    private int reviewId;
    private int reviewTime;
    /**
     * The only constructor replaces this initial list, so getCards never returns it.
     */
    private ArrayList<ReviewCard> cards = new ArrayList<>();

    public ReviewResult(int reviewId, List<ReviewCard> cards, int reviewTime) {
        this.reviewId = reviewId;
        // This copy means later changes to the caller's list do not reach this result; a null
        // cards argument throws NullPointerException here.
        this.cards = new ArrayList<>(cards);
        this.reviewTime = reviewTime;
    }

    public int getReviewId() {
        return reviewId;
    }

    public int getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(int reviewTime) {
        this.reviewTime = reviewTime;
    }

    public List<ReviewCard> getCards() {
        // Returns the internal list itself, so adding or removing through it changes this result's
        // cards.
        return cards;
    }

    /** One reviewed word and how often it was answered right and wrong. */
    public static class ReviewCard {
        private int id;
        private String word;
        private String meaningEn;
        private String meaningVi;
        private int correctCount;
        private int wrongCount;

        public String getWord() {
            return word;
        }

        public String getMeaningEn() {
            return meaningEn;
        }

        public String getMeaningVi() {
            return meaningVi;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        /**
         * Each call raises exactly one counter by one, starting from 0, and nothing here resets
         * them. For answers right, wrong, right, the card ends with correctCount 2 and wrongCount
         * 1.
         */
        public void countAnswer(boolean right) {
            if (right) {
                correctCount++;
            } else {
                wrongCount++;
            }
        }
    }
}
