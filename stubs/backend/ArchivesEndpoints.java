/*
 * Part of the backend stand-in (see Backend): the cloud-check module's car archives, its report page with the
 * configuration, confirm, dispute labels and copy, the inspector's personal centre with the avatar upload
 * and the photo guide. Seeded from the "archives" key of data.json: the archived cars, the reports, the check
 * configuration by check model, the inspectors and the photo guide. The module sends the session as the "onlineid"
 * header (and as "sessionId" where it adds its common parameters).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class ArchivesEndpoints {
    /** A report's state: waiting for the dealer's confirmation, confirmed, disputed. */
    static final String WAIT_CONFIRM = "waitConfirm";
    static final String CONFIRMED = "confirmed";
    static final String DISPUTED = "disputed";
    /** An avatar's review state: waiting, passed, not passed. */
    static final String HEAD_WAITING = "0";

    private ArchivesEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // the archived car: basic info with its photos, the report summary and the prices
        backend.on("api/app/CheckGetCarDetail", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject car = find(archives(state).getAsJsonArray("cars"), request.param("reportCode"), request.param("evaluationNo"));
            if (car == null) {
                return answer("0", "车辆档案不存在", null);
            }
            JsonObject data = new JsonObject();
            JsonObject basic = car.getAsJsonObject("basicInfo").deepCopy();
            for (JsonElement photo : basic.getAsJsonArray("photoList")) {
                absolute(backend, photo.getAsJsonObject(), "picPath");
                absolute(backend, photo.getAsJsonObject(), "originalPicPath");
            }
            data.add("basicInfo", basic);
            JsonObject report = car.getAsJsonObject("reportInfo").deepCopy();
            for (String key : new String[]{"reportUrl", "illegalUrl", "repairUrl", "insuranceUrl", "evaluationHelperUrl"}) {
                absolute(backend, report, key);
            }
            data.add("reportInfo", report);
            data.add("evaluation", car.get("evaluation"));
            return answer("1", "", data);
        });

        backend.on("files/archives/photo.png", request -> png(new Color(0x33, 0xAA, 0x55)));

        backend.on("files/archives/report.html", request ->
                "<html><body>Archive report</body></html>".getBytes(StandardCharsets.UTF_8));

        // the check configuration of a check model ("Standard", "Fast"): which buttons the report page shows, added to
        // the new inspection's fields of that model (CloudEntryEndpoints, registered before; a model it lacks has none)
        final Backend.Endpoint entryConfig = backend.endpoint("api/app/GetCarDataConfig");
        backend.on("api/app/GetCarDataConfig", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray fields = archives(state).getAsJsonObject("config").getAsJsonArray(request.param("modelCode"));
            Object entry = entryConfig == null ? null : entryConfig.handle(request);
            boolean entryHasIt = entry instanceof JsonObject && ((JsonObject) entry).get("data").isJsonObject();
            if (entry != null && !entryHasIt || fields == null) {
                return entry != null ? entry : answer("0", "没有该检测模式的配置", null);
            }
            JsonArray all = new JsonArray();
            if (entryHasIt) {
                all.addAll(((JsonObject) entry).getAsJsonObject("data").getAsJsonArray("fieldConfig"));
            }
            all.addAll(fields);
            JsonObject data = new JsonObject();
            data.add("fieldConfig", all);
            return answer("1", "", data);
        });

        // the report's labels of one type (0: dispute labels); the reports of the photo step (CloudPhotoEndpoints,
        // registered before) are answered there
        final Backend.Endpoint photoLabels = backend.endpoint("api/app/CheckLableGetConflictReportLable");
        backend.on("api/app/CheckLableGetConflictReportLable", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = find(reports(state), request.param("reportCode"), null);
            if (report == null) {
                return photoLabels != null ? photoLabels.handle(request) : answer("0", "报告不存在", null);
            }
            JsonArray labels = new JsonArray();
            for (JsonElement label : report.getAsJsonArray("labels")) {
                if (label.getAsJsonObject().get("labelType").getAsString().equals(request.param("labelType"))) {
                    labels.add(label);
                }
            }
            return answer("1", "", labels);
        });

        // the chosen labels of one type (those in selectedList become checked) and, with carDataDispute, the dispute;
        // the photo step's reports are answered by CloudPhotoEndpoints
        final Backend.Endpoint photoChosenLabels = backend.endpoint("api/app/CheckLableUploadLable");
        backend.on("api/app/CheckLableUploadLable", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = request.json == null ? null : find(reports(state), request.param("reportCode"), null);
            if (report == null) {
                return photoChosenLabels != null ? photoChosenLabels.handle(request) : answer("0", "报告不存在", null);
            }
            String labelType = request.param("labelType");
            JsonArray selected = request.json.has("selectedList") ? request.json.getAsJsonArray("selectedList") : new JsonArray();
            for (JsonElement element : report.getAsJsonArray("labels")) {
                JsonObject label = element.getAsJsonObject();
                if (!label.get("labelType").getAsString().equals(labelType)) {
                    continue;
                }
                int checked = 0;
                for (JsonElement chosen : selected) {
                    if (chosen.getAsJsonObject().get("labelID").getAsInt() == label.get("labelID").getAsInt()) {
                        checked = 1;
                    }
                }
                label.addProperty("isChecked", checked);
            }
            if (request.json.has("carDataDispute")) {
                if (!WAIT_CONFIRM.equals(report.get("status").getAsString())) {
                    return answer("0", "报告已确认或已有异议", null);
                }
                JsonObject dispute = request.json.getAsJsonObject("carDataDispute").deepCopy();
                dispute.add("selectedList", selected);
                report.getAsJsonArray("disputes").add(dispute);
                report.addProperty("status", DISPUTED);
                return answer("1", "异议已提交", "");
            }
            return answer("1", "保存成功", "");
        });

        // the dealer confirms the report (optType 1) of this evaluation number
        backend.on("api/app/CarPutDisgusConfirm", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = find(reports(state), null, request.param("evaluationNo"));
            JsonObject answer = new JsonObject();
            if (report == null || !"1".equals(request.param("optType"))) {
                answer.addProperty("code", 1);
                answer.addProperty("message", "报告不存在");
            } else if (!WAIT_CONFIRM.equals(report.get("status").getAsString())) {
                answer.addProperty("code", 1);
                answer.addProperty("message", "报告已确认或已有异议");
            } else {
                report.addProperty("status", CONFIRMED);
                report.addProperty("confirmedBy", request.param("memberCode"));
                answer.addProperty("code", 0);
                answer.addProperty("message", "确认成功");
            }
            return answer;
        });

        // a copy of the report (without its evaluation) to check the car again: a new report and evaluation number
        backend.on("api/app/CopyReport", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = find(reports(state), request.param("reportCode"), null);
            if (report == null) {
                return answer("0", "报告不存在", null);
            }
            int number = reports(state).size() + 1;
            JsonObject copy = new JsonObject();
            copy.addProperty("reportCode", report.get("reportCode").getAsString() + "-C" + number);
            copy.addProperty("evaluationNo", report.get("evaluationNo").getAsString() + "-C" + number);
            copy.addProperty("account", account);
            copy.addProperty("serviceType", request.param("serviceType"));
            copy.addProperty("status", "draft");
            copy.addProperty("copiedFrom", report.get("reportCode").getAsString());
            copy.add("labels", new JsonArray());
            copy.add("disputes", new JsonArray());
            reports(state).add(copy);
            JsonObject data = new JsonObject();
            data.add("reportCode", copy.get("reportCode"));
            data.add("evaluationNo", copy.get("evaluationNo"));
            return answer("1", "复制成功", data);
        });

        // the inspector's personal centre
        backend.on("api/app/CheckGetPersonalCenter", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject person = archives(state).getAsJsonObject("people").getAsJsonObject(account);
            JsonObject user = state.user(account).getAsJsonObject("user");
            if (person == null || !user.get("mbCode").getAsString().equals(request.param("memberCode"))) {
                return answer("0", "未查询到用户基本信息", null);
            }
            JsonObject data = person.deepCopy();
            absolute(backend, data, "headImgUrl");
            return answer("1", "", data);
        });

        // a new avatar (a base64 JPEG): kept, and waiting for review
        backend.on("api/app/UploadHeaderImage", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject person = archives(state).getAsJsonObject("people").getAsJsonObject(account);
            String image = request.param("imgStr");
            JsonObject answer = new JsonObject();
            if (person == null || image == null || image.isEmpty()) {
                answer.addProperty("code", 0);
                return answer;
            }
            byte[] bytes = Base64.getMimeDecoder().decode(image);
            archives(state).getAsJsonObject("headImages").addProperty(account, Base64.getEncoder().encodeToString(bytes));
            int version = person.has("headVersion") ? person.get("headVersion").getAsInt() + 1 : 1;
            person.addProperty("headVersion", version);
            person.addProperty("headImgUrl", "files/archives/head.jpg?account=" + account + "&v=" + version);
            person.addProperty("isPass", HEAD_WAITING);
            answer.addProperty("code", 1);
            return answer;
        });

        backend.on("files/archives/head.jpg", request -> {
            JsonElement image = archives(state).getAsJsonObject("headImages").get(String.valueOf(request.param("account")));
            return image == null ? png(new Color(0xBB, 0xBB, 0xBB)) : Base64.getDecoder().decode(image.getAsString());
        });

        // the photo guide: one entry per photo type
        backend.on("api/app/GetAddtionalPhotoGuide", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject data = new JsonObject();
            data.add("defectdesArr", archives(state).get("photoGuide"));
            return answer("1", "", data);
        });
    }

    static JsonObject archives(State state) {
        return state.data.getAsJsonObject("archives");
    }

    static JsonArray reports(State state) {
        return archives(state).getAsJsonArray("reports");
    }

    /** The signed-in account of the request's session ("sessionId" parameter or "onlineid" header), or null. */
    static String account(State state, Backend.Request request) {
        String account = state.account(request.param("sessionId"));
        return account != null ? account : state.account(request.headers.get("onlineid"));
    }

    /** The entry with this report code (or, when that is empty, this evaluation number), or null. */
    static JsonObject find(JsonArray entries, String reportCode, String evaluationNo) {
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (reportCode != null && !reportCode.isEmpty()
                    ? entry.get("reportCode").getAsString().equals(reportCode)
                    : evaluationNo != null && entry.get("evaluationNo").getAsString().equals(evaluationNo)) {
                return entry;
            }
        }
        return null;
    }

    /** The module's answer: a string code ("1" success), a message and the data. */
    static JsonObject answer(String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", Backend.GSON.toJsonTree(data));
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

    private static byte[] png(Color color) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
