/* The backend stand-in's review calls (see BackendServer): due words, review results, review standing. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class ReviewRoutes {
    /** A right answer within this many minutes after its word fell due was given at the perfect time. */
    static final long PERFECT_MINUTES = 24 * 60;
    /** Perfect-time cards at which each review level (0, 1, ...) starts. */
    static final int[] SCORES = {0, 5, 15, 30, 50, 100, 200, 500};
    /** Review days in a row at which each streak band starts. */
    static final int[] STREAKS = {0, 3, 7, 14, 30, 60, 100, 365};

    private ReviewRoutes() {
    }

    static void register(BackendServer server) {
        // The words due now, as the cards of a new review: {reviewId, cards: [{id, word, meaningEn, meaningVi}]}.
        server.route("GET", "/users/(\\d+)/review", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            JsonArray cards = new JsonArray();
            user.learned.forEach((id, learned) -> {
                if (learned.nextReview <= server.now()) {
                    JsonObject word = word(server, id);
                    JsonObject card = new JsonObject();
                    for (String key : new String[]{"id", "word", "meaningEn", "meaningVi"}) {
                        card.add(key, word.get(key));
                    }
                    cards.add(card);
                }
            });
            JsonObject review = new JsonObject();
            review.addProperty("reviewId", ++user.lastReviewId);
            review.add("cards", cards);
            return review;
        });
        // Records a review once per id: a card without wrong answers moves its word up a level, any
        // other back to 0. Answers the standing before it, with the bonus: the cards right at their
        // perfect time, and one game when every card was.
        server.route("POST", "/users/(\\d+)/review", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            int reviewId = body.get("reviewId").getAsInt();
            if (!user.reviews.containsKey(reviewId)) {
                JsonObject answer = standing(server, user);
                long now = server.now();
                int cards = 0;
                JsonArray reviewed = body.getAsJsonArray("cards");
                for (JsonElement element : reviewed) {
                    JsonObject card = element.getAsJsonObject();
                    User.Learned learned = user.learned.get(card.get("id").getAsInt());
                    if (learned == null) { // not the user's word
                        continue;
                    }
                    boolean right = card.get("wrongCount").getAsInt() == 0;
                    if (right && learned.nextReview <= now && now < learned.nextReview + PERFECT_MINUTES * 60_000) {
                        cards++;
                    }
                    learned.level = right ? Math.min(learned.level + 1, 4) : 0;
                    learned.nextReview = now + HomeRoutes.REVIEW_MINUTES[learned.level] * 60_000;
                }
                user.reviewScore += cards;
                user.reviewDays.add(day(now));
                answer.addProperty("bonusCards", cards);
                answer.addProperty("bonusGames", cards > 0 && cards == reviewed.size() ? 1 : 0);
                user.reviews.put(reviewId, answer);
            }
            return user.reviews.get(reviewId);
        });
        server.route("GET", "/users/(\\d+)/review/progress", (path, body) -> standing(server, server.user(Integer.parseInt(path.group(1)))));
    }

    private static JsonObject word(BackendServer server, int id) {
        for (JsonElement course : server.content.getAsJsonArray("courses")) {
            for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                for (JsonElement word : lesson.getAsJsonObject().getAsJsonArray("words")) {
                    if (word.getAsJsonObject().get("id").getAsInt() == id) {
                        return word.getAsJsonObject();
                    }
                }
            }
        }
        throw new BackendServer.Failure(404, "no such word");
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The index of the last threshold that value reaches. */
    private static int level(int[] thresholds, int value) {
        int index = 0;
        while (index + 1 < thresholds.length && thresholds[index + 1] <= value) {
            index++;
        }
        return index;
    }

    /** {current: value, min, max}: the band of thresholds that value is in. */
    private static JsonObject band(int[] thresholds, int value) {
        int level = level(thresholds, value);
        JsonObject band = new JsonObject();
        band.addProperty("current", value);
        band.addProperty("min", thresholds[level]);
        band.addProperty("max", thresholds[Math.min(level + 1, thresholds.length - 1)]);
        return band;
    }

    /**
     * The user's review standing: the streak of review days up to today (or yesterday, while today
     * is still open) in its band, the perfect-time score in its level band (and as the second level), and the next perfect
     * time, when the first learned word is due.
     */
    static JsonObject standing(BackendServer server, User user) {
        LocalDate day = day(server.now());
        if (!user.reviewDays.contains(day)) {
            day = day.minusDays(1);
        }
        int days = 0;
        while (user.reviewDays.contains(day.minusDays(days))) {
            days++;
        }
        JsonObject standing = new JsonObject();
        standing.add("progress", band(STREAKS, days));
        JsonObject streak = new JsonObject();
        streak.addProperty("days", days);
        standing.add("streak", streak);
        JsonObject score = band(SCORES, user.reviewScore);
        standing.add("scoreRange", score);
        JsonObject level = new JsonObject();
        level.addProperty("level", level(SCORES, user.reviewScore));
        level.add("current", score.get("current"));
        level.add("total", score.get("max"));
        standing.add("secondProgress", level);
        user.learned.values().stream().mapToLong(word -> word.nextReview).min().ifPresent(next -> standing.addProperty("nextPerfectTime",
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(Instant.ofEpochMilli(next).atZone(ZoneId.systemDefault()))));
        return standing;
    }
}
