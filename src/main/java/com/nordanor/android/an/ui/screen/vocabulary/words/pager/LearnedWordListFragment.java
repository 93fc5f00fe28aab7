package com.nordanor.android.an.ui.screen.vocabulary.words.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordanor.android.an.h.FragmentLearnedWordListBinding;
import com.nordanor.android.an.ui.screen.vocabulary.search.SearchWordsAdapter;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsView;
import com.nordanor.android.an.ui.screen.vocabulary.words.VocabularyWords.VocabularyWord;

import java.util.ArrayList;

/** The learned words of one level; tapped words are held for saving and passed to the screen. */
public class LearnedWordListFragment extends Fragment implements SearchWordsAdapter.SearchWordsAdapterListener {
    private static final String ARG_LEVEL = "ARG_LEVEL";
    private final ArrayList<VocabularyWord> selectedWords = new ArrayList<>();
    private final SearchWordsAdapter adapter = new SearchWordsAdapter(this);

    static LearnedWordListFragment newInstance(int level) {
        LearnedWordListFragment fragment = new LearnedWordListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLearnedWordListBinding binding = FragmentLearnedWordListBinding.inflate(inflater, container, false);
        binding.rvWords.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvWords.setAdapter(adapter);
        return binding.getRoot();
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
