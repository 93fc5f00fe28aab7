package com.nordanor.android.an.presentation.home.tab.review.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nordanor.android.an.h.FragmentVocabularyReviewBinding;

/** The review tab. */
public class ReviewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentVocabularyReviewBinding.inflate(inflater, container, false).getRoot();
    }
}
