package com.nordanor.android.an.data.local.db;

import com.nordanor.android.an.model.db.entity.CourseItem;

import java.util.List;

/** The app's reads and writes on its Room database. */
public interface LocalDao {
    List<CourseItem> getCourses();
}
