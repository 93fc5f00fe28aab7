/*
 * The backend stand-in's purchase activation (see BackendServer). Like a billing stand-in it answers
 * unpaid unless a test has set the purchase's token as paid (BackendServer.paidTokens).
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

final class PurchaseRoutes {
    private PurchaseRoutes() {
    }

    static void register(BackendServer server) {
        server.route("POST", "/users/(\\d+)/purchase", (path, body) -> {
            User user = server.user(Integer.parseInt(path.group(1)));
            if (!server.paidTokens.contains(body.get("token").getAsString())) {
                throw new BackendServer.Failure(402, "The purchase is not paid.");
            }
            // A renewal adds its months after the current subscription's last day.
            LocalDate start = Instant.ofEpochMilli(server.now()).atZone(ZoneId.systemDefault()).toLocalDate();
            if (user.subscriptionEnd != null && LocalDate.parse(user.subscriptionEnd).isAfter(start)) {
                start = LocalDate.parse(user.subscriptionEnd);
            }
            user.subscriptionEnd = start.plusMonths(body.get("months").getAsInt()).toString();
            return HomeRoutes.courses(server, user);
        });
    }
}
