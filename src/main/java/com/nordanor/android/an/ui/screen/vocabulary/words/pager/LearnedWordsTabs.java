/*
 * Holds only the listener for the five level tabs of the learned-words screen; each method selects
 * one level, 0 to 4.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words.pager;

/** The five level tabs above the learned-words pager. */
public final class LearnedWordsTabs {
    /** Gives tab {@code n} the selected look and shows its page. */
    public interface LearnedWordsTabsListener {
        void showLevel0();

        void showLevel1();

        void showLevel2();

        void showLevel3();

        void showLevel4();
    }
}
