/*
 * Learned-words screen callbacks, including the five level tabs: the total count, a level's
 * selected words, saving and leaving.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words;

import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;
import com.nordanor.android.an.ui.screen.vocabulary.words.pager.LearnedWordsTabs;

import java.util.ArrayList;

public interface LearnedWordsView extends LearnedWordsTabs.LearnedWordsTabsListener {
    void setCount(int count);

    void openSearch();

    void setLevelWords(ArrayList<VocabularyWord> words, int level);

    void onExitRequested();

    void onWordsSaved(String msg);
}
