package com.nordanor.android.an.ui.screen.vocabulary.search;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchWordsPresenter extends BasePresenter<SearchWordsView> {
    @Inject
    public SearchWordsPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    // Saved by the backend (answering onWordsSaved) in a later issue.
    public void saveWords(ArrayList<VocabularyWord> words) {
    }

    // Searched by the backend (answering showResults) in a later issue.
    public void search(String query) {
    }
}
