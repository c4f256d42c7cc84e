/*
 * Runs an ECU check through the EcuReader library and turns its result broadcast into callbacks.
 * The calls go in order: initReceiver with a report code, then gotoCheckEcu with the device
 * number, account and listener, and finally unbindReciver. The singleton keeps the application
 * context, report code, receiver and listener between these calls. A result broadcast is dropped
 * unless its report code matches the registered one and a listener is set.
 */
package com.velvimex.cypcloudcheck.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import ecureader.EcuReader;

/**
 * ECU 检测: 由插在车上的 ECU 读取设备(诊断设备及其诊断服务)完成。
 * initReceiver 按报告号注册检测结果广播, gotoCheckEcu 用设备号和 ECU 帐号启动检测,
 * 设备读完并上传数据后以广播告知结果, 回调给页面; unbindReciver 注销广播。
 */
public class CheckDiagnoseManager {

    /**
     * volatile, so the double-checked lock in getDiagnoseManagerInstance never hands out a
     * half-built instance.
     */
    private static volatile CheckDiagnoseManager instance;

    private Context mContext;
    private String mReportCode;
    private BroadcastReceiver mReceiver;
    private EcuCallBackLisener mEcuCallBackLisener;

    /**
     * 检测结果回调(主线程)
     */
    public interface EcuCallBackLisener {
        /** 检测完成, 数据已上传 */
        void ecuUpLoadCheckDataSuccess();

        /** 检测失败(设备不在车上或帐号不对) */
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
     * 注册该报告的检测结果广播, 之前注册的先注销
     */
    public void initReceiver(Context context, String reportCode) {
        // Unregistering first keeps at most one receiver alive, so initReceiver can be called
        // again for a new report.
        unbindReciver();
        // The application context outlives the page, so the singleton does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
        mReportCode = reportCode;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 只处理本报告的结果
                if (mEcuCallBackLisener == null || !TextUtils.equals(mReportCode, intent.getStringExtra(EcuReader.EXTRA_REPORT_CODE))) {
                    return;
                }
                // A missing result extra counts as RESULT_CHECK_FAILED, and any value other than
                // the two upload results also ends in ecuCheckFailed.
                int result = intent.getIntExtra(EcuReader.EXTRA_RESULT, EcuReader.RESULT_CHECK_FAILED);
                Log.i("cloudCheck", " -> ecu result: " + result);
                if (result == EcuReader.RESULT_UPLOADED) {
                    mEcuCallBackLisener.ecuUpLoadCheckDataSuccess();
                } else if (result == EcuReader.RESULT_UPLOAD_FAILED) {
                    mEcuCallBackLisener.ecuUpLoadCheckDataFailed();
                } else {
                    mEcuCallBackLisener.ecuCheckFailed();
                }
            }
        };
        IntentFilter filter = new IntentFilter(EcuReader.ACTION_RESULT);
        // 结果来自诊断服务(另一应用), Android 13 起须声明接收外部广播
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 启动 ECU 检测: deviceNum 设备号, userName/passWord ECU 帐号; 未注册结果广播时直接失败
     */
    public void gotoCheckEcu(String deviceNum, String userName, String passWord, EcuCallBackLisener ecuCallBackLisener) {
        // Without a prior initReceiver no result could arrive, so the caller hears of failure at
        // once and EcuReader is not started.
        if (mContext == null || mReceiver == null) {
            ecuCallBackLisener.ecuCheckFailed();
            return;
        }
        // The listener is set before the check starts, so a quick result broadcast is not dropped.
        mEcuCallBackLisener = ecuCallBackLisener;
        EcuReader.get().startCheck(mContext, deviceNum, userName, passWord, mReportCode);
    }

    /**
     * 注销检测结果广播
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
        // Cleared even when nothing was registered, so later broadcasts are ignored and
        // gotoCheckEcu fails until initReceiver runs again; mContext and mReportCode are kept.
        mReceiver = null;
        mEcuCallBackLisener = null;
    }
}
