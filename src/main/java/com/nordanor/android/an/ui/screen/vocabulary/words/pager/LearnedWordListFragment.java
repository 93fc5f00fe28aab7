/*
 * One pager page listing a level's learned words. loadPage asks the backend for the page number
 * DataManager keeps for the level, appends the words to the list the adapter shows, moves the
 * stored number on by one and passes the answer's count to the activity. It runs in onCreate and
 * again whenever the list can no longer scroll down. Taps in the adapter land in addWords, which
 * collects them and sends the whole selection for this level to the activity; clearWords empties
 * it.
 */
package com.nordanor.android.an.ui.screen.vocabulary.words.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.h.FragmentLearnedWordListBinding;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsAdapter;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsView;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;

import java.util.ArrayList;

/**
 * The learned words of one level, loaded from the backend a page at a time (the next page when the
 * list is scrolled to its end); tapped words are held for saving and passed to the screen.
 */
public class LearnedWordListFragment extends Fragment implements SearchWordsAdapter.SearchWordsAdapterListener {
    private static final String ARG_LEVEL = "ARG_LEVEL";
    /**
     * Grows with every tap and goes to the activity whole each time, so the activity always gets
     * this level's full selection.
     */
    private final ArrayList<VocabularyWord> selectedWords = new ArrayList<>();
    /**
     * All pages loaded so far, in order; the adapter shows this same list.
     */
    private final ArrayList<VocabularyWord> words = new ArrayList<>();
    private final SearchWordsAdapter adapter = new SearchWordsAdapter(this);
    /** A page is on its way; the last page came back empty. */
    private boolean loading;
    /**
     * Set once a page comes back with no words; no page is asked for after that.
     */
    private boolean allLoaded;

    static LearnedWordListFragment newInstance(int level) {
        LearnedWordListFragment fragment = new LearnedWordListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view exists; the answer only touches the list and adapter, which
        // already exist.
        loadPage();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLearnedWordListBinding binding = FragmentLearnedWordListBinding.inflate(inflater, container, false);
        binding.rvWords.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvWords.setAdapter(adapter);
        binding.rvWords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) false means the last row is in view; the loading flag
                // keeps repeated scroll events from sending a second request.
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        return binding.getRoot();
    }

    /** The level's next page (DataManager keeps its number, from 1); the answer's count is the screen's. */
    private void loadPage() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        int level = requireArguments().getInt(ARG_LEVEL);
        DataManager data = ((MochianApp) requireActivity().getApplication()).component.dataManager();
        // The number is kept per level in DataManager, not here, so a new fragment for the same
        // level asks for the stored number, not the first page.
        int page = data.getLevelPage(level);
        data.getApiService().getLearnedWords(data.getUserId(), level, page, answer -> {
            loading = false;
            allLoaded = answer.getWords().isEmpty();
            // Moved on even after an empty page; allLoaded stops further requests anyway.
            data.setLevelPage(level, page + 1);
            words.addAll(answer.getWords());
            adapter.updateWords(words);
            // The count goes to the activity only while attached, since requireActivity throws
            // once the fragment is detached.
            if (isAdded()) {
                ((LearnedWordsView) requireActivity()).setCount(answer.getCount());
            }
        });
    }

    @Override
    public void addWords(ArrayList<VocabularyWord> words) {
        selectedWords.addAll(words);
        ((LearnedWordsView) requireActivity()).setLevelWords(selectedWords, requireArguments().getInt(ARG_LEVEL));
    }

    void clearWords() {
        selectedWords.clear();
    }
}
