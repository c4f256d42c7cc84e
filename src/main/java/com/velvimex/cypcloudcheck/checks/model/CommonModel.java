/*
 * Wraps the network calls of the cloud vehicle-check flow. Each public method builds a request (a
 * query map or a JSON object) and sends it through the RetrofitClinetImpl builder chain. The raw
 * body is decoded with Gson into a response bean, and the server's status code decides between a
 * success and a failure result. Most methods report back through ICommonDataCallBack or an
 * InterfaceManage callback, while copyReport and upLoadDetectionDataApi also show toasts and
 * copyReport starts the detection activity itself. The single shared instance keeps no request
 * state, so the calls need no particular order; success is code 0 for the car-source call and the
 * string "1" for every other call.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.CopyReportBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuAccountBean;
import com.velvimex.cypcloudcheck.checks.bean.EcuResultBean;
import com.velvimex.cypcloudcheck.checks.bean.PersonalCenterBean;
import com.velvimex.cypcloudcheck.checks.bean.ReportURLBean;
import com.velvimex.cypcloudcheck.checks.bean.UpLoadDetectionDataResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds nothing between calls except the singleton reference: every request creates its own
 * parameter map, Gson instance and anonymous callback, so one call's data never reaches another.
 */
public class CommonModel {

    /**
     * 获取车源信息
     *
     * @param context
     */
    public void requestCarSourceApi(Context context, String userId, final InterfaceManage.ICallBackCarSource iCallBackCarSource) {
        // Builds a GET query holding only userId; the loading flag is false here while most other
        // lookups pass true, and common params are switched off.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // getInstance(context) returns the client wrapper, each setter returns it again for
        // chaining, and newRetrofitClient creates the client that sends this request with the
        // flags set just before.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_car_source_info_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset; a read failure throws IOException, which the catch
                            // below reports.
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestCarSourceApi：" + result);
                            Type type = new TypeToken<CarSourceBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Parsing goes through NBSGsonInstrumentation.fromJson with a fresh
                            // Gson; a malformed body raises JsonParseException and ends in the
                            // same catch as a read error.
                            CarSourceBean response = (CarSourceBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (response != null) {
                                int code = response.getCode();
                                String msg = response.getMsg();
                                // Unlike the other endpoints here, this one signals success with
                                // the integer 0; any other code forwards the server's msg, and a
                                // null msg becomes the text "null" through the string
                                // concatenation.
                                if (code == 0) {
                                    List<CarSourceBean.DataBean> dataBeanList = response.getData();
                                    // The list is handed on exactly as parsed, with no check for
                                    // null or empty, so the receiver has to cope with both.
                                    if (iCallBackCarSource != null) {
                                        iCallBackCarSource.onSuccessCarSourceResult(dataBeanList);
                                    }
                                } else {
                                    if (iCallBackCarSource != null) {
                                        iCallBackCarSource.onFailureCarSourceResult("" + msg);
                                    }
                                }
                            } else {
                                // A null parse result means there was no JSON object to read, so a
                                // fixed retry text is used instead of a server message.
                                if (iCallBackCarSource != null) {
                                    iCallBackCarSource.onFailureCarSourceResult("未查询到车源信息，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCallBackCarSource != null) {
                                iCallBackCarSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport errors only log the throwable's message; the callback always
                        // gets the same fixed text, whatever the cause.
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCallBackCarSource != null) {
                            iCallBackCarSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                        }
                    }
                });
    }

    /**
     * 获取个人中心信息
     *
     * @param context
     * @param memberCode
     * @param systemUserId
     * @param iCommonDataCallBack
     */
    public void requestPersonalCenterApi(Context context, String memberCode, String systemUserId, final ICommonDataCallBack iCommonDataCallBack) {
        // The body is a JSON object with memberCode and systemUserId; with org.json a null value
        // passed to put leaves that key out of the body instead of sending null.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("memberCode", memberCode);
            mJSONObject.put("systemUserId", systemUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the object as a JSON body, with the loading flag on and common params off.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_personal_center_api), mJSONObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestPersonalCenterApi：" + result);
                            Type type = new TypeToken<PersonalCenterBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            PersonalCenterBean response = (PersonalCenterBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (response != null) {
                                // Success needs code to be exactly the string "1"; the isEmpty
                                // test runs first so a null code never reaches equals and instead
                                // falls to the branch that forwards the server message.
                                if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("1")) {
                                    PersonalCenterBean.DataBean dataBean = response.getData();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(dataBean);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        // Only the message text is passed; the second argument of
                                        // onFailure is null on every failure path in this class.
                                        iCommonDataCallBack.onFailure("" + response.getMessage(), null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到用户基本信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("用户基本信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("用户基本信息查询出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 查询车辆报告信息
     *
     * @param context
     * @param reportCode
     * @param iCommonDataCallBack
     */
    public void requestCarReportURLApi(Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Looks up the report data by reportCode through GET; the value is not checked here,
        // unlike copyReport, which stops on an empty report number.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_get_report_url_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestCarReportURLApi：" + result);
                            Type type = new TypeToken<ReportURLBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            ReportURLBean response = (ReportURLBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (response != null) {
                                String code = response.getCode();
                                String msg = response.getMessage();
                                // Code and message are read once; the same "1" rule as the
                                // personal-center call decides between forwarding the DataBean and
                                // forwarding the message.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    ReportURLBean.DataBean dataBean = response.getData();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onSuccess(dataBean);
                                    }
                                } else {
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure("" + msg, null);
                                    }
                                }
                            } else {
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到报告信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("车辆报告信息查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("车辆报告信息查询出错，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 复制报告
     *
     * @param context
     * @param reportCode
     * @param serviceType
     * @param sCarSourceID
     * @param sLongName
     * @param uid
     * @param userMemberCode
     * @param externalUniqueId
     */
    public void copyReport(Context context, String carID, String reportCode, int serviceType, String sCarSourceID, String sLongName, String uid, String userMemberCode, String externalUniqueId, String modeCode) {
        // The Activity check comes first because the success path casts the context to Activity to
        // start the next screen and may finish it; any other Context gets a toast and no request
        // is sent.
        if (!(context instanceof Activity)) {
            DialogUtils.showLongToast(context, "参数信息不正确，无法复制报告！");
            return;
        }
        // An empty reportCode stops the copy before the loading dialog exists, so this path leaves
        // no dialog open.
        if (TextUtils.isEmpty(reportCode)) {
            DialogUtils.showLongToast(context, "报告号不能为空！");
            return;
        }
        // The dialog is shown before the request starts, and each callback below cancels it if it
        // is still showing, so no outcome leaves it on screen.
        final Dialog mCopyReportDialog = copyReportLoading(context);
        mCopyReportDialog.show();
        // Form fields are posted with postL; the "" + prefix turns each value into a String, so an
        // int serviceType of 3 is sent as "3" and a null argument becomes the text "null", while
        // modeCode is put unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        map.put("serviceType", "" + serviceType);
        map.put("sCarSourceID", "" + sCarSourceID);
        map.put("sLongName", "" + sLongName);
        map.put("uid", "" + uid);
        map.put("userMemberCode", "" + userMemberCode);
        map.put("externalUniqueId", "" + externalUniqueId);
        // noEvaluation is sent as the fixed value "1" on every copy.
        map.put("noEvaluation", "1");
        map.put("modeCode", modeCode);
        // This chain leaves the common-params flag at the client's default and turns the loading
        // flag off, while the custom dialog above is shown instead.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(context.getString(R.string.copy_report_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        // The dialog closes before parsing, so it is gone even on the branches
                        // that only toast.
                        if (mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> copyReport：" + result);
                            Type type = new TypeToken<CopyReportBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            CopyReportBean response = (CopyReportBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (response != null) {
                                String code = response.getCode();
                                String msg = response.getMessage();
                                CopyReportBean.DataBean data = response.getData();
                                // Success needs code "1" and a non-null data object; a "1" without
                                // data falls to the else branch and toasts the server message.
                                if (!TextUtils.isEmpty(code) && code.equals("1") && data != null) {
                                    String reportCode = data.getReportCode();
                                    data.getEvaluationNo();
                                    // This reportCode is a new local read from the response and
                                    // hides the method parameter of the same name, so the next
                                    // screen opens with the copied report's number rather than the
                                    // one passed in.
                                    if (TextUtils.isEmpty(reportCode)) {
                                        DialogUtils.showLongToast(context, "报告复制失败，原因：未获取到报告号，请重试！");
                                    } else {
                                        // Source is 102 by default and 101 only when modeCode is
                                        // exactly "Fast"; for example "Fast" gives 101, while
                                        // "fast", null or "Normal" give 102.
                                        int source = 102;
                                        if (!TextUtils.isEmpty(modeCode) && modeCode.equals("Fast")) {
                                            source = 101;
                                        }
                                        // Opens the detection screen with carID, the new report
                                        // number, the fixed value "6" and the source chosen above.
                                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, carID, reportCode, "6", source);
                                        // The calling screen is finished only when it is a
                                        // CommonCloudBridgeActivity; other callers stay open under
                                        // the new screen.
                                        if (context instanceof CommonCloudBridgeActivity) {
                                            ((Activity) context).finish();
                                        }
                                    }
                                } else {
                                    // A code other than "1" or missing data shows the server
                                    // message, printed as "null" when the message is absent.
                                    DialogUtils.showLongToast(context, "" + msg);
                                }
                            } else {
                                DialogUtils.showLongToast(context, "报告复制失败，原因：未获取到返回信息，请重试！");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // onSucceess has already cancelled the dialog at its top, so this
                            // check normally finds it closed; it keeps the rule that a failed
                            // parse never leaves the dialog showing.
                            if (mCopyReportDialog.isShowing()) {
                                mCopyReportDialog.cancel();
                            }
                            DialogUtils.showLongToast(context, "报告复制异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        // Transport failure closes the dialog as well before the error toast
                        // appears.
                        if (mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                        DialogUtils.showLongToast(context, "报告复制出错，请重试！");
                    }
                });
    }


    /**
     * Builds the loading dialog from the copy-report layout with the dialog style but does not
     * show it; copyReport shows it and its callbacks cancel it.
     */
    private Dialog copyReportLoading(Context context) {
        Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_copy_report_layout, null);
        mDialog.setContentView(view);
        // A touch outside the dialog does not dismiss it, so it stays until a callback cancels it;
        // cancelling with the back key is not turned off here.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * volatile makes the fully built instance visible to other threads once assigned, which the
     * double-checked test in getInstance depends on.
     */
    private static volatile CommonModel instance = null;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private CommonModel() {
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second, taken under the class lock, stops two threads that both saw null from creating two
     * instances.
     */
    public static CommonModel getInstance() {
        if (instance == null) {
            synchronized (CommonModel.class) {
                if (instance == null) {
                    instance = new CommonModel();
                }
            }
        }
        return instance;
    }

    /**
     * 上传详细检测数据
     */
    public void upLoadDetectionDataApi(final Context context, JSONObject jsonObject, final InterfaceManage.CallBackUpLoadDetectionData callBackUpLoadDetectionData) {
        // Posts the caller's JSON object as it is, with the loading flag on and the common-params
        // flag left at the client's default.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_upload_detection_data_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> upLoadDetectionDataApi：" + result);
                            Type type = new TypeToken<UpLoadDetectionDataResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            UpLoadDetectionDataResultBean response = (UpLoadDetectionDataResultBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            // A null parse result leaves code null, so it falls to the last branch
                            // instead of calling getCode on null.
                            String code = response != null ? response.getCode() : null;
                            // Only code "1" reaches the callback, which receives that code string;
                            // "0" and any other value just toast, so the caller gets no call when
                            // the upload fails.
                            if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                if (callBackUpLoadDetectionData != null) {
                                    callBackUpLoadDetectionData.onCallBackUpLoadDetectionData(code);
                                }
                            } else if (!TextUtils.isEmpty(code) && code.equals("0")) {
                                // response is non-null here, because a non-empty code can only
                                // have come from it.
                                String message = "" + response.getMessage();
                                DialogUtils.showToast(context, message);
                            } else {
                                DialogUtils.showToast(context, "未获取到提交成功的响应信息，请重试！");
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            // Read, parse and transport failures likewise end in a toast and never
                            // reach the callback.
                            DialogUtils.showToast(context, "检测信息提交异常，请重试！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        DialogUtils.showToast(context, "检测信息提交出错，请重试！");
                    }
                });
    }

    /**
     * 获取ecu账号信息
     */
    public void getEcuAccountDataApi(final Context context, final ICommonDataCallBack iCommonDataCallBack) {
        // Sends an empty query map, so the request carries no parameters from this method.
        HashMap<String, String> map = new HashMap<>();
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_ecu_account_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> getEcuAccountDataApi：" + result);
                            Type type = new TypeToken<EcuAccountBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            EcuAccountBean response = (EcuAccountBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            // One condition covers both a null response and a code other than "1",
                            // so both give the same fixed text and any server message is dropped.
                            if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("1")) {
                                //获取成功
                                EcuAccountBean.DataBean data = response.getData();
                                if (iCommonDataCallBack != null) {
                                    // Only the DataBean part is handed back, whereas seeEcuDataApi
                                    // and requestBodyColourApi pass their whole response bean.
                                    iCommonDataCallBack.onSuccess(data);
                                }
                            } else {
                                //获取失败
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("ecu账号信息获异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("ecu账号信息获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 查看ecu检测数据
     */
    public void seeEcuDataApi(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Fetches ECU results for one report by reportCode through GET, with the same loading and
        // common-params settings as the account lookup.
        HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_see_ecu_data_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> seeEcuDataApi：" + result);
                            Type type = new TypeToken<EcuResultBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            EcuResultBean response = (EcuResultBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("1")) {
                                //获取成功
                                if (iCommonDataCallBack != null) {
                                    // The value passed to onSuccess is the EcuResultBean itself,
                                    // code and message included, not a nested data object.
                                    iCommonDataCallBack.onSuccess(response);
                                }
                            } else {
                                //获取失败
                                if (iCommonDataCallBack != null) {
                                    // A null response or a code other than "1" gives the same
                                    // not-found text that the account lookup uses.
                                    iCommonDataCallBack.onFailure("未查询到ecu账号信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("ecu结果获取异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("ecu结果获取失败，请重试！", null);
                        }
                    }
                });
    }

    /**
     * 查询车身颜色
     */
    public void requestBodyColourApi(final Context context, final ICommonDataCallBack iCommonDataCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // keyCode is fixed to BodyColor, so every call asks the same endpoint for the same key.
        map.put("keyCode", "BodyColor");
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_see_body_colour_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.i("cloudCheck", " -> requestBodyColourApi：" + result);
                            Type type = new TypeToken<BodyColourBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            BodyColourBean response = (BodyColourBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                            // Same success rule as the ECU calls: a non-null response whose code
                            // is "1"; the whole BodyColourBean is passed on.
                            if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("1")) {
                                //获取成功
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onSuccess(response);
                                }
                            } else {
                                //获取失败
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("未查询到车身颜色信息，请重试！", null);
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (iCommonDataCallBack != null) {
                                iCommonDataCallBack.onFailure("车身颜色数据查询异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure("车身颜色数据查询失败，请重试！", null);
                        }
                    }
                });
    }


    /**
     * 初始化缺陷数据列表
     *
     * @param mReportCode 报告号
     */
    public void initSearchDefect(Context mContext, String mReportCode, final InterfaceManage.ICallBack iCallBack) {
        // An empty or null report number makes the method return without a request or a callback,
        // so a caller waiting on this callback hears nothing.
        if (!TextUtils.isEmpty(mReportCode)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("reportCode", mReportCode);
            // Leaves the common-params flag at the client's default, unlike the lookups above that
            // turn it off.
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitLoading(true)
                    .newRetrofitClient()
                    .getL(mContext.getResources().getString(R.string.check_query_defect_full_info), hashMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody responseBody) {
                            // Unlike the other methods, this one does not log the raw body before
                            // parsing.
                            CheckGetPhotoDefectFullInfoBean defectFullInfoBean;
                            try {
                                String result = new String(responseBody.bytes());
                                Type type = new TypeToken<CheckGetPhotoDefectFullInfoBean>() {
                                }.getType();
                                Gson gson = new Gson();
                                defectFullInfoBean = (CheckGetPhotoDefectFullInfoBean) NBSGsonInstrumentation.fromJson(gson, result, type);
                                // The catch below takes any Exception, so every error while
                                // reading, parsing or reading fields of the bean ends in the same
                                // exception text.
                                if (!TextUtils.isEmpty(defectFullInfoBean.getCode()) && defectFullInfoBean.getCode().equals("1")) {
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackSuccess(defectFullInfoBean);
                                    }
                                } else {
                                    if (iCallBack != null) {
                                        // The server message is forwarded when it is non-null; a
                                        // null message is replaced by a fixed not-found text,
                                        // while an empty one is passed on as it is.
                                        if (defectFullInfoBean.getMessage() != null) {
                                            iCallBack.onCallBackFailure(defectFullInfoBean.getMessage());
                                        } else {
                                            iCallBack.onCallBackFailure("未查询到缺陷标签信息，请重试！");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("查询缺陷标签信息异常，请重试！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport failures are not logged here; only the fixed failure text
                            // reaches the callback.
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("查询缺陷标签信息失败，请重试！");
                            }
                        }
                    });
        }
    }
}
