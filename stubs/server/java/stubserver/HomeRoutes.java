/* The backend stand-in's home calls (see BackendServer): version, banners, courses, lessons. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

final class HomeRoutes {
    /** Minutes until a word of each level (0..4) is due again. */
    static final long[] REVIEW_MINUTES = {60, 24 * 60, 3 * 24 * 60, 7 * 24 * 60, 30 * 24 * 60};

    private HomeRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/version", (path, body) -> {
            JsonObject version = new JsonObject();
            version.add("version", server.content.get("version"));
            return version;
        });
        server.route("GET", "/banners", (path, body) -> server.content.get("banners"));
        server.route("GET", "/courses", (path, body) -> {
            JsonArray courses = new JsonArray();
            for (JsonElement course : server.content.getAsJsonArray("courses")) {
                JsonObject item = new JsonObject();
                item.add("id", course.getAsJsonObject().get("id"));
                item.add("name", course.getAsJsonObject().get("name"));
                courses.add(item);
            }
            return courses;
        });
        server.route("POST", "/users/(\\d+)/courses", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            int courseId = server.course(body.get("courseId").getAsInt()).get("id").getAsInt();
            if (!user.courseIds.contains(courseId)) {
                user.courseIds.add(courseId);
            }
            return courses(server, user);
        });
        server.route("GET", "/users/(\\d+)/courses", (path, body) -> courses(server, server.user(Integer.parseInt(path.group(1)))));
        server.route("POST", "/users/(\\d+)/installation", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            user.installationId = body.get("installationId").getAsString();
            user.language = body.get("language").getAsString();
            return new JsonObject();
        });
        server.route("GET", "/lessons/(\\d+)/words", (path, body) -> server.lesson(Integer.parseInt(path.group(1))).get("words"));
        server.route("GET", "/audio/([\\w.]+)", (path, body) -> Files.readAllBytes(BackendServer.DATA.resolve("audio").resolve(path.group(1))));
    }

    /** The user's courses with their lessons, next review times and the user's standing. */
    static JsonObject courses(BackendServer server, User user) {
        long now = server.now();
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", user.id);
        answer.addProperty("guest", !user.registered);
        answer.addProperty("subscriptionEnd", user.subscriptionEnd);
        boolean vip = user.subscriptionEnd != null
                && user.subscriptionEnd.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now))) >= 0;
        JsonArray courses = new JsonArray();
        for (int courseId : user.courseIds) {
            JsonObject course = server.course(courseId);
            JsonObject item = new JsonObject();
            item.addProperty("id", courseId);
            item.add("name", course.get("name"));
            item.add("notice", course.get("notice"));
            item.addProperty("nextReviewTime", user.learned.values().stream()
                    .filter(word -> word.courseId == courseId).mapToLong(word -> word.nextReview).min().orElse(0));
            item.addProperty("reviewCount", user.learned.values().stream()
                    .filter(word -> word.courseId == courseId && word.nextReview <= now).count());
            JsonArray lessons = new JsonArray();
            boolean freeLessonsLearned = true;
            for (JsonElement element : course.getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject().deepCopy();
                JsonArray words = (JsonArray) lesson.remove("words");
                boolean learned = true;
                for (JsonElement word : words) {
                    learned &= user.learned.containsKey(word.getAsJsonObject().get("id").getAsInt());
                }
                lesson.addProperty("status", learned ? 1 : 0);
                freeLessonsLearned &= learned || !lesson.get("free").getAsBoolean();
                lessons.add(lesson);
            }
            // A premium lesson needs VIP: a guest is asked to sign in, a free user whose free
            // lessons are all learned has finished the trial.
            for (JsonElement lesson : lessons) {
                boolean open = vip || lesson.getAsJsonObject().remove("free").getAsBoolean();
                lesson.getAsJsonObject().addProperty("access", open ? "open"
                        : !user.registered ? "sign_in" : freeLessonsLearned ? "trial_done" : "vip");
            }
            item.add("lessons", lessons);
            courses.add(item);
        }
        answer.add("courses", courses);
        return answer;
    }
}
