/*
 * Declares the Room database for courses, lessons and history, and exposes one DAO for each; Room
 * generates the implementation.
 */
package com.nordanor.android.an.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.nordanor.android.an.data.local.db.dao.CourseDao;
import com.nordanor.android.an.data.local.db.dao.HistoryDao;
import com.nordanor.android.an.data.local.db.dao.LessonDao;
import com.nordanor.android.an.model.db.entity.CourseItem;
import com.nordanor.android.an.model.db.entity.HistoryEntity;
import com.nordanor.android.an.model.db.entity.Lesson;

/**
 * Schema version 2; any entity change needs a higher version plus a migration. Because
 * exportSchema is false, no schema file is written.
 */
@Database(entities = {
        CourseItem.class,
        Lesson.class,
        HistoryEntity.class
}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CourseDao courseDao();
    public abstract LessonDao lessonDao();
    public abstract HistoryDao historyDao();
}
