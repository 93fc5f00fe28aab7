/*
 * Binds the vocabulary review layout: one text view for the review count and four click targets,
 * all found once in the constructor and exposed as final fields for the fragment to fill and wire.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentVocabularyReviewBinding extends Binding {
    public final TextView tvReviewCount;
    /**
     * These four are typed as View rather than Button, so any widget in the layout can carry the
     * ids. Only View methods such as setOnClickListener work on them without a cast.
     */
    public final View btnReview;
    public final View btnLearnedWords;
    public final View btnSetting;
    public final View btnHallOfFame;

    public FragmentVocabularyReviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvReviewCount = root.findViewById(R.id.tvReviewCount);
        btnReview = root.findViewById(R.id.btnReview);
        btnLearnedWords = root.findViewById(R.id.btnLearnedWords);
        btnSetting = root.findViewById(R.id.btnSetting);
        btnHallOfFame = root.findViewById(R.id.btnHallOfFame);
    }

    public static FragmentVocabularyReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Returns the binding that DataBindingUtil builds for fragment_vocabulary_review.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary_review, parent, attach);
    }
}
