/*
 * Holds the learn choose-word fragment's question text and the LinearLayout that contains its
 * answers, both found by id under the root.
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

public class FragmentLearnChooseWordBinding extends Binding {
    public final TextView tvQuestion;
    public final LinearLayout layoutAnswers;

    public FragmentLearnChooseWordBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvQuestion = root.findViewById(R.id.tvQuestion);
        layoutAnswers = root.findViewById(R.id.layoutAnswers);
    }

    /**
     * Inflates fragment_learn_choose_word through DataBindingUtil. Parent supplies layout
     * parameters, and attach decides whether the root is added to it now. The generic result is
     * taken as this class, so the layout must map to it or a ClassCastException follows.
     */
    public static FragmentLearnChooseWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learn_choose_word, parent, attach);
    }
}
