/*
 * Keeps the state of one paint film check in a lazily created singleton and wraps the film network
 * calls. Callers store the device type, serial, car series and device readings through the
 * setters. setFilmPointChecked then colours the points whose part has a reading, and
 * setUpLoadFilmJSONObjectData reads all of this state back into the upload body. The three film
 * requests share the private post helper, which checks the reply for code "1" and non-null data
 * and hands the data's JSON text to a Parse that deserializes it into the expected bean. clearData
 * and resetFilmDetection clear that state again.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.cypcloudcheck.checks.bean.FilmPointDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 漆膜检测: 本次检测的车型、设备和读数(单例, 页面关闭时 resetFilmDetection 清空), 以及漆膜相关接口。
 * 成功的响应 code 为 "1"。类本身也是下载图片工具 (DownLoadImageUtil) 创建单例时用的锁。
 */
public class FilmDetectionModel {

    /**
     * Declared volatile so that a thread reading instance outside the lock sees a fully
     * constructed object.
     */
    private static volatile FilmDetectionModel instance;

    private String deviceType;
    private String carSeriesId;
    private String seriesNameCH;
    private String sn;
    /**
     * 设备读数: 部位名称(check_film_parts) -> 读数, 未测的部位为 ""
     */
    private HashMap<String, String> parts;
    /**
     * 设备测过的测点的颜色
     */
    private static final String CHECKED_POINT_COLOUR = "#33AA55";

    private FilmDetectionModel() {
    }

    public static FilmDetectionModel getInstance() {
        if (instance == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from creating two instances.
            synchronized (FilmDetectionModel.class) {
                if (instance == null) {
                    instance = new FilmDetectionModel();
                }
            }
        }
        return instance;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getSeriesNameCH() {
        return seriesNameCH;
    }

    public void setSeriesNameCH(String seriesNameCH) {
        this.seriesNameCH = seriesNameCH;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setParts(HashMap<String, String> parts) {
        this.parts = parts;
    }

    /**
     * 清除已导入的设备读数
     */
    public void clearData() {
        // Only the readings are dropped; device, serial and car series stay in place for the next
        // import.
        parts = null;
    }

    /**
     * 页面关闭: 清空本次检测的全部数据
     */
    public void resetFilmDetection() {
        deviceType = null;
        carSeriesId = null;
        seriesNameCH = null;
        sn = null;
        parts = null;
    }

    /**
     * 已上传过设备读数(customize.d >= 0)时, 本次导入中有读数的部位, 其测点(按测点名称)标为已检测
     */
    public void setFilmPointChecked(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans, FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customize) {
        // Nothing is changed when the points, the customize block or the readings are missing, or
        // when customize.getD() is negative.
        if (itemsBeans == null || customize == null || customize.getD() < 0 || parts == null) {
            return;
        }
        for (FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean : itemsBeans) {
            // Readings are looked up by the point's name, so a point matches only when its name
            // equals a part key. Example: parts maps "A" to "120" and "B" to "". A point named "A"
            // with no colour turns #33AA55, while a point named "B" is left as is.
            String value = parts.get(itemsBean.getPointName());
            // A point that already has a colour keeps it, so this method does not overwrite
            // colours that came with the points.
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(itemsBean.getPointColourValue())) {
                itemsBean.setPointColourValue(CHECKED_POINT_COLOUR);
            }
        }
    }

    /**
     * 漆膜测点请求参数
     */
    public JSONObject setJSONObjectData(String vin, String reportCode) {
        // With literal keys, put does not throw here; a null vin or reportCode removes the key
        // instead of storing a value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vin", vin);
            jsonObject.put("reportCode", reportCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 上传漆膜数据的参数: 车身外观、车型、设备及其读数(按部位)、各测点的颜色和修复类型; 没有报告号或测点时为 null
     */
    public JSONObject setUpLoadFilmJSONObjectData(String reportCode, String bodyForm, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans) {
        // An empty report code or a null list gives null, so callers must check the result before
        // posting it.
        if (TextUtils.isEmpty(reportCode) || itemsBeans == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("bodyForm", bodyForm);
            // org.json drops a key whose value is null, so an unset car series, device or serial
            // is simply absent from the body; the same holds for null point fields.
            jsonObject.put("carSeriesId", carSeriesId);
            jsonObject.put("seriesNameCH", seriesNameCH);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("sn", sn);
            JSONArray items = new JSONArray();
            for (FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean : itemsBeans) {
                JSONObject item = new JSONObject();
                item.put("pointCode", itemsBean.getPointCode());
                item.put("pointName", itemsBean.getPointName());
                item.put("checkItemCode", itemsBean.getCheckItemCode());
                item.put("pointColourValue", itemsBean.getPointColourValue());
                item.put("pointRepairType", itemsBean.getPointRepairType());
                items.put(item);
            }
            jsonObject.put("items", items);
            if (parts != null) {
                // The readings map becomes a nested object keyed by part name; with no import, the
                // parts key is left out.
                jsonObject.put("parts", new JSONObject(parts));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * 漆膜测点(车身外观、底图和测点)
     */
    public void vinFilmInfo(Context context, JSONObject jsonObject, final ICommonDataCallBack callBack) {
        // The Parse converts the data text into FilmDetectionInfoBean.DataBean; a Gson error
        // thrown there is caught in post and reported through failure.
        post(context, R.string.get_film_detection_info_api, jsonObject, new Parse() {
            @Override
            public void parse(String data) {
                callBack.onSuccess(new Gson().fromJson(data, FilmDetectionInfoBean.DataBean.class));
            }

            @Override
            public void failure(String msg) {
                callBack.onFailure(msg, null);
            }
        });
    }

    /**
     * 上传漆膜读数, 成功时返回漆膜图
     */
    public void upLoadFilmInfo(Context context, JSONObject jsonObject, final ICommonDataCallBack callBack) {
        post(context, R.string.upload_film_detection_info_api, jsonObject, new Parse() {
            @Override
            public void parse(String data) {
                callBack.onSuccess(new Gson().fromJson(data, FilmDetectionUpLoadResultBean.DataBean.class));
            }

            @Override
            public void failure(String msg) {
                callBack.onFailure(msg, null);
            }
        });
    }

    /**
     * 已上传的漆膜读数
     */
    public void getFilmPointDataModel(Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {
        // Reuses the vin and report code body with an empty vin.
        JSONObject jsonObject = setJSONObjectData("", reportCode);
        post(context, R.string.get_film_point_data_api, jsonObject, new Parse() {
            @Override
            public void parse(String data) {
                callBack.onCallBackResultSuccess(new Gson().fromJson(data, FilmPointDataBean.DataBean.class));
            }

            @Override
            public void failure(String msg) {
                callBack.onCallBackResultFailure(msg);
            }
        });
    }

    /**
     * 维保查询状态(同拍照页)
     */
    public void getWeiBaoSearchModel(Context context, String reportCode, InterfaceManage.ICallBackResult callBack) {
        // Delegates to a new CloudDetectionPhotoModel, so the lookup runs with that class's reply
        // handling and with the loading flag false.
        new CloudDetectionPhotoModel().getWeiBaoSearchModel(context, reportCode, callBack);
    }

    /**
     * Two-way result of post: parse receives the data member as JSON text, and failure receives a
     * message.
     */
    private interface Parse {
        void parse(String data);

        void failure(String msg);
    }

    private void post(Context context, int api, JSONObject jsonObject, final Parse parse) {
        // Every film call posts JSON the same way, with the loading flag false.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject(context.getString(api),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> film：" + resultStr);
                            JsonObject result = JsonParser.parseString(resultStr).getAsJsonObject();
                            // A missing or JSON-null code becomes "", which fails the test below.
                            // getAsString also accepts a number, so {"code":1,"data":{}} counts as
                            // success.
                            String code = result.has("code") && !result.get("code").isJsonNull() ? result.get("code").getAsString() : "";
                            if ("1".equals(code) && result.has("data") && !result.get("data").isJsonNull()) {
                                // The data element is turned back into JSON text so that each
                                // Parse can read it into its own bean type.
                                parse.parse(result.get("data").toString());
                            } else {
                                parse.failure(result.has("message") && !result.get("message").isJsonNull() ? result.get("message").getAsString() : "漆膜数据获取失败");
                            }
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            parse.failure("漆膜数据获取异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The throwable is ignored; every transport failure gives the same fixed
                        // text.
                        parse.failure("漆膜数据获取出错");
                    }
                });
    }
}
