/*
 * Narrow database access for the data manager: it reads all stored courses and writes lessons.
 * Both calls go to Room, so they must run off the main thread.
 */
package com.nordanor.android.an.data.local.db;

import com.nordanor.android.an.model.db.entity.CourseItem;
import com.nordanor.android.an.model.db.entity.Lesson;

import java.util.List;

/** The app's reads and writes on its Room database. */
public interface LocalDao {
    List<CourseItem> getCourses();

    /** Inserts or replaces the lesson; not on the main thread. */
    void saveLesson(Lesson lesson);
}
