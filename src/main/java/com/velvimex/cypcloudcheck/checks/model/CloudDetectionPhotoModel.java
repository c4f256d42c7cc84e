/*
 * Makes the six network calls of the photo-and-submit step and turns each raw JSON reply into a
 * callback. Each method builds its parameters, sends them through the RetrofitClinetImpl instance
 * for the Context, reads the body as a String, parses it with Gson and checks for code "1". Each
 * call then reports on one of three paths: success with the parsed data; a failure with the server
 * message or a fallback text when the code is not "1"; or fixed texts when reading or parsing
 * throws or the request itself fails. Every callback may be null and is checked before use, and
 * the class keeps no fields.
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
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * @Description: 云检录入第二步(拍照与提交)的接口请求: 拍照模板、提交、维保查询、商品信息、报告信息、估值状态。
 * 成功的响应 code 为 "1"。
 */
public class CloudDetectionPhotoModel implements CloudDetectionPhotoContract.Model {

    /**
     * 拍照模板(基础/扩展照片、附加照片类别、车况标记等)
     */
    @Override
    public void initCloudInfoMode(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Only the report code is sent; a null code is still put into the map, since HashMap
        // accepts null values.
        Map<String, String> value = new HashMap<>();
        value.put("reportCode", reportCode);
        // The loading flag is set to true here, as for submit and report info, while the three
        // lookups set it to false.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().
                getL(context.getString(R.string.get_cloud_detection_photo_info_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory and can throw IOException;
                            // the String is decoded with the platform default charset, which is
                            // UTF-8 on Android.
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> initCloudInfoMode：" + resultStr);
                            // This call registers NullStringToEmptyAdapterFactory, as the report
                            // info call does, while the other calls use a plain Gson.
                            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                            CloudDetectionInfoBean infoBean = gson.fromJson(resultStr, CloudDetectionInfoBean.class);
                            // Success needs a parsed bean, code "1" and non-null data. Gson
                            // returns null for an empty body, so an empty reply goes to the
                            // failure branch instead of throwing.
                            if (infoBean != null && "1".equals(infoBean.getCode()) && infoBean.getData() != null) {
                                // The callback check comes after the server check, so with no
                                // callback the reply is still read and parsed, then dropped.
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onSuccess(infoBean.getData());
                                }
                            } else if (iCommonDataCallBack != null) {
                                // The server's msg field is preferred; when the bean is null or
                                // msg is empty, the fixed retry text is used, and no exception is
                                // passed.
                                iCommonDataCallBack.onFailure(infoBean != null && !TextUtils.isEmpty(infoBean.msg) ? infoBean.msg : "拍照信息获取失败，请重试！", null);
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                // This is the only path in the class that hands
                                // ICommonDataCallBack the caught exception as the cause.
                                iCommonDataCallBack.onFailure("拍照信息获取异常，请重试！", e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("拍照信息获取出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 提交检测信息, 成功时 data 为估值单号
     */
    @Override
    public void saveCloudDetectionModel(final Context context, JSONObject jsonObject, final InterfaceManage.CallBackSaveCloudDetection callBack) {
        // The given JSONObject is posted as the body unchanged; no parameters are added.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.save_cloud_detection_photo_api),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> saveCloudDetectionModel：" + resultStr);
                            CloudDetectionResultBean resultBean = new Gson().fromJson(resultStr, CloudDetectionResultBean.class);
                            // Only the code is checked here, not the data, so a reply with code
                            // "1" and no data reaches onCallBackSaveCloudDetection with null.
                            if (resultBean != null && "1".equals(resultBean.getCode())) {
                                if (callBack != null) {
                                    callBack.onCallBackSaveCloudDetection(resultBean.getData());
                                }
                            } else if (callBack != null) {
                                // This bean's text comes from getMessage rather than a msg field.
                                // The three failure texts again separate server rejection, parse
                                // error and network error.
                                callBack.onFailure(resultBean != null && !TextUtils.isEmpty(resultBean.getMessage()) ? resultBean.getMessage() : "检测信息提交失败，请重试！");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure("检测信息提交异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFailure("检测信息提交出错，请重试！");
                        }
                    }
                });
    }

    /**
     * 维保查询状态
     */
    @Override
    public void getWeiBaoSearchModel(final Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {
        Map<String, String> value = new HashMap<>();
        value.put("reportCode", reportCode);
        // Loading flag false, as for the SKU and valuation status lookups.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().
                getL(context.getString(R.string.get_wei_bao_search_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getWeiBaoSearchModel：" + resultStr);
                            // A plain Gson, so JSON null strings stay null in this bean.
                            WeiBaoSearchBean bean = new Gson().fromJson(resultStr, WeiBaoSearchBean.class);
                            // Same three-part test as the template call: a bean, code "1" and
                            // non-null data.
                            if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null) {
                                if (callBack != null) {
                                    callBack.onCallBackResultSuccess(bean.getData());
                                }
                            } else if (callBack != null) {
                                callBack.onCallBackResultFailure(bean != null && !TextUtils.isEmpty(bean.getMessage()) ? bean.getMessage() : "维保查询失败！");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackResultFailure("维保查询异常！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onCallBackResultFailure("维保查询出错！");
                        }
                    }
                });
    }

    /**
     * 商品(服务)价格
     */
    @Override
    public void getSkuModel(final Context context, String buyType, String shopMemberCode, String businessid, String clienttype, String onlineid, String memberCode, final InterfaceManage.CallBackSku callBack) {
        // All six arguments are put into the map under their own names; none is checked for null
        // or empty.
        Map<String, String> value = new HashMap<>();
        value.put("buyType", buyType);
        value.put("shopMemberCode", shopMemberCode);
        value.put("businessid", businessid);
        value.put("clienttype", clienttype);
        value.put("onlineid", onlineid);
        value.put("memberCode", memberCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().
                getL(context.getString(R.string.get_sku_info_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getSkuModel：" + resultStr);
                            SkuBean bean = new Gson().fromJson(resultStr, SkuBean.class);
                            if (bean != null && "1".equals(bean.getCode()) && bean.getData() != null) {
                                if (callBack != null) {
                                    callBack.onCallBackSkuSuccess(bean.getData());
                                }
                            } else if (callBack != null) {
                                // The "" + concatenation always yields a String: a null message
                                // becomes the text "null", and a null bean gives an empty string.
                                callBack.onCallBackSkuFailure(bean != null ? "" + bean.getMessage() : "");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                // Parse errors and network failures both report an empty string
                                // here, so only a server rejection carries a text.
                                callBack.onCallBackSkuFailure("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onCallBackSkuFailure("");
                        }
                    }
                });
    }

    /**
     * 已提交报告的信息(驳回理由和照片)
     */
    @Override
    public void getReportInfoModel(final Context context, String reportCode, final InterfaceManage.CallBackReportInfo callBack) {
        Map<String, String> value = new HashMap<>();
        value.put("reportCode", reportCode);
        // The loading flag is true here, like the template and submit calls.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().
                getL(context.getString(R.string.get_cloud_detection_entry_show_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getReportInfoModel：" + resultStr);
                            // Parsed with the same null-string adapter factory as the template
                            // call.
                            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                            ShowCloudDetectionInfoBean bean = gson.fromJson(resultStr, ShowCloudDetectionInfoBean.class);
                            // Only the code is checked, so code "1" with missing data calls
                            // onCallBackReportInfoSuccess with null.
                            if (bean != null && "1".equals(bean.getCode())) {
                                if (callBack != null) {
                                    callBack.onCallBackReportInfoSuccess(bean.getData());
                                }
                            } else if (callBack != null) {
                                // Same concatenation as the SKU call: a null message becomes
                                // "null", and a null bean becomes an empty string.
                                callBack.onCallBackReportInfoFailure(bean != null ? "" + bean.getMessage() : "");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackReportInfoFailure("报告信息获取异常！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onCallBackReportInfoFailure("报告信息获取出错！");
                        }
                    }
                });
    }

    /**
     * 车辆估值状态(已购买的服务类型)
     */
    @Override
    public void getCarValuationStatusModel(final Context context, String evaluationNo, String thirdMemberCode, final InterfaceManage.CallBackCarValuationStatus callBack) {
        Map<String, String> value = new HashMap<>();
        // Both values go into the parameter map as given.
        value.put("evaluationNo", evaluationNo);
        value.put("thirdMemberCode", thirdMemberCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().
                getL(context.getString(R.string.get_car_valuation_status_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getCarValuationStatusModel：" + resultStr);
                            CarValuationStatusBean bean = new Gson().fromJson(resultStr, CarValuationStatusBean.class);
                            // Success needs only code "1"; the data may be null.
                            if (bean != null && "1".equals(bean.getCode())) {
                                if (callBack != null) {
                                    callBack.onCallBackCarValuationStatusSuccess(bean.getData());
                                }
                            } else if (callBack != null) {
                                // A null bean falls back to the fixed failure text instead of an
                                // empty string, while a null message still becomes "null".
                                callBack.onCallBackCarValuationStatusFailure(bean != null ? "" + bean.getMessage() : "估值状态获取失败！");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackCarValuationStatusFailure("估值状态获取异常！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onCallBackCarValuationStatusFailure("估值状态获取出错！");
                        }
                    }
                });
    }
}
