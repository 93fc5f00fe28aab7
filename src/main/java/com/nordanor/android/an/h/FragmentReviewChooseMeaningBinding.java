/*
 * Holds the review choose-meaning fragment's word text and the LinearLayout that contains its
 * choices, both found by id under the root.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentReviewChooseMeaningBinding extends Binding {
    public final TextView tvWord;
    public final LinearLayout layoutChoices;

    public FragmentReviewChooseMeaningBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvWord = root.findViewById(R.id.tvWord);
        layoutChoices = root.findViewById(R.id.layoutChoices);
    }

    /**
     * Inflates fragment_review_choose_meaning through DataBindingUtil. Parent supplies layout
     * parameters and attach decides whether the root is added now. The layout must map to this
     * class, or the returned binding fails the cast.
     */
    public static FragmentReviewChooseMeaningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_review_choose_meaning, parent, attach);
    }
}
