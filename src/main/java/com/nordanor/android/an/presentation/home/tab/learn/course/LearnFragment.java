package com.nordanor.android.an.presentation.home.tab.learn.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.nordanor.android.an.h.FragmentVocabularyLearnBinding;
import com.nordanor.android.an.h.ItemLessonViewBinding;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.presentation.home.shared.SharedViewModel;

/** The learn tab: one row per course the dashboard shares. */
public class LearnFragment extends Fragment {

    /** What the learn tab asks of the dashboard. */
    public interface Listener {
        void onVipRequested();

        void showSignInPrompt();

        void onFreeTrialCompleted();

        void showInteractionAgreement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVocabularyLearnBinding binding = FragmentVocabularyLearnBinding.inflate(inflater, container, false);
        new ViewModelProvider(requireActivity()).get(SharedViewModel.class).getCourses().observe(getViewLifecycleOwner(), courses -> {
            binding.layoutCourses.removeAllViews();
            for (CourseModel.Course course : courses) {
                ItemLessonViewBinding.inflate(inflater, binding.layoutCourses, true).tvName.setText(course.getName());
            }
        });
        return binding.getRoot();
    }
}
