/*
 * Holds the learn fill-word fragment's question text and its answer field, both found by id under
 * the root.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentLearnFillWordBinding extends Binding {
    public final TextView tvQuestion;
    public final EditText edtAnswer;

    public FragmentLearnFillWordBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvQuestion = root.findViewById(R.id.tvQuestion);
        edtAnswer = root.findViewById(R.id.edtAnswer);
    }

    /**
     * Inflates fragment_learn_fill_word through DataBindingUtil. Parent supplies layout parameters
     * and attach decides whether the root joins it now. The layout must map to this class, or the
     * returned binding fails the cast.
     */
    public static FragmentLearnFillWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learn_fill_word, parent, attach);
    }
}
