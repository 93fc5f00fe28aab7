/*
 * Wraps the image footer item layout and declares no view fields. Inflation goes through
 * DataBindingUtil with item_image_footer, and parent and attach are passed through as given.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class ItemImageFooterBinding extends Binding {
    public ItemImageFooterBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemImageFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.item_image_footer, parent, attach);
    }
}
