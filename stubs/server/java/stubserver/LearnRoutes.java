/* The backend stand-in's learning calls (see BackendServer): a studied lesson's words become learned. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LearnRoutes {
    private LearnRoutes() {
    }

    static void register(BackendServer server) {
        server.route("POST", "/users/(\\d+)/learning", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            JsonObject lesson = server.lesson(body.get("lessonId").getAsInt());
            for (JsonElement word : lesson.getAsJsonArray("words")) {
                int wordId = word.getAsJsonObject().get("id").getAsInt();
                if (!user.learned.containsKey(wordId)) {
                    User.Learned learned = new User.Learned();
                    learned.courseId = lesson.get("categoryId").getAsInt();
                    learned.nextReview = server.now() + HomeRoutes.REVIEW_MINUTES[0] * 60_000;
                    user.learned.put(wordId, learned);
                }
            }
            return new JsonObject();
        });
    }
}
