/*
 * Wraps the meaning-and-choose-word item layout without view fields. Inflation runs through
 * DataBindingUtil with item_meaning_and_choose_word, and view access goes only through the Binding
 * superclass.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class ItemMeaningAndChooseWordBinding extends Binding {
    public ItemMeaningAndChooseWordBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemMeaningAndChooseWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.item_meaning_and_choose_word, parent, attach);
    }
}
