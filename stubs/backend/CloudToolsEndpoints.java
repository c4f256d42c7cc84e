/* Part of the backend stand-in (see Backend): the inspection's tools — paint-film points, uploads and the film
   picture drawn from them; the ECU check (the service account, the diagnosis platform that the ECU reader signs in
   and uploads to, the result page); the video service that the video-upload SDK stand-in sends each video to.
   Seed key "cloudTools". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class CloudToolsEndpoints {

    private static final int PICTURE_WIDTH = 600;
    private static final int PICTURE_HEIGHT = 650;

    private CloudToolsEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;
        final Map<String, byte[]> videoBytes = new HashMap<>();

        // The film points of a report: each body form with its base picture and points (the uploaded form with the
        // points as uploaded), and the car series (the uploaded one once there is an upload).
        backend.on("api/app/GetFilmDetectionInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = state.report(request.param("reportCode"));
            if (report == null) {
                return CloudPhotoEndpoints.answer("0", "报告不存在", null);
            }
            JsonObject upload = report.has("upload") ? report.getAsJsonObject("upload") : null;
            JsonArray dataList = new JsonArray();
            for (JsonElement element : film(state).getAsJsonArray("bodyForms")) {
                JsonObject form = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("bodyForm", form.get("bodyForm"));
                item.add("bodyFormName", form.get("bodyFormName"));
                item.addProperty("carBaseImagePath", backend.baseUrl() + "files/film.png?bodyForm=" + form.get("bodyForm").getAsString());
                JsonArray items = form.getAsJsonArray("points").deepCopy();
                if (upload != null && upload.get("bodyForm").getAsString().equals(form.get("bodyForm").getAsString())) {
                    items = upload.getAsJsonArray("items").deepCopy();
                }
                item.add("items", items);
                dataList.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("dataList", dataList);
            if (upload != null && has(upload, "carSeriesId")) {
                JsonArray series = new JsonArray();
                JsonObject chosen = new JsonObject();
                chosen.addProperty("brandId", 0);
                chosen.addProperty("brandNameCH", "");
                chosen.addProperty("seriesId", Integer.parseInt(upload.get("carSeriesId").getAsString()));
                chosen.add("seriesNameCH", upload.get("seriesNameCH"));
                series.add(chosen);
                data.add("series", series);
            } else {
                data.add("series", report.get("series"));
            }
            return CloudPhotoEndpoints.answer("1", "", data);
        });

        // A film upload: the body form, the car series, the gauge and its readings by panel, the points; the film
        // picture is drawn from them.
        backend.on("api/app/UploadFilmDetectionInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject form = request.json;
            JsonObject report = form == null ? null : state.report(request.param("reportCode"));
            if (report == null) {
                return CloudPhotoEndpoints.answer("0", "报告不存在", null);
            }
            if (bodyForm(state, request.param("bodyForm")) == null) {
                return CloudPhotoEndpoints.answer("0", "车身外观不存在", null);
            }
            if (!has(form, "carSeriesId")) {
                return CloudPhotoEndpoints.answer("0", "请先选择车辆型号", null);
            }
            JsonObject upload = new JsonObject();
            for (String key : new String[]{"bodyForm", "carSeriesId", "seriesNameCH", "deviceType", "sn"}) {
                upload.add(key, form.get(key));
            }
            upload.add("parts", form.has("parts") ? form.getAsJsonObject("parts") : new JsonObject());
            upload.add("items", form.has("items") ? form.getAsJsonArray("items") : new JsonArray());
            int version = report.has("upload") ? report.getAsJsonObject("upload").get("version").getAsInt() + 1 : 1;
            upload.addProperty("version", version);
            report.add("upload", upload);
            JsonObject answer = new JsonObject();
            answer.addProperty("photoPath", filmPicture(backend, report));
            return CloudPhotoEndpoints.answer("1", "", answer);
        });

        // What was uploaded for a report: its film picture and the device data (customize.d: the number of gauge
        // readings, -1 when the points were marked by hand).
        backend.on("api/app/GetFilmPointData", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = state.report(request.param("reportCode"));
            if (report == null || !report.has("upload")) {
                return CloudPhotoEndpoints.answer("0", "暂无漆膜数据", null);
            }
            JsonObject upload = report.getAsJsonObject("upload");
            JsonObject customize = new JsonObject();
            customize.addProperty("d", readings(upload) > 0 ? readings(upload) : -1);
            JsonObject deviceData = new JsonObject();
            deviceData.add("bodyForm", upload.get("bodyForm"));
            deviceData.addProperty("seriesId", Integer.parseInt(upload.get("carSeriesId").getAsString()));
            deviceData.add("seriesNameCH", upload.get("seriesNameCH"));
            deviceData.add("customize", customize);
            JsonObject data = new JsonObject();
            data.addProperty("photoPath", filmPicture(backend, report));
            data.add("deviceData", deviceData);
            return CloudPhotoEndpoints.answer("1", "", data);
        });

        // The film picture: the body outline and its points; with a report, each point in the colour of its panel's
        // reading (up to 200 µm factory paint, up to 400 µm repainted, more: filler), grey where nothing was read.
        backend.on("files/film.png", request -> drawFilm(state, request.param("bodyForm"), state.report(request.param("reportCode"))));

        // The user's ECU service account (the session comes in the onlineid header).
        backend.on("api/app/CheckEcuAccountData", request -> {
            String account = state.account(request.headers.get("onlineid"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            for (JsonElement element : ecu(state).getAsJsonArray("accounts")) {
                JsonObject ecuAccount = element.getAsJsonObject();
                if (ecuAccount.get("account").getAsString().equals(account)) {
                    JsonObject data = new JsonObject();
                    data.add("deviceNumber", ecuAccount.get("deviceNumber"));
                    data.add("serviceAccounts", ecuAccount.get("serviceAccounts"));
                    data.add("servicePwd", ecuAccount.get("servicePwd"));
                    return CloudPhotoEndpoints.answer("1", "", data);
                }
            }
            return CloudPhotoEndpoints.answer("0", "未开通ECU检测", null);
        });

        // The address of a report's ECU result page, once the reader uploaded one.
        backend.on("api/app/CheckSeeEcuData", request -> {
            if (state.account(request.headers.get("onlineid")) == null) {
                return AccountEndpoints.expired();
            }
            if (ecuResult(state, request.param("reportCode")) == null) {
                return CloudPhotoEndpoints.answer("0", "暂无ECU检测结果", null);
            }
            return CloudPhotoEndpoints.answer("1", "", backend.baseUrl() + "ecu/report?reportCode=" + request.param("reportCode"));
        });

        // The diagnosis platform: the reader signs in with its number and the service account.
        backend.on("ecu/login", request -> ecuAccount(state, request) == null
                ? CloudPhotoEndpoints.answer("0", "帐号或设备号不正确", null)
                : CloudPhotoEndpoints.answer("1", "", null));

        // The platform keeps what the reader read, for a report of the inspection service.
        backend.on("ecu/upload", request -> {
            if (ecuAccount(state, request) == null) {
                return CloudPhotoEndpoints.answer("0", "帐号或设备号不正确", null);
            }
            String reportCode = request.param("reportCode");
            if (state.report(reportCode) == null) {
                return CloudPhotoEndpoints.answer("0", "报告不存在", null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("reportCode", reportCode);
            result.add("deviceNumber", request.json.get("deviceNumber"));
            result.add("vin", request.json.get("vin"));
            result.add("faultCodes", request.json.get("faultCodes"));
            JsonArray results = ecu(state).getAsJsonArray("results");
            JsonObject old = ecuResult(state, reportCode);
            if (old != null) {
                results.remove(old);
            }
            results.add(result);
            return CloudPhotoEndpoints.answer("1", "", null);
        });

        // The result page.
        backend.on("ecu/report", request -> {
            JsonObject result = ecuResult(state, request.param("reportCode"));
            if (result == null) {
                return CloudPhotoEndpoints.answer("0", "暂无ECU检测结果", null);
            }
            StringBuilder page = new StringBuilder("<html><body><h3>ECU检测结果</h3><p>VIN: ")
                    .append(result.get("vin").getAsString()).append("</p><ul>");
            for (JsonElement code : result.getAsJsonArray("faultCodes")) {
                page.append("<li>").append(code.getAsString()).append("</li>");
            }
            page.append(result.getAsJsonArray("faultCodes").size() == 0 ? "</ul><p>无故障码</p>" : "</ul>");
            return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        });

        // The video service: a video's bytes in, the address it plays from out; an empty file is refused.
        backend.on("vod/upload", request -> {
            if (request.body == null || request.body.length == 0) {
                throw new IllegalArgumentException("empty video");
            }
            String videoId = "V" + (data(state).getAsJsonArray("videos").size() + 1);
            JsonObject video = new JsonObject();
            video.addProperty("videoId", videoId);
            video.addProperty("fileName", request.param("fileName"));
            video.addProperty("bytes", request.body.length);
            data(state).getAsJsonArray("videos").add(video);
            videoBytes.put(videoId, request.body);
            JsonObject answer = new JsonObject();
            answer.addProperty("coverUrl", backend.baseUrl() + "vod/play?videoId=" + videoId);
            return answer;
        });

        backend.on("vod/play", request -> {
            byte[] video = videoBytes.get(request.param("videoId"));
            if (video == null) {
                throw new IllegalArgumentException("no video " + request.param("videoId"));
            }
            return video;
        });
    }

    static JsonObject data(State state) {
        return state.data.getAsJsonObject("cloudTools");
    }

    private static JsonObject film(State state) {
        return data(state).getAsJsonObject("film");
    }

    private static JsonObject ecu(State state) {
        return data(state).getAsJsonObject("ecu");
    }

    private static JsonObject bodyForm(State state, String bodyForm) {
        for (JsonElement element : film(state).getAsJsonArray("bodyForms")) {
            if (element.getAsJsonObject().get("bodyForm").getAsString().equals(bodyForm)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() && !object.get(key).getAsString().isEmpty();
    }

    /** The number of panels with a gauge reading in an upload. */
    private static int readings(JsonObject upload) {
        int count = 0;
        for (Map.Entry<String, JsonElement> part : upload.getAsJsonObject("parts").entrySet()) {
            if (!part.getValue().getAsString().isEmpty()) {
                count++;
            }
        }
        return count;
    }

    private static String filmPicture(Backend backend, JsonObject report) {
        JsonObject upload = report.getAsJsonObject("upload");
        return backend.baseUrl() + "files/film.png?reportCode=" + report.get("reportCode").getAsString()
                + "&bodyForm=" + upload.get("bodyForm").getAsString() + "&version=" + upload.get("version").getAsInt();
    }

    private static byte[] drawFilm(State state, String bodyFormCode, JsonObject report) throws Exception {
        JsonObject form = bodyForm(state, bodyFormCode);
        if (form == null) {
            throw new IllegalArgumentException("no body form " + bodyFormCode);
        }
        JsonObject parts = report != null && report.has("upload") ? report.getAsJsonObject("upload").getAsJsonObject("parts") : new JsonObject();
        BufferedImage image = new BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT);
        g.setColor(new Color(0x99, 0x99, 0x99));
        g.setStroke(new BasicStroke(4));
        g.drawRoundRect(PICTURE_WIDTH / 5, PICTURE_HEIGHT / 20, PICTURE_WIDTH * 3 / 5, PICTURE_HEIGHT * 9 / 10, 120, 120);
        for (JsonElement element : form.getAsJsonArray("points")) {
            JsonObject point = element.getAsJsonObject();
            JsonElement reading = parts.get(point.get("pointName").getAsString());
            g.setColor(readingColour(reading == null ? "" : reading.getAsString()));
            int x = (int) (point.get("axisX").getAsDouble() * PICTURE_WIDTH);
            int y = (int) (point.get("axisY").getAsDouble() * PICTURE_HEIGHT);
            g.fillOval(x - 18, y - 18, 36, 36);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Color readingColour(String reading) {
        if (reading.isEmpty()) {
            return new Color(0xCC, 0xCC, 0xCC);
        }
        float microns = Float.parseFloat(reading);
        return microns <= 200 ? new Color(0x33, 0xAA, 0x55) : microns <= 400 ? new Color(0xFF, 0xBB, 0x33) : new Color(0xE5, 0x3E, 0x3E);
    }

    /** The ECU account that the platform request signs in with (device number, account and password), or null. */
    private static JsonObject ecuAccount(State state, Backend.Request request) {
        for (JsonElement element : ecu(state).getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("deviceNumber").getAsString().equals(request.param("deviceNumber"))
                    && account.get("serviceAccounts").getAsString().equals(request.param("userName"))
                    && account.get("servicePwd").getAsString().equals(request.param("passWord"))) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject ecuResult(State state, String reportCode) {
        for (JsonElement element : ecu(state).getAsJsonArray("results")) {
            if (element.getAsJsonObject().get("reportCode").getAsString().equals(reportCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
