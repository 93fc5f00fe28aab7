/*
 * Supplies the learned-words pager with five word-list pages, levels 0 to 4, built once in the
 * constructor and kept in an array so clearWords can reach every page's selection.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** One word-list page per level 0-4. */
public class LearnedWordsPagerAdapter extends FragmentPagerAdapter {
    private final LearnedWordListFragment[] pages = new LearnedWordListFragment[5];

    public LearnedWordsPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        for (int level = 0; level < pages.length; level++) {
            pages[level] = LearnedWordListFragment.newInstance(level);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same prebuilt fragment each time; the position is its level.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** Drops the words every page holds for saving. */
    public void clearWords() {
        for (LearnedWordListFragment page : pages) {
            page.clearWords();
        }
    }
}
