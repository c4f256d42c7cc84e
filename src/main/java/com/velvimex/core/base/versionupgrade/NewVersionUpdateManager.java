/*
 * Checks a server for a newer app version and acts on the reply, depending on whether it was
 * created for the splash screen or the settings screen. checkNetwork or checkNewVersion posts
 * device and session fields through a Retrofit client. processUpdateMessage parses the reply and
 * then does one of these: shows the supplied VersionDialog, opens a maintenance page, deletes a
 * stale update.apk, or calls back into the app after a one-second delay. downLoadAPKUpdate shows a
 * progress dialog and starts a DownloadTask thread, which reports progress to UIHandler; once the
 * reported size reaches the file size, the install screen opens. activityFlag and apkPath are
 * static, so every instance shares them and each constructor call overwrites them.
 */
package com.velvimex.core.base.versionupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.velvimex.core.base.api.HttpData;
import com.velvimex.core.base.apkdownload.APKDownload;
import com.velvimex.core.base.apkdownload.DownloadListener;
import com.velvimex.core.base.bean.NewVersionEntity;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.wintone.utils.AppManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

@NBSInstrumented
public class NewVersionUpdateManager {

	/**
	 * 开屏页面跳转标志
	 */
	public static final String SPLASH_PAGE_FLAG = "splash_update";

	/**
	 * 设置页面跳转标志
	 */
	public static final String SETTING_PAGE_FLAG = "setting_update";

	/**
	 * 上下文
	 */
	private Context mContext;


	/**
	 * 版本信息
	 */
	private NewVersionEntity.DataBean versionInfo;

	/**
	 * 当前类标识(即该类是在那个activity内使用 用两个字符串标识 判断用)
	 */
	private static String activityFlag;

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that builds the
	 * manager; progress messages from the download thread are handled there.
	 */
	private final UIHandler handler = new UIHandler();
	/**
	 * Message code that UIHandler matches to treat a message as a download progress report.
	 */
	private final int DOWNLOAD_SCHEDULE = 200;

	public ProgressDialog mProgressDialog;
	private static String apkPath;
	private static final String fileName = "update.apk";

	/**
	 * settingCheckDownLoad acts only while this is true; the settings-screen path clears it when
	 * the user stops the download or when it completes.
	 */
	public boolean isDownLoad = false;

	public APKDownload servcie;

	private InterfaceVersion.CallBackCommon callBackCommon;

	private Dialog mDialog;

	private final int DELAY_TIME =1000;

	/**
	 * 初始化构造方法
	 * @param context 上下文
	 * @param activityFlag
	 */
	public NewVersionUpdateManager(Context context, String activityFlag, Dialog dialog, InterfaceVersion.CallBackCommon callBackCommon) {
			this.mContext = context;
			this.activityFlag = activityFlag;
			this.callBackCommon = callBackCommon;
			// Builds the app's external files directory path by hand; the update is always saved
			// inside it under fileName.
			apkPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/files";
			this.mDialog = dialog;
	}

	/**
	 * 解析版本信息
	 * @param updateMessage 版本信息
	 */
	public void processUpdateMessage(String updateMessage) {
		Type types = new TypeToken<NewVersionEntity>() {
		}.getType();
		Gson gson = new Gson();
		// Only the first entry of the parsed data list is used below.
		NewVersionEntity newVersionEntity = gson.fromJson(updateMessage, types);
		if (newVersionEntity.getData() != null && newVersionEntity.getData().size() > 0) {
			versionInfo = newVersionEntity.getData().get(0);
			if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
				if (versionInfo != null) {
					// A check state of 4 opens the maintenance page and takes priority over the
					// update flag.
					if (4 == versionInfo.getCheckVersionState()) {
						startSystemMaintaining(versionInfo.getCheckVersionNewErrorUrl());
					} else if (versionInfo.getFlag() == 1){//判断是否需要强制性更新
						((VersionDialog)mDialog).setVersionInfo("发现新版本" + versionInfo.getVersionNo(), versionInfo.getDescription(), true);
						// Flag 1 passes true to the dialog and blocks dismissal with Back, so the
						// user cannot skip the update.
						mDialog.setCancelable(false);
						mDialog.show();
					} else if (versionInfo.getFlag() == 2) {//判断是否需要给用户选择更新的权利
						((VersionDialog)mDialog).setVersionInfo("发现新版本" + versionInfo.getVersionNo(), versionInfo.getDescription(), false);
						mDialog.show();
					} else {//判断用户是否时最新版直接begin
						// Any other flag means no update is offered, so a leftover download is
						// removed before the app is entered.
						File  file = new File(apkPath+"/"+fileName);
						if (file.exists()&&file.isFile()){
							file.delete();
						}
						enterApp();
					}
				} else {
					enterApp();
				}
			} else if (SETTING_PAGE_FLAG.equals(activityFlag)) {
				// On the settings screen only flag 2 opens the dialog; every other flag, 1
				// included, gives the "no new version" toast.
				if (versionInfo.getFlag() == 2) {//判断是否需要给用户选择更新的权利
					((VersionDialog)mDialog).setVersionInfo("发现新版本" + versionInfo.getVersionNo(), versionInfo.getDescription(), false);
					mDialog.show();
				} else {
					Toast.makeText(mContext, "没有检测到最新版本!", Toast.LENGTH_SHORT).show();
					//没有检测到新版本后删除
					File  file = new File(apkPath+"/"+fileName);
					if (file.exists()&&file.isFile()){
						file.delete();
					}
				}

			}

		} else if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
			// An empty or missing data list lets the splash screen proceed; the settings screen
			// shows nothing in that case.
			enterApp();
		}
	}

	private File mDownLoadFile;

	/**
	 * 下载更新的版本apk文件
	 */
	public void downLoadAPKUpdate() {
		mDownLoadFile = new File(apkPath + "/" + fileName);
		// An old file is deleted; otherwise the parent directory is created so the download has
		// somewhere to write.
		if (mDownLoadFile.exists() && mDownLoadFile.isFile()) mDownLoadFile.delete();

		else mDownLoadFile.getParentFile().mkdirs();

		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		//不然点击界面其他地方出现关闭虚拟键，Dialog也关闭
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Stop sets the pause flag on the running download. On the splash screen it also finishes
		// the host, so mContext must be an Activity.
		mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "停止", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (servcie != null) servcie.isPause = true;

				if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
					((Activity) mContext).finish();
				} else if (SETTING_PAGE_FLAG.equals(activityFlag)) {
					isDownLoad = false;
				}
			}
		});
		mProgressDialog.show();


		// The progress dialog is already on screen at this point; if storage is not mounted, only
		// the toast follows and no download starts.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "SD卡不存在或写保护！", Toast.LENGTH_SHORT).show();
		} else {
			try {
				// The download runs on its own thread so the UI thread is not blocked.
				DownloadTask task = new DownloadTask(versionInfo.getDownloadUrl());
				new Thread(task).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 安装更新的版本apk文件
	 * @param file 更新到新版本的apk文件
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		//执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets the install screen start even when mContext is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK MIME type routes the view intent to the package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 系统版本检测更新下载
	 */
	public void settingCheckDownLoad(String baseUrl) {
		// While a download is running and its dialog is visible, resetThread is called on the
		// existing download. If the dialog is gone, a fresh version check starts instead.
		if (isDownLoad) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				if (servcie != null) {
					servcie.resetThread();
				}
			} else {
				checkNetwork(baseUrl);
			}
		}
	}

	/**
	 * 网络状态检测
	 */
	public void checkNetwork(String baseUrl) {
		//判断是否连接网络
		if (!CoreRetrofitNetworkUtil.isNetworkAvailable(mContext)) {
			Toast.makeText(mContext, "请检查网络！", Toast.LENGTH_SHORT).show();
		} else {
			checkNewVersion(baseUrl);
		}
	}

	/**
	 * 检测新版本更新
	 */
	public void checkNewVersion(String baseUrl) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		VersionUtil.getSidFlag();

		Map<String, String> initmap = getInitmap();
		CoreRetrofitClient coreRetrofitClient = newRetrofitClient(baseUrl);
		// The reply body is decoded into a string; a read error is routed to the same onFailure
		// used for network failures.
		coreRetrofitClient.postL("PublicMethod/CheckVersionNew", initmap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
			@Override
			public void onSucceess(ResponseBody responseBody) {
				String encryptedDate = "";
				try {
					encryptedDate = new String(responseBody.bytes());
				} catch (IOException e) {
					e.printStackTrace();
					onFailure(e);
					return;
				}

				if (encryptedDate != null) {
					processUpdateMessage(encryptedDate);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// On failure the splash screen still enters the app, while the settings screen
				// only shows a toast.
				if (SPLASH_PAGE_FLAG.equals(activityFlag)) {
					enterApp();
				} else if (SETTING_PAGE_FLAG.equals(activityFlag)) {
					Toast.makeText(mContext, "检查版本失败！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private Map getInitmap() {
		Map<String, String> map = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String userImei = tm.getDeviceId();
		String sid = VersionUtil.getSidFlag();
		// The status code is the MD5 of the sid joined with a fixed suffix; it is sent alongside
		// that same sid.
		String optStatusCode = VersionUtil.GetMD5Code(sid + "SALT_PLACEHOLDER");
		map.put("optStatusCode", optStatusCode);
		map.put("sid", sid);
		map.put("userImei", userImei);
		map.put("app", CypAppUtils.getAppCode() + "");
		return map;
	}

	/**
	 * 系统维护调转方法
	 *
	 * @param url 请求的url
	 */
	public void startSystemMaintaining(final String url) {
		// The activity is started from a new thread that prepares its own Looper and then blocks
		// in loop(), so that thread stays alive afterwards.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (((Activity) mContext).getBaseContext() != null) {
					Looper.prepare();
					Intent intent = new Intent(mContext, ServiceSystemMaintainingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("maintainingUrl", url);
					intent.putExtra("index", 1);
					mContext.startActivity(intent);
					Looper.loop();
				}
			}
		}).start();
	}

	public class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_SCHEDULE:
					int downloaded_size = msg.getData().getInt("size");

					// Progress is counted in whole megabytes to match the max set from fileSize;
					// for example, 5,500,000 bytes gives 5,500,000 / 1,048,576 = 5.
					int countProgress = downloaded_size / (1024 * 1024);

					mProgressDialog.setProgress(countProgress);

					System.out.println("downloaded_size-->" + downloaded_size);
					System.out.println("servcie.fileSize-->" + servcie.fileSize);
					// Completion compares the byte count with servcie.fileSize. The dialog is
					// cancelled only when the file exists and the installer was launched.
					if (downloaded_size >= servcie.fileSize) {
						Toast.makeText(mContext, "下载完成！", Toast.LENGTH_SHORT).show();
						if (SETTING_PAGE_FLAG.equals(activityFlag)) {
							isDownLoad = false;
						}
						if (mDownLoadFile.exists() && mDownLoadFile.isFile()) {
							installApk(mDownLoadFile);
							if (mProgressDialog != null)
								mProgressDialog.cancel();
						}
					}
					break;
			}
		}

	}

	/**
	 * 新线程方式下载apk更新文件
	 */
	private final class DownloadTask implements Runnable {

		private final String target;

		private DownloadTask(String target) throws Exception {
			this.target = target;
		}

		public void run() {

			try {
				// A missing network only shows a toast; the download is still attempted.
				if (!CoreRetrofitNetworkUtil.checkNet(mContext)) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mContext, "请检查网络！", Toast.LENGTH_SHORT).show();
						}
					});
				}
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File dirFile = new File(apkPath);
					if (!dirFile.exists())
						dirFile.mkdirs();

					// A new APKDownload replaces servcie, so the Stop button and UIHandler act on
					// the current download.
					servcie = new APKDownload(target, dirFile, fileName, 3, ((Activity) mContext).getApplicationContext());

					servcie.isPause = false;


					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							//apk文件总大小
							int maxProgress = servcie.fileSize / (1024 * 1024);
							// Max is in whole megabytes, the same unit UIHandler uses for
							// progress.
							mProgressDialog.setMax(maxProgress);
						}
					});

				}
				servcie.download(new DownloadListener() {

					public void onDownload(int downloaded_size) {
						// Each size report is carried under "size" in a message posted to handler,
						// so the dialog is updated on handler's thread rather than the download
						// thread.
						Message msg = new Message();
						msg.what = DOWNLOAD_SCHEDULE;
						msg.getData().putInt("size", downloaded_size);
						handler.sendMessage(msg);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 延时后回调进入应用
	 */
	private void enterApp() {
		// The Handler binds to the calling thread's Looper; after DELAY_TIME ms the callback
		// receives an empty string.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (callBackCommon != null) {
					callBackCommon.getCallBackCommon("");
				}
			}
		}, DELAY_TIME);//1000毫秒后回调
	}

	/**
	 * 初始化Retrofit框架
	 *
	 * @return CoreRetrofitClient
	 */
	public CoreRetrofitClient newRetrofitClient(String baseUrl) {
		Map<String, String> headerMap = setHeader();
		// These fields are added to every request because addIsAddCommonParams is set to true
		// below.
		Map<String, String> commonMap = setCommonParameter();

		CoreRetrofitClient mRetrofitClient = new CoreRetrofitClient
				.Builder(mContext)
				.baseUrl(baseUrl)
				.addHeader(headerMap)//总请求头
				.addCommonParameters(commonMap)//总请求公共参数
				.addLoading(false)//设置不显示loading
				.addIsAddCommonParams(true)//设置自动添加公共参数
				.addParseStateCode(true)//设置解析StateCode
				.addIsUseHttps(true)//设置使用Https
				.build();
		return mRetrofitClient;
	}

	private Map<String, String> setHeader() {
		Map<String, String> header = new HashMap<>();
		header.putAll(HttpData.getHeader());
		return header;
	}

	private Map<String, String> setCommonParameter() {
		Map<String, String> map = new HashMap<>();
		map.put("version", "" + AppManager.getInstance(CypAppUtils.getContext()).getVersion());
		map.put("fromType", "android");
		map.put("clienttype", "0");
		return map;
	}
}
