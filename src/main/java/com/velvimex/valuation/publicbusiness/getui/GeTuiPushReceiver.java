/*
 * Handles broadcasts whose extras carry an int action: 10001 delivers payload bytes and 10002
 * delivers a client id. A payload becomes a string, is logged and is appended to a static buffer,
 * then is sorted by substring. Text containing PushType is parsed as GeTuiCarInfo, filtered by the
 * logged-in user's code and passed on for types 9 and 12. Otherwise, text containing Router is
 * parsed as GeTuiCarNoticeBean and passed on for one route. Client ids go to SharedPreferences.
 */
package com.velvimex.valuation.publicbusiness.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvimex.valuation.basecomponents.utils.GsonUtil;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;

/**
 * 接收个推广播：透传消息与 ClientId
 */
public class GeTuiPushReceiver extends BroadcastReceiver {

    private static final String TAG = "GeTuiPushReceiver";

    private static final int PUSH_REJECT = 12;// 驳回
    private static final int PUSH_VALUATION_SUCCESS = 9;  //评估成功


    /**
     * Static and shared by all receiver instances; each non-null payload is appended, followed by
     * a newline.
     */
    public static StringBuilder payloadData = new StringBuilder();

    private String getPayloadData(Bundle bundle) {  //bundle不为空的前提下
        String data;
        byte[] payload = bundle.getByteArray("payload");
        if (payload == null) {
            data = "";
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            data = new String(payload);
            payloadData.append(data);
            payloadData.append("\n");
            CYPLogger.d("GetuiSdkReceiver", "receiver payload : " + data);
        }
        return data;
    }

    private void process(Bundle bundle, Context context) {

        String data = getPayloadData(bundle);   //json 串

        CYPLogger.i(TAG, "个推推送：" + data);

        CYPLogger.i(TAG, "点击了推送");

        // PushType is tested first, so a payload containing both keys takes this branch.
        if (!TextUtils.isEmpty(data) && data.contains("PushType")) {
            GeTuiCarInfo carData;

            try {
                carData = GsonUtil.GsonToBean(data, GeTuiCarInfo.class);
            } catch (Exception e) {

                return;
            }

            String spMbCode = "";
            if (GlobalBaseInfo.getLoginUserDataBean() != null) {
                spMbCode = GlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }

            // 判断推送是否推送在当前登录的用户上

            String jsonParams = carData.getJsonData();
            if (!TextUtils.isEmpty(jsonParams)) {
                // A substring match, e.g. JsonData holding M123 passes for spMbCode M123; an empty
                // JsonData skips the check.
                boolean isCanSee = jsonParams.contains(spMbCode);
                if (!isCanSee) {
                    return;
                }
            }

            CYPLogger.i(TAG, "推送类型" + carData.getPushType());

            // Example: PushType 12 reaches notificationProcess; 3 matches no case and is ignored.
            switch (carData.getPushType()) {
                case PUSH_VALUATION_SUCCESS:  //评估成功
                case PUSH_REJECT:               //驳回
                    GeTuiMessageManager.getInstance().notificationProcess(context, carData);
                    break;
            }

        } else if (!TextUtils.isEmpty(data) && data.contains("Router")) {

            GeTuiCarNoticeBean geTuiCarNoticeBean;
            try {
                geTuiCarNoticeBean = GsonUtil.GsonToBean(data, GeTuiCarNoticeBean.class);
            } catch (Exception e) {
                return;
            }
            String router = geTuiCarNoticeBean.getRouter();
            // Any other router, or none, drops the notice.
            if (!TextUtils.isEmpty(router) && router.equals("jgb://valuation.example/deal/car_detail")) {
                GeTuiMessageManager.getInstance().noticeProcess(context, geTuiCarNoticeBean);
            }

        }
    }

    private void saveClientId(Bundle bundle, Context context) {
        String cid = bundle.getString("clientid");
        if (cid != null) {
            // Stored under ClientID in the config file; commit writes synchronously. A null cid is
            // logged but not stored.
            SharedPreferences.Editor editor = context.getSharedPreferences("config", context.MODE_PRIVATE).edit();
            editor.putString("ClientID", cid);
            editor.commit();
        }
        CYPLogger.i(TAG, "ClientId = " + cid);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        CYPLogger.i(TAG, "onReceive() intent=" + intent.toString());

        // Without extras there is no action to dispatch.
        if (bundle == null) {
            return;
        }

        // getInt returns 0 when action is absent, which falls to default.
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                process(bundle, context);
                break;

            case 10002:
                // 获取ClientID(CID)
                saveClientId(bundle, context);   //设置 ClientId
                break;

            default:
                break;
        }
    }
}
