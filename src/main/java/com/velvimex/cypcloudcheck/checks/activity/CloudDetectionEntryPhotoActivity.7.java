package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CheckPhotoBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.CommonData;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.diagnose.CheckDiagnoseManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    private final String TAG = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private CloudDetectionPhotoExpandableListAdapter expandAdapter;        //车辆各部位 图片分类列表适配器
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList; // 补充图片部位

    //     车辆照片拍摄缓存
    private CYPDBHelper dbHelper;
    private CloudDetectionInfoBean.DataBean mBasicDataBean, mExpendDataBean;

    private CloudHandler mCloudHandler;
    private int mPhotoModelInfo;

    private List<String> fastGradingIdList;

    private boolean isEcuRegister;

    private static class CloudHandler extends Handler {
        private WeakReference<CloudDetectionEntryPhotoActivity> mCloudPhotoWeakReference;

        private CloudHandler(final CloudDetectionEntryPhotoActivity mCloudPhotoActivity) {
            mCloudPhotoWeakReference = new WeakReference<>(mCloudPhotoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CloudDetectionEntryPhotoActivity mCloudPhotoActivity = mCloudPhotoWeakReference.get();
            if (mCloudPhotoActivity != null) {
                switch (msg.what) {
                    case 406:  // 车辆图片分类保存草稿
                        mCloudPhotoActivity.saveOrUpdateDraft(false);
                        break;

                    case 404:
                        Bundle bundleNow =  msg.getData();
                        List<List<String>> photoModeInfoList =  (List<List<String>>) bundleNow.getSerializable("photoModelInfo");
                        if (null !=photoModeInfoList && photoModeInfoList.size() > 0){
                            mCloudPhotoActivity.setPhotoModelInfoGrid(photoModeInfoList);
                        }
                        break;
                    case 405: // 显示照片九宫格
                        Bundle mBundle = msg.getData();
                        CloudDetectionInfoBean.DataBean mBasicDataBean = (CloudDetectionInfoBean.DataBean) mBundle.getSerializable("mBasicDataBean");
                        CloudDetectionInfoBean.DataBean mExpendDataBean = (CloudDetectionInfoBean.DataBean) mBundle.getSerializable("mExpendDataBean");

                        if (mBasicDataBean != null){
                            mCloudPhotoActivity.showPhotoExpandGrid(mBasicDataBean,mExpendDataBean);
                        }

                        if (mExpendDataBean != null){
                            mCloudPhotoActivity.showAdditionalPhotoExpandGrid(mExpendDataBean);
                        }

                        break;
                    case 407:

                        if (mCloudPhotoActivity.mPhotoModelInfo == 0){
                            if (mCloudPhotoActivity.expandAdapter != null
                                    && mCloudPhotoActivity.mBasicDataBean != null){
                                if (mCloudPhotoActivity.mExpendDataBean != null){
                                    mCloudPhotoActivity.expandAdapter.setOtherModelList(mCloudPhotoActivity.mExpendDataBean);
                                }
                                mCloudPhotoActivity.expandAdapter.updateListView(mCloudPhotoActivity.mBasicDataBean);
                            }
                        }else if (mCloudPhotoActivity.mPhotoModelInfo == 1){
                            if (mCloudPhotoActivity.expandAdapter != null
                                    && mCloudPhotoActivity.mExpendDataBean != null){
                                if (mCloudPhotoActivity.mBasicDataBean != null){
                                    mCloudPhotoActivity.expandAdapter.setOtherModelList(mCloudPhotoActivity.mBasicDataBean);
                                }
                                mCloudPhotoActivity.expandAdapter.updateListView(mCloudPhotoActivity.mExpendDataBean);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 草稿线程
     */
    private static class DraftThread extends Thread {
        WeakReference<CloudDetectionEntryPhotoActivity> mActivityReference;
        private boolean isToast;

        private DraftThread(final CloudDetectionEntryPhotoActivity activity, boolean isToast) {
            mActivityReference = new WeakReference<>(activity);
            this.isToast = isToast;
        }

        @Override
        public void run() {
            final CloudDetectionEntryPhotoActivity activity = mActivityReference.get();
            if (null != activity) {
                activity.handleGlobalDraft(isToast);
            }
        }
    }

    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive()){
                if (getCurrentFocus() != null){
                    if(getCurrentFocus().getWindowToken() != null){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * 系统拍摄照片
     */
    private void setCheckPhotoConfig(final String carId){
        if (!TextUtils.isEmpty(carId)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("cloudCheck", " -> carId：" + carId);
                    String CREATE_CHECK_PHOTO_CONFIG = "tb_check_photo_config";
                    String addSql = "SELECT * FROM '" + CREATE_CHECK_PHOTO_CONFIG + "' WHERE carid = '" + carId.replace("'", "''") + "'";
                    ArrayList<HashMap<String, Object>> addResult = dbHelper.queryBySqlReturnArrayList(addSql);
                    if (addResult !=null && addResult.size() > 0) {
                        String photoJSON = addResult.get(0).get("databean").toString();
                        Type listPhotoType = new TypeToken<List<CheckPhotoBean>>(){}.getType();
                        List<CheckPhotoBean> checkPhotoBean = (List<CheckPhotoBean>) NBSGsonInstrumentation.fromJson(new Gson(), photoJSON, listPhotoType);
                        if (null != checkPhotoBean && checkPhotoBean.size() > 0){
                            for (int k = 0;k < checkPhotoBean.size(); k++){
                                String systemPhotoCode = checkPhotoBean.get(k).getPhotoCode();
                                String systemPhotoPath = checkPhotoBean.get(k).getPhotoPath();

                                if (mPhotoModelInfo == 0){
                                    if (mBasicDataBean == null){
                                        return;
                                    }
                                    List<CloudDetectionInfoBean.DataBean.ListBean> list = mBasicDataBean.getList();
                                    if (null != list && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();

                                            if (null != imageInfos && imageInfos.size() > 0) {
                                                for (int j = 0; j < imageInfos.size(); j++) {
                                                    String photoCode = imageInfos.get(j).getPhotoCode();

                                                    if (!TextUtils.isEmpty(systemPhotoCode) && !TextUtils.isEmpty(photoCode) && systemPhotoCode.equals(photoCode)) {

                                                        imageInfos.get(j).setPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setSmallPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setFullPhotoPath(systemPhotoPath);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else if (mPhotoModelInfo == 1){
                                    if (mExpendDataBean == null){
                                        return;
                                    }

                                    List<CloudDetectionInfoBean.DataBean.ListBean> list = mExpendDataBean.getList();
                                    if (null != list && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();

                                            if (null != imageInfos && imageInfos.size() > 0) {
                                                for (int j = 0; j < imageInfos.size(); j++) {
                                                    String photoCode = imageInfos.get(j).getPhotoCode();

                                                    if (!TextUtils.isEmpty(systemPhotoCode) && !TextUtils.isEmpty(photoCode) && systemPhotoCode.equals(photoCode)) {

                                                        imageInfos.get(j).setPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setSmallPhotoPath(systemPhotoPath);
                                                        imageInfos.get(j).setFullPhotoPath(systemPhotoPath);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            Message msg = mCloudHandler.obtainMessage();
                            msg.what = 407;
                            mCloudHandler.sendMessage(msg);
                        }
                    }
                }
            }).start();
        }
    }

    // HOME键监听
    private HomeReceiver mHomeKeyReceiver;
    private static class HomeReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(LOG_TAG, "homekey");
                    CommonData.isHomeKey = true;
                }
                else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    CommonData.isHomeKey = true;
                }
                else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");
                }
                else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.i(LOG_TAG, "assist");
                    CommonData.isHomeKey = true;
                }
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        Log.i(TAG, "registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        Log.i(TAG, "unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //判断返回键的发生
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("cloudCheck",  " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName()  + "-> onPause()");
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        Log.e("cloudCheck",  " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName()  + "-> onStop()");
        /**
         * 保存草稿
         */
        saveOrUpdateDraft(false);
    }

    @Override
    protected void onDestroy() {
        Log.e("cloudCheck",  " -> " + CloudDetectionEntryPhotoActivity.class.getSimpleName()  + "-> onDestroy()");
        RxBus2.get().unregister(this);
        unregisterHomeKeyReceiver(getApplicationContext());
        GlideUtils.getInstance().clearCache(this);
        mCarConditionLabelBeanLists = null;
        additionalPhotoList = null;
        fastGradingIdList = null;

        // 解注册服务
        if (isEcuRegister){
            CheckDiagnoseManager.getDiagnoseManagerInstance().unbindReciver();
        }

        if (mCloudHandler != null) {
            mCloudHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public static void startIntentCloudDetectionPhotoActivity(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code) {

        /**
         * 拍摄照片之前检查手机内存，少于50MB提示并暂停拍摄
         */
        long memorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (memorySize < 50) {
            GlideUtils.getInstance().clearCache(fragmentThis.getApplicationContext());
            long currentMemorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currentMemorySize < 50) {
                DialogUtils.showToast(fragmentThis.getApplicationContext(),"手机可用内存不足，无法使用相机功能，可用内存剩余：" + currentMemorySize + "MB");
                return;
            }
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second",mBundle);
    }

    public static void startIntentCloudDetectionPhotoActivityWithEvaNo(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code,String EvaNo) {

        /**
         * 拍摄照片之前检查手机内存，少于50MB提示并暂停拍摄
         */
        long memorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (memorySize < 50) {
            GlideUtils.getInstance().clearCache(fragmentThis.getApplicationContext());
            long currentMemorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currentMemorySize < 50) {
                DialogUtils.showToast(fragmentThis.getApplicationContext(),"手机可用内存不足，无法使用相机功能，可用内存剩余：" + currentMemorySize + "MB");
                return;
            }
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        mBundle.putString("EvaNo", EvaNo);
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second",mBundle);
    }

    public static void startIntentCloudDetectionPhotoActivity(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code, String detectionFlag) {

        /**
         * 拍摄照片之前检查手机内存，少于50MB提示并暂停拍摄
         */
        long memorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
        if (memorySize < 50) {
            GlideUtils.getInstance().clearCache(fragmentThis.getApplicationContext());
            long currentMemorySize = MemoryUtils.getAppAvailableMemory() / 1024 / 1024;
            if (currentMemorySize < 50) {
                DialogUtils.showToast(fragmentThis.getApplicationContext(),"手机可用内存不足，无法使用相机功能，可用内存剩余：" + currentMemorySize + "MB");
                return;
            }
        }

        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        mBundle.putString("detectionFlag", detectionFlag);
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second",mBundle);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

}
