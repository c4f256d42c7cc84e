/*
 * Hosts a web-based car report inside the JS bridge activity and links it to native features.
 * onCreate injects the routed extras, then points the web view at a report address built from the
 * logged-in user's member code and session id. The page talks back through the appCommFun handler,
 * which can start the plate scanner, close the screen or toggle the H5-open flag. The scan result
 * returns through onActivityResult to the latest bridge callback. The static start overloads pack
 * extras for routed launches, and the toolbar options depend on which extras are present.
 */
package com.velvimex.valuation.mycyp.activitys;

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
import com.velvimex.valuation.jsbridgewv.activity.BaseJsBridgeActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.servicehall.mvpactivity.MaintenanceHistoryActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/service/4s_repairs_search")
public class CYPCarinfoSeeActivity extends BaseJsBridgeActivity {
    private static final String TAG = "CommonBridgeActivity";

    @Autowired
    String webUrl;
    @Autowired
    String webTitle;
    @Autowired
    String carTitle;
    @Autowired
    String carContent;

    @Autowired
    boolean toolbarHide;
    @Autowired
    String imageUrl;
    @Autowired
    String rightTitle;


    /**
     * H5页面是否处于打开状态
     **/
    boolean isH5Open = false;

    /**
     * Holds the callback from the most recent appCommFun call; onActivityResult answers the page
     * through it.
     */
    CallBackFunction callfuction;

    /**
     * Holds the last scan result as JSON text; it stays empty until a scan returns.
     */
    String mResult = "";

    long current = 0L;

    protected int mWebType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the @Autowired fields are set before the base
        // class's onCreate begins.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // Requires GlobalBaseInfo to hold a logged-in user bean, whose member code and session id
        // go into the query string.
        String carURL = "https://car-report-data.example/carReport/home?appNo=YOUR_APP_NO&merchantNo=YOUR_MERCHANT_NO&userNo="+
                GlobalBaseInfo.getLoginUserDataBean().getMbCode()+
                "&uniCode=YOUR_UNI_CODE&platForm=PLATFORM_CYP_JGB_ANDROID&source=app&token="+GlobalBaseInfo.getLoginUserDataBean().getSsionId();
        setUrl(carURL);
    }

    @Override
    protected void init() {
        super.init();
        // Order matters here: a non-empty webTitle shows the toolbar again, so a title overrides
        // toolbarHide.
        if(toolbarHide){
            setToolBarVisible(false);
        }

        if(!TextUtils.isEmpty(webTitle)){
            setToolBarVisible(true);
            setToolBarTitle(webTitle);
        }
        cameraInit();

        // The share icon appears only when the title equals the car detail report title string.
        // Tapping it opens the share sheet below with the routed car fields.
        if (getResources().getString(R.string.car_detail_report_title).equals(webTitle)) {
            setToolbarRightIcon(R.mipmap.share);
        }

        if(!TextUtils.isEmpty(rightTitle)){
            setToobarRightText(rightTitle);
        }
    }

    @Override
    protected void onClickToolbarRightText() {
        IntentUtil.startIntent(this, MaintenanceHistoryActivity.class);
    }

    @Override
    protected void onClickToolbarRightIcon() {
        CarDetailShareFragment shareFragmen = new CarDetailShareFragment(webUrl,carTitle,carContent,imageUrl);
        shareFragmen.show(getSupportFragmentManager(),"CarDetailShareFragment");
    }

    private void cameraInit() {
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CYPLogger.i(TAG, "submitOrderFuc: 接受数据:" + data);
                JSONObject jsondata;
                try {
                    // Expects a JSON object with a string field named type. A missing field or bad
                    // JSON raises JSONException, which is only logged.
                    jsondata = new JSONObject(data);
                    if (jsondata != null) {
                        String type = jsondata.getString("type");
                        if (type.equals("sm")) {
                            Intent intent = new Intent(CYPCarinfoSeeActivity.this, CameraActivity.class);
                            intent.putExtra("nMainId", 6);
                            intent.putExtra("devcode", "YOUR_DEVCODE");
                            // Request code 10075 pairs this launch with the matching case in
                            // onActivityResult.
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
                            CYPLogger.i(TAG, "handler: mResult:" + mResult);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored after the try, so the callback is kept even when parsing failed or the
                // type was unknown. Each call replaces the previous callback.
                callfuction = function;
            }
        });
    }

    public static void start(Activity startActivity, String webUrl, String webTitle) {
        // Defaults toolbarHide to false.
        start(startActivity, webUrl, webTitle,false);
    }

    public static void start(Activity startActivity, String webUrl, String webTitle,boolean toolbarHide) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl",webUrl);
        CYPLogger.i(TAG, "start: webUrl:" + webUrl);
        bundle.putString("webTitle",webTitle);
        bundle.putBoolean("toolbarHide",toolbarHide);
        // The extra keys match the names the autowired injector reads. Every overload navigates to
        // the /commonWeb/CommBridge route through IntentUtil.
        IntentUtil.aRouterIntent(startActivity, "/commonWeb/CommBridge", bundle);
    }

    public static void start(Activity startActivity, String webUrl, String webTitle,String rightTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl",webUrl);
        CYPLogger.i(TAG, "start: webUrl:" + webUrl);
        bundle.putString("webTitle",webTitle);
        bundle.putBoolean("toolbarHide",false);
        bundle.putString("rightTitle",rightTitle);
        IntentUtil.aRouterIntent(startActivity, "/commonWeb/CommBridge", bundle);
    }

    public static void start(Activity startActivity, String webUrl, String webTitle,String carTitle,String carContent,String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl",webUrl);
        bundle.putString("webTitle",webTitle);
        bundle.putBoolean("toolbarHide",false);
        bundle.putString("carTitle",carTitle);
        bundle.putString("carContent",carContent);
        bundle.putString("imageUrl",imageUrl);
        IntentUtil.aRouterIntent(startActivity, "/commonWeb/CommBridge", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10075:
                // With a null Intent, nothing is sent to the page.
                if (data != null) {
                    String recogResult = data.getStringExtra("recogResult");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    CYPLogger.i(TAG, "onActivityResult: recogResult:" + recogResult);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        // JSONObject.put with a null value removes the key, so any extra the
                        // scanner did not return is left out. For example, a result with only
                        // numPlate set yields the one-key object {"plateNo": value}.
                        jsonObj.put("recogNo", recogResult);
                        jsonObj.put("plateNo", numPlate);
                        jsonObj.put("engineNo", engineNum);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mResult = jsonObj.toString();
                    CYPLogger.i(TAG, "onActivityResult: mResult：" + mResult);
                    // If no appCommFun call has arrived yet there is no callback. The result then
                    // waits in mResult, where a later toDetail message only logs it.
                    if (callfuction != null) {
                        CYPLogger.i(TAG, "onActivityResult: 回调H5方法");
                        callfuction.onCallBack(mResult);
                    }

                }
                break;
            default:
                break;
        }
    }

    protected String htmlUrl() {
        LoginUserBean.DataBean userBean = GlobalBaseInfo.getLoginUserDataBean();
        // Appends the user's id, session id and member code as a query string. For example, webUrl
        // "/report" with uid 7 gives "/report?userId=7&sessionId=...&memberCode=...". A logged-in
        // user bean must be present.
        String url = webUrl + "?userId=" + userBean.getUid() + "&sessionId=" + userBean.getSsionId() + "&memberCode=" + userBean.getMbCode();
        CYPLogger.i(TAG, "htmlUrl: url:" + webUrl);
        return url;
    }

}
