package com.nordanor.android.an.ui.screen.vocabulary.words;

/** Holder of the word model the search and learned-words screens list. */
public class VocabularyWords {
    public static class VocabularyWord {
        private String word;
        private String meaning;

        public String getWord() {
            return word;
        }

        public String getMeaning() {
            return meaning;
        }
    }
}
