/* Part of the backend stand-in (see Backend): the usage log (user-action statistics) upload. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class UsageLogEndpoints {
    private UsageLogEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // param: a json array of the app's Statistics records; each is kept under "usageLog" with the account that sent it
        backend.on("home/BuryingPointOfWebapiCompatibility", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonArray log = state.data.getAsJsonArray("usageLog");
            for (JsonElement element : JsonParser.parseString(request.param("param")).getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                record.addProperty("account", account);
                log.add(record);
            }
            return AccountEndpoints.entity(0, "");
        });
    }
}
