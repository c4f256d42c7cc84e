/*
 * Part of the backend stand-in (see Backend): the cloud check's new inspection (field configuration, car sources and
 * labels, follow people, plate look-up, licence OCR, report save and show, area lists, body colours), brand/series/
 * model catalogue, quick stock-in with image upload, and the car configuration. Seeded from data.json's "cloudEntry".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

final class CloudEntryEndpoints {
    private CloudEntryEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        backend.on("api/app/GetCarDataConfig", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray fields = section(state).getAsJsonObject("config").getAsJsonArray(request.param("modelCode"));
            if (fields == null) {
                return answer("0", "没有该检测模式的配置", null);
            }
            JsonObject data = new JsonObject();
            data.add("fieldConfig", fields);
            return answer("1", "", data);
        });

        backend.on("api/app/GetCarSourceInfo", request -> {
            JsonObject user = userBy(state, "mbCode", request.param("userId"));
            if (user == null) {
                return AccountEndpoints.expired();
            }
            JsonArray list = new JsonArray();
            for (JsonElement source : section(state).getAsJsonArray("carSources")) {
                if (source.getAsJsonObject().get("ownerMbCode").getAsString().equals(request.param("userId"))) {
                    JsonObject item = source.getAsJsonObject().deepCopy();
                    item.remove("ownerMbCode");
                    list.add(item);
                }
            }
            return AccountEndpoints.result(0, "", list);
        });

        backend.on("api/app/GetCarSourceLabelInfo", request -> {
            JsonArray labels = section(state).getAsJsonObject("carSourceLabels").getAsJsonArray(request.param("modelCode"));
            return answer("1", "", labels == null ? new JsonArray() : labels);
        });

        backend.on("api/app/GetCloudFollowPeopleDefaultList", request -> {
            if (userBy(state, "uid", request.param("uid")) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray list = new JsonArray();
            for (JsonElement person : section(state).getAsJsonArray("followPeople")) {
                if (person.getAsJsonObject().get("ownerUid").getAsString().equals(request.param("uid"))) {
                    list.add(person(person.getAsJsonObject()));
                }
            }
            return answer("1", "", list);
        });

        backend.on("api/app/GetCloudFollowPeopleList", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            String uid = state.user(account).getAsJsonObject("user").get("uid").getAsString();
            String name = request.param("userName") == null ? "" : request.param("userName");
            JsonArray list = new JsonArray();
            for (JsonElement element : section(state).getAsJsonArray("followPeople")) {
                JsonObject person = element.getAsJsonObject();
                if (person.get("ownerUid").getAsString().equals(uid)
                        && (person.get("userName").getAsString().contains(name) || person.get("realName").getAsString().contains(name))) {
                    list.add(person(person));
                }
            }
            return list.size() > 0 ? answer("1", "", list) : answer("0", "未查询到从检人信息！", null);
        });

        backend.on("api/app/CheckQueryLicensePlate", request -> {
            String license = request.param("license") == null ? "" : request.param("license").toUpperCase();
            JsonArray list = new JsonArray();
            for (JsonElement record : section(state).getAsJsonArray("auctionRecords")) {
                if (record.getAsJsonObject().get("License").getAsString().equals(license)) {
                    list.add(record);
                }
            }
            return list.size() > 0 ? AccountEndpoints.result(0, "", list) : AccountEndpoints.result(2003, "暂无该车牌号的上拍记录", null);
        });

        backend.on("api/app/CheckGetDrivingLicenceOcr", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(request.param("imgStr") == null ? "" : request.param("imgStr"));
            } catch (IllegalArgumentException e) {
                return answer("0", "图片数据有误", null);
            }
            String sha1 = sha1(image);
            for (JsonElement result : section(state).getAsJsonArray("licenceOcr")) {
                if (result.getAsJsonObject().get("imageSha1").getAsString().equals(sha1)) {
                    return answer("1", "", result.getAsJsonObject().get("data"));
                }
            }
            return answer("0", "未识别到行驶证信息，请重新拍摄", null);
        });

        backend.on("api/app/GetDrivingLicenseEntry", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = request.json;
            String vin = text(report, "vin");
            if (vin.length() != 17) {
                JsonObject error = new JsonObject();
                error.addProperty("errorMessage", "VIN码须为17位");
                return error;
            }
            String reportCode = text(report, "reportCode");
            JsonObject stored = reportCode.isEmpty() ? null : state.report(reportCode);
            if (stored == null) {
                int next = section(state).get("nextReportNo").getAsInt();
                section(state).addProperty("nextReportNo", next + 1);
                reportCode = String.format("CR%06d", next);
                stored = new JsonObject();
                state.reports().add(stored);
            }
            for (Map.Entry<String, JsonElement> field : report.entrySet()) {
                stored.add(field.getKey(), field.getValue());
            }
            stored.addProperty("reportCode", reportCode);
            stored.addProperty("account", account);
            return answer("1", "", reportCode);
        });

        backend.on("api/app/GetCloudDetectionEntryShow", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject report = CloudPhotoEndpoints.report(state, request.param("reportCode"));
            if (report == null) {
                return answer("0", "未找到该报告", null);
            }
            JsonObject data = showInfo(report);
            data.add("reportImageInfo", CloudPhotoEndpoints.photoData(backend, report));
            data.add("rejectReason", report.get("rejectReason"));
            return answer("1", "", data);
        });

        backend.on("Api/YscMisc/GetProvinceAndCity", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject located = section(state).getAsJsonObject("locatedCity").getAsJsonObject(account);
            JsonObject answer = new JsonObject();
            answer.add("data", located == null ? new JsonObject() : located);
            return answer;
        });

        // the provinces, cities and counties are served by MycypEndpoints (one area list for the app)

        // a dictionary look-up, sent without the common parameters
        backend.on("api/app/CheckSeeBodyColour", request ->
                "BodyColor".equals(request.param("keyCode")) ? answer("1", "", section(state).getAsJsonArray("bodyColours"))
                        : answer("0", "没有该字典", null));

        registerCatalogue(backend, state);
        registerQuickEntry(backend, state);
        registerCarConfiguration(backend, state);
    }

    /** The brand, series and model catalogue, in the two forms the app asks for it. */
    private static void registerCatalogue(Backend backend, final State state) {
        backend.on("api/app/GetGatherBrandList", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : brands(state)) {
                JsonObject brand = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("brandId", brand.get("brandId"));
                item.add("chineseName", brand.get("brandName"));
                item.add("logoImageUri", brand.get("logoImageUri"));
                item.add("firstLetter", brand.get("firstLetter"));
                list.add(item);
            }
            return answer("1", "", list);
        });

        backend.on("api/app/GetGatherSeriesList", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject brand = find(brands(state), "brandId", request.param("brandId"));
            if (brand == null) {
                return answer("0", "未找到该品牌", null);
            }
            JsonArray list = new JsonArray();
            for (JsonElement subBrand : brand.getAsJsonArray("subBrands")) {
                list.add(titleRow("subSeriesNameCH", subBrand.getAsJsonObject().get("subBrandName")));
                for (JsonElement series : subBrand.getAsJsonObject().getAsJsonArray("series")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("istitle", false);
                    item.add("subSeriesId", series.getAsJsonObject().get("subSeriesId"));
                    item.add("subSeriesNameCH", series.getAsJsonObject().get("subSeriesName"));
                    list.add(item);
                }
            }
            return answer("1", "", list);
        });

        backend.on("api/app/GetGatherModelList", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject series = series(state, request.param("subSeriesId"));
            if (series == null) {
                return answer("0", "未找到该车系", null);
            }
            JsonArray list = new JsonArray();
            String year = null;
            for (JsonElement element : series.getAsJsonArray("models")) {
                JsonObject model = element.getAsJsonObject();
                if (!model.get("annualModel").getAsString().equals(year)) {
                    year = model.get("annualModel").getAsString();
                    list.add(titleRow("modelName", model.get("annualModel")));
                }
                JsonObject item = new JsonObject();
                item.addProperty("istitle", false);
                item.add("modelId", model.get("modelId"));
                item.add("modelName", model.get("modelName"));
                list.add(item);
            }
            return answer("1", "", list);
        });

        backend.on("OpenPlatform/QueryAllBrand", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray groups = new JsonArray();
            JsonArray hot = new JsonArray();
            JsonObject group = null;
            for (JsonElement element : brands(state)) {
                JsonObject brand = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("brandId", brand.get("brandId"));
                item.add("brandName", brand.get("brandName"));
                item.add("logoImageUri", brand.get("logoImageUri"));
                if (group == null || !group.get("firstLetter").equals(brand.get("firstLetter"))) {
                    group = new JsonObject();
                    group.add("firstLetter", brand.get("firstLetter"));
                    group.add("brands", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("brands").add(item);
                if (brand.has("hot") && brand.get("hot").getAsBoolean()) {
                    hot.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("brandList", groups);
            data.add("hotBrands", hot);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });

        backend.on("OpenPlatform/QuerySubBrandAndSeries", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonObject brand = find(brands(state), "brandId", request.param("brandId"));
            JsonArray list = new JsonArray();
            if (brand != null) {
                for (JsonElement element : brand.getAsJsonArray("subBrands")) {
                    JsonObject subBrand = new JsonObject();
                    subBrand.add("subBrandName", element.getAsJsonObject().get("subBrandName"));
                    JsonArray seriesList = new JsonArray();
                    for (JsonElement series : element.getAsJsonObject().getAsJsonArray("series")) {
                        JsonObject item = new JsonObject();
                        item.add("subSeriesId", series.getAsJsonObject().get("subSeriesId"));
                        item.add("subSeriesName", series.getAsJsonObject().get("subSeriesName"));
                        seriesList.add(item);
                    }
                    subBrand.add("seriesList", seriesList);
                    list.add(subBrand);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", list);
            return answer;
        });

        backend.on("OpenPlatform/QueryCarModels", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : brands(state)) {
                JsonObject brand = element.getAsJsonObject();
                for (JsonElement subBrand : brand.getAsJsonArray("subBrands")) {
                    for (JsonElement seriesElement : subBrand.getAsJsonObject().getAsJsonArray("series")) {
                        JsonObject series = seriesElement.getAsJsonObject();
                        if (!series.get("subSeriesId").getAsString().equals(request.param("subSeriesId"))) {
                            continue;
                        }
                        JsonObject year = null;
                        for (JsonElement modelElement : series.getAsJsonArray("models")) {
                            JsonObject model = modelElement.getAsJsonObject();
                            if (year == null || !year.get("annualModel").equals(model.get("annualModel"))) {
                                year = new JsonObject();
                                year.add("annualModel", model.get("annualModel"));
                                year.add("carModelList", new JsonArray());
                                list.add(year);
                            }
                            JsonObject item = new JsonObject();
                            item.add("brandId", brand.get("brandId"));
                            item.add("seriesId", series.get("subSeriesId"));
                            item.add("modelId", model.get("modelId"));
                            item.add("modelName", model.get("modelName"));
                            year.getAsJsonArray("carModelList").add(item);
                        }
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", list);
            return answer;
        });
    }

    /** Quick stock-in: the ways of buying and selling, the image upload and the entry itself. */
    private static void registerQuickEntry(Backend backend, final State state) {
        // the buyer and the ways to buy and sell (Api/YscGoodsList/GetWangBaoQuanInfo) are served by PricingEndpoints,
        // the photo uploads (api/app/UploadCypImage) by CloudPhotoEndpoints

        backend.on("api/app/QuickEntry", request -> {
            String account = account(state, request);
            if (account == null) {
                return AccountEndpoints.expired();
            }
            JsonObject entry = request.json;
            JsonArray entries = section(state).getAsJsonArray("quickEntries");
            for (JsonElement element : entries) {
                JsonObject stored = element.getAsJsonObject();
                if (stored.get("account").getAsString().equals(account) && text(stored, "Vin").equalsIgnoreCase(text(entry, "Vin"))) {
                    return answer("20020", "此车已在库存中", null);
                }
            }
            if (text(entry, "Vin").length() != 17 || text(entry, "CarModelId").isEmpty()) {
                return answer("1", "车辆信息不完整", null);
            }
            int next = section(state).get("nextReportNo").getAsInt();
            section(state).addProperty("nextReportNo", next + 1);
            JsonObject stored = entry.deepCopy();
            stored.addProperty("account", account);
            stored.addProperty("reportCode", String.format("QE%06d", next));
            entries.add(stored);
            return answer("0", "", stored.get("reportCode").getAsString());
        });
    }

    /** The configuration items of a report's car, and their save. */
    private static void registerCarConfiguration(Backend backend, final State state) {
        backend.on("api/CarData/GetCarSelectionInit", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            String tradeCode = request.param("tradeCode");
            if (state.report(tradeCode) == null) {
                return answer("0", "未找到该报告", null);
            }
            JsonObject saved = section(state).getAsJsonObject("carConfigSaved").getAsJsonObject(tradeCode);
            JsonArray items = section(state).getAsJsonArray("carConfigItems").deepCopy();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                JsonArray chosen = saved == null ? null : saved.getAsJsonArray(item.get("checkItemCode").getAsString());
                for (JsonElement value : item.getAsJsonArray("dValueList")) {
                    value.getAsJsonObject().addProperty("isSelected", chosen != null && chosen.contains(value.getAsJsonObject().get("dValueCode")));
                }
            }
            return answer("1", "", items);
        });

        backend.on("api/app/CarConfigurationCarcheckItemsSave", request -> {
            if (account(state, request) == null) {
                return AccountEndpoints.expired();
            }
            String tradeCode = text(request.json, "tradeCode");
            if (state.report(tradeCode) == null) {
                return answer("0", "未找到该报告", null);
            }
            JsonObject saved = new JsonObject();
            for (JsonElement element : request.json.getAsJsonArray("checkParts")) {
                JsonObject part = element.getAsJsonObject();
                JsonArray codes = new JsonArray();
                for (JsonElement defect : part.getAsJsonArray("defectConfs")) {
                    codes.add(defect.getAsJsonObject().get("dValueCode"));
                }
                saved.add(part.get("checkItemCode").getAsString(), codes);
            }
            section(state).getAsJsonObject("carConfigSaved").add(tradeCode, saved);
            return answer("1", "", "");
        });
    }

    /** The report as GetCloudDetectionEntryShow gives it: the fields saved with it, under the bean's names. */
    private static JsonObject showInfo(JsonObject report) {
        String[] texts = {"licensePhotoPath", "vin", "vehicleType", "licenseModel", "carRegDate", "license", "engineNo",
                "carOwerName", "carOwerPhoneNo", "sLongName", "userMemberCode", "fromExaminerId", "fromExaminerName",
                "externalUniqueId", "mileage", "factoryDate", "energyType", "purpose", "carLocationProvinceCode",
                "carLocationProvince", "carLocationCityCode", "carLocationCity", "bodyColor", "inspectionDate",
                "insureExpired", "commercialInsuranceExpired", "commercialInsuranceNoSee"};
        String[] numbers = {"sCarSourceID", "uid", "modelId", "tradeTimes", "bodyColorId", "isInspectionDate", "insurNoSee",
                "isInvoice", "isTransferTicket", "isCarTicket", "sourceChannelId"};
        JsonObject data = new JsonObject();
        for (String name : texts) {
            if (report.has(name)) {
                data.add(name, report.get(name));
            }
        }
        for (String name : numbers) {
            try {
                data.addProperty(name, Integer.parseInt(text(report, name)));
            } catch (NumberFormatException e) {
                // not a number (not given): the bean keeps 0
            }
        }
        data.add("manualCarYear", report.get("ManualCarYear"));
        data.add("manualCarSeries", report.get("ManualCarSeries"));
        data.addProperty("isSimpleReport", "Fast".equals(text(report, "modelCode")));
        if (report.has("carSourceLabelList")) {
            data.add("carSourceLabelList", report.get("carSourceLabelList"));
        }
        return data;
    }

    private static JsonObject section(State state) {
        return state.data.getAsJsonObject("cloudEntry");
    }

    private static JsonArray brands(State state) {
        return section(state).getAsJsonArray("brands");
    }

    private static JsonObject series(State state, String subSeriesId) {
        for (JsonElement brand : brands(state)) {
            for (JsonElement subBrand : brand.getAsJsonObject().getAsJsonArray("subBrands")) {
                JsonObject series = find(subBrand.getAsJsonObject().getAsJsonArray("series"), "subSeriesId", subSeriesId);
                if (series != null) {
                    return series;
                }
            }
        }
        return null;
    }

    /** The signed-in account of a request that carries the common parameters (its session id), or null. */
    private static String account(State state, Backend.Request request) {
        return state.account(request.param("sessionId"));
    }

    /**
     * The user whose field (uid or mbCode) has the given value, for requests sent without the common parameters;
     * null unless that user is signed in.
     */
    private static JsonObject userBy(State state, String field, String value) {
        if (value == null) {
            return null;
        }
        for (String account : state.sessions.values()) {
            JsonObject user = state.user(account).getAsJsonObject("user");
            if (value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject person(JsonObject person) {
        JsonObject item = new JsonObject();
        item.add("id", person.get("id"));
        item.add("realName", person.get("realName"));
        item.add("userName", person.get("userName"));
        return item;
    }

    private static JsonObject titleRow(String nameField, JsonElement name) {
        JsonObject row = new JsonObject();
        row.addProperty("istitle", true);
        row.add(nameField, name);
        return row;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && value.equals(item.get(field).getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The cloud check's answers: code and message as strings, and the data. */
    static JsonObject answer(String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : Backend.GSON.toJsonTree(data));
        return answer;
    }

    static String sha1(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
