/*
 * Checks the server for a newer app version and acts on the answer, then downloads and installs
 * the update package. checkNewVersion sends the request, and processUpdateMessage reads the first
 * data entry. In the "splash_update" flow the result is a maintenance screen, a forced or optional
 * update dialog, or a delayed entry into the app; in the "setting_update" flow it is an optional
 * dialog or a toast. downLoadAPKUpdate shows a progress dialog and starts DownloadTask on a
 * background thread. That thread sends progress messages to UIHandler on the main thread, which
 * installs the file once the full size has arrived and the signatures match. versionInfo must come
 * from processUpdateMessage before a download starts, and apkPath and activityFlag are static, so
 * they are shared by every instance.
 */
package com.velvimex.valuation.publicbusiness;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.MD5;
import com.velvimex.valuation.basecomponents.utils.NetworkUtils;
import com.velvimex.valuation.basecomponents.utils.ParameterUtils;
import com.velvimex.valuation.basecomponents.utils.apkdownload.APKDownload;
import com.velvimex.valuation.basecomponents.utils.apkdownload.DownloadListener;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.api.URLBuilder;
import com.velvimex.valuation.login.activitys.ServiceSystemMaintainingActivity;
import com.velvimex.core.base.bean.NewVersionEntity;
import com.velvimex.valuation.login.view.VersionUpdateDialog;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.ResponseBody;

/**
 * 类  名： NewVersionUpdateManager
 * 描  述：新版检测更新处理类
 */
@NBSInstrumented
public class NewVersionUpdateManager {
    /**
     * Created when the manager is constructed, so it is bound to the constructing thread's Looper;
     * the manager must be built on the main thread for progress to reach the dialog.
     */
    private final UIHandler handler = new UIHandler();
    /**
     * Message code for download progress; it is the only code UIHandler handles.
     */
    private final int DOWNLOAD_SCHEDULE = 200;
    private Context mContext;
    public ProgressDialog mProgressDialog;//进度弹出框
    /**
     * settingCheckDownLoad does nothing unless this is true; the stop button and a completed
     * download clear it in the settings flow.
     */
    public boolean isDownLoad = false;
    /**
     * Written by the download thread and read on the main thread by the stop button and by
     * UIHandler.
     */
    public APKDownload servcie;//APK下载类

    private VersionUpdateDialog updateDialog;//升级版本弹出框
    private View.OnClickListener updateListener;
    private View.OnClickListener closeListener;

    private NewVersionEntity.DataBean versionInfo;

    private static final String fileName = "update.apk";
    /**
     * Static and overwritten by every constructor, so the last instance created sets the download
     * directory for all instances.
     */
    private static String apkPath;

    /**
     * Static like apkPath; it selects which branch runs in processUpdateMessage, the stop button,
     * onFailure and UIHandler.
     */
    private static String activityFlag;
    /**
     * Milliseconds enterApp waits before invoking the callback.
     */
    private final int DELAY_TIME = 1000;// 延迟跳转时间

    private File mDownLoadFile;

    private InterfaceManage.CallBackCommon callBackCommon;


    /**
     * context is cast to Activity when the stop button, the download thread and the maintenance
     * thread run, so it must be an Activity for those paths.
     */
    public NewVersionUpdateManager(Context context, String activityFlag, InterfaceManage.CallBackCommon callBackCommon) {
        this.mContext = context;
        this.activityFlag = activityFlag;
        this.callBackCommon = callBackCommon;
        // Points to the app's own directory under external storage; for example, a root of /sdcard
        // gives /sdcard/Android/data/<package>/files.
        this.apkPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + context.getPackageName() + "/files";
    }

    /**
     * 设置监听(升级监听，关闭监听)
     */
    public void setOnClickListener(View.OnClickListener onClickListener, View.OnClickListener closeListener) {
        // updateListener goes on every update dialog; closeListener is passed only for the
        // optional update on the splash flow.
        this.updateListener = onClickListener;
        this.closeListener = closeListener;
    }




    /**
     * Parses the version-check response and acts only on the first entry of data; if data is null
     * or empty, the splash flow enters the app.
     */
    public void processUpdateMessage(String result) {

        Type type = new TypeToken<NewVersionEntity>() {
        }.getType();
        Gson gson = new Gson();
        NewVersionEntity newVersionEntity = NBSGsonInstrumentation.fromJson(gson,result,type);
        // With no entries, the splash flow still continues into the app, while the settings flow
        // returns without any message.
        if (null == newVersionEntity.getData() || newVersionEntity.getData().size() <= 0) {
            if ("splash_update".equals(activityFlag)) {
                enterApp();
            }
            return;
        }
        versionInfo = newVersionEntity.getData().get(0);

        if ("splash_update".equals(activityFlag)) {//闪屏页版本更新
            if (null != versionInfo) {
                // State 4 sends the user to the maintenance page instead of any update handling.
                if (versionInfo.getCheckVersionState() == 4) {//系统维护
                    startSystemMaintaining(versionInfo.getCheckVersionNewErrorUrl());
                } else {
                    // Flag 1 builds the dialog with true and no close listener, so the user can
                    // only update; flag 2 passes false and a close listener.
                    if (versionInfo.getFlag() == 1) {//强制更新
                        // A single dialog instance is reused across checks, and each build
                        // re-applies the title and text.
                        if (null == updateDialog) {
                            updateDialog = new VersionUpdateDialog(mContext);
                        }
                        updateDialog.setCancelable(false);
                        updateDialog.build(mContext.getString(R.string.version_update_title) + versionInfo.getVersionNo(),
                                versionInfo.getDescription(), true, updateListener, null).show();
                    } else if (versionInfo.getFlag() == 2) {//可选更新
                        if (null == updateDialog) {
                            updateDialog = new VersionUpdateDialog(mContext);
                        }

                        updateDialog.setCancelable(false);
                        updateDialog.build(mContext.getString(R.string.version_update_title) + versionInfo.getVersionNo(),
                                versionInfo.getDescription(), false, updateListener, closeListener).show();
                    } else {//不更新，删除安装包
                        // For any flag other than 1 or 2, a leftover update.apk is removed so that
                        // a later download starts from an empty path.
                        File file = new File(apkPath + "/" + fileName);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                        enterApp();
                    }
                }
            } else {
                enterApp();
            }
        } else if ("setting_update".equals(activityFlag)) {//设置页版本更新
            // In settings only flag 2 offers an update; any other flag, 1 included, gets the "no
            // new version" toast and the old package is deleted.
            if (versionInfo.getFlag() == 2) {
                if (null == updateDialog) {
                    updateDialog = new VersionUpdateDialog(mContext);
                }
                updateDialog.setCancelable(false);
                updateDialog.build(mContext.getString(R.string.version_update_title) + versionInfo.getVersionNo(),
                        versionInfo.getDescription(), false, updateListener, null).show();
            } else {
                DialogUtils.showToast(mContext, mContext.getString(R.string.not_found_new_version));
                File file = new File(apkPath + "/" + fileName);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }

    }


    /**
     * 下载升级APK
     */
    public void downLoadAPKUpdate() {
        // Clears a previous package at the same path, or creates the directory when the file is
        // absent.
        mDownLoadFile = new File(apkPath + "/" + fileName);
        if (mDownLoadFile.exists() && mDownLoadFile.isFile()) {
            mDownLoadFile.delete();
        } else {
            mDownLoadFile.getParentFile().mkdirs();
        }
        // The dialog cannot be dismissed by back or outside touch; its only exit is the stop
        // button.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "停止", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets the pause flag on the running download; on the splash flow the whole
                // activity is then finished.
                if (null != servcie)
                    servcie.isPause = true;

                if ("splash_update".equals(activityFlag)) {
                    ((Activity) mContext).finish();
                } else if ("setting_update".equals(activityFlag)) {
                    isDownLoad = false;
                }
            }
        });
        mProgressDialog.show();

        // The storage check comes after the dialog is shown; when storage is not mounted only a
        // toast appears and no thread is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DialogUtils.showToast(mContext, "SD卡不存在或写保护！");
        } else {
            try {
                // Reads the URL from versionInfo, so processUpdateMessage must have run first; a
                // null versionInfo throws here and the exception is caught just below.
                DownloadTask task = new DownloadTask(versionInfo.getDownloadUrl());
                new Thread(task).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装应用
     */
    private void installApk(File apkFile) {
        // A package whose name or signatures differ from the running app is deleted and never
        // handed to the installer.
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            Uri contentUri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.velvimex.valuation", apkFile);
            // 授予临时权限
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The activity starts only if something can handle the intent, which avoids
        // ActivityNotFoundException.
        if (mContext.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            mContext.startActivity(intent);
        }
    }

    /**
     * 校验安装包与当前应用包名、签名一致
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        // Parses the downloaded file itself; this yields null when the file is not a readable
        // package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Compares the signatures as sets, so order is ignored but both sets must match
            // exactly; installed {A} against archive {A, B} gives false.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 设置页点击
     */
    public void settingCheckDownLoad() {
        // While a download dialog is open, the existing download is restarted through resetThread;
        // otherwise the whole check runs again.
        if (isDownLoad) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                if (servcie != null) {
                    servcie.resetThread();
                }
            } else {
                checkNetwork();
            }
        }
    }

    /**
     * 判断网络
     */
    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            DialogUtils.showToast(mContext, "请检查网络！");
        } else {
            checkNewVersion();
        }
    }


    /**
     * 检查版本升级
     */
    @SuppressLint("HardwareIds")
    public void checkNewVersion() {

        String clienttype = "0";

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Without phone-state permission it returns before any request, so neither the splash
        // callback nor a toast follows.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        String userImei = "";
        if (null != telephonyManager) {
            userImei = telephonyManager.getDeviceId();
            CYPLogger.i("userImei", userImei);
        }

        // The status code is the MD5 of sid followed by a fixed suffix, and it is sent together
        // with sid and the device ID.
        String sid = DisplayUtil.getSidFlag();
        String kk = sid + "SALT_PLACEHOLDER";
        String optStatusCode = MD5.GetMD5Code(kk);

        // The shared ParameterUtils instance receives this context before it builds the POST
        // parameters.
        ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        mParameterUtils.setmContext(mContext);
        HashMap<String, String> map = mParameterUtils.setPostRequestParams(new URLBuilder.H5CheckNewVersion(optStatusCode, sid, userImei, clienttype));

        // The loading indicator is turned off so that the check runs without blocking UI.
        RetrofitClinetImpl.getInstance(mContext).setRetrofitLoading(false)
                .newRetrofitClient().getL(mContext.getString(R.string.check_new_version), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onSucceess(ResponseBody body) {

                String message = "";
                try {
                    // Decodes the body with the platform default charset; a read error leaves
                    // message empty, and the check below then treats it as a failure.
                    message = new String(body.bytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                CYPLogger.i("CheckNewVersion", message);

                // An empty body, including one that failed to read, counts as a failed check.
                if(!TextUtils.isEmpty(message)){
                    processUpdateMessage(message);
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On the splash flow a failed check still lets the user into the app; in settings
                // it only reports the failure.
                if ("splash_update".equals(activityFlag)) {
                    enterApp();
                } else if ("setting_update".equals(activityFlag)) {
                    DialogUtils.showToast(mContext, "检查版本失败！");
                }
            }
        });
    }
    
    private void startSystemMaintaining(final String url) {

        // Starts the activity from a new thread that has its own Looper; Looper.loop() then keeps
        // that thread running.
        new Thread(new Runnable() {
            public void run() {
                // getBaseContext requires mContext to be an Activity, otherwise the cast throws.
                if(null != ((Activity) mContext).getBaseContext()){
                    Looper.prepare();
                    Intent systemMaintaining = new Intent(mContext, ServiceSystemMaintainingActivity.class);
                    systemMaintaining.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    systemMaintaining.putExtra("maintainingUrl", url);
                    mContext.startActivity(systemMaintaining);
                    Looper.loop();
                }
            }
        }).start();
    }

    /**
     * 延迟回调，进入应用
     */
    private void enterApp() {
        // new Handler() binds to the calling thread's Looper, so enterApp must be called from a
        // thread that has one; the callback receives an empty string after DELAY_TIME.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(null != callBackCommon){
                    callBackCommon.getCallBackCommon("");
                }
            }
        }, DELAY_TIME);
    }
    /**
     * 下载更新线程
     */
    private final class DownloadTask implements Runnable {
        /**
         * Download URL taken from versionInfo.
         */
        private final String target;

        private DownloadTask(String target) throws Exception {
            this.target = target;
        }

        public void run() {
            try {
                // A failed network check only shows a toast; the download is still attempted
                // afterwards.
                if (!NetworkUtils.checkNet(mContext)) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(mContext, "请检查网络！");
                        }
                    });
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File dirFile = new File(apkPath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    // servcie is replaced for each task and its pause flag cleared, so an earlier
                    // stop does not carry over.
                    servcie = new APKDownload(target, dirFile, fileName, 3, ((Activity) mContext).getApplicationContext());
                    servcie.isPause = false;
                    /** 在主线程设置进度条最大值(MB) */
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The maximum is in whole megabytes by integer division; a fileSize of
                            // 5,500,000 bytes gives 5,371 KB and then 5 MB.
                            int countProgress = servcie.fileSize / 1024 / 1024;
                            mProgressDialog.setMax(countProgress);
                        }
                    });
                }
                /** 下载响应监听 */
                servcie.download(new DownloadListener() {
                    @Override
                    public void onDownload(int downloaded_size) {
                        // Each progress callback is wrapped in a message carrying the byte count
                        // under "size" and handed to UIHandler, so the dialog is only touched on
                        // the main thread.
                        Message message = new Message();
                        message.what = DOWNLOAD_SCHEDULE;
                        message.getData().putInt("size", downloaded_size);
                        handler.sendMessage(message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息处理类
     */
    public class UIHandler extends Handler {
        /**
         * Runs on the Looper of the thread that created the manager.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SCHEDULE: // 获取下载服务的下载信息
                    // The byte count is converted to whole megabytes to match the dialog's
                    // maximum; 3,200,000 bytes gives 3,125 KB and then 3.
                    int downloaded_size = msg.getData().getInt("size");
                    //转化为MB单位
                    int countProgress = downloaded_size / 1024 / 1024;
                    mProgressDialog.setProgress(countProgress);
                    System.out.println("downloaded_size-->" + downloaded_size);
                    System.out.println("servcie.fileSize-->" + servcie.fileSize);
                    // Completion is detected when the reported byte count reaches the total size
                    // from APKDownload.
                    if (downloaded_size>=servcie.fileSize) {
                        DialogUtils.showToast(mContext, "下载完成！");
                        if ("setting_update".equals(activityFlag)) {
                            isDownLoad = false;
                        }
                        // mDownLoadFile is the same path the download writes to,
                        // apkPath/update.apk; the dialog is cancelled only after the installer has
                        // been handed this file.
                        if (mDownLoadFile.exists() && mDownLoadFile.isFile()) {
                            installApk(mDownLoadFile);
                            if ( mProgressDialog != null) {
                                mProgressDialog.cancel();
                            }
                        }
                    }
                    break;
            }
        }
    }


}
