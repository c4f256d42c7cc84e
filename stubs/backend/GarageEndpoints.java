/* Part of the backend stand-in (see Backend): the garage's cars by status with paging and search, deleting a car, the
 * user's entry configuration and the start of a new valuation. Seeded from the "garage" key of data.json. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GarageEndpoints {
    private GarageEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // the entry buttons and check modes that the user may use
        backend.on("api/FunctionManagerAPI/GetUserConfigByUser", request -> {
            if (member(state, request) == null) {
                return AccountEndpoints.expired();
            }
            return answer("1", "", garage(state).getAsJsonObject("config"));
        });

        backend.on("api/app/GetUserConfigOcr", request -> {
            if (member(state, request) == null) {
                return AccountEndpoints.expired();
            }
            return answer("1", "", garage(state).getAsJsonObject("ocrConfig"));
        });

        // a new valuation without a licence photo: the server opens an inspection report and answers its code
        backend.on("api/app/UploadNoOcr", request -> {
            String member = member(state, request);
            if (member == null) {
                return AccountEndpoints.expired();
            }
            JsonObject garage = garage(state);
            int next = garage.get("nextReport").getAsInt();
            garage.addProperty("nextReport", next + 1);
            JsonObject report = request.json == null ? new JsonObject() : request.json.deepCopy();
            report.addProperty("reportCode", String.format(Locale.ROOT, "RC%06d", next));
            report.addProperty("memberCode", member);
            state.reports().add(report);
            return answer("1", "", report.get("reportCode").getAsString());
        });

        backend.on("edApi/jgb/queryEDList", request -> {
            String member = member(state, request);
            if (member == null) {
                return AccountEndpoints.expired();
            }
            String type = request.param("jgbStatusType");
            List<String> statuses = STATUSES.get(type);
            String search = request.param("searchContent") == null ? "" : request.param("searchContent").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            // a search (type 0) with nothing to look for finds nothing
            JsonArray cars = "0".equals(type) && search.isEmpty() ? new JsonArray() : garage(state).getAsJsonArray("cars");
            for (JsonElement element : cars) {
                JsonObject car = element.getAsJsonObject();
                if (!member.equals(car.get("memberCode").getAsString())) {
                    continue;
                }
                if (statuses != null && !statuses.contains(car.get("jgbEvaluationStatus").getAsString())) {
                    continue;
                }
                if (!search.isEmpty() && !matches(car, search)) {
                    continue;
                }
                found.add(car);
            }
            int pageNumber = number(request.param("pageNumber"), 1);
            int pageSize = number(request.param("pageSize"), 10);
            JsonArray list = new JsonArray();
            for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < found.size() && i < pageNumber * pageSize; i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageBegin", (pageNumber - 1) * pageSize);
            data.addProperty("pageSize", pageSize);
            data.addProperty("pageNumber", pageNumber);
            data.addProperty("totalRow", found.size());
            data.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
            data.add("otherInfo", garage(state).getAsJsonObject("otherInfo"));
            data.add("list", list);
            return AccountEndpoints.result(0, "", data);
        });

        backend.on("edApi/jgb/deleteEDInfo", request -> {
            String member = member(state, request);
            if (member == null) {
                return AccountEndpoints.expired();
            }
            String evaluationNo = request.param("evaluationNo");
            for (Iterator<JsonElement> it = garage(state).getAsJsonArray("cars").iterator(); it.hasNext(); ) {
                JsonObject car = it.next().getAsJsonObject();
                if (member.equals(car.get("memberCode").getAsString()) && car.get("evaluationNo").getAsString().equals(evaluationNo)) {
                    it.remove();
                    return AccountEndpoints.entity(0, "删除成功");
                }
            }
            return AccountEndpoints.entity(1, "车辆不存在或已删除");
        });
    }

    /** The list's jgbStatusType and the car statuses it shows: 1 in evaluation, 2 done, 3 rejected; 0 (search) any. */
    private static final Map<String, List<String>> STATUSES = new HashMap<>();

    static {
        STATUSES.put("1", Arrays.asList("1", "2"));
        STATUSES.put("2", Arrays.asList("4", "5"));
        STATUSES.put("3", Arrays.asList("3"));
    }

    private static boolean matches(JsonObject car, String search) {
        for (String field : new String[]{"vin", "license", "modelName"}) {
            JsonElement value = car.get(field);
            if (value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject garage(State state) {
        return state.data.getAsJsonObject("garage");
    }

    /** The member code of the signed-in user of the request's session, or null when the session is not signed in. */
    private static String member(State state, Backend.Request request) {
        String account = state.account(request.param("sessionId"));
        return account == null ? null : state.user(account).getAsJsonObject("user").get("mbCode").getAsString();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The answer form of the configuration and cloud-check endpoints: a string code ("1" is success), message, data. */
    private static JsonObject answer(String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", Backend.GSON.toJsonTree(data));
        return answer;
    }
}
