/* A user of the backend stand-in (see BackendServer): who they are and what they have learned. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class User {
    /** A learned word: its level (0..4), when it is next due and its course. */
    static class Learned {
        int level;
        long nextReview;
        int courseId;
    }

    final int id;
    boolean registered;
    String name;
    String email;
    String password;
    String language;
    String installationId;
    /** yyyy-MM-dd of the last VIP day, or null for a free user. */
    String subscriptionEnd;
    final List<Integer> courseIds = new ArrayList<>();
    final Map<Integer, Learned> learned = new LinkedHashMap<>();
    /** The days the user studied a lesson. */
    final java.util.Set<java.time.LocalDate> studyDays = new java.util.HashSet<>();
    /** The days the user reviewed, the perfect-time cards so far, the last review id given, the answers by review id. */
    final java.util.Set<java.time.LocalDate> reviewDays = new java.util.HashSet<>();
    int reviewScore;
    int lastReviewId;
    final Map<Integer, com.google.gson.JsonObject> reviews = new java.util.HashMap<>();
    /** "google:" or "facebook:" and the sign-in token: the account's identity for social sign-in. */
    String token;
    String avatarUrl;
    /** When the account was registered, in epoch milliseconds. */
    long joined;

    User(int id) {
        this.id = id;
    }
}
