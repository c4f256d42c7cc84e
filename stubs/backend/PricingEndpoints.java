/*
 * Part of the backend stand-in (see Backend): car detail, check-in and sale, valuation requests, the buyer's contact,
 * the price-request list and quick pricing. Seeded from the "pricing" key of data.json: the shop's cars, the price
 * requests and the buyer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class PricingEndpoints {
    /** A car's stock state: not checked in, checked in, sold. */
    static final String NOT_CHECKED_IN = "0";
    static final String CHECKED_IN = "1";
    static final String SOLD = "2";
    /** A price request's state: waiting, being priced, priced. */
    static final int PRICE_WAITING = 0;
    static final int PRICED = 2;

    private PricingEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        backend.on("api/app/GetCarDetail", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            Map<String, String> signed = new TreeMap<>();
            for (String key : new String[]{"ReportCode", "EvaluationNo", "ShopId"}) {
                signed.put(key, request.param(key) == null ? "" : request.param(key));
            }
            if (!md5(query(signed)).equalsIgnoreCase(String.valueOf(request.param("sig")))) {
                return AccountEndpoints.entity(1, "签名错误");
            }
            JsonObject car = car(state, request.param("ReportCode"), request.param("EvaluationNo"));
            if (car == null) {
                return AccountEndpoints.entity(1, "车辆不存在");
            }
            JsonObject data = new JsonObject();
            JsonObject basic = car.getAsJsonObject("BasicInfo").deepCopy();
            for (JsonElement photo : basic.getAsJsonArray("PhotoList")) {
                absolute(backend, photo.getAsJsonObject(), "PicPath");
                absolute(backend, photo.getAsJsonObject(), "OriginalPicPath");
            }
            data.add("BasicInfo", basic);
            JsonObject report = car.getAsJsonObject("ReportInfo").deepCopy();
            for (String key : new String[]{"ReportUrl", "IllegalUrl", "RepairUrl", "InsuranceUrl"}) {
                absolute(backend, report, key);
            }
            data.add("ReportInfo", report);
            data.add("Evaluation", car.get("Evaluation"));
            data.add("OrderList", car.get("OrderList"));
            data.add("GoodList", car.get("GoodList"));
            JsonObject answer = AccountEndpoints.entity(0, "");
            answer.add("data", data);
            return answer;
        });

        backend.on("api/app/CarCheckinSale", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            // the payload comes as a JSON string inside the body's "jsondata"
            JsonObject json = JsonParser.parseString(request.param("jsondata")).getAsJsonObject();
            JsonObject car = car(state, json.get("pcode").getAsString(), null);
            if (car == null) {
                return codeMsg("1", "车辆不存在");
            }
            String price = json.get("price").getAsString();
            String description = json.get("description").getAsString();
            JsonArray orders = car.getAsJsonArray("OrderList");
            if ("1".equals(json.get("tosold").getAsString())) {
                if (SOLD.equals(car.get("Status").getAsString())) {
                    return codeMsg("1", "车辆已售出");
                }
                car.addProperty("Status", SOLD);
                orders.add(item("出售价格", price + "元"));
                orders.add(item("出售说明", description));
            } else {
                if (!NOT_CHECKED_IN.equals(car.get("Status").getAsString())) {
                    return codeMsg("1", "车辆已签到");
                }
                car.addProperty("Status", CHECKED_IN);
                orders.add(item("入库价格", price + "元"));
                orders.add(item("停放位置", description));
            }
            json.addProperty("username", URLDecoder.decode(json.get("username").getAsString(), "UTF-8"));
            car.getAsJsonArray("Operations").add(json);
            return codeMsg("0", "操作成功");
        });

        backend.on("edApi/saveEDInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject car = car(state, request.param("reportNo"), null);
            if (car == null) {
                return codeMsg("1", "报告不存在");
            }
            String evaluationNo = car.get("EvaluationNo").getAsString();
            if (priceRequest(state, evaluationNo) != null) {
                return codeMsg("1", "该车辆已提交估值，请等待定价");
            }
            JsonObject basic = car.getAsJsonObject("BasicInfo");
            JsonObject priceRequest = new JsonObject();
            priceRequest.addProperty("evaluationNo", evaluationNo);
            priceRequest.addProperty("reportNo", car.get("ReportCode").getAsString());
            JsonArray photos = basic.getAsJsonArray("PhotoList");
            priceRequest.addProperty("imgUrl", photos.size() > 0 ? photos.get(0).getAsJsonObject().get("PicPath").getAsString() : "");
            priceRequest.addProperty("vin", basic.get("CarVin").getAsString());
            priceRequest.addProperty("license", basic.get("License").getAsString());
            priceRequest.addProperty("modelName", basic.get("ProductName").getAsString());
            priceRequest.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            priceRequest.addProperty("memberName", URLDecoder.decode(request.param("memberName"), "UTF-8"));
            priceRequest.addProperty("evalPrice", "");
            priceRequest.addProperty("evalMaxPrice", "");
            priceRequest.addProperty("priceStatus", PRICE_WAITING);
            priceRequest.addProperty("thirdMemberCode", request.param("thirdMemberCode"));
            pricing(state).getAsJsonArray("priceRequests").add(priceRequest);
            car.getAsJsonObject("Evaluation").addProperty("EvaluationStatus", "2");
            return codeMsg("0", "估值申请已提交，请等待定价");
        });

        backend.on("Api/YscGoodsList/GetWangBaoQuanInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", pricing(state).get("buyer"));
            // the inspection module reads the ways to buy and sell from the same answer
            JsonObject ways = new JsonObject();
            ways.add("SellAndInstock", state.data.getAsJsonObject("cloudEntry").getAsJsonObject("buySaleWays"));
            answer.add("data", ways);
            return answer;
        });

        backend.on("api/app/GetUserMakePriceList", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            int pageNumber = Integer.parseInt(request.param("pageNumber"));
            int pageSize = Integer.parseInt(request.param("pageSize"));
            int priceStatus = Integer.parseInt(request.param("priceStatus"));
            String shop = request.param("thirdMemberCode");
            JsonArray matching = new JsonArray();
            for (JsonElement element : pricing(state).getAsJsonArray("priceRequests")) {
                JsonObject priceRequest = element.getAsJsonObject();
                if (priceRequest.get("priceStatus").getAsInt() == priceStatus
                        && priceRequest.get("thirdMemberCode").getAsString().equals(shop)) {
                    matching.add(priceRequest);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (pageNumber - 1) * pageSize; i < Math.min(matching.size(), pageNumber * pageSize); i++) {
                JsonObject priceRequest = matching.get(i).getAsJsonObject().deepCopy();
                absolute(backend, priceRequest, "imgUrl");
                page.add(priceRequest);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageNumber", pageNumber);
            data.add("list", page);
            return AccountEndpoints.result(0, "", data);
        });

        backend.on("api/app/SaveMultiPricing", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject priceRequest = priceRequest(state, request.param("evaluationNo"));
            if (priceRequest == null) {
                return AccountEndpoints.entity(1, "评估单不存在");
            }
            String evalPrice = request.param("evalPrice");
            String evalMaxPrice = request.param("evalMaxPrice");
            try {
                Double.parseDouble(evalPrice);
                Double.parseDouble(evalMaxPrice);
            } catch (NumberFormatException e) {
                return AccountEndpoints.entity(1, "价格格式不正确");
            }
            priceRequest.addProperty("evalPrice", evalPrice);
            priceRequest.addProperty("evalMaxPrice", evalMaxPrice);
            priceRequest.addProperty("priceStatus", PRICED);
            JsonObject car = car(state, priceRequest.get("reportNo").getAsString(), null);
            if (car != null) {
                JsonObject evaluation = car.getAsJsonObject("Evaluation");
                evaluation.addProperty("BuyCarPrice", evalPrice);
                evaluation.addProperty("SellerCarPrice", evalMaxPrice);
                evaluation.addProperty("EvaluationStatus", "4");
            }
            return AccountEndpoints.entity(0, "报价成功");
        });

        backend.on("files/carphoto.png", request -> {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x53, 0x8E, 0xEB));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });

        backend.on("files/report.html", request ->
                "<html><body>Report</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject pricing(State state) {
        return state.data.getAsJsonObject("pricing");
    }

    /** The car with this report code (or, when that is empty, this evaluation number), or null. */
    static JsonObject car(State state, String reportCode, String evaluationNo) {
        for (JsonElement element : pricing(state).getAsJsonArray("cars")) {
            JsonObject car = element.getAsJsonObject();
            if (reportCode != null && !reportCode.isEmpty()
                    ? car.get("ReportCode").getAsString().equals(reportCode)
                    : evaluationNo != null && car.get("EvaluationNo").getAsString().equals(evaluationNo)) {
                return car;
            }
        }
        return null;
    }

    static JsonObject priceRequest(State state, String evaluationNo) {
        for (JsonElement element : pricing(state).getAsJsonArray("priceRequests")) {
            if (element.getAsJsonObject().get("evaluationNo").getAsString().equals(evaluationNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject item(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("Key", key);
        item.addProperty("Value", value);
        return item;
    }

    private static JsonObject codeMsg(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Points a path of this server (stored without host) at the server's address. */
    private static void absolute(Backend backend, JsonObject object, String key) {
        if (object.has(key) && !object.get(key).isJsonNull()) {
            String value = object.get(key).getAsString();
            if (value.startsWith("files/")) {
                object.addProperty(key, backend.baseUrl() + value);
            }
        }
    }

    private static String query(Map<String, String> sorted) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
