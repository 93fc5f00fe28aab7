package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentVocabularyReviewBinding extends Binding {
    public FragmentVocabularyReviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static FragmentVocabularyReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary_review, parent, attach);
    }
}
