package com.nordanor.android.an.model.db.entity;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A course of the user's, kept with its next review time and the notice its reminder shows. */
@Entity(tableName = "courses")
public class CourseItem {
    @PrimaryKey
    public int id;

    public String name;

    @ColumnInfo(name = "next_review_time")
    public long nextReviewTime;

    /** The reminder notice as JSON. */
    public String notice;

    @Nullable
    @ColumnInfo(name = "active_language")
    public String activeLanguage;
}
