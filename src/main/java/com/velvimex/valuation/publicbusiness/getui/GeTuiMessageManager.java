/*
 * Turns a clicked push into navigation. Both entry points first read the foreground flag from
 * AppRunData. If a login user is cached, they ask ExitManager for the online state asynchronously
 * and continue in its callback; with no user they continue at once as offline. The continuation
 * opens a detail screen when the app is in the foreground and the user is online, falls back to a
 * login path when in the foreground and offline, and otherwise relaunches SplashActivity. The
 * singleton's isInApp, isLogin and carInfo fields carry state between these steps and between
 * pushes, so a later push overwrites what an earlier one set.
 */
package com.velvimex.valuation.publicbusiness.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.AppRunData;
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.GsonUtil;
import com.velvimex.valuation.basecomponents.utils.MD5;
import com.velvimex.valuation.basecomponents.utils.ParameterUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.api.URLBuilder;
import com.velvimex.valuation.garage.CarDetailActivity;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.login.activitys.SplashActivity;
import com.velvimex.valuation.publicbusiness.CheckSignAndCertificationManage;
import com.velvimex.valuation.publicbusiness.ExitManager;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 点击推送之后管理
 */
public class GeTuiMessageManager {

    public static final String PUSHGATHER = "getui_gather_car";

    /**
     * Created lazily by getInstance on its first call; the same instance then serves every push.
     */
    private static GeTuiMessageManager manager;
    /**
     * 当前app 是否在前台
     */
    private boolean isInApp = false;
    /**
     * Set only by notificationProcess and read later by startCarDetail and getBundleForBenzSplash,
     * so it may still hold an older push's car.
     */
    private GeTuiCarInfo.CarInfoBean carInfo;
    /**
     * Written just before process or intentProcess reads it; on the networked branch the write
     * happens inside the callback, so the read never precedes it.
     */
    private boolean isLogin = false;
    private ExitManager exitManager;

    public static boolean SIGN_PROMPT = false;

    public static int SIGN_STATE = -100;

    private CheckSignAndCertificationManage checkManage;

    public static GeTuiMessageManager getInstance() {
        if (manager == null) {
            manager = new GeTuiMessageManager();
        }

        return manager;
    }


    /**
     * 工单推送处理
     */
    public void notificationProcess(final Context context, GeTuiCarInfo carData) {
        // Stored before the online check so that the asynchronous continuation and the splash
        // bundle both see this push's car.
        carInfo = carData.getCarInfo();
        final String jsonData = carData.getJsonData();
        //判断当前app是否在前台
        isInApp = false;
        if (AppRunData.get("isInApp") != null) {
            isInApp = (boolean) AppRunData.get("isInApp");
        }
        LoginUserBean.DataBean userData = GlobalBaseInfo.getLoginUserDataBean();

        if (userData != null) {

            exitManager = ExitManager.getInstance();

            // Asynchronous: resId 0 means online, any other value means offline, and process runs
            // only after this callback fires.
            exitManager.requestOnlineState(context, userData, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int resId, Object obj) {
                    if (resId == 0) {
                        CYPLogger.i("GeTuiClick", "在线");
                        isLogin = true;
                    } else {
                        CYPLogger.i("GeTuiClick", "不在线");
                        isLogin = false;
                    }

                    process(context, jsonData);
                }
            });

        } else {
            // No cached user means offline, without asking the server.
            isLogin = false;
            process(context, jsonData);
        }
    }

    /**
     * Decides on two flags: foreground and online opens CarDetailActivity; foreground and offline
     * posts GeTuiLoginEvent, e.g. for a reject push while logged out; background launches
     * SplashActivity with the push bundle.
     */
    private void process(Context context, String jsonData) {

        if (isInApp) {  //在app内
            CYPLogger.i("GeTuiClick", "在app内");
            if (isLogin) {//直接跳转详情
                CYPLogger.i("GeTuiClick", "在app内在线准备跳转");
                startCarDetail(context);
            } else {
                CYPLogger.i("GeTuiClick", "在app内不在线");
                EventBus.getDefault().post(new GeTuiLoginEvent(carInfo, jsonData));
            }

        } else {  //不在app内，先启动app
            CYPLogger.i("GeTuiClick", "不在app内，先启动app");
            Intent intent = new Intent();
            // NEW_TASK is required to start an activity from a non-Activity context such as a
            // receiver's; CLEAR_TOP removes activities above an existing SplashActivity in the
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, SplashActivity.class);
            intent.putExtras(getBundleForBenzSplash());
            context.startActivity(intent);
        }
    }

    private void startCarDetail(Context context) {
        // Uses the stored carInfo's trade code and evaluation number.
        CarDetailActivity.start(context, carInfo.getTradeCode(), carInfo.getEvaluationNo(), false);
    }


    /**
     * Shared by both push paths; in the notice path it reads carInfo left by an earlier work-order
     * push, and with none the splash gets no product code.
     */
    private Bundle getBundleForBenzSplash() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui", true);
        bundle.putString("ProductCode", carInfo == null ? null : carInfo.getProductCode());
        // EvaluationNo goes out empty regardless of the push; only ProductCode comes from carInfo.
        bundle.putString("EvaluationNo", "");
        return bundle;
    }


    /**
     * 设置消息通知已通知
     */
    private void setNotificationRead(Context context, int CarId) {

        String sid = DisplayUtil.getSidFlag();
        // Request signature: the MD5 of the sid joined with a fixed suffix, sent alongside the sid
        // itself.
        String optStatusCode = MD5.GetMD5Code(sid + "cyp*#*");
        SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);
        // Reads the same config preferences file in which the receiver stores ClientID; an absent
        // BusinessId becomes an empty string.
        String BusinessID = sp.getString("BusinessId", "");

        ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        mParameterUtils.setmContext(context);

        // Base parameters come from ParameterUtils for this entity, then the signature and sid are
        // added on top.
        HashMap<String, String> map = mParameterUtils
                .setPostRequestParams(new URLBuilder.SetNotificationReadURLEntity(BusinessID, CarId));
        map.put("optStatusCode", optStatusCode);
        map.put("sid", sid);

        // Posts without a loading indicator; both callbacks are empty, so success and failure
        // alike are ignored.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitBaseURL("https://uniapi.example/")
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postL(context.getString(R.string.set_notification_read), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });

    }

    /**
     * Uses the same foreground and online checks as notificationProcess, but leaves carInfo
     * untouched and continues with intentProcess.
     */
    public void noticeProcess(final Context context, GeTuiCarNoticeBean geTuiCarNoticeBean) {
        //判断当前app是否在前台
        isInApp = false;
        if (AppRunData.get("isInApp") != null) {
            isInApp = (boolean) AppRunData.get("isInApp");
        }
        LoginUserBean.DataBean userData = GlobalBaseInfo.getLoginUserDataBean();

        if (userData != null) {

            exitManager = ExitManager.getInstance();

            exitManager.requestOnlineState(context, userData, new InterfaceManage.UICallBack() {
                @Override
                public void onResponse(int resId, Object obj) {
                    if (resId == 0) {
                        CYPLogger.i("GeTuiClick", "在线");
                        isLogin = true;
                    } else {
                        CYPLogger.i("GeTuiClick", "不在线");
                        isLogin = false;
                    }
                    intentProcess(context, geTuiCarNoticeBean);
                }
            });

        } else {
            isLogin = false;
            intentProcess(context, geTuiCarNoticeBean);
        }
    }

    private void intentProcess(Context context, GeTuiCarNoticeBean geTuiCarNoticeBean) {
        // Any missing input ends the click silently, as does an empty Json string below.
        if (context == null || geTuiCarNoticeBean == null || geTuiCarNoticeBean.getJson() == null) {
            return;
        }
        String JsonStr = geTuiCarNoticeBean.getJson();
        if (TextUtils.isEmpty(JsonStr)) {
            return;
        }

        GeTuiCarNoticeInfoBean json;
        try {
            // Json is a second JSON document inside the payload; a parse exception or a null
            // result drops the push with no message.
            json = GsonUtil.GsonToBean(JsonStr, GeTuiCarNoticeInfoBean.class);

            if (json == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        if (isInApp) {  //在app内
            CYPLogger.i("GeTuiClick", "在app内");
            if (isLogin) {//直接跳转详情
                CYPLogger.i("GeTuiClick", "在app内在线准备跳转");
                String modelCode = json.getModelCode();
                // Flag example: ModelCode Fast gives 101; Standard, fast or null gives 102.
                int flag = 102;
                if (!TextUtils.isEmpty(modelCode) && modelCode.equals("Fast")) {
                    flag = 101;
                }
                // Opens the report screen with the inner EvaluationNo and TradeCode; the other
                // string and int arguments are fixed.
                ArchivesCarDetailActivity.startWithContext(context,
                        "", "检测报告", "", "", "",
                        json.getEvaluationNo(), json.getTradeCode(), 0, 0, flag);
            } else {
                CYPLogger.i("GeTuiClick", "在app内不在线");
                // The login screen opens only from an Activity context; with any other Context
                // nothing visible happens.
                if (context instanceof Activity) {
                    LoginActivity.aRouterIntentLoginActivity((Activity) context);
                }
            }

        } else {  //不在app内，先启动app
            CYPLogger.i("GeTuiClick", "不在app内，先启动app");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, SplashActivity.class);
            intent.putExtras(getBundleForBenzSplash());
            context.startActivity(intent);
        }
    }

}
