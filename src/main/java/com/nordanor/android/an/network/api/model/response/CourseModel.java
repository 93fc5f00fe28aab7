/*
 * Read-only holder for the backend's course listing, filled by deserialization. It holds one user
 * id and subscription end, then a list of Course entries, each carrying its lessons as Lesson
 * entities, so each lesson's access value arrives here. There are no setters, and lists the
 * response omits stay null, so check getCourses and getLessons before iterating.
 */
package com.nordanor.android.an.network.api.model.response;

import com.nordanor.android.an.model.db.entity.Lesson;

import java.util.List;

import com.nordanor.android.an.core.model.remote.response.ReviewNotices;

/** The user's courses, each with the time of its next review reminder, and the user's subscription. */
public class CourseModel {
    private int userId;
    /** yyyy-MM-dd of the subscription's last day, or null for a free user. */
    private String subscriptionEnd;
    private List<Course> courses;

    public int getUserId() {
        return userId;
    }

    /**
     * The raw string is returned unparsed, so turning it into a date and treating null as a free
     * user is left to the caller.
     */
    public String getSubscriptionEnd() {
        return subscriptionEnd;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public static class Course {
        private int id;
        private String name;
        private long nextReviewTime;
        private ReviewNotices.Notice notice;
        /** Learned words of the course due for review now. */
        private int reviewCount;
        private List<Lesson> lessons;

        public int getReviewCount() {
            return reviewCount;
        }

        public List<Lesson> getLessons() {
            // Returns the parsed list itself, not a copy.
            return lessons;
        }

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
