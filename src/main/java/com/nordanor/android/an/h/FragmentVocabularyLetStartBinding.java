/*
 * Binds the let-start vocabulary layout and keeps its tvWords text view and btnStart button in
 * final fields. Both are looked up once from the inflated root when the binding is built.
 */
package com.nordanor.android.an.h;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.nordanor.android.an.R;

public class FragmentVocabularyLetStartBinding extends Binding {
    public final TextView tvWords;
    public final Button btnStart;

    public FragmentVocabularyLetStartBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvWords = root.findViewById(R.id.tvWords);
        // Both lookups search the same root, so each id must exist inside this layout or its field
        // stays null.
        btnStart = root.findViewById(R.id.btnStart);
    }

    public static FragmentVocabularyLetStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach false the root is not added to parent, and the caller adds it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary_let_start, parent, attach);
    }
}
