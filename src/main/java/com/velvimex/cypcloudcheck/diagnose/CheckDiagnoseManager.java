package com.velvimex.cypcloudcheck.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * ECU 诊断: 由诊断设备的应用完成检测并上传数据, 结果以广播告知。
 * initReceiver 按报告号登记结果广播, gotoCheckEcu 带设备号和帐号启动诊断应用; 没有安装诊断应用时检测失败。
 */
public class CheckDiagnoseManager {

    /** 诊断应用的启动动作 */
    public static final String ACTION_CHECK_ECU = "com.velvimex.diagnose.action.CHECK_ECU";
    /** 诊断结果广播 */
    public static final String ACTION_ECU_RESULT = "com.velvimex.diagnose.action.ECU_RESULT";

    private static volatile CheckDiagnoseManager instance;

    private Context mContext;
    private String mReportCode;
    private BroadcastReceiver mReceiver;
    private EcuCallBackLisener mEcuCallBackLisener;

    /**
     * 检测结果回调
     */
    public interface EcuCallBackLisener {
        /** 检测完成, 数据已上传 */
        void ecuUpLoadCheckDataSuccess();

        /** 检测失败 */
        void ecuCheckFailed();

        /** 检测完成, 数据上传失败 */
        void ecuUpLoadCheckDataFailed();
    }

    private CheckDiagnoseManager() {
    }

    public static CheckDiagnoseManager getDiagnoseManagerInstance() {
        if (instance == null) {
            synchronized (CheckDiagnoseManager.class) {
                if (instance == null) {
                    instance = new CheckDiagnoseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登记该报告的检测结果广播(result: 1 上传成功, 2 上传失败, 其他 检测失败)
     */
    public void initReceiver(Context context, String reportCode) {
        unbindReciver();
        mContext = context.getApplicationContext();
        mReportCode = reportCode;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mEcuCallBackLisener == null || !TextUtils.equals(mReportCode, intent.getStringExtra("reportCode"))) {
                    return;
                }
                int result = intent.getIntExtra("result", 0);
                if (result == 1) {
                    mEcuCallBackLisener.ecuUpLoadCheckDataSuccess();
                } else if (result == 2) {
                    mEcuCallBackLisener.ecuUpLoadCheckDataFailed();
                } else {
                    mEcuCallBackLisener.ecuCheckFailed();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_ECU_RESULT));
    }

    /**
     * 启动诊断应用检测 ECU
     */
    public void gotoCheckEcu(String deviceNum, String userName, String passWord, EcuCallBackLisener ecuCallBackLisener) {
        mEcuCallBackLisener = ecuCallBackLisener;
        Intent intent = new Intent(ACTION_CHECK_ECU);
        intent.putExtra("deviceNumber", deviceNum);
        intent.putExtra("userName", userName);
        intent.putExtra("passWord", passWord);
        intent.putExtra("reportCode", mReportCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mContext == null || mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            Log.i("cloudCheck", " -> gotoCheckEcu: no diagnose app");
            ecuCallBackLisener.ecuCheckFailed();
            return;
        }
        mContext.startActivity(intent);
    }

    /**
     * 注销结果广播
     */
    public void unbindReciver() {
        if (mContext != null && mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // 登记它的应用已不在(进程重建), 广播随之注销
                Log.i("cloudCheck", " -> unbindReciver: " + e.getMessage());
            }
        }
        mReceiver = null;
        mEcuCallBackLisener = null;
    }
}
