/* The backend stand-in's learning calls (see BackendServer): a studied lesson's words become learned. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class LearnRoutes {
    /** Learned words at which each level (0, 1, ...) starts. */
    static final int[] LEVELS = {0, 1, 10, 25, 50, 100, 200, 500, 1000};
    /** Streak days at which each streak level starts. */
    static final int[] STREAKS = {0, 3, 7, 14, 30, 60, 100, 200, 365};

    private LearnRoutes() {
    }

    static void register(BackendServer server) {
        server.route("POST", "/users/(\\d+)/learning", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            JsonObject lesson = server.lesson(body.get("lessonId").getAsInt());
            int courseId = lesson.get("categoryId").getAsInt();
            if (body.has("courseId") && body.get("courseId").getAsInt() != courseId) {
                throw new BackendServer.Failure(400, "the lesson is not in this course");
            }
            // The words the app studied; the lesson's words when it names none
            JsonArray words = body.has("words") ? body.getAsJsonArray("words") : lesson.getAsJsonArray("words");
            for (JsonElement word : words) {
                int wordId = word.getAsJsonObject().get("id").getAsInt();
                if (!user.learned.containsKey(wordId)) {
                    User.Learned learned = new User.Learned();
                    learned.courseId = courseId;
                    learned.nextReview = server.now() + HomeRoutes.REVIEW_MINUTES[0] * 60_000;
                    user.learned.put(wordId, learned);
                }
            }
            user.studyDays.add(day(server.now()));
            return snapshot(server, user);
        });
        server.route("GET", "/users/(\\d+)/progress", (path, body) -> snapshot(server, server.user(Integer.parseInt(path.group(1)))));
        server.route("POST", "/users/(\\d+)/reports", (path, body) -> {
            body.addProperty("userId", server.user(Integer.parseInt(path.group(1))).id);
            server.reports.add(body);
            return new JsonObject();
        });
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The index of the last threshold reached by value. */
    private static int reached(int[] thresholds, int value) {
        int index = 0;
        while (index + 1 < thresholds.length && thresholds[index + 1] <= value) {
            index++;
        }
        return index;
    }

    private static JsonObject range(String currentName, int current, String minName, int min, String maxName, int max) {
        JsonObject range = new JsonObject();
        range.addProperty(currentName, current);
        range.addProperty(minName, min);
        range.addProperty(maxName, max);
        return range;
    }

    /**
     * The user's standing: learned words toward the next level, the streak of study days up to today
     * (or yesterday, while today is still open) toward the next streak level, and the next perfect
     * time, when the first learned word is due.
     */
    static JsonObject snapshot(BackendServer server, User user) {
        int learned = user.learned.size();
        int level = reached(LEVELS, learned);
        int nextLevel = LEVELS[Math.min(level + 1, LEVELS.length - 1)];
        LocalDate day = day(server.now());
        if (!user.studyDays.contains(day)) {
            day = day.minusDays(1);
        }
        int days = 0;
        while (user.studyDays.contains(day.minusDays(days))) {
            days++;
        }
        int streakLevel = reached(STREAKS, days);
        JsonObject snapshot = new JsonObject();
        snapshot.add("progress", range("current", learned, "min", LEVELS[level], "max", nextLevel));
        snapshot.add("firstProgress", range("current", learned, "level", level, "total", nextLevel));
        snapshot.add("streakLevel", range("current", days, "start", STREAKS[streakLevel], "end", STREAKS[Math.min(streakLevel + 1, STREAKS.length - 1)]));
        JsonObject streak = new JsonObject();
        streak.addProperty("days", days);
        snapshot.add("streak", streak);
        user.learned.values().stream().mapToLong(word -> word.nextReview).min().ifPresent(next -> snapshot.addProperty("nextPerfectTime",
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(Instant.ofEpochMilli(next).atZone(ZoneId.systemDefault()))));
        return snapshot;
    }
}
