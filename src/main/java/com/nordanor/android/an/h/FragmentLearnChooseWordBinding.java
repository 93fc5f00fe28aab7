package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentLearnChooseWordBinding extends Binding {
    public FragmentLearnChooseWordBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static FragmentLearnChooseWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learn_choose_word, parent, attach);
    }
}
