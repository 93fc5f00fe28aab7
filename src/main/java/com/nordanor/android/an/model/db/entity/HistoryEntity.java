/*
 * Room entity for the histories table that Gson also parses. Every field carries @Expose, so a
 * Gson built to exclude unexposed fields still reads and writes all of them. It implements
 * Serializable so a whole entry can travel in a Bundle or Intent. Getters cover the text and audio
 * fields, while position has only a setter.
 */
package com.nordanor.android.an.model.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/** A word of a lesson with what the learner did with it; read from a lesson's word.json. */
@Entity(tableName = "histories")
public class HistoryEntity implements Serializable {
    @PrimaryKey
    @Expose
    public int id;

    @Expose
    public String word;

    @Expose
    @ColumnInfo(name = "meaning_en")
    public String meaningEn;

    @Expose
    @ColumnInfo(name = "meaning_vi")
    public String meaningVi;

    @Expose
    public String sentence;

    @Expose
    @ColumnInfo(name = "sentence_meaning_en")
    public String sentenceMeaningEn;

    @Expose
    @ColumnInfo(name = "sentence_meaning_vi")
    public String sentenceMeaningVi;

    @Expose
    public String example;

    @Expose
    public String audio;

    /**
     * It has no getter, so callers read it through the public field after setPosition.
     */
    @Expose
    public String position;

    public String getWord() {
        return word;
    }

    public String getMeaningEn() {
        return meaningEn;
    }

    public String getMeaningVi() {
        return meaningVi;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSentenceMeaningEn() {
        return sentenceMeaningEn;
    }

    public String getSentenceMeaningVi() {
        return sentenceMeaningVi;
    }

    public String getExample() {
        return example;
    }

    public String getAudio() {
        return audio;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
