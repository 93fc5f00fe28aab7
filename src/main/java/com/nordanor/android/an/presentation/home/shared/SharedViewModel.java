/*
 * Holds the dashboard's course list in LiveData, so each tab page scoped to the same activity
 * observes one copy and gets the latest list as soon as it subscribes.
 */
package com.nordanor.android.an.presentation.home.shared;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nordanor.android.an.network.api.model.response.CourseModel;

import java.util.List;

/** The dashboard's courses, shared with its tab pages. */
public class SharedViewModel extends ViewModel {
    private final MutableLiveData<List<CourseModel.Course>> courses = new MutableLiveData<>();

    public void setCourses(List<CourseModel.Course> courses) {
        // setValue must run on the main thread. The tabs iterate the list, so an empty list, not
        // null, is the way to show no courses.
        this.courses.setValue(courses);
    }

    public LiveData<List<CourseModel.Course>> getCourses() {
        return courses;
    }
}
