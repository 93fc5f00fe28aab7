/*
 * Holds the inflated vocabulary learn layout and keeps its courses container in a final field,
 * looked up once in the constructor, so callers never search the tree again.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentVocabularyLearnBinding extends Binding {
    public final LinearLayout layoutCourses;

    public FragmentVocabularyLearnBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when the layout has no view with this id, so the field is
        // usable only while the layout defines layoutCourses.
        layoutCourses = root.findViewById(R.id.layoutCourses);
    }

    public static FragmentVocabularyLearnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary_learn, parent, attach);
    }
}
