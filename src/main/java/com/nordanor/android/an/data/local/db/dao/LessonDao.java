/*
 * A Room DAO that writes one lesson; a row with the same primary key is replaced rather than
 * rejected.
 */
package com.nordanor.android.an.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.nordanor.android.an.model.db.entity.Lesson;

@Dao
public interface LessonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Lesson lesson);
}
