/* Part of the backend stand-in (see Backend): the service hall - 4S maintenance history, query and payment; car-source
 * count (hot brands, series search, colour summary, detail, cities); historical deal prices. Seeded under "serviceHall". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ServiceHallEndpoints {
    private ServiceHallEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // ---- 4S maintenance records ----

        backend.on("api/app/GetFourSHistory", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            int offset = number(request.param("offset"), 0);
            int limit = number(request.param("limit"), 10);
            JsonArray page = new JsonArray();
            int index = 0;
            for (JsonElement element : fourS(state).getAsJsonArray("records")) {
                JsonObject record = element.getAsJsonObject();
                if (!account.equals(record.get("account").getAsString())) {
                    continue;
                }
                if (index >= offset && page.size() < limit) {
                    page.add(recordAnswer(backend, record));
                }
                index++;
            }
            return data(0, "", page);
        });

        backend.on("api/app/QueryFourS", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            String carVin = request.param("carVin");
            String carMan = request.param("carMan");
            JsonObject answer = new JsonObject();
            if (!contains(fourS(state).getAsJsonArray("brands"), carMan)) {
                answer.addProperty("flag", false);
                answer.addProperty("responseMsg", "该品牌暂不支持维保查询");
                return data(0, "", answer);
            }
            answer.addProperty("flag", true);
            JsonObject latest = null;
            for (JsonElement element : fourS(state).getAsJsonArray("records")) {
                JsonObject record = element.getAsJsonObject();
                if (account.equals(record.get("account").getAsString()) && record.get("carVin").getAsString().equals(carVin)
                        && record.get("reportState").getAsInt() == 2
                        && (latest == null || record.get("reportDays").getAsInt() < latest.get("reportDays").getAsInt())) {
                    latest = record;
                }
            }
            boolean within = latest != null && latest.get("reportDays").getAsInt() <= 60;
            answer.addProperty("within60Days", within);
            answer.addProperty("isQueryReport60Days", within ? "1" : "0");
            answer.addProperty("days", latest == null ? "" : latest.get("reportDays").getAsString());
            answer.addProperty("oldReportUrl", within ? backend.baseUrl() + latest.get("reportUrl").getAsString() : "");
            return data(0, "", answer);
        });

        backend.on("api/app/GetFourSPayInfo", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject fourS = fourS(state);
            JsonObject info = new JsonObject();
            info.addProperty("sfAmount", fourS.get("price").getAsInt());
            info.addProperty("preferentialAmount", fourS.get("preferentialAmount").getAsInt());
            info.addProperty("gold", fourS.getAsJsonObject("gold").get(account).getAsInt());
            info.addProperty("isLimit", fourS.getAsJsonObject("goldUsedToday").get(account).getAsInt() >= fourS.get("dailyGoldLimit").getAsInt());
            return data(0, "", info);
        });

        backend.on("api/app/SubmitFourSOrder", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject fourS = fourS(state);
            String payType = request.param("payType");
            String orderId = request.param("orderId");
            JsonObject record = null;
            if (orderId != null && !orderId.isEmpty()) {
                record = findRecord(fourS, account, orderId);
                if (record == null) {
                    return AccountEndpoints.entity(1, "订单不存在");
                }
                if (record.get("reportState").getAsInt() != 0) {
                    return AccountEndpoints.entity(1, "订单已支付");
                }
            } else if (request.param("carVin") == null || request.param("carVin").isEmpty()) {
                return AccountEndpoints.entity(1, "缺少车架号");
            }
            int amount = fourS.get("price").getAsInt() - fourS.get("preferentialAmount").getAsInt();
            if ("djb".equals(payType)) {
                int gold = fourS.getAsJsonObject("gold").get(account).getAsInt();
                int used = fourS.getAsJsonObject("goldUsedToday").get(account).getAsInt();
                if (gold < amount) {
                    return AccountEndpoints.entity(1, "代金币不足");
                }
                if (used + amount > fourS.get("dailyGoldLimit").getAsInt()) {
                    return AccountEndpoints.entity(1, "今日代金币使用已达上限");
                }
                fourS.getAsJsonObject("gold").addProperty(account, gold - amount);
                fourS.getAsJsonObject("goldUsedToday").addProperty(account, used + amount);
            }
            if (record == null) {
                record = newRecord(fourS, account, request);
            }
            record.addProperty("payTimes", number(request.param("payTimes"), 0));
            JsonObject answer = new JsonObject();
            answer.addProperty("orderId", record.get("orderId").getAsString());
            if ("djb".equals(payType)) {
                // the stand-in has the maintenance data at hand: the report is ready as soon as it is paid
                record.addProperty("reportState", 2);
                record.addProperty("reportDays", 0);
                record.addProperty("reportUrl", "files/fours/report.html?orderId=" + record.get("orderId").getAsString());
                answer.addProperty("payState", 1);
                answer.addProperty("reportUrl", backend.baseUrl() + record.get("reportUrl").getAsString());
            } else {
                // paid through an outside client (WeChat, Alipay): the order waits unpaid
                answer.addProperty("payState", 0);
                // The appid, partner id, prepay id and sign are fixed or made-up texts, not issued
                // or signed by WeChat Pay, so the WeChat client would not complete a payment with
                // them.
                answer.addProperty("appid", "wx-stand-in");
                answer.addProperty("partnerid", "1900000000");
                answer.addProperty("prepayid", "prepay-" + record.get("orderId").getAsString());
                answer.addProperty("packages", "Sign=WXPay");
                answer.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                answer.addProperty("sign", "stand-in");
            }
            return data(0, "", answer);
        });

        backend.on("files/fours/report.html", request -> {
            JsonObject record = null;
            for (JsonElement element : fourS(state).getAsJsonArray("records")) {
                if (element.getAsJsonObject().get("orderId").getAsString().equals(request.param("orderId"))) {
                    record = element.getAsJsonObject();
                }
            }
            String body = record == null ? "<html><body>报告不存在</body></html>"
                    : "<html><body><h3>" + record.get("carMan").getAsString() + " " + record.get("carVin").getAsString()
                    + "</h3><p>维保记录</p></body></html>";
            return body.getBytes(StandardCharsets.UTF_8);
        });

        // ---- car-source count ----

        backend.on("api/app/GetCarBrandLike", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject hot = carSource(state).getAsJsonObject("hotBrands");
            String city = request.param("cityName");
            JsonElement list = city != null && hot.has(city) ? hot.get(city) : hot.get("全国");
            return data(0, "", list);
        });

        backend.on("api/app/SearchCarSeries", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            String keyWord = request.param("keyWord") == null ? "" : request.param("keyWord").toLowerCase(Locale.ROOT);
            Map<String, JsonObject> series = new LinkedHashMap<>();
            for (JsonObject car : cars(state, request.param("cityName"))) {
                if (!car.get("onSale").getAsBoolean() || !car.get("brand").getAsString().toLowerCase(Locale.ROOT).contains(keyWord)) {
                    continue;
                }
                String key = car.get("brand").getAsString() + "|" + car.get("cc").getAsString() + "|" + car.get("gear").getAsString();
                JsonObject row = series.get(key);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("brand", car.get("brand").getAsString());
                    row.addProperty("cc", car.get("cc").getAsString());
                    row.addProperty("gear", car.get("gear").getAsString());
                    row.addProperty("amount", 0);
                    series.put(key, row);
                }
                row.addProperty("amount", row.get("amount").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            series.values().forEach(list::add);
            return data(0, "", list);
        });

        backend.on("api/app/GetCarSourceSummary", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray masters = carSource(state).getAsJsonArray("masterColors");
            Map<String, JsonObject> colors = new LinkedHashMap<>();
            for (JsonObject car : matching(state, request)) {
                String color = car.get("color").getAsString();
                JsonObject row = colors.get(color);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("color", color);
                    row.addProperty("isMaster", contains(masters, color) ? 1 : 0);
                    row.addProperty("onSaleAmount", 0);
                    row.addProperty("totalAmount", 0);
                    colors.put(color, row);
                }
                row.addProperty("totalAmount", row.get("totalAmount").getAsInt() + 1);
                if (car.get("onSale").getAsBoolean()) {
                    row.addProperty("onSaleAmount", row.get("onSaleAmount").getAsInt() + 1);
                }
            }
            JsonArray items = new JsonArray();
            colors.values().forEach(items::add);
            JsonObject summary = new JsonObject();
            summary.addProperty("updateTime", carSource(state).get("updateTime").getAsString());
            summary.add("items", items);
            return data(0, "", summary);
        });

        backend.on("api/app/GetCarSourceDetail", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            boolean onSale = number(request.param("isOnsales"), 1) == 1;
            Map<String, JsonObject> models = new LinkedHashMap<>();
            for (JsonObject car : matching(state, request)) {
                if (car.get("onSale").getAsBoolean() != onSale) {
                    continue;
                }
                String key = car.get("model").getAsString() + "|" + car.get("color").getAsString();
                JsonObject item = models.get(key);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("models", car.get("model").getAsString());
                    item.addProperty("color", car.get("color").getAsString());
                    item.addProperty("amount", 0);
                    item.addProperty("newCarPrice", car.get("newCarPrice").getAsString());
                    item.add("detailGather", new JsonArray());
                    models.put(key, item);
                }
                item.addProperty("amount", item.get("amount").getAsInt() + 1);
                JsonObject gather = new JsonObject();
                for (String field : new String[]{"business", "card", "mileage", "limit", "selling"}) {
                    gather.add(field, car.get(field));
                }
                item.getAsJsonArray("detailGather").add(gather);
            }
            List<JsonObject> all = new ArrayList<>(models.values());
            int page = number(request.param("page"), 1);
            int pageSize = number(request.param("pageSize"), 10);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
                items.add(all.get(i));
            }
            JsonObject inner = new JsonObject();
            inner.add("items", items);
            JsonObject answer = new JsonObject();
            answer.add("data", inner);
            return answer;
        });

        backend.on("api/app/GetCityRegion", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            return data(0, "", hall(state).getAsJsonObject("cities"));
        });

        // ---- historical deal prices ----

        backend.on("api/app/GetHistoryPriceList", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            String keyWord = request.param("keyWord") == null ? "" : request.param("keyWord").toLowerCase(Locale.ROOT);
            int age = number(request.param("age"), 0);
            int mileage = number(request.param("mileage"), 0);
            JsonArray list = new JsonArray();
            for (JsonElement element : hall(state).getAsJsonArray("historyPrices")) {
                JsonObject deal = element.getAsJsonObject();
                if (!deal.get("carName").getAsString().toLowerCase(Locale.ROOT).contains(keyWord)
                        || !inAgeRange(deal.get("ageYears").getAsDouble(), age)
                        || !inMileageRange(deal.get("mileageKm").getAsInt(), mileage)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String field : new String[]{"carId", "carName", "regDate", "mileage", "regArea", "acount"}) {
                    row.add(field, deal.get(field));
                }
                list.add(row);
            }
            return data(0, "", list);
        });

        backend.on("api/app/GetHistoryPriceDetail", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            int carId = number(request.param("carId"), 0);
            for (JsonElement element : hall(state).getAsJsonArray("historyPrices")) {
                JsonObject deal = element.getAsJsonObject();
                if (deal.get("carId").getAsInt() == carId) {
                    JsonObject detail = new JsonObject();
                    for (String field : new String[]{"carName", "regDate", "purpose", "mileage", "factoryDate", "regArea", "emissionStandard", "acount"}) {
                        detail.add(field, deal.get(field));
                    }
                    return data(0, "", detail);
                }
            }
            return AccountEndpoints.entity(1, "成交记录不存在");
        });
    }

    private static JsonObject hall(State state) {
        return state.data.getAsJsonObject("serviceHall");
    }

    private static JsonObject fourS(State state) {
        return hall(state).getAsJsonObject("fourS");
    }

    private static JsonObject carSource(State state) {
        return hall(state).getAsJsonObject("carSource");
    }

    /** A record as the app reads it (FourSData): the report address made absolute. */
    private static JsonObject recordAnswer(Backend backend, JsonObject record) {
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"orderId", "carVin", "carMan", "createTime", "reportState", "isNewReport"}) {
            answer.add(field, record.get(field));
        }
        String url = record.has("reportUrl") ? record.get("reportUrl").getAsString() : "";
        answer.addProperty("reportUrl", url.isEmpty() ? "" : backend.baseUrl() + url);
        return answer;
    }

    private static JsonObject findRecord(JsonObject fourS, String account, String orderId) {
        for (JsonElement element : fourS.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            if (account.equals(record.get("account").getAsString()) && record.get("orderId").getAsString().equals(orderId)) {
                return record;
            }
        }
        return null;
    }

    /** A new unpaid order, first in the list (newest first). */
    private static JsonObject newRecord(JsonObject fourS, String account, Backend.Request request) {
        int next = fourS.get("nextOrder").getAsInt();
        fourS.addProperty("nextOrder", next + 1);
        JsonObject record = new JsonObject();
        record.addProperty("account", account);
        record.addProperty("orderId", "FS" + next);
        record.addProperty("carVin", request.param("carVin"));
        record.addProperty("carMan", request.param("carId"));
        record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        record.addProperty("reportState", 0);
        record.addProperty("reportUrl", "");
        record.addProperty("reportDays", 0);
        record.addProperty("isNewReport", request.param("isNewReport"));
        JsonArray records = fourS.getAsJsonArray("records");
        JsonArray reordered = new JsonArray();
        reordered.add(record);
        records.forEach(reordered::add);
        fourS.add("records", reordered);
        return record;
    }

    /** The stock cars of a city (all cities when none is given). */
    private static List<JsonObject> cars(State state, String city) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonElement element : carSource(state).getAsJsonArray("cars")) {
            JsonObject car = element.getAsJsonObject();
            if (city == null || city.isEmpty() || city.equals(car.get("city").getAsString())) {
                cars.add(car);
            }
        }
        return cars;
    }

    /** The stock cars of the request's series, displacement and gearbox in its city. */
    private static List<JsonObject> matching(State state, Backend.Request request) {
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject car : cars(state, request.param("cityName"))) {
            if (car.get("brand").getAsString().equals(request.param("brand")) && car.get("cc").getAsString().equals(request.param("cc"))
                    && car.get("gear").getAsString().equals(request.param("gear"))) {
                cars.add(car);
            }
        }
        return cars;
    }

    /** Age options: 0 any, 1 under a year, 2 one to three, 3 three to five, 4 over five. */
    private static boolean inAgeRange(double years, int option) {
        switch (option) {
            case 1:
                return years < 1;
            case 2:
                return years >= 1 && years < 3;
            case 3:
                return years >= 3 && years < 5;
            case 4:
                return years >= 5;
            default:
                return true;
        }
    }

    /** Mileage options: 0 any, 1 under 30,000 km, 2 30,000 to 60,000, 3 over 60,000. */
    private static boolean inMileageRange(int km, int option) {
        switch (option) {
            case 1:
                return km < 30000;
            case 2:
                return km >= 30000 && km < 60000;
            case 3:
                return km >= 60000;
            default:
                return true;
        }
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The answer form of the service-hall beans: ResultCode, StateDescription and Data. */
    private static JsonObject data(int resultCode, String description, JsonElement data) {
        JsonObject answer = AccountEndpoints.entity(resultCode, description);
        answer.add("Data", data);
        return answer;
    }
}
