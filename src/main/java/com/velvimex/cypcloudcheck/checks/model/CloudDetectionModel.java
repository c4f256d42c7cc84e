/*
 * Sends the network requests behind the cloud-check entry screens and turns each JSON reply into
 * calls on the caller's callback. The requests save driving-license and quick entries, load a
 * saved entry, fetch car sources and their labels, fetch follow-up people lists and upload a
 * license photo for OCR. Every method takes the RetrofitClinetImpl singleton for the given Context
 * and sets its loading flag before newRetrofitClient() is called. Some methods also turn off
 * common params at that point. The method then posts or gets against an endpoint path read from
 * string resources, reads the whole body to a String and parses it with Gson into a bean whose
 * code picks the callback. The class keeps no fields, so calls share no state of their own beyond
 * that client singleton.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ErrorMessageBean;
import com.velvimex.cypcloudcheck.checks.bean.SearchCarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:java类作用描述  云检录入的接口请求实体类
 */
@NBSInstrumented
public class CloudDetectionModel implements CloudDetectionContract.Model {
    /**
     * Posts the driving-license entry JSON with the loading flag on. onSuccess receives the
     * response's data string only when the bean parses, its data is non-null and its code is
     * exactly "1". Every other outcome reaches onFailure with one of three texts: the server
     * message, an errorMessage read from the same body, or a fixed retry text. Read errors, parse
     * errors and transport errors each get their own fixed text.
     */
    @Override
    public void saveCloudInfoMode(final Context context, JSONObject jsonObject, final ICommonDataCallBack iCommonDataCallBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.get_driving_license_entry_api),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory, and an IOException thrown
                            // there is handled by the catch below. new String(byte[]) decodes with
                            // the platform default charset.
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> saveCloudInfoMode：" + resultStr);
                            // The TypeToken wraps a non-generic class, so the Type it yields is
                            // the same as CloudDetectionResultBean.class.
                            Type listType = new TypeToken<CloudDetectionResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, and that null takes the error
                            // branch through the check below.
                            CloudDetectionResultBean detectionResultBean = gson.fromJson(resultStr, listType);
                            // A null data field sends even a code "1" reply to the error branch.
                            // This is why onSuccess here never receives a null data string.
                            if (detectionResultBean != null && detectionResultBean.getData() != null) {
                                String code = detectionResultBean.getCode();
                                String message = detectionResultBean.getMessage();
                                String data = detectionResultBean.getData();
                                // The code is compared as an exact string. For example, "1"
                                // succeeds, while "01", " 1" or a missing code all go to
                                // onFailure.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(data);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // "" + message turns a null server message into the
                                        // literal text "null" instead of passing null to the
                                        // callback.
                                        iCommonDataCallBack.onFailure("" + message, null);
                                    }
                                }
                            } else {
                                // When the result bean or its data is missing, the same body is
                                // parsed again as ErrorMessageBean so a server errorMessage can be
                                // shown. Only a non-empty errorMessage is used, and the return
                                // after it stops the fixed fallback below from also firing.
                                if (iCommonDataCallBack != null) {
                                    String msg = null;
                                    if(!TextUtils.isEmpty(resultStr)){
                                        Gson gson0 = new Gson();
                                        Type listType0 = new TypeToken<ErrorMessageBean>() {
                                        }.getType();
                                        // A body that is not valid JSON for ErrorMessageBean
                                        // throws JsonParseException here, and that goes to the
                                        // catch below with its own fixed message.
                                        ErrorMessageBean errorMessageBean = gson0.fromJson(resultStr, listType0);
                                        if(errorMessageBean !=null){
                                           String messageInfo = errorMessageBean.getErrorMessage();
                                           if(!TextUtils.isEmpty(messageInfo)){
                                               msg = messageInfo;
                                               iCommonDataCallBack.onFailure("" + msg, null);
                                               return;
                                           }
                                        }

                                    }

                                    // msg is only assigned just before the early return, so it is
                                    // always still null at this point. This branch therefore
                                    // always runs and sends the fixed retry text.
                                    if(TextUtils.isEmpty(msg)){
                                        msg = "提交行驶证信息未获取到成功的响应信息，请重试！！";
                                        iCommonDataCallBack.onFailure("" + msg, null);

                                    }


                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // IOException covers reading the body and JsonParseException covers
                            // malformed JSON; both give the same fixed submit-exception text.
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("行驶证信息提交异常，请重试！", null);
                            }
                        }
                    }

                    // Transport failures use a text different from the parse-failure text above.
                    // The throwable's message is logged only when a throwable is present.
                    @Override
                    public void onFailure(Throwable throwable) {
                           if(throwable != null){
                               Log.i("cloudCheck"," -> onFailure: "+throwable.getMessage());
                           }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("行驶证信息提交出错，请重试！", null);
                        }
                    }
                });

    }

    /**
     * Posts the quick-entry JSON with the loading flag off. Unlike the license entry, this call
     * treats code "0" as success and passes the data string on, even when it is null. Code "20020"
     * shows a dialog instead of calling the callback. Any other code forwards the server message
     * to onFailure.
     */
    @Override
    public void saveQuickInfoMode(final Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).
                newRetrofitClient().postJsonObject(context.getString(R.string.quick_entry_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String resultStr = new String(responseBody.bytes());
                    Log.i("cloudCheck", " -> saveQuickInfoMode：" + resultStr);
                    Type listType = new TypeToken<CloudDetectionResultBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    CloudDetectionResultBean detectionResultBean = gson.fromJson(resultStr, listType);
                    // A null bean, which Gson returns for an empty body, is reported as a plain
                    // submit failure, and the method returns before any getCode() call.
                    if (detectionResultBean == null) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("提交失败", null);
                        }
                        return;
                    }
                    // Success here is code "0", not the "1" the other string-coded replies in this
                    // class use. A null or empty code is not success and falls through to the
                    // other branches.
                    if (!TextUtils.isEmpty(detectionResultBean.getCode()) && detectionResultBean.getCode().equals("0")) {
                        //添加车源成功
                        String data = detectionResultBean.getData();
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onSuccess(data);
                        }
                    } else if ("20020".equals(detectionResultBean.getCode())){
                        //老板,此车已在您的库存中。
                        DialogUtils.showMessageDialogWithOneButttonNoTITLE(context, "",
                                "老板,此车已在您的库存中.", "确定", new View.OnClickListener() {
                        // The dialog's button listener has an empty body. On the 20020 path
                        // neither onSuccess nor onFailure is called, so the caller learns of this
                        // outcome only through the dialog.
                        @Override
                        public void onClick(View v) {
                        }
                        });

                    }else {
                        // Any remaining code, including a missing one, forwards getMessage()
                        // unchanged, so the failure text may be null here.
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(detectionResultBean.getMessage(), null);
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // Read and parse errors give the same short failure text as a null bean, so
                    // the caller cannot tell these cases apart.
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        iCommonDataCallBack.onFailure("提交失败", null);
                    }
                }
            }

            // Transport failures log under a different tag from the success log and report the
            // same short failure text.
            @Override
            public void onFailure(Throwable throwable) {
                if(throwable != null){
                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());

                }
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("提交失败",null);
                }
            }
        });

    }

    /**
     * Loads a saved entry with a GET that sends reportCode as the only parameter, with the loading
     * flag on. Code "1" passes the bean's DataBean to onCallBackShowCloudDetection. Any other code
     * sends the server message to the failure callback. A null bean, a read or parse error, and a
     * transport error each send their own fixed text.
     */
    @Override
    public void showCloudInfoMode(final Context context, final String reportCode, final InterfaceManage.CallBackShowCloudDetection callBackShowCloudDetection) {
        // A null reportCode is still stored, because HashMap accepts null values. What the client
        // then sends for it depends on getL.
        Map<String, String> value = new HashMap<>();
        value.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().
                getL(context.getString(R.string.get_cloud_detection_entry_show_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            final String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> showCloudInfoMode：" + resultStr);
                            Type listType = new TypeToken<ShowCloudDetectionInfoBean>() {
                            }.getType();
                            // This is the only Gson in the class built with a registered adapter
                            // factory. Every field read for ShowCloudDetectionInfoBean goes
                            // through NullStringToEmptyAdapterFactory rather than Gson's default
                            // handling.
                            Gson gson = new GsonBuilder().
                                    registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).
                                    create();

                            ShowCloudDetectionInfoBean infoBean = gson.fromJson(resultStr, listType);
                            if (infoBean != null) {
                                String code = infoBean.getCode();
                                String message = infoBean.getMessage();
                                // The code must be exactly "1". getData() is passed on even if it
                                // is null, so the success callback must accept a null DataBean.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    //行驶证信息获取成功
                                    ShowCloudDetectionInfoBean.DataBean cloudInfoBean = infoBean.getData();
                                    if (callBackShowCloudDetection != null) {
                                        callBackShowCloudDetection.onCallBackShowCloudDetection(cloudInfoBean);
                                    }
                                } else {
                                    if (callBackShowCloudDetection != null) {
                                        // "" + message turns a null message into the literal text
                                        // "null".
                                        callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("" + message);
                                    }
                                }
                            } else {
                                // A null bean, which Gson returns for an empty body, gets its own
                                // fixed text, separate from the exception and transport texts
                                // below.
                                if (callBackShowCloudDetection != null) {
                                    callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取失败，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Only read and JSON-syntax errors are caught here.
                            e.printStackTrace();
                            if (callBackShowCloudDetection != null) {
                                callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取异常，请重试！");
                            }
                        }

                    }

                    // Transport failures log the throwable's message when present and send a fixed
                    // text through the failure callback.
                    @Override
                    public void onFailure(Throwable throwable) {
                        if(throwable != null){
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (callBackShowCloudDetection != null) {
                            callBackShowCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取出错，请重试！");
                        }
                    }
                });
    }

    //获取车源信息列表信息_总车商 器队集团
    public void getCarSourceList(final Context context, String UserType, String CityCodeID, String UserName, String UMobile, String UserMemberCode, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        // Searches car sources through a single searchTxt field whose value is itself JSON
        // serialized to a string, with Tag fixed at 1. For example, the body is
        // {"searchTxt":"{\"UserType\":...,\"Tag\":1,...}"}. The result is reported as
        // CarSourceBean.DataBean items.
        JSONObject mJSONObject = null;
        JSONObject mJSON = null;
        // On Android, JSONObject.put with a null value removes the key. A null argument is
        // therefore left out of the inner JSON rather than sent as null.
        try {
            mJSON = new JSONObject();
            mJSONObject = new JSONObject();
            mJSONObject.put("UserType", UserType);
            mJSONObject.put("CityCodeID", CityCodeID);
            mJSONObject.put("UserName", UserName);
            mJSONObject.put("UMobile", UMobile);
            mJSONObject.put("Tag", 1);
            mJSONObject.put("UserMemberCode", UserMemberCode);
            // toString() embeds the inner object as a string value, so the server receives nested
            // JSON text and not a nested object.
            mJSON.put("searchTxt",mJSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request turns off both the loading flag and common params before the client is
        // built. The settings are chained on the singleton, so they are set before
        // newRetrofitClient() is called.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false)
                .newRetrofitClient().postJsonObject(context.getString(R.string.get_car_source_info_search_api),
                mJSON, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            final String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getCarSourceList：" + resultStr);
                            Type listType = new TypeToken<SearchCarSourceBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // SearchCarSourceBean's code is numeric, so success is the number 0
                            // here rather than the string "1".
                            SearchCarSourceBean carSourceBean = gson.fromJson(resultStr, listType);
                            // Search results arrive as SearchCarSourceBean.DataBean, but the
                            // callback takes CarSourceBean.DataBean. Each result is copied into a
                            // new bean with only SLongName, SCarSourceID, UserMemberCode and UID
                            // set.
                            List<CarSourceBean.DataBean> carSourceBeanList = new ArrayList<CarSourceBean.DataBean>();
                            if (carSourceBean != null && carSourceBean.getCode() == 0) {
                                //车源信息请求成功
                             List<SearchCarSourceBean.DataBean> dataBeanList = carSourceBean.getData();
                              // The loop copies items in order, so the list sent to
                              // onSuccessCarSourceResult keeps the server's order. An empty data
                              // list gives an empty list on success.
                              for(int i = 0;i<dataBeanList.size();i++){
                                  CarSourceBean.DataBean searchDataBean = new CarSourceBean.DataBean();
                                  searchDataBean.setSLongName(dataBeanList.get(i).getSLongName());
                                  searchDataBean.setSCarSourceID(dataBeanList.get(i).getSCarSourceID());
                                  searchDataBean.setUserMemberCode(dataBeanList.get(i).getUserMemberCode());
                                  searchDataBean.setUID(dataBeanList.get(i).getUID());
                                  carSourceBeanList.add(searchDataBean);
                              }

                                if (iCallBackCarSource != null) {
                                    iCallBackCarSource.onSuccessCarSourceResult(carSourceBeanList);
                                }
                            } else if (carSourceBean != null && carSourceBean.getCode() == 20001) {
                                //车源信息 20001无搜索结果，请确认车源
                                if (iCallBackCarSource != null) {
                                    // Code 20001 means the search found nothing, and it is turned
                                    // into a fixed message instead of the server's msg.
                                    iCallBackCarSource.onFailureCarSourceResult("无搜索结果，请确认车源！");
                                }
                            } else if(carSourceBean != null){
                                if(iCallBackCarSource != null){
                                    // Any other numeric code forwards getMsg() unchanged, which
                                    // may be null.
                                    iCallBackCarSource.onFailureCarSourceResult(carSourceBean.getMsg());
                                }
                            }
                            else {
                                if (iCallBackCarSource != null) {
                                    // This branch is reached only when Gson returns null, for
                                    // example for an empty body.
                                    iCallBackCarSource.onFailureCarSourceResult("车源信息查询无结果");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCallBackCarSource != null) {
                                // Read and parse errors get an exception text that differs from
                                // the transport-error text below.
                                iCallBackCarSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if(throwable != null){
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCallBackCarSource != null) {
                            iCallBackCarSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                        }
                    }
                });
    }

    /**
     * Looks up follow-up people by keyword. The keyword is sent as userName through postL, with
     * the loading flag and common params both off. Success requires code "1" and a non-null list.
     * Every other outcome sends a message to onCallBackFailure.
     */
    public void getFollowPeopleList(final Context context, String keyWord, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> value = new HashMap<>();
        value.put("userName", keyWord);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false)
                .
                        newRetrofitClient().
                        postL(context.getString(R.string.get_cloud_follow_people_list_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    final String resultStr = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> getFollowPeopleList：" + resultStr);
                                    Type listType = new TypeToken<CloudeFollowPeopleBean>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    CloudeFollowPeopleBean followPeopleBean = gson.fromJson(resultStr, listType);
                                    if (followPeopleBean != null) {
                                        String code = followPeopleBean.getCode();
                                        String message = followPeopleBean.getMessage();
                                        // The code must be exactly "1"; a null or empty code fails
                                        // before data is read.
                                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                            //从检人信息请求成功
                                            List<CloudeFollowPeopleBean.DataBean> dataBeanList = followPeopleBean.getData();
                                            // A null data list makes even a code "1" reply report
                                            // failure, with the server message. An empty but
                                            // non-null list still counts as success.
                                            if (iCallBack != null && dataBeanList != null) {
                                                iCallBack.onCallBackSuccess(dataBeanList);
                                            } else {
                                                if (iCallBack != null) {
                                                    // "" + message gives the text "null" when the server
                                                    // sent no message.
                                                    iCallBack.onCallBackFailure("" + message);
                                                }
                                            }
                                        } else {
                                            if (iCallBack != null) {
                                                iCallBack.onCallBackFailure("" + message);
                                            }
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            // A null bean, such as from an empty body, gets a
                                            // fixed not-found text.
                                            iCallBack.onCallBackFailure("未查询到从检人信息！");
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (iCallBack != null) {
                                        // Read and parse errors send a fixed exception text
                                        // through onCallBackFailure.
                                        iCallBack.onCallBackFailure("从检人信息查询异常，请重试！");
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if(throwable != null){
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());

                                }
                                if (iCallBack != null) {
                                    // Transport errors send a fixed error text through
                                    // onCallBackFailure.
                                    iCallBack.onCallBackFailure("从检人信息查询出错，请重试！");
                                }
                            }
                        });
    }

    /**
     * Loads a user's car sources with a GET on userId, with the loading flag and common params
     * off. CarSourceBean's code is numeric, and 0 passes the data list to
     * onSuccessCarSourceResult, even when the list is null.
     */
    @Override
    public void loadCarSourceMode(final Context context, String userId, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        Map<String, String> value = new HashMap<>();
        value.put("userId", userId);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).
                newRetrofitClient().getL(context.getString(R.string.get_car_source_info_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    final String resultStr = new String(responseBody.bytes());
                    Log.i("cloudCheck", " -> loadCarSourceMode：" + resultStr);
                    Type listType = new TypeToken<CarSourceBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    CarSourceBean carSourceBean = gson.fromJson(resultStr, listType);
                    if (carSourceBean != null) {
                        int code = carSourceBean.getCode();
                        String message = carSourceBean.getMsg();
                        // Any non-zero code sends "" + msg, so a missing msg is shown as the text
                        // "null".
                        if (code == 0) {
                            //车源信息请求成功
                            List<CarSourceBean.DataBean> dataBeanList = carSourceBean.getData();

                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onSuccessCarSourceResult(dataBeanList);
                            }
                        } else {
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourceResult("" + message);
                            }
                        }
                    } else {
                        // A null bean, such as from an empty body, gets its own fixed text.
                        if (iCallBackCarSource != null) {
                            iCallBackCarSource.onFailureCarSourceResult("未请求到车源信息！");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                if(throwable != null){
                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());

                }
            }
        });
    }


    /**
     * Loads the labels for a model code with a GET on modelCode, with the loading flag and common
     * params off. Success requires a parsed bean, a non-empty data list and code "1". Otherwise
     * the same ErrorMessageBean fallback as the license entry picks the failure text.
     */
    @Override
    public void loadCarSourceLable(final Context context, String modeld, final InterfaceManage.ICallBackCarSourcelabel iCallBackCarSource) {
        Map<String, String> value = new HashMap<>();
        value.put("modelCode", modeld);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).
                newRetrofitClient().getL(context.getString(R.string.get_car_source_label_info_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String resultStr = new String(responseBody.bytes());
                    Log.i("cloudCheck", " -> loadCarSourceLable：" + resultStr);
                    Type listType = new TypeToken<CarSourceLabelBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    CarSourceLabelBean carSourceLabelBean = gson.fromJson(resultStr, listType);
                    // An empty label list fails this check even when the code is "1". It then
                    // follows the error-message path, not the server-code path.
                    if (carSourceLabelBean != null && carSourceLabelBean.getData() != null && carSourceLabelBean.getData().size() > 0 ) {
                        String code = carSourceLabelBean.getCode();
                        String message = carSourceLabelBean.getMessage();
                        // Once the list is non-empty, the code must still be exactly "1"; any
                        // other code forwards the server message.
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            //车源标签信息请求成功
                            List<CarSourceLabelBean.DataBean> dataBeanList = carSourceLabelBean.getData();
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onSuccessCarSourcelabelResult(dataBeanList);
                            }
                        } else {
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourcelabelResult("" + message);
                            }
                        }
                    } else {
                        // The body is parsed a second time as ErrorMessageBean so a server
                        // errorMessage can be shown. A non-empty errorMessage is reported and the
                        // return skips the fixed fallback.
                        String msg = null;
                        if(!TextUtils.isEmpty(resultStr)){
                            Gson gson0 = new Gson();
                            Type listType0 = new TypeToken<ErrorMessageBean>() {
                            }.getType();
                            ErrorMessageBean errorMessageBean = gson0.fromJson(resultStr, listType0);
                            if(errorMessageBean !=null){
                                String messageInfo = errorMessageBean.getErrorMessage();
                                if(!TextUtils.isEmpty(messageInfo)){
                                    msg = messageInfo;
                                    if (iCallBackCarSource != null) {
                                        iCallBackCarSource.onFailureCarSourcelabelResult("" + msg);
                                    }
                                    return;
                                }
                            }
                        }

                        // msg is assigned only on the return path above, so at this point it is
                        // always empty and the fixed retry text is sent.
                        if(TextUtils.isEmpty(msg)){
                            msg = "未获取到车源标签的查询信息，请重试！";
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourcelabelResult(msg);
                            }
                        }

                    }
                } catch (IOException | JsonParseException e) {
                    // A body that is not valid JSON for either bean ends here with a fixed
                    // exception text.
                    e.printStackTrace();
                    if (iCallBackCarSource != null) {
                        iCallBackCarSource.onFailureCarSourcelabelResult("车源标签信息查询异常，请重试！");
                    }
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                if(throwable != null){
                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
                // Transport errors send their own fixed text through
                // onFailureCarSourcelabelResult.
                if (iCallBackCarSource != null) {
                    iCallBackCarSource.onFailureCarSourcelabelResult("车源标签信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * Loads the default follow-up people for an id sent as uid, with the loading flag and common
     * params off. Code "1" passes the list to onCallBackSuccess even if it is null or empty. Any
     * other code forwards the server message.
     */
    @Override
    public void loadFollowPeopleMode(final Context context, String autoId, final InterfaceManage.ICallBack iCallBack) {
        Map<String, String> value = new HashMap<>();
        value.put("uid", autoId);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).setRetrofitIsAddCommonParams(false).newRetrofitClient().
                getL(context.getString(R.string.get_cloud_follow_people_default_list_api), value, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {


                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String resultStr = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> loadFollowPeopleMode：" + resultStr);
                            Type listType = new TypeToken<CloudeFollowPeopleBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            CloudeFollowPeopleBean followPeopleBean = gson.fromJson(resultStr, listType);
                            // A null bean returns early with the same text that transport errors
                            // use below.
                            if (followPeopleBean == null) {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                                }
                                return;
                            }
                            // "1".equals(...) is safe when the code is null; a missing code simply
                            // takes the failure branch.
                            if ("1".equals(followPeopleBean.getCode())) {
                                //默认从检人信息请求成功
                                List<CloudeFollowPeopleBean.DataBean> dataBeans = followPeopleBean.getData();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackSuccess(dataBeans);
                                }
                            } else {
                                if (iCallBack != null) {
                                    // A null message becomes the text "null" through the string
                                    // concatenation.
                                    iCallBack.onCallBackFailure("" + followPeopleBean.getMessage());
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // Read and parse errors use a separate exception text.
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("获取从检人信息异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if(throwable != null){
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                        }
                    }
                });

    }

    /**
     * Uploads license-photo JSON for OCR with the loading flag on. Code "1" passes the whole
     * parsed bean to onSuccessUploadOcrImg; any other code sends its message to
     * onFailureUploadOcrImg. Unlike the other methods, this one catches every Exception.
     */
    @Override
    public void upLoadOcrRecognizeImg(final Context context, JSONObject jsonObject, final InterfaceManage.ICallBackUploadOcrImg iCallBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_get_driving_licence_ocr_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String resultStr = new String(responseBody.bytes());
                    Log.i("cloudCheck", " -> upLoadOcrRecognizeImg：" + resultStr);
                    Gson gson = new Gson();
                    // The response is parsed with the class literal directly, without a TypeToken;
                    // for a non-generic bean the two give the same result.
                    DaSouCheDrivingLicenseOcrBean licenseOcrBean = gson.fromJson(resultStr, DaSouCheDrivingLicenseOcrBean.class);
                    // When Gson returns null, such as for an empty body, getCode() throws
                    // NullPointerException. The broad catch below turns that into the fixed
                    // upload-exception message.
                    if ("1".equals(licenseOcrBean.getCode())) {
                        //行驶证照片识别请求成功
                        if (iCallBack != null) {
                            iCallBack.onSuccessUploadOcrImg(licenseOcrBean);
                        }
                    } else {
                        if (iCallBack != null) {
                            iCallBack.onFailureUploadOcrImg("" + licenseOcrBean.getMessage());

                        }
                    }
                } catch (Exception e) {
                    // Catching Exception also catches runtime errors thrown from inside
                    // onSuccessUploadOcrImg. The caller can then receive a failure call after a
                    // success call for the same response.
                    e.printStackTrace();
                    if (iCallBack != null) {
                        iCallBack.onFailureUploadOcrImg("上传行驶证照片异常，请重试!");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(throwable != null){
                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                }
                // Transport failures send a fixed text that differs from the exception text above.
                if (iCallBack != null) {
                    iCallBack.onFailureUploadOcrImg("上传行驶证照片出错，请重试!");
                }
            }
        });

    }

}
