/*
 * Shows the same gapped prompt as the choice step and an input field capped at the word's length.
 * The typed text goes to the host's showFeedback as soon as the field is full, and the host then
 * calls clearInput.
 */
package com.nordanor.android.an.feature.vocabulary.learn.question.spelling;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nordanor.android.an.R;
import com.nordanor.android.an.feature.vocabulary.learn.question.choice.QuestionFragment;
import com.nordanor.android.an.h.FragmentLearnFillWordBinding;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;

/** Step 3: the learner spells the blanked word; it is graded once every letter is typed. */
public class SpellingFragment extends Fragment {
    private FragmentLearnFillWordBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLearnFillWordBinding.inflate(inflater, container, false);
        LearningGameActivity game = (LearningGameActivity) requireActivity();
        String word = game.getCurrentWord().getWord();
        binding.tvQuestion.setText(QuestionFragment.questionOf(requireContext(), game.getCurrentWord()));
        // The cap makes length the completion signal: for apple the fifth letter fills the field
        // and triggers grading, and no sixth letter can be typed.
        binding.edtAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(word.length())});
        binding.edtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change that leaves the field full, including a paste that fills it
                // at once.
                if (s.length() == word.length()) {
                    game.showFeedback(getString(R.string.vocabulary_game_check), s.toString());
                }
            }
        });
        return binding.getRoot();
    }

    /** After grading the field is emptied and closed, so the same step is not graded twice. */
    public void clearInput() {
        // setText notifies the watcher before the field is disabled, but an empty field falls
        // short of the length check for any non-empty word.
        binding.edtAnswer.setText("");
        binding.edtAnswer.setEnabled(false);
    }
}
