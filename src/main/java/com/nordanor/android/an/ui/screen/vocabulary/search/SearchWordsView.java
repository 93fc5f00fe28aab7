/*
 * Callbacks for the word search screen: running a search, clearing and showing results, saving and
 * leaving.
 */
package com.nordanor.android.an.ui.screen.vocabulary.search;

import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;

import java.util.ArrayList;

public interface SearchWordsView {
    void runSearch();

    void clearResults();

    void showResults(ArrayList<VocabularyWord> results);

    void onExitRequested();

    void onWordsSaved(String msg);

    void goBack();
}
