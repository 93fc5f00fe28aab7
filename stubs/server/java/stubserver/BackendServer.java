/*
 * Stand-in for the app's backend, which does not exist here: plain Java (the JDK's HTTP server and
 * Gson), in-memory state, a little sample content from stubs/server/data. It serves only what the
 * app's ApiService calls and computes every answer from the request and its state. Tests and the
 * start command run it in-process on a free local port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** The sample content: courses with their lessons and words, banners, the latest version. */
    static final Path DATA = Paths.get("stubs", "server", "data");

    interface Handler {
        Object handle(Matcher path, JsonObject body) throws IOException;
    }

    /** An answer other than 200, with its message. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final List<Object[]> routes = new ArrayList<>();
    private final HttpServer http;
    public final JsonObject content;
    final Map<Integer, User> users = new HashMap<>();
    /** Purchase tokens the store has been paid for: only a test sets one. */
    public final Set<String> paidTokens = new HashSet<>();
    /** Added to the real clock: tests move the backend's time on. */
    public long clockOffset;
    /** The learners' reports of faulty words, as sent. */
    public final List<JsonObject> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    public BackendServer() throws IOException {
        content = gson.fromJson(new String(Files.readAllBytes(DATA.resolve("content.json")), StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HomeRoutes.register(this);
        PurchaseRoutes.register(this);
        LearnRoutes.register(this);
        ReviewRoutes.register(this);
        WordsRoutes.register(this);
        AccountRoutes.register(this);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The user with this id; a new guest when the id is unknown. */
    User user(int id) {
        User user = users.get(id);
        if (user == null) {
            user = new User(users.size() + 1);
            users.put(user.id, user);
        }
        return user;
    }

    JsonObject course(int id) {
        for (JsonElement course : content.getAsJsonArray("courses")) {
            if (course.getAsJsonObject().get("id").getAsInt() == id) {
                return course.getAsJsonObject();
            }
        }
        throw new Failure(404, "no such course");
    }

    JsonObject lesson(int id) {
        for (JsonElement course : content.getAsJsonArray("courses")) {
            for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("lessonId").getAsInt() == id) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "no such lesson");
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(pattern), handler});
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 404;
        Object answer = message("no such call");
        String path = exchange.getRequestURI().getPath();
        try {
            for (Object[] route : routes) {
                Matcher matcher = ((Pattern) route[1]).matcher(path);
                if (route[0].equals(exchange.getRequestMethod()) && matcher.matches()) {
                    answer = ((Handler) route[2]).handle(matcher, body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class));
                    status = 200;
                    break;
                }
            }
        } catch (Failure failure) {
            status = failure.status;
            answer = message(failure.getMessage());
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof JsonElement ? answer.toString() : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject message(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }
}
