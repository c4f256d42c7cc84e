/* Part of the backend stand-in (see Backend): the inspection photo step — photo template, image upload, submit,
   maintenance look-up, service price, valuation status, real-name check and the car-condition labels. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class CloudPhotoEndpoints {

    private CloudPhotoEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        // The photo template of a report: the report's photo data (see photoData).
        backend.on("api/app/GetCloudDetectionPhotoInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = report(state, request.param("reportCode"));
            if (report == null) {
                return answer("0", "报告不存在", null);
            }
            return photoData(backend, report);
        });

        // A photo: kept under a new name and served there; the answer gives its relative and absolute address.
        backend.on("api/app/UploadCypImage", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            if (request.files.isEmpty()) {
                JsonObject answer = new JsonObject();
                answer.addProperty("ResId", "1");
                answer.addProperty("ResMsg", "没有图片");
                return answer;
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            String relativePath = "upload/" + request.param("tagName") + "/" + name;
            JsonObject upload = new JsonObject();
            upload.addProperty("relativePath", relativePath);
            upload.addProperty("fileName", request.files.keySet().iterator().next());
            upload.addProperty("bytes", request.files.values().iterator().next().length);
            upload.addProperty("account", state.account(request.param("sessionId")));
            data(state).getAsJsonArray("uploads").add(upload);
            final byte[] photo = request.files.values().iterator().next();
            backend.on(relativePath, served -> photo); // the photo is served at the address that the answer gives
            JsonObject paths = new JsonObject();
            paths.addProperty("RelativePath", relativePath);
            paths.addProperty("AbsolutePath", backend.baseUrl() + relativePath);
            JsonObject answer = new JsonObject();
            answer.addProperty("ResId", "0");
            answer.addProperty("ResMsg", "");
            answer.add("Data", paths);
            return answer;
        });

        // Submit: every required photo of the template must come with an uploaded address.
        backend.on("api/app/SaveCloudDetectionPhoto", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject form = request.json;
            JsonObject report = form == null ? null : report(state, request.param("reportCode"));
            if (report == null) {
                return answer("0", "报告不存在", null);
            }
            String missing = missingPhoto(state, form);
            if (missing != null) {
                return answer("0", "请添加" + missing + "!", null);
            }
            String evaluationNo = report.has("evaluationNo") && !report.get("evaluationNo").isJsonNull()
                    ? report.get("evaluationNo").getAsString() : "E" + report.get("reportCode").getAsString();
            report.add("submitted", form);
            report.addProperty("status", "submitted");
            report.addProperty("evaluationNo", evaluationNo);
            return answer("1", "提交成功", evaluationNo);
        });

        backend.on("api/app/GetWeiBaoSearch", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = report(state, request.param("reportCode"));
            if (report == null) {
                return answer("0", "报告不存在", null);
            }
            JsonObject result = new JsonObject();
            result.add("resultStatus", report.get("weiBaoStatus"));
            result.add("maintenanceUrl", report.get("maintenanceUrl"));
            return answer("1", "", result);
        });

        // The service's price: by buyType ("2" with valuation, "0" without).
        backend.on("api/app/GetSkuInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonElement sku = data(state).getAsJsonObject("sku").get(request.param("buyType"));
            return sku == null ? answer("0", "商品不存在", null) : answer("1", "", sku);
        });

        // The service ordered for a valuation: the report with that evaluation number.
        backend.on("api/app/GetCarValuationStatus", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            for (JsonElement element : state.reports()) {
                JsonObject report = element.getAsJsonObject();
                if (report.has("evaluationNo") && report.get("evaluationNo").getAsString().equals(request.param("evaluationNo"))) {
                    JsonObject status = new JsonObject();
                    status.add("serviceType", report.get("serviceType"));
                    return answer("1", "", status);
                }
            }
            return answer("0", "估值单不存在", null);
        });

        // Real name: a name and an 18-character identity number whose last character checks out.
        backend.on("api/app/RealNameAuthentic", request -> {
            String account = state.account(request.param("sessionId"));
            if (account == null) {
                return AccountEndpoints.expired();
            }
            String realName = request.param("realName");
            String idCard = request.param("idCard");
            if (realName == null || realName.isEmpty() || !validIdCard(idCard)) {
                return answer("0", "姓名或身份证号不正确", null);
            }
            JsonObject authentic = new JsonObject();
            authentic.addProperty("realName", realName);
            authentic.addProperty("idCard", idCard);
            data(state).getAsJsonObject("realNames").add(account, authentic);
            return answer("1", "认证成功", "");
        });

        backend.on("api/app/CheckLableGetConflictReportLable", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = report(state, request.param("reportCode"));
            if (report == null) {
                return answer("0", "报告不存在", null);
            }
            JsonArray labels = new JsonArray();
            for (JsonElement element : report.getAsJsonArray("labels")) {
                if (element.getAsJsonObject().get("labelType").getAsString().equals(request.param("labelType"))) {
                    labels.add(element);
                }
            }
            return answer("1", "", labels);
        });

        // The chosen labels of one type: those in selectedList become checked, the others not.
        backend.on("api/app/CheckLableUploadLable", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = request.json == null ? null : report(state, request.param("reportCode"));
            if (report == null) {
                return answer("0", "报告不存在", null);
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
            return answer("1", "保存成功", "");
        });

        // The defect areas of a report, with their items and values (the add-defect screens).
        backend.on("api/app/GetAddDefectData", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            if (report(state, request.param("reportCode")) == null) {
                return answer("0", "报告不存在", null);
            }
            return answer("1", "", data(state).getAsJsonObject("defects"));
        });

        // The same items one per area, for the defect search: photoAreaType 1 appearance, 2 interior, 3 skeleton.
        backend.on("api/app/CheckQueryDefectFullInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return AccountEndpoints.expired();
            }
            if (report(state, request.param("reportCode")) == null) {
                return answer("0", "报告不存在", null);
            }
            JsonArray full = new JsonArray();
            String[] kinds = {"appearance", "interior", "skeleton"};
            for (int type = 0; type < kinds.length; type++) {
                for (JsonElement area : data(state).getAsJsonObject("defects").getAsJsonArray(kinds[type])) {
                    for (JsonElement item : area.getAsJsonObject().getAsJsonArray("defectItemInfos")) {
                        JsonObject entry = item.getAsJsonObject().deepCopy();
                        entry.addProperty("photoAreaType", type + 1);
                        entry.add("photoAreaCode", area.getAsJsonObject().get("photoAreaCode"));
                        entry.add("photoAreaPath", area.getAsJsonObject().get("photoAreaPath"));
                        entry.add("selectedPhotoAreaPath", area.getAsJsonObject().get("selectedPhotoAreaPath"));
                        full.add(entry);
                    }
                }
            }
            return answer("1", "", full);
        });
    }

    static JsonObject data(State state) {
        return state.data.getAsJsonObject("cloudPhoto");
    }

    /**
     * The inspection report with this code, or null; a report without photo data yet (a new one from step 1) gets the
     * photo template of its check model (the standard one when it names none) and the condition labels.
     */
    static JsonObject report(State state, String reportCode) {
        JsonObject report = state.report(reportCode);
        if (report != null && !report.has("photoInfo")) {
            String model = report.has("modelCode") ? report.get("modelCode").getAsString() : "Standard";
            report.add("photoInfo", data(state).getAsJsonObject("templates").get(model).deepCopy());
            JsonArray labels = data(state).getAsJsonArray("conditionLabels").deepCopy();
            for (JsonElement label : labels) {
                label.getAsJsonObject().addProperty("reportCode", reportCode);
            }
            report.add("labels", labels);
        }
        return report;
    }

    /**
     * The photo data of a report as the photo step reads it: its template with its code and checked labels, and the
     * photos of its submitted form (their uploaded and full addresses).
     */
    static JsonObject photoData(Backend backend, JsonObject report) {
        JsonObject photoInfo = report.getAsJsonObject("photoInfo").deepCopy();
        photoInfo.addProperty("reportCode", report.get("reportCode").getAsString());
        photoInfo.add("lableList", checkedLabels(report));
        JsonElement submitted = report.get("submitted");
        JsonObject form = submitted == null || submitted.isJsonNull() ? new JsonObject() : submitted.getAsJsonObject();
        for (JsonElement category : photoInfo.getAsJsonArray("list")) {
            for (JsonElement image : category.getAsJsonObject().getAsJsonArray("imageInfos")) {
                JsonObject photo = image.getAsJsonObject();
                String path = photoPath(form, photo.get("photoCode").getAsString());
                if (path != null) {
                    photo.addProperty("photoPath", path);
                    photo.addProperty("fullPhotoPath", backend.baseUrl() + path);
                }
            }
        }
        JsonObject answer = answer("1", "", photoInfo);
        answer.addProperty("msg", "");
        return answer;
    }

    private static JsonArray checkedLabels(JsonObject report) {
        JsonArray labels = new JsonArray();
        for (JsonElement element : report.getAsJsonArray("labels")) {
            if (element.getAsJsonObject().get("isChecked").getAsInt() == 1) {
                labels.add(element);
            }
        }
        return labels;
    }

    /** The description of the first required photo of the template whose address in the form is not an upload. */
    private static String missingPhoto(State state, JsonObject form) {
        JsonObject template = report(state, form.get("reportCode").getAsString()).getAsJsonObject("photoInfo");
        for (JsonElement category : template.getAsJsonArray("list")) {
            for (JsonElement image : category.getAsJsonObject().getAsJsonArray("imageInfos")) {
                JsonObject photo = image.getAsJsonObject();
                boolean extend = photo.has("isExtend") && photo.get("isExtend").getAsBoolean();
                if (photo.get("require").getAsInt() != 1 || (extend && form.get("photoModel").getAsInt() == 0)) {
                    continue;
                }
                String path = photoPath(form, photo.get("photoCode").getAsString());
                if (path == null || !uploaded(state, path)) {
                    return photo.get("photoDesc").getAsString();
                }
            }
        }
        return null;
    }

    private static String photoPath(JsonObject form, String photoCode) {
        if (!form.has("list")) {
            return null;
        }
        for (JsonElement category : form.getAsJsonArray("list")) {
            JsonObject list = category.getAsJsonObject();
            if (!list.has("imageInfos")) {
                continue;
            }
            for (JsonElement image : list.getAsJsonArray("imageInfos")) {
                JsonObject photo = image.getAsJsonObject();
                if (photo.has("photoCode") && photoCode.equals(photo.get("photoCode").getAsString())
                        && photo.has("photoPath") && !photo.get("photoPath").isJsonNull()) {
                    return photo.get("photoPath").getAsString();
                }
            }
        }
        return null;
    }

    private static boolean uploaded(State state, String relativePath) {
        for (JsonElement element : data(state).getAsJsonArray("uploads")) {
            if (element.getAsJsonObject().get("relativePath").getAsString().equals(relativePath)) {
                return true;
            }
        }
        return false;
    }

    /** Mainland identity number: 17 digits and a check character (ISO 7064 mod 11-2). */
    static boolean validIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** The cloud-check answer: code "1" for success, message and data. */
    static JsonObject answer(String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", Backend.GSON.toJsonTree(data));
        return answer;
    }
}
