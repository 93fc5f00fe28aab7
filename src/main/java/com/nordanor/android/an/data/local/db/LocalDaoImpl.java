/*
 * Forwards each LocalDao call to the matching Room DAO of the injected AppDatabase, with no
 * caching or threading of its own; callers such as AppDataManager supply the background thread.
 */
package com.nordanor.android.an.data.local.db;

import com.nordanor.android.an.model.db.entity.CourseItem;
import com.nordanor.android.an.model.db.entity.Lesson;

import java.util.List;

import javax.inject.Inject;

public class LocalDaoImpl implements LocalDao {
    private final AppDatabase database;

    @Inject
    public LocalDaoImpl(AppDatabase database) {
        this.database = database;
    }

    @Override
    public List<CourseItem> getCourses() {
        return database.courseDao().getAll();
    }

    @Override
    public void saveLesson(Lesson lesson) {
        database.lessonDao().insert(lesson);
    }
}
