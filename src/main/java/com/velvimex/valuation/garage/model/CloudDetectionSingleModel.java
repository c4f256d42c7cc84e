/*
 * Provides one shared, stateless instance for two OCR requests and a request-body builder.
 * getUserConfigOcrInfo fetches a user's OCR configuration, and upLoadOcrInfo posts a
 * caller-supplied JSONObject. Both read the raw response body, parse it with Gson, treat a
 * non-empty code of "1" as success and route the result to the caller's callback, and both show
 * the loading display. setJSONObjectData makes no request; it assembles a JSONObject from the
 * logged-in user's member code and store name plus fixed defaults. The only required order is
 * obtaining the instance through getInstance.
 */
package com.velvimex.valuation.garage.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.garage.bean.UserConfigerOCRBean;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.publicbusiness.interfaces.ICommonDataCallBack;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe：   云检信息的处理    单例模式的实现
 */
public class CloudDetectionSingleModel {


    /**
     * 私有化构造方法
     */
    private CloudDetectionSingleModel() {}
    /**
     * volatile guarantees that a thread seeing a non-null reference also sees the fully
     * constructed object, which the double-checked locking in getInstance relies on.
     */
    private  volatile static CloudDetectionSingleModel instance = null;

    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * lock, stops two threads that both passed the first check from creating two instances.
     */
    public static CloudDetectionSingleModel getInstance() {
        if (instance == null) {
            synchronized (CloudDetectionSingleModel.class) {
                if (instance == null) {
                    instance = new CloudDetectionSingleModel();
                }
            }
        }
        return instance;
    }

    /**  获取用户配置的信息  数据形式OCR配置信息*/
    public void getUserConfigOcrInfo(final Context mContext, String UserType,String ParamUser,final InterfaceManage.ICallBackResult iCallBackResult){

        // Both values are passed through unchanged under the server's parameter names.
        HashMap<String,String> mMap  = new HashMap<>();
        mMap.put("UserType",UserType);
        mMap.put("ParamUser",ParamUser);
        //RetrofitClientImpl访问网络
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(mContext.getString(R.string.get_user_config_ocr_api),
                        mMap,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {

                                try {
                                    // The body is read fully into a string with the platform
                                    // default charset before parsing.
                                    String jsonStr = new String(responseBody.bytes());
                                    CYPLogger.i("getUserConfigOcrInfo->",jsonStr);

                                    Gson gson = new Gson();
                                    // The TypeToken yields the plain class type here, since
                                    // UserConfigerOCRBean is not generic.
                                    Type type = new TypeToken<UserConfigerOCRBean>() {}.getType();
                                    UserConfigerOCRBean bean = gson.fromJson(jsonStr, type);

                                    // Success needs a non-empty code equal to "1"; anything else
                                    // passes on the server message. For a code of "0", for
                                    // example, the caller gets onFailureResult with
                                    // bean.getMessage().
                                    if (!TextUtils.isEmpty(bean.getCode())&&bean.getCode().equals("1")) {

                                        //获取数据成功
                                        UserConfigerOCRBean.DataBean data = bean.getData();
                                        // The data object is passed as parsed and is null if the
                                        // response had no data field.
                                        if (iCallBackResult != null) {
                                            iCallBackResult.onSuccessResult(data);
                                        }

                                    }else{

                                        if (iCallBackResult != null) {
                                            iCallBackResult.onFailureResult(bean.getMessage());
                                        }

                                    }
                                } catch (IOException | JsonParseException e) {

                                    // JsonParseException also covers Gson's JsonSyntaxException
                                    // for malformed text, so bad JSON lands here and gets a fixed
                                    // message instead of the server's.
                                    e.printStackTrace();
                                    if (iCallBackResult != null) {
                                        iCallBackResult.onFailureResult("信息获取失败");
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                // Transport failures are logged when a throwable is present and
                                // are always reported with the same fixed message.
                                if (throwable != null) {
                                    CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }

                                if (iCallBackResult != null) {
                                    iCallBackResult.onFailureResult("信息获取失败");
                                }
                            }
                        });



    }

 /**
  * 上传无牌OCR信息
  *
  *
  * */

    public void upLoadOcrInfo(Context mContext, JSONObject mJsonObject, final ICommonDataCallBack commonDataCallBack){
  //post请求

        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(mContext.getString(R.string.upload_no_ocr_api),
                        mJsonObject,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String jsonStr = new String(responseBody.bytes());
                                    CYPLogger.i("upLoadOcrInfo->",jsonStr);

                                    Gson gson = new Gson();
                                    Type type = new TypeToken< CloudDetectionResultBean >() {}.getType();
                                    CloudDetectionResultBean bean = gson.fromJson(jsonStr, type);

                                    // Uses the same success rule as the config request. On success
                                    // the data field, a plain String, goes to onSuccess; otherwise
                                    // the server message goes to onFailure with a null throwable.
                                    if (!TextUtils.isEmpty(bean.getCode())&&bean.getCode().equals("1")) {

                                        //获取数据成功
                                        String data = bean.getData();
                                        if (commonDataCallBack != null) {
                                            commonDataCallBack.onSuccess(data);
                                        }

                                    }else{

                                        if (commonDataCallBack != null) {
                                            commonDataCallBack.onFailure(bean.getMessage(),null);
                                        }

                                    }


                                } catch (IOException | JsonParseException e) {

                                    // Read or parse errors here and transport failures below both
                                    // report "提交失败" with a null throwable, so the caller cannot
                                    // tell them apart.
                                    e.printStackTrace();
                                    if (commonDataCallBack != null) {
                                        commonDataCallBack.onFailure("提交失败", null);
                                    }
                                }


                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                                if (throwable != null) {
                                    CYPLogger.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (commonDataCallBack != null) {
                                    commonDataCallBack.onFailure("提交失败", null);
                                }
                            }
                        });

    }

 /**
  * 设置请求数据的Mp json格式
  * @return 请求参数的JSONObject
  *
  * */

    public JSONObject setJSONObjectData(){
        // The nested conditionals give an empty string when there is no logged-in user or when the
        // field is null; memberName takes the store name.
        String memberCode = GlobalBaseInfo.getLoginUserDataBean()!=null?GlobalBaseInfo.getLoginUserDataBean().getSpMbCode()!=null?GlobalBaseInfo.getLoginUserDataBean().getSpMbCode():"":"";
        String memberName = GlobalBaseInfo.getLoginUserDataBean()!=null?GlobalBaseInfo.getLoginUserDataBean().getStoreName()!=null?GlobalBaseInfo.getLoginUserDataBean().getStoreName():"":"";
        String carRegDate="";
        String licensePhotoPath="";
        String carOwerName="";
        String carOwerPhoneNo="";
        // The location defaults to a fixed province and city pair, and every other car field
        // starts empty.
        String carLocationProvinceCode="110000";
        String carLocationProvince="北京";
        String carLocationCityCode="110100";
        String carLocationCity="北京市";
        String vin="";
        String license="";
        String licenseModel="";
        String engineNo="";
        String Purpose="";
        String reportCode="";
        String channelId="jinggubang";

        //json数据对象
        JSONObject mJSONObject = new JSONObject();
        // All 17 keys are written into a fresh object on every call.
        try {
            mJSONObject.put("memberCode",memberCode);
            mJSONObject.put("memberName",memberName);
            mJSONObject.put("carRegDate",carRegDate);
            mJSONObject.put("licensePhotoPath",licensePhotoPath);
            mJSONObject.put("carOwerName",carOwerName);
            mJSONObject.put("carOwerPhoneNo",carOwerPhoneNo);
            mJSONObject.put("carLocationProvinceCode",carLocationProvinceCode);
            mJSONObject.put("carLocationCityCode",carLocationCityCode);
            mJSONObject.put("carLocationProvince",carLocationProvince);
            mJSONObject.put("carLocationCity",carLocationCity);
            mJSONObject.put("vin",vin);
            mJSONObject.put("license",license);
            mJSONObject.put("licenseModel",licenseModel);
            mJSONObject.put("engineNo",engineNo);
            // The local Purpose is written under the lower-case key "purpose".
            mJSONObject.put("purpose",Purpose);
            mJSONObject.put("reportCode",reportCode);
            mJSONObject.put("channelId",channelId);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, and neither occurs
            // with these string values, so this catch does not run in practice.
            e.printStackTrace();
        }

        return mJSONObject;
    }


}
