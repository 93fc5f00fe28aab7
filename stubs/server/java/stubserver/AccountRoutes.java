/* The backend stand-in's account calls (see BackendServer): register, log in, the user with profile and progress. */
package stubserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class AccountRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    /** Memory points (a learned word's review level, 0..4) per level of the second bar. */
    private static final int MEMORY_POINTS = 10;

    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        // E-mail and password, or a Google or Facebook token (the account's identity: a known token
        // signs its account in). The app's guest becomes the account, keeping its courses and words.
        server.route("POST", "/users", (path, body) -> {
            String email = text(body, "email");
            String token = body.has("provider") ? body.get("provider").getAsString() + ":" + text(body, "token") : null;
            for (User user : server.users.values()) {
                if (token != null && token.equals(user.token)) {
                    return answer(server, user);
                }
                if (user.registered && email != null && email.equalsIgnoreCase(user.email)) {
                    throw new BackendServer.Failure(409, "This e-mail is already registered.");
                }
            }
            if (token == null ? email == null || text(body, "password") == null : text(body, "token") == null) {
                throw new BackendServer.Failure(400, "The account needs an e-mail and password or a sign-in token.");
            }
            User guest = server.users.get(body.get("userId").getAsInt());
            User user = server.user(guest != null && !guest.registered ? guest.id : -1);
            user.registered = true;
            user.name = text(body, "name");
            user.email = email;
            user.password = text(body, "password");
            user.token = token;
            user.avatarUrl = text(body, "avatarUrl");
            user.installationId = text(body, "installationId");
            user.language = text(body, "language");
            user.joined = server.now();
            return answer(server, user);
        });
        server.route("POST", "/sessions", (path, body) -> {
            for (User user : server.users.values()) {
                if (user.password != null && user.password.equals(text(body, "password")) && user.email.equalsIgnoreCase(text(body, "email"))) {
                    return answer(server, user);
                }
            }
            throw new BackendServer.Failure(401, "Wrong e-mail or password.");
        });
        server.route("GET", "/users/(\\d+)", (path, body) -> answer(server, server.user(Integer.parseInt(path.group(1)))));
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    /** The user's id, VIP standing, language, profile and progress: the learning snapshot and a memory bar. */
    static JsonObject answer(BackendServer server, User user) {
        ZoneId zone = ZoneId.systemDefault();
        JsonObject profile = new JsonObject();
        profile.addProperty("name", user.name);
        profile.addProperty("email", user.email);
        profile.addProperty("avatarUrl", user.avatarUrl);
        profile.addProperty("joinedDate", TIME.format(Instant.ofEpochMilli(user.joined).atZone(zone)));
        if (user.subscriptionEnd != null) {
            profile.addProperty("expiryDate", TIME.format(LocalDate.parse(user.subscriptionEnd).atStartOfDay(zone)));
        }
        JsonObject progress = LearnRoutes.snapshot(server, user);
        int points = user.learned.values().stream().mapToInt(word -> word.level).sum();
        JsonObject memory = new JsonObject();
        memory.addProperty("level", points / MEMORY_POINTS);
        memory.addProperty("current", points);
        memory.addProperty("total", (points / MEMORY_POINTS + 1) * MEMORY_POINTS);
        progress.add("secondProgress", memory);
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", user.id);
        answer.addProperty("premium", user.subscriptionEnd != null
                && !LocalDate.parse(user.subscriptionEnd).isBefore(Instant.ofEpochMilli(server.now()).atZone(zone).toLocalDate()));
        answer.addProperty("language", user.language);
        answer.add("profile", profile);
        answer.add("progress", progress);
        return answer;
    }
}
