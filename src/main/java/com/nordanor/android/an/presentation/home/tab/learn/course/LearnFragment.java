/*
 * Renders the learn tab from the activity-scoped SharedViewModel. Every time the course list
 * changes, the container is emptied and rebuilt with a name row for each course, followed by a row
 * for each of its lessons. Tapping a lesson row routes on the lesson's access value. It either
 * asks the host activity, through Listener, to handle a vip, sign-in or finished-trial case, or it
 * downloads the lesson and then opens the game.
 */
package com.nordanor.android.an.presentation.home.tab.learn.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.h.FragmentVocabularyLearnBinding;
import com.nordanor.android.an.h.ItemLessonViewBinding;
import com.nordanor.android.an.model.db.entity.Lesson;
import com.nordanor.android.an.network.api.model.response.CourseModel;
import com.nordanor.android.an.presentation.home.shared.SharedViewModel;
import com.nordanor.android.an.ui.screen.vocabulary.learn.game.LearningGameActivity;

import java.io.File;

/** The learn tab: each course the dashboard shares, with its lessons. */
public class LearnFragment extends Fragment {

    /** What the learn tab asks of the dashboard. */
    public interface Listener {
        void onVipRequested();

        void showSignInPrompt();

        void onFreeTrialCompleted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentVocabularyLearnBinding binding = FragmentVocabularyLearnBinding.inflate(inflater, container, false);
        new ViewModelProvider(requireActivity()).get(SharedViewModel.class).getCourses().observe(getViewLifecycleOwner(), courses -> {
            // Clearing first keeps a later emission from appending a second copy of every row.
            binding.layoutCourses.removeAllViews();
            for (CourseModel.Course course : courses) {
                // Course headings reuse the lesson row layout but get no click listener.
                ItemLessonViewBinding.inflate(inflater, binding.layoutCourses, true).tvName.setText(course.getName());
                for (Lesson lesson : course.getLessons()) {
                    ItemLessonViewBinding row = ItemLessonViewBinding.inflate(inflater, binding.layoutCourses, true);
                    // A status of 1 gets a check mark prefix, and any other value gets three
                    // spaces instead.
                    row.tvName.setText((lesson.status == 1 ? "✓ " : "   ") + lesson.getName());
                    row.getRoot().setOnClickListener(v -> openLesson(lesson));
                }
            }
        });
        return binding.getRoot();
    }

    /** An open lesson is fetched into filesDir/<categoryId>/<lessonId>/ and played. */
    private void openLesson(Lesson lesson) {
        // The host activity must implement Listener, or this cast throws ClassCastException on the
        // first tap.
        Listener listener = (Listener) requireActivity();
        // A null access value throws NullPointerException here, as a switch on a String does.
        // Every value other than the three cases, unknown ones included, falls through to the
        // download.
        switch (lesson.getAccess()) {
            case "vip":
                listener.onVipRequested();
                break;
            case "sign_in":
                listener.showSignInPrompt();
                break;
            case "trial_done":
                listener.onFreeTrialCompleted();
                break;
            default:
                // For category 3 and lesson 12 the folder is filesDir/3/12.
                File dir = new File(requireContext().getFilesDir(), lesson.getCategoryId() + "/" + lesson.getLessonId());
                ((MochianApp) requireActivity().getApplication()).component.dataManager().getApiService()
                        .downloadLesson(lesson, dir, folder -> startActivity(LearningGameActivity.createIntent(requireContext(), lesson)));
        }
    }
}
