/* The backend stand-in's word calls (see BackendServer): learned words by level, search, review now. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class WordsRoutes {
    /** Words on one page of a level's list. */
    static final int PAGE_SIZE = 10;

    private WordsRoutes() {
    }

    static void register(BackendServer server) {
        // Page (from 1) of the user's learned words at a level; count is all their learned words.
        server.route("GET", "/users/(\\d+)/words/([0-4])/([1-9]\\d*)", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            int level = Integer.parseInt(path.group(2));
            int from = (Integer.parseInt(path.group(3)) - 1) * PAGE_SIZE;
            List<JsonObject> words = new ArrayList<>();
            user.learned.forEach((id, learned) -> {
                if (learned.level == level) {
                    words.add(find(server, id)[0]);
                }
            });
            return answer(user.learned.size(), words.subList(Math.min(from, words.size()), Math.min(from + PAGE_SIZE, words.size())));
        });
        // The words of the user's courses whose text or a meaning holds the query.
        server.route("GET", "/users/(\\d+)/search/(.+)", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            String query = path.group(2).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (int courseId : user.courseIds) {
                for (JsonElement lesson : server.course(courseId).getAsJsonArray("lessons")) {
                    for (JsonElement element : lesson.getAsJsonObject().getAsJsonArray("words")) {
                        JsonObject word = element.getAsJsonObject();
                        for (String key : new String[]{"word", "meaningEn", "meaningVi"}) {
                            if (word.get(key).getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                                found.add(word);
                                break;
                            }
                        }
                    }
                }
            }
            return answer(found.size(), found);
        });
        // The chosen words are due for review now; a word not learned yet becomes learned at level 0.
        server.route("POST", "/users/(\\d+)/words/review", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            JsonArray ids = body.getAsJsonArray("wordIds");
            for (JsonElement id : ids) {
                User.Learned learned = user.learned.get(id.getAsInt());
                if (learned == null) {
                    learned = new User.Learned();
                    learned.courseId = find(server, id.getAsInt())[1].get("categoryId").getAsInt();
                    user.learned.put(id.getAsInt(), learned);
                }
                learned.nextReview = server.now();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", ids.size() + " words are ready for review");
            return answer;
        });
    }

    private static JsonObject answer(int count, List<JsonObject> words) {
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        JsonArray array = new JsonArray();
        words.forEach(array::add);
        answer.add("words", array);
        return answer;
    }

    /** The word with this id and its lesson, from the sample content. */
    private static JsonObject[] find(BackendServer server, int wordId) {
        for (JsonElement course : server.content.getAsJsonArray("courses")) {
            for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                for (JsonElement word : lesson.getAsJsonObject().getAsJsonArray("words")) {
                    if (word.getAsJsonObject().get("id").getAsInt() == wordId) {
                        return new JsonObject[]{word.getAsJsonObject(), lesson.getAsJsonObject()};
                    }
                }
            }
        }
        throw new BackendServer.Failure(404, "no such word");
    }
}
