package com.nordanor.android.an.network.api.model.response;

import com.nordanor.android.an.core.model.remote.response.ReviewNotices;

/** The user's courses, each with the time of its next review reminder. */
public class CourseModel {
    public static class Course {
        private int id;
        private String name;
        private long nextReviewTime;
        private ReviewNotices.Notice notice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getNextReviewTime() {
            return nextReviewTime;
        }

        public ReviewNotices.Notice getNotice() {
            return notice;
        }
    }
}
