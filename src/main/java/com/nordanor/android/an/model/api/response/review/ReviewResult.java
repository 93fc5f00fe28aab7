package com.nordanor.android.an.model.api.response.review;

import java.util.ArrayList;
import java.util.List;

/** A finished review session: its id, its length in seconds and the answers given per card. */
public class ReviewResult {
    private int reviewId;
    private int reviewTime;
    private ArrayList<ReviewCard> cards = new ArrayList<>();

    public int getReviewId() {
        return reviewId;
    }

    public int getReviewTime() {
        return reviewTime;
    }

    public List<ReviewCard> getCards() {
        return cards;
    }

    /** One reviewed word and how often it was answered right and wrong. */
    public static class ReviewCard {
        private String word;
        private int correctCount;
        private int wrongCount;

        public String getWord() {
            return word;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }
    }
}
