/*
 * Shows an H5 page in a JsBridge WebView inside a fragment and lets the page and the app talk both
 * ways. onCreateView finds the views, reads the arguments, builds the picture dialog, the refresh
 * layout and the WebView in that order, and then loads the URL. The page sends JSON commands with
 * a "type" field through the "appCommFun" handler. These drive login storage, key-value storage,
 * navigation, refresh control and popup state. When the page asks for a file, its callback is
 * parked in mUploadMessage and the picture dialog opens. The camera or gallery result later
 * returns to the page through setImageToH5.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cypcloudcheck.checks.bean.RxBusTradingHallEvent;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.valuation.common.EvaluateEvent;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.jsbridgewv.basejs.XHSWebChromeClient;
import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.jsbridgewv.dialog.PicDialog;
import com.velvimex.valuation.jsbridgewv.utils.JSFileUtils;
import com.velvimex.valuation.jsbridgewv.utils.JsBridgeWebViewClient;
import com.velvimex.valuation.jsbridgewv.utils.JsStringUtils;
import com.velvimex.valuation.jsbridgewv.utils.PicUriPathUtils;
import com.velvimex.valuation.login.activitys.LoginActivity;
import com.velvimex.valuation.publicbusiness.ExitManager;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 交易大厅壳子
 */
@Route(path = "/webview/cypwv")
@NBSInstrumented
public class EasyTransferFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    @Autowired
    String url;

    View view;
    /**
     * Read from the "myfragment" argument in init. It stays false when there are no arguments or
     * the key is absent.
     */
    private boolean fromMyFragment = false;
    private LinearLayout ll_back;
    private TextView mTitleTv;
    private BridgeWebView easy_transfer_js_bridge_wv;
    private ExitManager exitManager;
    private SwipeRefreshLayout easy_transfer_swipe_refresh_layout;
    /**
     * Read from the "isShowToolBar" argument in init. Bundle.getBoolean yields false when the key
     * is missing.
     */
    private boolean isShowToolBar;

    /**
     * Built in initPicDialog during onCreateView. Every file-chooser callback in chromeClient
     * calls show() on it, so it must exist before the page can request a file.
     */
    private PicDialog mPicDialog = null;
    /**
     * Set true and false by the page's "open" and "close" commands. backDealWith checks it first
     * so that back closes the page's gallery popup instead of navigating.
     */
    private boolean isPicDialog = false;
    /**
     * takePhoto and onActivityResult both append folderName + ".jpg" to this, so the camera output
     * file and the file read back share one path.
     */
    private final String Path = PicUriPathUtils.PATH + PicUriPathUtils.CAR_INPUT;

    // 调用H5的方法名
    public static final String JS_COMM_FUN_FOR_APP = "jsCommFunForApp";
    /**
     * Left as a raw ValueCallback because it holds either a ValueCallback<Uri> from
     * openFileChooser or a ValueCallback<Uri[]> from onShowFileChooser. setImageToH5 picks the
     * matching argument form by SDK level and then clears the field, so each request gets exactly
     * one answer.
     */
    private ValueCallback mUploadMessage;

    // 调用摄像机返回码
    public static final int MEDIA_PHOTO = 10061;
    // 调用图库的返回码
    public static final int MEDIA_SPHOTO = 10062;

    //存储拍照文件的文件名
    private String folderName = null;
    //h5回调
    private String h5CallBcak = "";
    //h5控制是否隐藏loading
    private boolean h5IsShowLoading = true; // 默认显示loading
    //配置效果
    private WebSettings webSettings;

    long current = 0L;

    /**
     * Only "url" goes into the arguments. init therefore finds no "isShowToolBar", "h5showloading"
     * or "myfragment" keys and leaves all three false.
     */
    public static EasyTransferFragment newInstance(String url) {
        EasyTransferFragment fragment = new EasyTransferFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_easy_transfer, null);
        // Fills the @Autowired field from the route's extras. Loading itself uses mH5URL, which
        // init takes from the arguments.
        ARouter.getInstance().inject(this);
        findViewByID();
        init();
        ARouter.getInstance().inject(this);
        // Makes the @Subscribe method onRxBusTradingHallEvent receive events. The matching
        // unregister is in onDestroy.
        RxBus2.get().register(this);
        // Must run before initWebView because the chooser callbacks in chromeClient call
        // mPicDialog.show().
        initPicDialog();
        //初始化小菊花
        initRefreshLayout();
        // Runs last because it needs the views found in findViewByID and the mH5URL and
        // h5IsShowLoading values set in init.
        initWebView();
        // Closes the trace that startTracingInFragment opened in onCreate.
        NBSTraceEngine.exitMethod();
        return view;
    }

    private void findViewByID() {
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        easy_transfer_js_bridge_wv = (BridgeWebView) view.findViewById(R.id.easy_transfer_js_bridge_wv);

        easy_transfer_swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_js_swipe_refresh_layout);

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping back sends the constant "Test01" to the page's jsCommFunForApp handler
                // and only logs the reply. It does not go through backDealWith.
                easy_transfer_js_bridge_wv.callHandler(JS_COMM_FUN_FOR_APP, "Test01", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        CYPLogger.i("jsCommFunForApp->", data);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Without an arguments bundle every field keeps its initializer: mH5URL stays null, so
     * initWebView loads nothing, and h5IsShowLoading stays true.
     */
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle!=null){
            mH5URL = bundle.getString("url");
            isShowToolBar = bundle.getBoolean("isShowToolBar");
            // This default of false overrides the field's true initializer whenever a bundle
            // exists. For example, a bundle from newInstance has no such key, so loading ends up
            // off.
            h5IsShowLoading = bundle.getBoolean("h5showloading", false);
            fromMyFragment = bundle.getBoolean("myfragment", false);
        }
    }

    private String mH5URL;

    /**
     * Built as a field initializer, before any view exists. Its callbacks use mTitleTv, mPicDialog
     * and the refresh layout, which are assigned only in onCreateView.
     */
    private XHSWebChromeClient chromeClient = new XHSWebChromeClient() {

        //JS显示标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped, so the title bar keeps the last non-empty page title.
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            }
        }

        // 显示文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // An older pending callback is answered with null before it is replaced. All four
            // chooser entry points do this so the WebView's earlier request is not left open.
            if (mUploadMessage != null)
                mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            //使用自定义的dialog
            mPicDialog.show();
        }

        // 显示文件选择
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mUploadMessage != null)
                mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            //使用自定义的dialog
            mPicDialog.show();
        }

        // 显示文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mUploadMessage != null)
                mUploadMessage.onReceiveValue(null);
            mUploadMessage = uploadMsg;
            //使用自定义的dialog
            mPicDialog.show();
        }

        // Entry point on API 21 and later. Returning true tells the WebView that the app will
        // answer filePathCallback itself, which happens later in setImageToH5. fileChooserParams
        // is not read, so accept types do not filter anything.
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (mUploadMessage != null)
                mUploadMessage.onReceiveValue(null);
            mUploadMessage = filePathCallback;
            //使用自定义的dialog
            mPicDialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Stops the refresh spinner once the page reports full progress.
            if (newProgress == 100) {
                easy_transfer_swipe_refresh_layout.setRefreshing(false);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        CYPLogger.i("Cyp_H5->", "onResume");
        GlobalBaseInfo.getLoginUserDataBean();
    }

    @Override
    public void onPause() {
        // Ends the tracing session that onStart opened for this fragment.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
        CYPLogger.i("Cyp_H5->", "onPause");
    }

    private void initPicDialog() {
        // The order of these labels fixes the positions that onItemClickListener switches on: 0 is
        // take photo, 1 is gallery and 2 is cancel. Reordering them means changing that switch as
        // well.
        List<String> mDatas = new ArrayList<>();
        mDatas.add("拍照上传");
        mDatas.add("相册选择");
        mDatas.add("取消");
        mPicDialog = new PicDialog(getActivity(), mDatas);
        mPicDialog.setOnItemClick(onItemClickListener);
    }

    private void initWebView() {
        JsBridgeWebViewClient jsBridgeWebViewClient = new JsBridgeWebViewClient(easy_transfer_js_bridge_wv);
        jsBridgeWebViewClient.setWebViewInfo(mTitleTv);
        // The client gets the activity only when h5IsShowLoading is true. Otherwise it runs
        // without a context.
        if (h5IsShowLoading) {
            jsBridgeWebViewClient.setContext(getActivity());
        }

        easy_transfer_js_bridge_wv.requestFocus();

        easy_transfer_js_bridge_wv.setWebViewClient(jsBridgeWebViewClient);
        // Answers bridge messages that the page sends without naming a registered handler.
        easy_transfer_js_bridge_wv.setDefaultHandler(new DefaultHandler());
        easy_transfer_js_bridge_wv.setWebChromeClient(chromeClient);

        // H5调用APP
        easy_transfer_js_bridge_wv.registerHandler("appCommFun", clickHandler);
        // Exposes InJavaScriptLocalObjID to page scripts under the name "local_obj". Only its
        // @JavascriptInterface methods can be called from scripts.
        easy_transfer_js_bridge_wv.addJavascriptInterface(new InJavaScriptLocalObjID(), "local_obj");

        //加载H5页面
        if (!TextUtils.isEmpty(mH5URL)) {
            setWebViewUrl(mH5URL);
        }
    }

    private void initRefreshLayout() {
        easy_transfer_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright), getResources().getColor(R.color.holo_green_light),
                getResources().getColor(R.color.holo_orange_light), getResources().getColor(R.color.holo_red_light));

        easy_transfer_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both branches stop the spinner right away. Only a pull that is not judged fast
                // reloads the page.
                if (DisplayUtil.isFastDrop()) { // 判断是否是快速拉动;
                    easy_transfer_swipe_refresh_layout.setRefreshing(false);
                } else {
                    easy_transfer_swipe_refresh_layout.setRefreshing(false);
                    // Reloads the WebView's current URL rather than mH5URL, so the page keeps any
                    // in-page navigation.
                    if (easy_transfer_js_bridge_wv != null) easy_transfer_js_bridge_wv.loadUrl(easy_transfer_js_bridge_wv.getUrl());
                }
            }
        });
    }
    // 添加JavaScript接口
    private class InJavaScriptLocalObjID {
        /**
         * WebView calls JavascriptInterface methods on a background thread, not the main thread.
         * This one only logs and stores the flag globally.
         */
        @JavascriptInterface
        public void getValueById(String flagId) {
            CYPLogger.i("appExitFlag->", flagId);
            GlobalBaseInfo.setAppExitFlag(flagId);
        }
    }
    //处理H5通过appCommFun发来的指令
    BridgeHandler clickHandler = new BridgeHandler() {
        /**
         * data  H5传来的json串数据
         * function : 回传数据给H5
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            // Only the "get" branch ever calls function.onCallBack. For every other command the
            // page's callback goes unanswered.
            CYPLogger.i("BSM", "clickHandler = submitFromWeb");
            try {
                JSONObject mJsonObject = NBSJSONObjectInstrumentation.init(data);
                // getString throws when "type" is absent. The catch at the bottom then swallows
                // the error and nothing runs.
                String h5Type = mJsonObject.getString("type");//获取type字段
                /*这里为App保存用户信息*/
                if (h5Type.equals("login")) {//登录 saveUserInfo
                    Type mType = new TypeToken<LoginUserBean.DataBean>() {
                    }.getType();
                    // The "data" field is read as a string and deserialized into the nested
                    // DataBean type that the TypeToken captures.
                    LoginUserBean.DataBean dataBean = new Gson().fromJson(mJsonObject.optString("data"), mType);
                    saveLoginInfo(dataBean);
                }else if(h5Type.equals("loginenter")){
                } else if (h5Type.equals("open")) {
                    // The "open" and "close" commands only record whether the page's popup is
                    // showing. Nothing is drawn here.
                    isPicDialog = true;
                } else if (h5Type.equals("close")) {
                    isPicDialog = false;
                } else if (h5Type.equals("report")) {//举报
                    // optJSONObject returns null when "data" is missing or is not an object. The
                    // next line then throws, and the outer catch absorbs it.
                    JSONObject mJsonData = mJsonObject.optJSONObject("data");
                    Intent intent = new Intent(getActivity(), JsBridgeReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mJsonData.optString("url"));//h5传递
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (h5Type.equals("callBack")) {//保存H5回调标识
                    // Whatever string arrives is kept. backDealWith forwards it to the page only
                    // when it equals "callBack".
                    h5CallBcak = mJsonObject.optString("data");
                } else if (h5Type.equals("refresh")) {//控制SwipeRefreshLayout是否可刷新
                    JSONObject mJsonData = mJsonObject.optJSONObject("data");
                    // getBoolean throws when "isNeed" is missing. Otherwise this turns the
                    // pull-to-refresh gesture on or off.
                    boolean isNeed = mJsonData.getBoolean("isNeed");
                    if (isNeed) {
                        easy_transfer_swipe_refresh_layout.setEnabled(true);
                    } else {
                        easy_transfer_swipe_refresh_layout.setEnabled(false);
                    }
                } else if (h5Type.equals("refresh")) {//控制SwipeRefreshLayout是否可刷新
                    JSONObject mJsonData = mJsonObject.optJSONObject("data");
                    boolean isNeed = mJsonData.getBoolean("isNeed");
                    if (isNeed) {
                        easy_transfer_swipe_refresh_layout.setEnabled(true);
                    } else {
                        easy_transfer_swipe_refresh_layout.setEnabled(false);
                    }
                } else if (h5Type.equals("save")) {//保存h5传过来的键值对
                    JSONObject mJsonData = mJsonObject.optJSONObject("data");
                    String key = mJsonData.getString("key");
                    String value = mJsonData.getString("value");
                    // Substring checks run in order. A value containing "pwd" clears the login and
                    // opens the login screen even if it also contains "UMobile", and neither case
                    // is stored.
                    if (!TextUtils.isEmpty(value) && value.contains("pwd")) {
                        GlobalBaseInfo.clearLoginInfo(getActivity());
                        LoginActivity.startIntentLoginActivity(getActivity());
                    } else if (!TextUtils.isEmpty(value) && value.contains("UMobile")) {
                        // The value must itself be a JSON object here. Otherwise the parse throws
                        // and is caught below.
                        JSONObject jsonMobile = NBSJSONObjectInstrumentation.init(value);
                        String mUMobile = jsonMobile.optString("UMobile");
                        //传递手机号
                        Intent intent = new Intent(getActivity(), EasyTransferActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url","http://openpass.example/modify?Mobile="+mUMobile);
                        // The new activity gets the toolbar and loading flags set to true, unlike
                        // fragments made through newInstance.
                        bundle.putBoolean("isShowToolBar",true);
                        bundle.putBoolean("h5showloading", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Any other pair is saved in the "js" preferences file, and empty values
                        // are saved too.
                        SharedPreferencesUtils.saveString("js", getActivity(), key, value);
                    }
                } else if (h5Type.equals("get")) {//获取数据(保存的键值)
                    JSONObject mJsonData = mJsonObject.optJSONObject("data");
                    String key = mJsonData.getString("key");
                    // A key that was never saved comes back to the page as "".
                    String value = SharedPreferencesUtils.getString("js", getActivity(), key, "");
                    function.onCallBack(value);
                } else if (h5Type.equals("phone")) {//打电话
                    JSONObject mJsonData = mJsonObject.optJSONObject("data");
                    String phoneNum = mJsonData.optString("number");
                    if (!TextUtils.isEmpty(phoneNum)) {
                        DialogUtils.showCallDialog(getActivity(), phoneNum);
                    }
                } else if (h5Type.equals("gobackapp")) {
                    // Only "detail" has an effect: it posts EvaluateEvent on EventBus. "home" and
                    // any other value do nothing.
                    String type = mJsonObject.optString("data");
                    mJsonObject.optBoolean("isNeedRefresh");
                    if (!TextUtils.isEmpty(type)) {
                        if ("home".equals(type)) {
                        } else if ("detail".equals(type)) {
                            EventBus.getDefault().post(new EvaluateEvent());
                        }
                    }
                } else if (h5Type.equals("exit")) {
                    //重定向到登录页
                    mH5URL = "http://app.example/user/login";
                    // Replaces mH5URL and loads the login page in this same WebView.
                    if (easy_transfer_js_bridge_wv != null) {
                        easy_transfer_js_bridge_wv.loadUrl(mH5URL);
                    }
                }
            } catch (Exception e) {
                // Every failure inside the handler, whether bad JSON, a missing field or a null
                // data object, is printed and dropped without a reply to the page.
                e.printStackTrace();
            }
        }
    };

    //设置WebView配置效果
    protected void setWebViewUrl(String str) {
        easy_transfer_js_bridge_wv.loadUrl(str);
        webSettings = easy_transfer_js_bridge_wv.getSettings();
        // Images load automatically only on API 19 and later.
        if(Build.VERSION.SDK_INT >= 19) {
            easy_transfer_js_bridge_wv.getSettings().setLoadsImagesAutomatically(true);
        } else {
            easy_transfer_js_bridge_wv.getSettings().setLoadsImagesAutomatically(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MB.
        webSettings.setAppCacheMaxSize(1024*1024*8);

        // Needs a non-null activity. That holds when this runs from initWebView inside
        // onCreateView.
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void saveLoginInfo(LoginUserBean.DataBean dataBean) {
        GlobalBaseInfo.saveLoginInfo(getActivity(), dataBean);
    }

    public void takePhoto() {
        // The timestamp is kept in folderName so that onActivityResult can rebuild the same file
        // path after the camera returns.
        folderName = JsStringUtils.getTimeStamp();
        File Folder = new File(Path);
        if (!Folder.exists()) {
            Folder.mkdirs();
        }
        Uri uri = Uri.fromFile(new File(Path + folderName + ".jpg"));
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        imageCaptureIntent.putExtra("output", uri);
        imageCaptureIntent.putExtra("android.intent.extra.videoQuality", 0);
        imageCaptureIntent.putExtra("android.intent.extra.finishOnCompletion", false);
        startActivityForResult(imageCaptureIntent, MEDIA_PHOTO);
    }

    //从相册中选择
    private void selectPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, MEDIA_SPHOTO);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Each choice dismisses the dialog. Cancel sends null so the page's chooser request
            // still finishes.
            switch (position) {
                case 0:
                    takePhoto();
                    mPicDialog.dismiss();
                    break;
                case 1:
                    selectPhoto();
                    mPicDialog.dismiss();
                    break;
                case 2://取消, 传null给H5
                    setImageToH5(null);
                    mPicDialog.dismiss();
                    break;
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Request codes other than these two fall through and are ignored.
        switch (requestCode) {
            case MEDIA_PHOTO://拍照上传
                // A cancelled or failed capture sends null, which releases the pending chooser
                // callback.
                if (resultCode != android.app.Activity.RESULT_OK) {
                    setImageToH5(null);
                    break;
                }
                // Rebuilds the exact path that takePhoto gave to the camera, using the same
                // folderName.
                String path = Path + folderName + ".jpg";
                File f = new File(path);
                uri = Uri.fromFile(f);
                setImageToH5(uri);
                break;
            case MEDIA_SPHOTO://相册选择
                // The gallery usually returns a content Uri. setImageToH5 turns it into a file
                // path before handing it to the page.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    setImageToH5(uri);
                } else {
                    setImageToH5(null);
                }
                break;
        }
    }

    public void setImageToH5(Uri result) {
        // With no pending chooser request the result is dropped.
        if (null == mUploadMessage)
            return;
        if (null == result) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else {
            // Converts the incoming Uri to a filesystem path. An empty result is treated like a
            // cancel.
            String filePath = JSFileUtils.getPath(getActivity(), result);
            if (TextUtils.isEmpty(filePath)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                File picture = new File(filePath);
                result = Uri.fromFile(picture);//通知H5
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mUploadMessage.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessage.onReceiveValue(result);
                }
                mUploadMessage = null;
            }
        }
    }

    //webview后退处理
    private void backDealWith() {
        // The checks go in priority order: on the seller login page the app exits, then an open
        // popup is closed, then the page's own callback is used, and finally WebView history is
        // followed.
        if (easy_transfer_js_bridge_wv.getUrl().startsWith("https://login.example/Home/SellerLogin")) {
            exitManager = ExitManager.getInstance();
            exitManager.openPlatformExitApp(getActivity());
        } else {
            if (isPicDialog) {
                closePicDialog();
            } else {
                //判断是否需要调取h5后退
                if (!TextUtils.isEmpty(h5CallBcak) && h5CallBcak.equals("callBack")) {
                    // Sends the stored string, which is "callBack" in this branch, to the page's
                    // jsCommFunForApp handler.
                    transferH5CallBack();//从js需要返回时向h5发送消息
                } else {
                    // With no history, back does nothing here.
                    if (easy_transfer_js_bridge_wv.canGoBack()) {
                        easy_transfer_js_bridge_wv.goBack();
                    }
                }
            }
        }
    }

    //关闭h5图库弹框
    private void closePicDialog() {
        // The flag is cleared before the page confirms, so a second back goes on to the next
        // branch.
        isPicDialog = false;
        // Sends the JSON {"type":"close"} to the page.
        easy_transfer_js_bridge_wv.callHandler("", "{\"type\":\"close\"}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                CYPLogger.e("", data);
            }
        });
    }

    //通知H5回调
    private void transferH5CallBack() {//交流onCallBack, 支持返回数据给web
        easy_transfer_js_bridge_wv.callHandler(JS_COMM_FUN_FOR_APP, h5CallBcak, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                CYPLogger.i("jsCommFunForApp->", data);
            }
        });
    }

    @Subscribe
    public void onRxBusTradingHallEvent(RxBusTradingHallEvent event) {
        // Only events whose id equals 40014 trigger a reload of the current URL. Other ids and
        // null ids are ignored.
        if (event != null && event.getId() != null && event.getId() == 40014) {
            if (easy_transfer_js_bridge_wv != null) easy_transfer_js_bridge_wv.loadUrl(easy_transfer_js_bridge_wv.getUrl());
        }
    }

    @Override
    public void onDestroy() {
        if (easy_transfer_js_bridge_wv != null) {
            // Nulling the field after destroy makes the refresh listener and this fragment's event
            // handler skip the WebView from now on.
            easy_transfer_js_bridge_wv.destroy();
            easy_transfer_js_bridge_wv = null;
        }
        // Balances the register call in onCreateView, so events stop arriving once the fragment is
        // destroyed.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Starts the trace that onCreateView closes with exitMethod.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        // Opens the tracing session that onPause stops.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }

}
