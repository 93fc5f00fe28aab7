/*
 * Fills a card with the host's current word, its meaning in the app language and its example
 * sentence, and wires the audio button to the host.
 */
package com.nordanor.android.an.feature.vocabulary.learn.question.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nordanor.android.an.feature.vocabulary.learn.question.choice.QuestionFragment;
import com.nordanor.android.an.h.FragmentLearnFlashcardBinding;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;

/** Step 1: the word's card (word, meaning, sentence) with its audio, played on opening. */
public class ImageQuestionFragment extends Fragment {
    /**
     * The host must implement this; the cast when the view is created throws ClassCastException
     * otherwise.
     */
    public interface ImageQuestionListener {
        void playCurrentWordAudio();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLearnFlashcardBinding binding = FragmentLearnFlashcardBinding.inflate(inflater, container, false);
        HistoryEntity word = ((LearningGameActivity) requireActivity()).getCurrentWord();
        binding.tvWord.setText(word.getWord());
        // Uses the shared helper so the meaning's language matches the other steps.
        binding.tvMeaning.setText(QuestionFragment.meaningOf(requireContext(), word));
        binding.tvSentence.setText(word.getSentence());
        ImageQuestionListener listener = (ImageQuestionListener) requireActivity();
        binding.btnAudio.setOnClickListener(v -> listener.playCurrentWordAudio());
        // Runs in onCreateView, so the audio plays again whenever the view is rebuilt, such as on
        // returning to this step.
        listener.playCurrentWordAudio();
        return binding.getRoot();
    }
}
