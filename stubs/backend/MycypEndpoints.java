/* Part of the backend stand-in (see Backend): the personal centre's user info, and provinces, cities, counties and car
 * points for the location picker. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class MycypEndpoints {
    /** The suffix the app puts after the sid before taking the MD5 that signs a car point request. */
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    private MycypEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // the signed-in user's real name, account, mobile, area and shop
        backend.on("Api/JGBUser/GetMemberRelationInfo", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject member = state.data.getAsJsonObject("mycyp").getAsJsonObject("members").getAsJsonObject(account);
            if (member == null) {
                return AccountEndpoints.result(1, "没有该用户的信息", null);
            }
            return AccountEndpoints.result(0, "", member);
        });

        // type 1: the provinces; type 2 with provincesCode: its cities; type 3 with cityCode: its counties;
        // flag 4 with parentCode, signed by sid and optStatusCode: the car points of that area.
        backend.on("api/app/GetProvicesCity", request -> {
            boolean points = "4".equals(request.param("flag"));
            String session = points ? request.param("CurrentSessionId") : request.param("sessionId");
            if (state.account(session) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject locations = state.data.getAsJsonObject("mycyp").getAsJsonObject("locations");
            JsonArray list = new JsonArray();
            if (points) {
                String sid = request.param("sid");
                if (sid == null || !md5(sid + SIGN_SALT).equals(request.param("optStatusCode"))) {
                    return list(1, "签名错误", null);
                }
                for (JsonElement point : locations.getAsJsonArray("carPoints")) {
                    if (point.getAsJsonObject().get("areaCode").getAsString().equals(request.param("parentCode"))) {
                        list.add(entry(point.getAsJsonObject()));
                    }
                }
                return list(0, "", list);
            }
            String type = request.param("type");
            JsonArray level = null;
            if ("1".equals(type)) {
                level = locations.getAsJsonArray("provinces");
            } else if ("2".equals(type)) {
                level = children(locations.getAsJsonArray("provinces"), request.param("provincesCode"), "cities");
            } else if ("3".equals(type)) {
                for (JsonElement province : locations.getAsJsonArray("provinces")) {
                    JsonArray found = children(province.getAsJsonObject().getAsJsonArray("cities"), request.param("cityCode"), "counties");
                    if (found != null) {
                        level = found;
                    }
                }
            }
            if (level != null) {
                for (JsonElement element : level) {
                    list.add(entry(element.getAsJsonObject()));
                }
            }
            return list(0, "", list);
        });
    }

    /** The named list of the entry with this code, or null. */
    private static JsonArray children(JsonArray entries, String code, String name) {
        for (JsonElement element : entries) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject().getAsJsonArray(name);
            }
        }
        return null;
    }

    private static JsonObject entry(JsonObject stored) {
        JsonObject entry = new JsonObject();
        entry.add("code", stored.get("code"));
        entry.add("name", stored.get("name"));
        return entry;
    }

    private static JsonObject list(int resultCode, String description, JsonArray data) {
        JsonObject answer = AccountEndpoints.entity(resultCode, description);
        answer.add("Data", data);
        return answer;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
