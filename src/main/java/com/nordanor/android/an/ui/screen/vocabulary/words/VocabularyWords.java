/*
 * Holds the backend's word answer, a count and a list of words, each with an id, the word and an
 * English and a Vietnamese meaning; the list starts empty.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words;

import java.util.ArrayList;

/** The backend's answer for a page of learned words or a search: the words and a count (all learned words, or all matches). */
public class VocabularyWords {
    private int count;
    private ArrayList<VocabularyWord> words = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public ArrayList<VocabularyWord> getWords() {
        return words;
    }

    public static class VocabularyWord {
        private int id;
        private String word;
        private String meaningEn;
        private String meaningVi;

        public int getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        /** The meaning in the app's language ("vi" or "en"). */
        public String getMeaning(String language) {
            // Any language other than vi gets the English meaning; a null language throws here.
            return language.equals("vi") ? meaningVi : meaningEn;
        }
    }
}
