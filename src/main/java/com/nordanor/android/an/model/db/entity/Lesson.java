/*
 * Room entity for the lessons table that Gson also parses. access is marked @Ignore, so it exists
 * only on objects built from the backend and stays null on rows read from the database.
 */
package com.nordanor.android.an.model.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

@Entity(tableName = "lessons")
public class Lesson {
    @PrimaryKey
    @Expose
    @ColumnInfo(name = "lesson_id")
    public int lessonId;

    @Expose
    @ColumnInfo(name = "category_id")
    public int categoryId;

    @Expose
    public String name;

    /** 1 once the lesson is learned. */
    @Expose
    public int status;

    /** From the backend: "open", or what opening needs: "vip", "sign_in" or "trial_done". */
    @Ignore
    @Expose
    public String access;

    public String getName() {
        return name;
    }

    public String getAccess() {
        return access;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
