/*
 * Presenter for the learned-words screen: saveWords sends the chosen words to be reviewed now and
 * shows the backend's message, while each selectLevel method only asks the view to show that tab;
 * the word lists load in the level pages themselves.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;
import com.nordanor.android.an.util.helper.AppHelper;

import java.util.ArrayList;

import javax.inject.Inject;

public class LearnedWordsPresenter extends BasePresenter<LearnedWordsView> {
    @Inject
    public LearnedWordsPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    /** The chosen words become due for review now. */
    public void saveWords(ArrayList<VocabularyWord> words) {
        getDataManager().getApiService().reviewWordsNow(getDataManager().getUserId(), words,
                answer -> getView().onWordsSaved(answer.get("message").getAsString()));
    }

    /**
     * Levels 0 to 4 match the five pager pages and the tab listener methods.
     */
    public void selectLevel0() {
        getView().showLevel0();
    }

    public void selectLevel1() {
        getView().showLevel1();
    }

    public void selectLevel2() {
        getView().showLevel2();
    }

    public void selectLevel3() {
        getView().showLevel3();
    }

    public void selectLevel4() {
        getView().showLevel4();
    }
}
