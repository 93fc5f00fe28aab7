/*
 * Holds the learned-word list fragment's RecyclerView. Unlike the review-ending card list, this
 * class sets no layout manager on it.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.nordanor.android.an.R;

public class FragmentLearnedWordListBinding extends Binding {
    public final RecyclerView rvWords;

    public FragmentLearnedWordListBinding(DataBindingComponent component, View root) {
        super(component, root);
        rvWords = root.findViewById(R.id.rvWords);
    }

    /**
     * Inflates fragment_learned_word_list through DataBindingUtil. Parent provides layout
     * parameters, and attach true adds the root to it immediately.
     */
    public static FragmentLearnedWordListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learned_word_list, parent, attach);
    }
}
