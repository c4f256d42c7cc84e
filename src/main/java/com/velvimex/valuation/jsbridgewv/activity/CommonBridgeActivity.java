/*
 * Generic routed web page that opens a URL from intent extras in the bridge WebView and answers
 * requests from the page. The static start overloads pack extras under the same keys the ARouter
 * injector reads, and onCreate runs that injection before anything else so the fields are filled
 * before the base class sets up the page. init shapes the toolbar from those extras and registers
 * the appCommFun handler; a page request of type sm launches CameraActivity with request code
 * 10075, and onActivityResult sends the recognition result back through the most recently stored
 * bridge callback.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.garage.fragment.CarDetailShareFragment;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.servicehall.mvpactivity.MaintenanceHistoryActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用H5和native交互通用页面
 */
@Route(path = "/commonWeb/CommBridge")
@NBSInstrumented
public class CommonBridgeActivity extends BaseJsBridgeActivity {

    private static final String TAG = "CommonBridgeActivity";

    @Autowired
    String webTitle;

    @Autowired
    String rightTitle;

    @Autowired
    String webUrl;

    @Autowired
    boolean toolbarHide;

    @Autowired
    String carTitle;

    @Autowired
    String carContent;

    @Autowired
    String imageUrl;


    protected int mWebType;



    /**
     * Set and cleared by the page's open and close messages.
     */
    boolean isH5Open = false;
    /**
     * JSON text of the latest scan result; empty until a scan returns data.
     */
    String mResult = "";

    long current = 0;
    /**
     * Callback from the most recent appCommFun call, overwritten on each call, and used to answer
     * the page after a scan.
     */
    CallBackFunction callfuction;


    public static void start(Activity context, String webUrl, String title) {
        // Delegates with toolbarHide false.
        start(context, webUrl, title, false);
    }

    public static void start(Activity context, String webUrl, String title, boolean toolbarHide) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        CYPLogger.i(CommonBridgeActivity.TAG, "start: webUrl:" +webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", toolbarHide);
        // The route path matches this class's @Route, so the router opens this activity with the
        // bundle as extras.
        IntentUtil.aRouterIntent(context, "/commonWeb/CommBridge", bundle);
    }


    public static void start(Activity context, String webUrl, String title, String rightTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        CYPLogger.i(CommonBridgeActivity.TAG, "start: webUrl:" +webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        // A non-empty rightTitle makes init show right-side toolbar text, which opens
        // MaintenanceHistoryActivity.
        bundle.putString("rightTitle", rightTitle);
        IntentUtil.aRouterIntent(context, "/commonWeb/CommBridge", bundle);
    }

    /**
     * The car fields are kept for the share fragment opened from the toolbar icon.
     */
    public static void start(Activity context, String webUrl, String title, String carTitle,String carContent, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle",carTitle);
        bundle.putString("carContent",carContent);
        bundle.putString("imageUrl",imageUrl);
        IntentUtil.aRouterIntent(context, "/commonWeb/CommBridge", bundle);
    }

    //页面初始化
    @Override
    protected void onCreate(Bundle bundle) {
        // Injection comes before super.onCreate so the fields already hold the extras while the
        // base class creates the page.
        ARouter.getInstance().inject(this);
        super.onCreate(bundle);
        // A null or empty URL leaves the WebView unloaded.
        if (!TextUtils.isEmpty(webUrl)) {
            setUrl(webUrl);
        }
    }

    //内部实现方法
    @Override
    protected void init() {
        // super.init runs first so the WebView and its clients are set up before cameraInit
        // registers its handler.
        super.init();
        //不显示头部
        if (toolbarHide) {
            setToolBarVisible(false);
        }

        //设置头部
        if (!TextUtils.isEmpty(webTitle)) {
            // A non-empty title shows the toolbar even when toolbarHide asked to hide it; for
            // example toolbarHide true with webTitle Report ends with a visible toolbar titled
            // Report.
            setToolBarVisible(true);
            setToolBarTitle(webTitle);
        }
        //二手车相机项目支SDK持
        cameraInit();


        // Comparing from the resource string means a null webTitle simply gives false.
        if (getResources().getString(R.string.car_detail_report_title).equals(webTitle)){
            setToolbarRightIcon(R.mipmap.share);
        }

        if (!TextUtils.isEmpty(rightTitle)){
            setToobarRightText(rightTitle);
        }


    }


    /**
     * toolbar 右边文字
     */
     @Override
     protected void onClickToolbarRightText(){
        // Opens MaintenanceHistoryActivity whatever text rightTitle held.
        IntentUtil.startIntent(this, MaintenanceHistoryActivity.class);

     }


     @Override
     protected void onClickToolbarRightIcon(){
         // Any car extra the chosen start overload did not set is null here.
         CarDetailShareFragment carDetailShareFragment = new CarDetailShareFragment(webUrl,carTitle,carContent,imageUrl);
         carDetailShareFragment.show(getSupportFragmentManager(), "CarDetailShareFragment");

     }




    /**
     * 二手车评估对接相机Sdk
     */
    private void cameraInit() {
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CYPLogger.i(TAG, "submitOrderFuc: 接受数据:" + data);
                JSONObject jsondata;
                try {
                    jsondata = new JSONObject(data);
                    if (jsondata != null) {
                        // getString throws JSONException when data is not JSON or has no type key;
                        // the catch only prints it, and the callback is still stored below.
                        String type = jsondata.getString("type");
                        if (type.equals("sm")) {//扫一扫调用sdk的扫一扫
                            Intent intent = new Intent(CommonBridgeActivity.this, CameraActivity.class);
                            intent.putExtra("nMainId", 6);
                            intent.putExtra("devcode", "YOUR_DEVCODE");
                            // Request code 10075 ties the scan result to onActivityResult.
                            startActivityForResult(intent, 10075);
                        } else if (type.equals("closeCwz")) {
                            finish();
                        } else if (type.equals("open")) {
                            isH5Open = true;
                            CYPLogger.i(TAG, "handler: isH5Open:" + isH5Open);
                        } else if (type.equals("close")) {
                            CYPLogger.i(TAG, "handler: isH5Open:" + isH5Open);
                            isH5Open = false;
                        } else if (type.equals("toDetail")) {
                            // toDetail only logs the last stored scan result.
                            CYPLogger.i(TAG, "handler: mResult:" + mResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored for every message whatever its type, so a later scan reply goes to
                // whichever page call came last.
                callfuction = function;
            }
        });
    }

    /**
     * 扫一扫的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still handles request 100 file picks.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10075:
                // Without result data nothing is stored and the page gets no reply.
                if (data != null) {
                    String recogResult = data.getStringExtra("recogResult");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    CYPLogger.i(TAG, "onActivityResult: recogResult:" + recogResult);

                    // org.json drops a key whose value is null, so a missing extra leaves that key
                    // out; with all three present the page gets an object with recogNo, plateNo
                    // and engineNo.
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("recogNo", recogResult);
                        jsonObj.put("plateNo", numPlate);
                        jsonObj.put("engineNo", engineNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mResult = jsonObj.toString();
                    CYPLogger.i(TAG, "onActivityResult: mResult：" + jsonObj.toString());
                    // Null when the page has not called appCommFun since the activity started, and
                    // then the result is only kept in mResult.
                    if (callfuction != null) {
                        CYPLogger.i(TAG, "onActivityResult: 回调H5方法");
                        callfuction.onCallBack(jsonObj.toString());
                    }
                }
                break;
        }
    }



    //这里拼接token用
    protected String htmlUrl() {
        // Requires a logged-in user's data bean; a null one throws NullPointerException in the
        // concatenation below.
        LoginUserBean.DataBean loginUserDataBean = GlobalBaseInfo.getLoginUserDataBean();
        // For example webUrl a/b with uid 7, session s and code m gives
        // a/b?userId=7&sessionId=s&memberCode=m.
        String url = webUrl +
                "?userId=" + loginUserDataBean.getUid() +
                "&sessionId=" + loginUserDataBean.getSsionId() +
                "&memberCode=" + loginUserDataBean.getMbCode();
        CYPLogger.i(TAG, "htmlUrl: url:" + url);
        return url;
    }


}
