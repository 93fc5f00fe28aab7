/*
 * Binds the review choose-word fragment's root only, with no child lookups or listeners.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentReviewChooseWordBinding extends Binding {
    public FragmentReviewChooseWordBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    /**
     * Inflates fragment_review_choose_word. With attach true the root is added to parent. With
     * false, parent only supplies layout parameters.
     */
    public static FragmentReviewChooseWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_review_choose_word, parent, attach);
    }
}
