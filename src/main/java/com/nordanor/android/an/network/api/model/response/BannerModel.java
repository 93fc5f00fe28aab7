/*
 * The outer class holds no state. The nested Banner is a read-only holder filled by
 * deserialization, so its type stays 0 and its strings stay null when the backend leaves them out.
 */
package com.nordanor.android.an.network.api.model.response;

/** The dashboard's promotion banners; type 1 is the feature banner. */
public class BannerModel {
    public static class Banner {
        private int type;
        private String title;
        private String message;
        private String buttonText;
        private String url;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getUrl() {
            return url;
        }
    }
}
