/*
 * Holds the learn flashcard fragment's word, meaning and sentence texts and an audio button. The
 * constructor attaches no listener to the button, so a tap does nothing until one is set.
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

public class FragmentLearnFlashcardBinding extends Binding {
    public final TextView tvWord;
    public final TextView tvMeaning;
    public final TextView tvSentence;
    public final Button btnAudio;

    public FragmentLearnFlashcardBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvWord = root.findViewById(R.id.tvWord);
        tvMeaning = root.findViewById(R.id.tvMeaning);
        tvSentence = root.findViewById(R.id.tvSentence);
        btnAudio = root.findViewById(R.id.btnAudio);
    }

    /**
     * Inflates fragment_learn_flashcard through DataBindingUtil. Parent provides layout parameters
     * and attach chooses whether the root is added at once. The layout must map to this class for
     * the returned binding to be valid.
     */
    public static FragmentLearnFlashcardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_learn_flashcard, parent, attach);
    }
}
