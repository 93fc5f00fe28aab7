/*
 * Fills the review tab. An observer on the activity-scoped SharedViewModel sums the pending review
 * counts of all courses into one text, and four buttons each open another screen. The observer is
 * tied to the view lifecycle, so updates stop once the view is destroyed. The button listeners are
 * set once, outside the observer, because they do not depend on the courses.
 */
package com.nordanor.android.an.presentation.home.tab.review.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.nordanor.android.an.R;
import com.nordanor.android.an.h.FragmentVocabularyReviewBinding;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.presentation.home.shared.SharedViewModel;
import com.nordanor.android.an.ui.screen.hallfame.HallOfFameActivity;
import com.nordanor.android.an.ui.screen.setting.SettingActivity;
import com.nordanor.android.an.ui.screen.vocabulary.review.game.ReviewingGameActivity;
import com.nordanor.android.an.ui.screen.vocabulary.words.LearnedWordsActivity;

/** The review tab: how many learned words wait for review, with the home header. */
public class ReviewFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVocabularyReviewBinding binding = FragmentVocabularyReviewBinding.inflate(inflater, container, false);
        new ViewModelProvider(requireActivity()).get(SharedViewModel.class).getCourses().observe(getViewLifecycleOwner(), courses -> {
            // Starts at zero for each emission, so an empty list shows 0, and two courses with 4
            // and 7 reviews show 11.
            int count = 0;
            for (CourseModel.Course course : courses) {
                count += course.getReviewCount();
            }
            // The total fills the format argument of text_words_to_review, so the wording around
            // the number comes from that string.
            binding.tvReviewCount.setText(getString(R.string.text_words_to_review, count));
        });
        binding.btnReview.setOnClickListener(v -> startActivity(ReviewingGameActivity.createIntent(requireContext())));
        binding.btnLearnedWords.setOnClickListener(v -> startActivity(LearnedWordsActivity.createIntent(requireContext())));
        binding.btnSetting.setOnClickListener(v -> startActivity(SettingActivity.createIntent(requireContext())));
        binding.btnHallOfFame.setOnClickListener(v -> startActivity(HallOfFameActivity.newIntent(requireContext())));
        return binding.getRoot();
    }
}
