/* Part of the backend stand-in (see Backend): the server's state in memory, seeded from stubs/backend/data.json. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class State {
    /** The seed data; endpoints read and change it. */
    public final JsonObject data;
    /** Signed-in sessions: session id to account. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Wrong passwords in a row, by account. */
    public final Map<String, Integer> loginErrors = new HashMap<>();
    /** Image codes handed out and not yet used: key to answer and time given. */
    public final Map<String, ImageCode> imageCodes = new HashMap<>();

    public static final class ImageCode {
        public final String answer;
        public final long issuedAt;

        ImageCode(String answer, long issuedAt) {
            this.answer = answer;
            this.issuedAt = issuedAt;
        }
    }

    State(JsonObject data) {
        this.data = data;
    }

    public JsonObject user(String account) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("account").getAsString().equals(account)) {
                return user;
            }
        }
        return null;
    }

    public JsonArray users() {
        return data.getAsJsonArray("users");
    }

    /** The account signed in under this session id, or null. */
    public String account(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** The inspection reports: one list for every endpoint of the inspection (entry, photos, configuration, film, ECU). */
    public JsonArray reports() {
        return data.getAsJsonArray("reports");
    }

    /** The inspection report with this code, or null. */
    public JsonObject report(String reportCode) {
        for (JsonElement element : reports()) {
            JsonObject report = element.getAsJsonObject();
            if (report.get("reportCode").getAsString().equals(reportCode)) {
                return report;
            }
        }
        return null;
    }

    public int integer(String key) {
        return data.get(key).getAsInt();
    }
}
