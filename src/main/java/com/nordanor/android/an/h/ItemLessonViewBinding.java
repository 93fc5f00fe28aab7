/*
 * Binds one lesson row and exposes its tvName text view, found once in the constructor.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class ItemLessonViewBinding extends Binding {
    public final TextView tvName;

    public ItemLessonViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tvName);
    }

    public static ItemLessonViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach false and a non-null parent, the parent gives only layout params, so the
        // caller or its list adds the row itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_lesson_view, parent, attach);
    }
}
