/*
 * Lists the host game's words one per line. On the start button it tells the host, through
 * LessonProgressListener, that this step is done.
 */
package com.nordanor.android.an.feature.vocabulary.learn.start.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nordanor.android.an.h.FragmentVocabularyLetStartBinding;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;

/** The lesson's first page: the words it teaches and a button that starts the first step. */
public class LessonProgressFragment extends Fragment {
    /**
     * The host must implement this; the cast runs on the tap, so a wrong host throws only then.
     */
    public interface LessonProgressListener {
        void onStepFinished();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVocabularyLetStartBinding binding = FragmentVocabularyLetStartBinding.inflate(inflater, container, false);
        StringBuilder words = new StringBuilder();
        for (HistoryEntity word : ((LearningGameActivity) requireActivity()).getWordList()) {
            words.append(word.getWord()).append('\n');
        }
        // trim drops the trailing newline: dog and cat give two lines with no blank line after
        // them, and an empty list gives empty text.
        binding.tvWords.setText(words.toString().trim());
        binding.btnStart.setOnClickListener(v -> ((LessonProgressListener) requireActivity()).onStepFinished());
        return binding.getRoot();
    }
}
