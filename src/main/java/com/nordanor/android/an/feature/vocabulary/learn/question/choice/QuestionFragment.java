/*
 * Builds a multiple-choice step for the host game's current word. The right word and distinct
 * distractors from the host are shuffled into buttons. A tap records the button and passes its
 * word to the host. The host then calls setQuestion with the right word to colour and lock the
 * buttons. The static helpers are shared with the flashcard and spelling steps.
 */
package com.nordanor.android.an.feature.vocabulary.learn.question.choice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nordanor.android.an.R;
import com.nordanor.android.an.h.FragmentLearnChooseWordBinding;
import com.nordanor.android.an.h.ItemLearningGameAnswerBinding;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;
import com.nordanor.android.an.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Step 2: the meaning and the sentence with the word blanked out; the learner taps one of up to four words. */
public class QuestionFragment extends Fragment {
    /**
     * The host activity must implement this; the cast happens on each tap, so a host without it
     * throws ClassCastException only then.
     */
    public interface QuestionListener {
        void onAnswerSubmitted(String answer);
    }

    private FragmentLearnChooseWordBinding binding;
    /**
     * The last tapped button; setQuestion compares against it by reference to colour a wrong pick
     * red.
     */
    private Button chosen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLearnChooseWordBinding.inflate(inflater, container, false);
        LearningGameActivity game = (LearningGameActivity) requireActivity();
        HistoryEntity word = game.getCurrentWord();
        binding.tvQuestion.setText(questionOf(requireContext(), word));
        // The number of distinct words caps the answer count: a list of dog, cat, dog gives two,
        // so only one distractor is sought.
        Set<String> different = new HashSet<>();
        for (HistoryEntity other : game.getWordList()) {
            different.add(other.getWord());
        }
        List<String> answers = new ArrayList<>();
        answers.add(word.getWord());
        // pickDistractor never returns the current word, so it is only asked while another one exists
        while (answers.size() < Math.min(4, different.size())) {
            // Repeats are dropped, so pickDistractor may be called more times than answers are
            // added.
            String other = game.pickDistractor(1).getWord();
            if (!answers.contains(other)) {
                answers.add(other);
            }
        }
        // Shuffled so the right word is not always the first button.
        Collections.shuffle(answers);
        for (String answer : answers) {
            Button button = (Button) ItemLearningGameAnswerBinding.inflate(inflater, binding.layoutAnswers, true).getRoot();
            button.setText(answer);
            button.setOnClickListener(v -> {
                // Recorded before the host is told, so a grading call to setQuestion made in
                // response already sees the pick.
                chosen = button;
                ((QuestionListener) requireActivity()).onAnswerSubmitted(answer);
            });
        }
        return binding.getRoot();
    }

    /** After grading: the right word turns green, a wrong choice red, and no answer takes taps any more. */
    public void setQuestion(String rightAnswer) {
        // If dog is right and cat was tapped, dog turns green and cat red; a tap on dog itself
        // turns green through the first branch only.
        for (int i = 0; i < binding.layoutAnswers.getChildCount(); i++) {
            Button button = (Button) binding.layoutAnswers.getChildAt(i);
            button.setEnabled(false);
            if (button.getText().toString().equals(rightAnswer)) {
                button.setBackgroundColor(requireContext().getColor(R.color.game_correct_answer));
            } else if (button == chosen) {
                button.setBackgroundColor(requireContext().getColor(R.color.game_incorrect_answer));
            }
        }
    }

    public static String meaningOf(Context context, HistoryEntity word) {
        return "vi".equals(LocaleUtils.getLanguage(context)) ? word.getMeaningVi() : word.getMeaningEn();
    }

    /** The meaning, then the sentence with the word replaced by a blank. */
    public static String questionOf(Context context, HistoryEntity word) {
        // String.replace blanks every literal, case-sensitive match, so a capitalised form at the
        // start of the sentence stays visible.
        return meaningOf(context, word) + "\n" + word.getSentence().replace(word.getWord(), "_____");
    }
}
