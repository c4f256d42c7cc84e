/*
 * Hosts a JS-bridge web page for a cloud inspection report, loading the URL and title that came in
 * the launch extras. Extras are injected into the fields before super.onCreate. init then loads
 * the page, can fetch a field config, and registers the appCommFun bridge handler. That config
 * decides whether the toolbar offers copy-report or share, and whether the confirm and dispute
 * buttons show. Confirm and dispute post to the server, post a JsMyBackEvent with code 113 on
 * EventBus and close the page. A camera recognition result goes back to the page through the most
 * recent bridge callback. startCloudBridgeIntent builds the matching Bundle for callers.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.CopyReportBean;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisguseRequest;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisguseResponse;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SimpleResponseBean;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.fragment.CarDetailShareFragment;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionConfigModel;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：CommonCloudBridgeActivity 通用webview 带EvaluationNo params
 */

@Route(path = "/cloudcheckcommonWeb/CommBridge")
public class CommonCloudBridgeActivity extends BaseJsCloudBridgeActivity {
    /**
     * The page to load, and also the link in the share sheet; if it is null or empty, init loads
     * nothing.
     */
    @Autowired
    String webUrl;

    /**
     * Toolbar title; setArgue also uses it, and copy-report is offered only when it is non-empty
     * and does not contain "Ecu".
     */
    @Autowired
    String webTitle;

    /**
     * carTitle, carContent and imageUrl are used only to fill the share sheet, together with
     * webUrl.
     */
    @Autowired
    String carTitle;

    @Autowired
    String carContent;

    @Autowired
    String imageUrl;

    /**
     * Evaluation number sent with both the confirm request and the dispute request.
     */
    @Autowired
    String evalNo;

    /**
     * Report code: the dispute label lookup is skipped silently when it is null, and copyReport
     * shows an error toast when it is empty.
     */
    @Autowired
    String reportNo;

    /**
     * Passed unchanged to the copy-report request; startCloudBridgeIntent sends -1 when it has no
     * bean.
     */
    @Autowired
    int serviceType;

    /**
     * Config id for initConfig; 0, which is also the value when the extra is absent, is replaced
     * by 102.
     */
    @Autowired
    int flagConfig;

    /**
     * When false, initConfig never runs, so setArgue is never called: no copy, share or
     * bottom-button state is set and the confirm and dispute buttons get no listeners.
     */
    @Autowired
    boolean isReadConfig;

    /**
     * If the extra is absent this stays false, and init hides the toolbar.
     */
    @Autowired
    boolean isShowToolBar;

    /**
     * The confirm and dispute bar shows only when this and the DisputeAndConfirm config value are
     * both true.
     */
    @Autowired
    boolean isShowBottomBtn;

    private static final String TAG = "CommonCloudBridgeActivity";
    /**
     * Callback from the most recent appCommFun call of any type; onActivityResult replies through
     * it, so a later bridge call replaces the one that opened the camera.
     */
    private CallBackFunction callfuction;
    /**
     * Set by the page's "open" and "close" bridge messages.
     */
    private boolean isH5Open = false;
    /**
     * Seller car sources loaded by initCarSourceData; replaced only when the response holds at
     * least one entry.
     */
    private List<CarSourceBean.DataBean> mDataBeanList;
    /**
     * Created on first use; while it is showing, copyReport returns at once, so repeated taps send
     * a single request.
     */
    private Dialog mCopyReportDialog = null;
    /**
     * Static, so a DisputeAndConfirm value set by one instance's config response stays for later
     * instances until another response sets it.
     */
    private static boolean isConfigBottombuttonShow = false;
    /**
     * Both flags start false and change only when the config response contains the matching entry.
     */
    private boolean isShareReport = false;
    private boolean isCopyReport = false;


    @Override
    protected void onClickToolbarRightIcon() {
        // Reached from the share icon, which setArgue enables only when the Share config is true.
        CarDetailShareFragment mShareDialoFragment = new CarDetailShareFragment(webUrl,
                carTitle, carContent, imageUrl);
        mShareDialoFragment.show(getSupportFragmentManager(),
                "CarDetailShareFragment");
    }

    @Override
    protected void init() {
        // Order matters: base setup first, then toolbar state and page load, then the asynchronous
        // config fetch, then the bridge handler.
        super.init();
        if(!isShowToolBar){
            setToolBarVisible(false);//toolbar 是否显示
        }
        if(!TextUtils.isEmpty(webTitle)){
            setToolBarTitle(webTitle);//设置导航标题
        }
        if (!TextUtils.isEmpty(webUrl)) {
            setWebViewURL(webUrl);//加载公共入口链接
        }
        // Clears the right-hand text so no copy label shows until setArgue turns copy on.
        setToolbarRightTvText("");
        if(isReadConfig){
            // The config result arrives later; the buttons only change when setArgue runs from its
            // callback.
            initConfig();
        }
        // The handler is registered whatever the config says, so camera and close requests from
        // the page always work.
        cameraInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the fields already hold the extras when any
        // base-class setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * description:请求获取配置文件
     *
     * @Method initConfig
     */
    private void initConfig() {
        // Example: flagConfig 0 requests config 102, and flagConfig 105 requests 105.
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(this, (flagConfig == 0 ? 102 : flagConfig), new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                CloudDetectionConfigBean.DataBean configBean = (CloudDetectionConfigBean.DataBean) object;
                // A null bean skips setArgue entirely, leaving the toolbar and buttons as init set
                // them.
                if (configBean != null) {
                    List<CloudDetectionConfigBean.DataBean.FieldConfigBean> configBeanList = configBean.getFieldConfig();
                    if (configBeanList != null && configBeanList.size() > 0) {
                        // If a name appears twice, the later entry wins; names other than the
                        // three checked here are ignored.
                        for (int i = 0; i < configBeanList.size(); i++) {
                            String configName = configBeanList.get(i).getConfigName();
                            boolean configValue = configBeanList.get(i).isConfigValue();
                            if (!TextUtils.isEmpty(configName) && configName.equals("CopyReport")) {
                                isCopyReport = configValue;
                            }
                            if (!TextUtils.isEmpty(configName) && configName.equals("Share")) {
                                isShareReport = configValue;
                            }
                            if (!TextUtils.isEmpty(configName) && configName.equals("DisputeAndConfirm")) {
                                isConfigBottombuttonShow = configValue;
                            }
                        }
                    }
                    setArgue();
                }
            }

            @Override
            public void onCallBackFailure(String msg) {
                DialogUtils.showToast(msg);
                // On failure the flags keep their earlier values (false unless an earlier response
                // set them), and setArgue still runs to attach the listeners.
                setArgue();
            }
        });
    }

    /**
     * description:根据配置文件来显示底部按钮
     *
     * @Method setArgue
     */
    private void setArgue() {
        // The bottom bar and copy are mutually exclusive: showing the bar turns copy off. Example:
        // DisputeAndConfirm true, isShowBottomBtn false, CopyReport true and title "Report" gives
        // copy enabled with no bar.
        if (isConfigBottombuttonShow && isShowBottomBtn) {
            setRightViewStatus(false);//去除复制
            reportBottomLl.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(webTitle) && !webTitle.contains("Ecu") && isCopyReport) {
            setRightViewStatus(true);//开启复制
            setToolbarRightTvText("复制报告");
            //获取卖家信息
            initCarSourceData();
        }
        // Share is decided independently of the bottom bar and of copy.
        if (isShareReport) {
            setRightImageViewStatus(true);//开启分享
            setToolbarRightImge(R.drawable.share);
        } else {
            setRightImageViewStatus(false);
        }
        // Listeners are attached on every setArgue call, even when the bar stays hidden.
        reportPutargue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getConflictTabs();//提出异议
            }
        });
        reportComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckFilePutUtils.writeFile("cloud_detection_confirm");
                // The first listener is the cancel button and does nothing; the second sends the
                // confirmation.
                DialogUtils.showMessageDialog(CommonCloudBridgeActivity.this, "", "已确认报告信息？", "取消", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            DisguseRequest mDisguseRequest = new DisguseRequest();
                            // optType "1" marks this request as a confirmation.
                            mDisguseRequest.optType = "1";//1 确认
                            mDisguseRequest.setEvaluationNo(evalNo);
                            mDisguseRequest.memberCode = SharedPrefersUtils.getValue(getApplicationContext(), "mbCode", "");
                            Gson gson = new Gson();
                            // The bean is serialized with Gson and rebuilt as a JSONObject for
                            // postJsonObject; if that throws JSONException, no request is sent.
                            JSONObject mJsonObject = new JSONObject(gson.toJson(mDisguseRequest));
                            RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(false).newRetrofitClient()
                                    .postJsonObject(getString(R.string.car_put_disgus_confirm), mJsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                        @Override
                                        public void onSucceess(ResponseBody responseBody) {
                                            try {
                                                Gson gson = new Gson();
                                                String result = new String(responseBody.bytes());
                                                SimpleResponseBean simpleResponseBean = gson.fromJson(result, SimpleResponseBean.class);
                                                // Only code 0 counts as success here. Any other
                                                // code, a parse error or a network failure leaves
                                                // the page open with no message.
                                                if (simpleResponseBean.getCode() == 0) {
                                                    // Event 113 with PageType 4 tells subscribers the
                                                    // report was confirmed, before this page closes.
                                                    JsMyBackEvent backEvent = new JsMyBackEvent(113, null);
                                                    backEvent.PageType = 4;//确认
                                                    EventBus.getDefault().post(backEvent);
                                                    finish();
                                                }
                                            } catch (IOException | JsonParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * description: 提出异议列表
     *
     * @Method getConflictTabs
     */
    private void getConflictTabs() {
        Map<String, String> mMap = new HashMap<>();
        // Without a report number, no request is made and nothing is shown.
        if (reportNo != null) {
            mMap.put("reportCode", reportNo);
            mMap.put("labelType", "0");
            RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(getString(R.string.check_lable_get_conflict_report_lable_api), mMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        Log.i("showGetConflictReport->", result);
                        Type type = new TypeToken<GetConflictReportLableResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        GetConflictReportLableResponse mResponse = gson.fromJson(result, type);
                        // Code "1" opens the dispute form with the returned labels; any other code
                        // shows the server's message.
                        if (!TextUtils.isEmpty(mResponse.getCode()) && mResponse.getCode().equals("1")) {
                            ArrayList<GetConflictReportLableResponse.DataBean> mDataBeanArrayList = mResponse.getData();
                            comeUpConflict(mDataBeanArrayList);
                        } else {
                            DialogUtils.showToast(CommonCloudBridgeActivity.this, mResponse.getMessage());
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (throwable != null) {
                        Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                    }
                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "信息获取失败");
                }
            });
        }
    }

    /**
     * description: 提出异议
     *
     * @Method comeUpConflict
     */
    private void comeUpConflict(ArrayList mDataBeanArrayList) {
        CheckFilePutUtils.writeFile("cloud_detection_dispute");
        // Only the onSelectClick overload that receives a label bean acts; the other buttons and
        // overloads do nothing.
        DialogUtils.showFormMessageDialog(CommonCloudBridgeActivity.this, "争议原因", "争议原因", "取消", "确认", mDataBeanArrayList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new DialogUtils.ClickCallBack() {
            @Override
            public void onSelectClick(String l, String reason, String brand, String series, String modelname, TextView textView, Dialog dialog, Boolean isViewShow) {

            }

            @Override
            public void onSelectClick(String l, String type, String order, TextView textView, Dialog dialog) {

            }

            @Override
            public void onSelectClick(String l1, String l2, TextView textView, Dialog dialog) {

            }

            @Override
            public void onSelectClick(String disputeReason, String label, TextView tvItem, GetConflictReportLableResponse.DataBean mDataBean, Dialog dialog) {
                // Builds reportCode, labelType 0, selectedList and carDataDispute. selectedList
                // holds the chosen label only when that label has a name, and is empty otherwise.
                try {
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("reportCode", reportNo);
                    mJsonObject.put("labelType", 0);
                    JSONArray mJSONArray = new JSONArray();
                    if (!TextUtils.isEmpty(mDataBean.getLabelName())) {
                        JSONObject mObject = new JSONObject();
                        mObject.put("reportCode", mDataBean.getReportCode());
                        mObject.put("labelID", mDataBean.getLabelID());
                        mObject.put("labelType", mDataBean.getLabelType());
                        mObject.put("labelTypeName", mDataBean.getLabelTypeName());
                        mObject.put("labelName", mDataBean.getLabelName());
                        mObject.put("isChecked", mDataBean.getIsChecked());
                        mObject.put("createCode", mDataBean.getCreateCode());
                        mObject.put("creator", mDataBean.getCreator());
                        mJSONArray.put(mObject);
                    }

                    mJsonObject.put("selectedList", mJSONArray);
                    JSONObject mObjectContent = new JSONObject();
                    mObjectContent.put("reportCode", reportNo);
                    // Dispute content is tied to this page's report code and evaluation number,
                    // with the typed reason.
                    mObjectContent.put("evaluationNo", evalNo);
                    mObjectContent.put("disputeReason", disputeReason);
                    mObjectContent.put("creatorCode", "");
                    mObjectContent.put("creator", "");
                    mJsonObject.put("carDataDispute", mObjectContent);
                    Log.e("tag--", mJsonObject.toString());
                    RetrofitClinetImpl.getInstance(CommonCloudBridgeActivity.this).setRetrofitLoading(true).newRetrofitClient()
                            .postJsonObject(getString(R.string.check_lable_upload_lable_api), mJsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                @Override
                                public void onSucceess(ResponseBody responseBody) {
                                    try {
                                        String result = new String(responseBody.bytes());
                                        Log.i("showDosguse->", result);
                                        Gson gson = new Gson();
                                        DisguseResponse disguseResponse = gson.fromJson(result, DisguseResponse.class);
                                        // Code "1" means accepted: the 113 event with PageType 2
                                        // is posted, the message is shown and the page closes.
                                        // Other codes show the message and keep the page open.
                                        if (disguseResponse != null && disguseResponse.getCode().equals("1")) {
                                            JsMyBackEvent backEvent = new JsMyBackEvent(113, null);
                                            backEvent.PageType = 2;//异议
                                            EventBus.getDefault().post(backEvent);
                                            ToastHelper.getInstance().showToast(disguseResponse.getMessage());
                                            finish();
                                        } else if (disguseResponse != null) {
                                            ToastHelper.getInstance().showToast(disguseResponse.getMessage());
                                        }
                                    } catch (IOException | JsonParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // A network failure shows a generic toast and leaves the form
                                    // state as it was.
                                    DialogUtils.showToast(CommonCloudBridgeActivity.this, "网络请求失败！");
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSelectClick(String l1, String l2, String reason, int flag, Boolean isOther) {

            }


        });

    }

    /**
     * description: 注册 H5 通用调用 appCommFun（type==sm 时调起拍照识别界面）
     *
     * @Method cameraInit
     */
    private void cameraInit() {
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction function) {
                // The message must be JSON with a "type" string. Empty input is ignored, and a
                // missing type throws JSONException, which is only logged.
                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject json = new JSONObject(s);
                        String type = json.getString("type");
                        // "sm" opens the camera with request code 10075, and onActivityResult
                        // handles that code.
                        if (type.equals("sm")) {
                            Intent mIntent = new Intent(CommonCloudBridgeActivity.this, CameraActivity.class);
                            mIntent.putExtra("nMainId", 6);
                            mIntent.putExtra("devcode", "YOUR_WINTONE_DEVCODE");
                            startActivityForResult(mIntent, 10075);
                        } else if (type.equals("closeCwz")) {
                            // "closeCwz" lets the page close this activity.
                            finish();
                        } else if (type.equals("open")) {
                            isH5Open = true;
                        } else if (type.equals("close")) {
                            isH5Open = false;
                        } else if (type.equals("toDetail")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored after every call, even empty or malformed ones, so the camera result goes
                // to whichever bridge call came last.
                callfuction = function;
            }

        });
    }

    /**
     * description:ocr
     *
     * @Method onActivityResult
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10075:
                // If no data Intent comes back, nothing is sent to the page.
                if (data != null) {
                    String recogResult = data.getStringExtra("recogResult");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    // Keys are renamed for the page: recogResult becomes recogNo, numPlate becomes
                    // plateNo, engineNum becomes engineNo. JSONObject.put with a null value
                    // removes the key, so missing extras are simply absent.
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("recogNo", recogResult);
                        jsonObj.put("plateNo", numPlate);
                        jsonObj.put("engineNo", engineNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String result = jsonObj.toString();
                    // Nothing is sent if the page has not made a bridge call yet.
                    if (callfuction != null) {
                        callfuction.onCallBack(result);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        //点击复制报告
        CheckFilePutUtils.writeFile("cloud_detection_copy_report_one");
        // Reached from the copy-report text that setArgue enables; the car-source, name, uid and
        // member fields are sent empty.
        copyReport(reportNo, serviceType, "", "", "", "");
    }

    /**
     * description: 获取卖家数据
     *
     * @Method initCarSourceData
     */
    private void initCarSourceData() {
        // Reset to an empty list first, so it is never null even if the request fails or returns
        // nothing.
        mDataBeanList = new ArrayList<>();
        String mbCode = com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        // Without a stored mbCode, no request is made.
        if (!TextUtils.isEmpty(mbCode)) {
            CommonModel.getInstance().requestCarSourceApi(this, mbCode, new InterfaceManage.ICallBackCarSource() {
                @Override
                public void onSuccessCarSourceResult(Object object) {
                    List<CarSourceBean.DataBean> dataBeanList = (List<CarSourceBean.DataBean>) object;
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        mDataBeanList = dataBeanList;
                    }
                }

                @Override
                public void onFailureCarSourceResult(String msg) {
                }
            });
        }
    }


    /**
     * description: 复制报告
     *
     * @param reportCode
     * @param serviceType
     * @param sCarSourceID
     * @param sLongName
     * @param uid
     * @param userMemberCode
     * @Method copyReport
     */
    private void copyReport(String reportCode, int serviceType, String sCarSourceID, String sLongName, String uid, String userMemberCode) {
        // There are three outcomes. An empty report code shows an error. A showing dialog means a
        // request is already in flight, so the call returns. Otherwise the dialog is shown and the
        // request is sent.
        if (TextUtils.isEmpty(reportCode)) {
            DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "报告号不能为空！");
        } else if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
            return;
        } else {
            if (mCopyReportDialog == null) {
                mCopyReportDialog = copyReportLoading();
            }
            mCopyReportDialog.show();
            //网络请求
            HashMap<String, String> map = new HashMap<>();
            map.put("reportCode", reportCode);//原报告号
            // All values are sent as strings, for example serviceType -1 becomes "-1", and
            // noEvaluation is always "1".
            map.put("serviceType", serviceType + "");//类型
            map.put("sCarSourceID", sCarSourceID + "");
            map.put("sLongName", sLongName);
            map.put("uid", uid + "");
            map.put("userMemberCode", userMemberCode + "");
            map.put("noEvaluation", "1");
            RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false).newRetrofitClient().postL(getString(R.string.copy_report_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                @Override
                public void onSucceess(ResponseBody responseBody) {
                    // The dialog is hidden before parsing, so every success path, including error
                    // toasts, leaves it closed.
                    if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
                        mCopyReportDialog.cancel();
                    }
                    String result = "";
                    try {
                        result = new String(responseBody.bytes());
                        Log.i("copyReport->", result);
                        Type type = new TypeToken<CopyReportBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        CopyReportBean mResponseBean = gson.fromJson(result, type);
                        if (mResponseBean != null) {
                            String code = mResponseBean.getCode();
                            String message = mResponseBean.getMessage();
                            CopyReportBean.DataBean dataBean = mResponseBean.getData();
                            // Only code "1" with data and a non-empty reportCode opens the new
                            // report and closes this page. Each other case shows a toast saying
                            // what was missing, including the raw response where there is one.
                            if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                if (dataBean != null) {
                                    String reportCode = dataBean.getReportCode();
                                    String evaluationNo = dataBean.getEvaluationNo();
                                    if (!TextUtils.isEmpty(reportCode)) {
                                        //跳转
                                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(CommonCloudBridgeActivity.this,"", reportCode, "6", 102);
                                        finish();
                                    } else {
                                        DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n报告号返回值为空！");
                                    }
                                } else {
                                    DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \ndataBean 返回值为空！");
                                }
                            } else {
                                DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n" + result);
                            }
                        } else {
                            DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告失败 \n" + result);
                        }
                    } catch (IOException | JsonParseException e) {
                        e.printStackTrace();
                        // result is still "" if reading the body failed, so the toast then shows
                        // no response text.
                        DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告接口异常 \n" + result);
                        if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
                            mCopyReportDialog.cancel();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (throwable != null) {
                        Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                    }
                    DialogUtils.showLongToast(CommonCloudBridgeActivity.this, "复制报告请求接口异常 ");
                    // A failed request hides the dialog, so copyReport accepts the next tap.
                    if (mCopyReportDialog != null && mCopyReportDialog.isShowing()) {
                        mCopyReportDialog.cancel();
                    }
                }
            });
        }
    }

    /**
     * description: 复制报告加载框
     *
     * @Method copyReportLoading
     */
    private Dialog copyReportLoading() {
        // Tapping outside does not close it, so the loading state stays until the request ends.
        Dialog mDialog = new Dialog(this, R.style.dialog);
        //获得布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_copy_report_layout, null);
        //设置contentView
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * description: 复制报告
     *
     * @Method copyReportDialog
     */
    private void copyReportDialog() {
        // Asks the user to confirm first; the second button runs the same copy request as the
        // toolbar tap.
        DialogUtils.showNoTitleDialog(this, getString(R.string.dialog_prompt_copy_report_info), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyReport(reportNo, serviceType, "", "", "", "");
            }
        });
    }

    /**
     * Builds the Bundle that the injector reads, under the same keys, and routes it to this
     * activity's path. With a null bean the strings are null and serviceType is -1, while the
     * three flags and the config id are always taken from the arguments.
     */
    public static void startCloudBridgeIntent(Activity activity, CloudBridgeBean cloudBridgeBean, boolean isReadConfig, boolean isShowToolBar, boolean isShowBottomBtn, int isFlagConfig) {
        String webURL = null;
        String webTitle = null;
        String carTitle = null;
        String carContent = null;
        String imageURL = null;
        String evaluationNo = null;
        String reportNo = null;
        int serviceType = -1;

        if (cloudBridgeBean != null) {
            webURL = cloudBridgeBean.getWebURL();
            webTitle = cloudBridgeBean.getTitle();
            carTitle = cloudBridgeBean.getCarTitle();
            carContent = cloudBridgeBean.getCarContent();
            imageURL = cloudBridgeBean.getImageURL();
            evaluationNo = cloudBridgeBean.getEvaluationNo();
            reportNo = cloudBridgeBean.getReportNo();
            serviceType = cloudBridgeBean.getServiceType();
        }
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webURL);
        bundle.putString("webTitle", webTitle);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageURL);
        bundle.putString("evalNo", evaluationNo);
        bundle.putString("reportNo", reportNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putBoolean("isReadConfig", isReadConfig);
        bundle.putBoolean("isShowToolBar", isShowToolBar);
        bundle.putBoolean("isShowBottomBtn", isShowBottomBtn);
        // Stored as flagConfig; passing 0 makes initConfig request 102.
        bundle.putInt("flagConfig", isFlagConfig);
        IntentUtil.aRouterIntent(activity, "/cloudcheckcommonWeb/CommBridge", bundle);
    }

}
