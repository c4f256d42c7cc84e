/*
 * Hosts an H5 page in a JS-bridge web view reached through the ARouter path /archives/CommBridge,
 * and the static start methods pack the URL, title, toolbar flag and optional car details into the
 * Bundle. onCreate injects those extras and then hands webUrl to setUrl when it is non-empty. init
 * applies the toolbar settings and registers the appCommFun handler. Each message through that
 * handler stores the page's callback, and a scan result arriving with request code 10075 is turned
 * into JSON and sent back through the most recently stored callback.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/archives/CommBridge")
public class ArchivesCommonBridgeActivity extends ArchivesBaseJsBridgeActivity {
    private static final String TAG = "ArchivesCommonBridgeActivity";
    /**
     * Callback of the most recent appCommFun message; it stays null until the page sends one.
     */
    CallBackFunction callfuction;
    boolean isH5Open = false;

    @Autowired
    String webUrl;
    @Autowired
    String webTitle;
    @Autowired
    boolean toolbarHide;//判断这个activity的toolbar默认显示隐藏

    @Autowired
    String carTitle;
    @Autowired
    String carContent;
    @Autowired
    String imageUrl;

    protected int mWebType;

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection comes before super.onCreate so the @Autowired fields already hold the intent
        // extras for the rest of creation.
        ARouter.getInstance().inject(this);
        super.onCreate(bundle);
        if (!TextUtils.isEmpty(webUrl)) {
            setUrl(webUrl);
        }
    }

    /*控件重写*/
    @Override
    protected void statuEdit() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , calculheight());
    }


    @Override
    protected void init() {
        super.init();
        // When toolbarHide is true the toolbar is hidden; a non-empty webTitle replaces the
        // toolbar title.
        if (toolbarHide) {
            setToolBarVisible(false);
        }

        if (!TextUtils.isEmpty(webTitle)) {
            setToolBarTitle(webTitle);
        }
        cameraInit();
    }

    //注册相机跳转的监听
    private void cameraInit() {
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            /**
             * @param data 收到的数据
             * @param function h5的回调方法
             */
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.i(TAG, "submitOrderFuc: 接受数据:" + data);
                try {
                    JSONObject jsondata = new JSONObject(data);
                    if (jsondata != null) {
                        // getString throws JSONException when "type" is missing, and the
                        // constructor throws it for data that is not JSON; both cases are caught
                        // below, so the callback is still stored.
                        String type = jsondata.getString("type");
                        if (type.equals("sm")) {
                        } else if (type.equals("closeCwz")) {
                            // The "closeCwz" message closes this page.
                            finish();
                        }  else if (type.equals("open")) {
                            isH5Open = true;
                            Logger.i(TAG,"handler: isH5Open:"+isH5Open);
                        } else if (type.equals("close")) {

                            Logger.i(TAG,"handler: isH5Open:"+isH5Open);
                            isH5Open = false;

                        } else if (type.equals("toDetail")) {
                            Logger.i(TAG,"handler: mResult:"+mResult);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for every message, whether it parsed or not.
                callfuction = function;
            }
        });


    }

    public static void start(Activity activity, String webUrl, String title) {
        start(activity, webUrl, title, false);
    }

    /**
     * The bundle uses the same keys that the injector reads: webUrl, webTitle and toolbarHide.
     */
    public static void start(Activity activity, String webUrl, String title, boolean toolbarHide) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        Logger.i("ArchivesCommonBridgeActivity","start: webUrl:"+webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", toolbarHide);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }

    /**
     * This variant also passes the car details and always keeps the toolbar shown.
     */
    public static void start(Activity activity, String webUrl, String title, String carTitle, String carContent, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);

        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }


    /**
     * Last JSON sent to the page; it stays empty until a 10075 result arrives.
     */
    String mResult = "";
    long current = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the request code is checked, so a result with any result code and a non-null
            // intent is forwarded.
            case 10075: {
                if (data != null) {

                    String recogResult = data.getStringExtra("recogResult");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    Logger.i(TAG, "onActivityResult: recogResult:" + recogResult);
                    // org.json drops a key whose value is null, so with recogResult "A", engineNum
                    // "B" and numPlate missing, the page gets {"recogNo":"A","engineNo":"B"}.
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("recogNo", recogResult);
                        jsonObj.put("plateNo", numPlate);
                        jsonObj.put("engineNo", engineNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mResult= jsonObj.toString();
                    Logger.i(TAG, "onActivityResult: mResult：" + mResult);
                        // With no stored callback the JSON is only kept in mResult.
                        if (callfuction != null) {
                            Logger.i(TAG, "onActivityResult: 回调H5方法");
                            callfuction.onCallBack(mResult);
                        }

                }
            }
            break;
            default:
                break;
        }
    }
}
