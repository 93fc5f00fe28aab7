/*
 * Backs the word search screen: search clears the shown results, then asks the backend for matches
 * and hands their words to the view; saveWords sends chosen words to be reviewed now and shows the
 * backend's message.
 */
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

    /** The chosen words become due for review now. */
    public void saveWords(ArrayList<VocabularyWord> words) {
        getDataManager().getApiService().reviewWordsNow(getDataManager().getUserId(), words,
                answer -> getView().onWordsSaved(answer.get("message").getAsString()));
    }

    /** The old results go; the words of the user's courses that match come. */
    public void search(String query) {
        // Clearing first leaves the list empty while the request is under way, and also if no
        // answer comes.
        getView().clearResults();
        getDataManager().getApiService().searchWords(getDataManager().getUserId(), query, answer -> getView().showResults(answer.getWords()));
    }
}
