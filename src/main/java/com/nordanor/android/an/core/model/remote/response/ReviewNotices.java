/*
 * A data holder for review reminder texts: a title and a content, each with a Vi counterpart. No
 * constructor or setter assigns the fields, so they come only from the JSON the Notice is read
 * from.
 */
package com.nordanor.android.an.core.model.remote.response;

/** The review reminders' texts; a Notice travels as JSON in the alarm's EXTRA_NOTICE. */
public class ReviewNotices {
    public static class Notice {
        private String title;
        private String titleVi;
        private String content;
        private String contentVi;

        public String getTitle() {
            return title;
        }

        public String getTitleVi() {
            return titleVi;
        }

        public String getContent() {
            return content;
        }

        public String getContentVi() {
            return contentVi;
        }
    }
}
