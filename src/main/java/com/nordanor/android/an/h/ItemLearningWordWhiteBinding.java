/*
 * Wraps the white word item of the learning screens with no fields. Its inflate delegates to
 * DataBindingUtil for item_learning_word_white and passes parent and attach through untouched.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class ItemLearningWordWhiteBinding extends Binding {
    public ItemLearningWordWhiteBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemLearningWordWhiteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.item_learning_word_white, parent, attach);
    }
}
