/* Part of the backend stand-in (see Backend): the cloud garage's search of reports to copy and its report links, over
 * the garage's cars (the "garage" key, whose list, delete and configuration endpoints GarageEndpoints answers), and the
 * authorization of outside apps (the cloud-check SDK), seeded from the "cloudSdk" key of data.json. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CloudGarageEndpoints {
    private CloudGarageEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // the member's finished reports (status 4 or 5) whose VIN, plate or model holds the search text, paged like the
        // garage list; nothing to look for finds nothing
        backend.on("edApi/searchCopyEDInfo", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            String member = state.user(account).getAsJsonObject("user").get("mbCode").getAsString();
            String search = request.param("searchContent") == null ? "" : request.param("searchContent").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : search.isEmpty() ? new JsonArray() : cars(state)) {
                JsonObject car = element.getAsJsonObject();
                String status = text(car, "jgbEvaluationStatus");
                if (member.equals(text(car, "memberCode")) && ("4".equals(status) || "5".equals(status))
                        && (text(car, "vin") + "\n" + text(car, "license") + "\n" + text(car, "modelName")).toLowerCase(Locale.ROOT).contains(search)) {
                    found.add(car);
                }
            }
            int pageNumber = number(request.param("pageNumber"), 1);
            int pageSize = number(request.param("pageSize"), 10);
            JsonArray list = new JsonArray();
            for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < found.size() && i < pageNumber * pageSize; i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNumber", pageNumber);
            data.addProperty("pageSize", pageSize);
            data.addProperty("totalRow", found.size());
            data.add("list", list);
            return AccountEndpoints.result(0, "", data);
        });

        // the web address of a report by its code (asked without the session); code "1" with h5SimpleURL when the
        // report is done
        backend.on("api/app/CheckGetReportUrl", request -> {
            String reportCode = request.param("reportCode");
            for (JsonElement element : cars(state)) {
                JsonObject car = element.getAsJsonObject();
                if (text(car, "reportNo").equals(reportCode)) {
                    if (text(car, "reportUrl").isEmpty()) {
                        return answer("0", "报告尚未生成", null);
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("h5SimpleURL", text(car, "reportUrl"));
                    return answer("1", "", data);
                }
            }
            return answer("0", "未查询到报告信息", null);
        });

        // the SDK's check of an outside app: its key and secret, the shop it has been authorized for, and the shop's user
        // (by user id, else by mobile) whose account it then uses
        backend.on("api/app/OutAuthrozationSync", request -> {
            JsonObject app = app(state, request);
            if (app == null) {
                return auth("2", "应用标识或密钥错误", null);
            }
            String shop = request.param("ShopMemberCode");
            if (!contains(app.getAsJsonArray("shops"), shop)) {
                return auth("1", "店铺未授权该应用", null);
            }
            JsonObject user = user(state, shop, request.param("UserId"), request.param("Mobile"));
            if (user == null) {
                return auth("3", "店铺没有该用户", null);
            }
            return auth("0", "授权成功", user);
        });

        // the authorization screen's "authorize": the shop authorizes the app, which then uses the shop's user
        backend.on("api/app/OutAuthrozationRepower", request -> {
            JsonObject app = app(state, request);
            if (app == null) {
                return auth("2", "应用标识或密钥错误", null);
            }
            String shop = request.param("ShopMemberCode");
            JsonObject user = user(state, shop, null, request.param("Mobile"));
            if (user == null) {
                return auth("3", "店铺没有该用户", null);
            }
            if (!contains(app.getAsJsonArray("shops"), shop)) {
                app.getAsJsonArray("shops").add(shop);
            }
            return auth("0", "授权成功", user);
        });
    }

    /** The garage's cars; none when the garage is not seeded. */
    private static JsonArray cars(State state) {
        JsonObject garage = state.data.getAsJsonObject("garage");
        return garage == null ? new JsonArray() : garage.getAsJsonArray("cars");
    }

    /** The outside app whose key and secret the request carries, or null. */
    private static JsonObject app(State state, Backend.Request request) {
        for (JsonElement element : state.data.getAsJsonObject("cloudSdk").getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (text(app, "appKey").equals(request.param("Appkey")) && text(app, "secretKey").equals(request.param("SecretKey"))) {
                return app;
            }
        }
        return null;
    }

    /** The shop's user with this user id, else with this mobile, else (neither given) its first user; with the shop's data. */
    private static JsonObject user(State state, String shopMemberCode, String userId, String mobile) {
        JsonObject shop = shopMemberCode == null ? null : state.data.getAsJsonObject("cloudSdk").getAsJsonObject("shops").getAsJsonObject(shopMemberCode);
        if (shop == null) {
            return null;
        }
        for (JsonElement element : shop.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            boolean byId = userId != null && !userId.isEmpty();
            boolean byMobile = !byId && mobile != null && !mobile.isEmpty();
            if ((byId && text(user, "UID").equals(userId)) || (byMobile && text(user, "UMobile").equals(mobile)) || (!byId && !byMobile)) {
                JsonObject data = user.deepCopy();
                data.addProperty("shopMemberCode", shopMemberCode);
                data.add("shopId", shop.get("shopId"));
                data.add("shopName", shop.get("shopName"));
                return data;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The answer form of the report link: a string code ("1" is success), message and data. */
    private static JsonObject answer(String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", Backend.GSON.toJsonTree(data));
        return answer;
    }

    /** The answer form of the authorization endpoints: a string code ("0" is success), msg and the user as data. */
    private static JsonObject auth(String code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", Backend.GSON.toJsonTree(data));
        return answer;
    }
}
