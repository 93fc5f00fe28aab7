/*
 * An immutable FAQ entry: the id, question and answer are fixed at construction and only read back
 * through the getters.
 */
package com.nordanor.android.an.data.local.db;

/** One question of the FAQ screen with its answer. */
public class FaqItem {
    private final int id;
    private final String question;
    private final String answer;

    public FaqItem(int id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
