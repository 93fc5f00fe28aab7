/*
 * A Room DAO that returns every row of the courses table as CourseItem objects, in no set order.
 */
package com.nordanor.android.an.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.nordanor.android.an.model.db.entity.CourseItem;

import java.util.List;

@Dao
public interface CourseDao {
    @Query("SELECT * FROM courses")
    List<CourseItem> getAll();
}
