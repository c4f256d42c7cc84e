/*
 * Shows a large image whose URL arrives in the "imageurl" extra, and lets the user replace it with
 * a camera photo or a gallery pick chosen from a bottom popup opened by the right header button.
 * The local path from either source goes into a one-item ImageItem list that is handed to
 * MultiEditActivity. A camera event on RxBus with id 31005 brings a local path to
 * selectPhotoResult, which Base64-encodes the file and posts it together with the logged-in user's
 * member code and user id. When the reply's code is 1, the screen closes and
 * PersonalCenterActivity's head image is set from the local file. The RxBus registration made in
 * init is released in onDestroy, and fileName is shared between the click handler and
 * onActivityResult so the camera result can be found again.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.bean.HeadUploadResponse;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PersonalCenterBigPhotoActivity extends BaseActivity{
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.iv_mycyp_back)
    ImageView ivMycypBack;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_image1)
    ImageView ivImage1;

    @BindView(R.id.image_big)
    ImageView ivImagebig;

    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.ll_right_pop)
    LinearLayout llRightPop;

    @BindView(R.id.commom_gray_header_right_tv)
    TextView commomGrayHeaderRightTv;

    @BindView(R.id.header_layout_top_child)
    RelativeLayout headerLayoutTopChild;

    @BindView(R.id.crop_rela)
    RelativeLayout cropRela;
    /**
     * Starts as "img" and is replaced with the current time in milliseconds before each take or
     * pick. The camera branch of onActivityResult rebuilds the path from it, so it must not change
     * between takePhoto and the result.
     */
    private String fileName = "img";
    private String folderName = "openPhoto";
    /**
     * Prefix of every camera path, which is built as Path + folderName + "/" + fileName + ".jpg",
     * for example Path + "openPhoto/<millis>.jpg".
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    private SelectPicPopupWindow menuWindow;//选择照片弹出窗口类实例化对象
    /**
     * Holds at most one item at a time, because afterselect clears the list before adding.
     */
    ArrayList<ImageItem> selectedList = new ArrayList<ImageItem>();
    private MediaView mMediaView;//本地相机拍照相册选照
    public String imageUrl = "";

    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @SuppressLint("InvalidR2Usage")
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The popup is dismissed before either branch runs, so it closes even when the camera
            // permission check fails.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    if (PermissionUtils.isCameraCanUse()) {
                        fileName = System.currentTimeMillis() + "";
                        String filePath = Path + folderName + "/" + fileName + ".jpg";
                        File tempFile = new File(filePath);
                        if (tempFile != null) {
                            // Removes any file already at the new path, so that onActivityResult's
                            // existence check only passes if the camera actually wrote the file.
                            tempFile.delete();
                        }
                        // Request code 10061 is matched in onActivityResult to rebuild this same
                        // path.
                        mMediaView.takePhoto(PersonalCenterBigPhotoActivity.this, folderName, fileName, 10061);
                    } else {
                        DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "相机权限被禁止,请在设置中打开");
                    }
                    break;
                case R.id.btn_pick_photo:
                // The gallery result is read from the returned Uri, so this fileName is not used
                // to locate the picked image.
                fileName = System.currentTimeMillis() + "";
               mMediaView.selectPhoto(PersonalCenterBigPhotoActivity.this, 10062);
                    break;

                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (msg.what > 0 && msg.what < 100) {
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void statuEdit() {
  // The header row spans the full width and is 50dp tall. It is pushed down by a top margin of
  // calculheight().
  RelativeLayout.LayoutParams headerLayoutTopChildParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this,50f));
        headerLayoutTopChildParms
                .setMargins(0, calculheight(), 0, 0);
        headerLayoutTopChild.setLayoutParams(headerLayoutTopChildParms);
    }


    @Override
    protected void init() {
        setToolBarStatus(View.GONE);
        RxBus2.get().register(this);

        // getExtras() must not be null, or this line throws; startIntentBigPhotoActivity supplies
        // the bundle. A bundle without the key yields null, which is passed on to the image
        // loader.
        imageUrl = (String) getIntent().getExtras().get("imageurl");

        setHeaderImage(imageUrl);
        // The popup click handler calls mMediaView, so it must already be set by the time the
        // popup can be shown.
        mMediaView = MediaView.getInstance();
    }

    private void setHeaderImage(String urlImage) {
        ImageHelper.getInstance().load(urlImage, ivImagebig);
    }


    @Override
    protected int bindLayoutID() {
        return R.layout.app_activity_photo_big;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        //展示照片页面
        setListener();
        NBSTraceEngine.exitMethod();
    }

    public void setHeader(View parent) {
        // A new popup is built on every call and stored in menuWindow, which itemsOnClick
        // dismisses. It is shown at the bottom centre of the given parent view.
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.setBtnContent("拍照");
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 添加各种监听
     */
    private void setListener() {
        llRightPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
              setHeader(root);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Builds the "imageurl" extra that init reads, then starts this screen from the given
     * activity.
     */
    public static void startIntentBigPhotoActivity(Activity thisPage, String imageUrl) {
        Bundle mBundle = new Bundle();
        mBundle.putString("imageurl", imageUrl);
        Intent mIntent = new Intent(thisPage, PersonalCenterBigPhotoActivity.class);
        mIntent.putExtras(mBundle);
        thisPage.startActivity(mIntent);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read. A cancelled camera leaves no file, because the file was deleted
        // beforehand, so nothing happens. A cancelled pick returns null data, which is skipped.
        switch (requestCode) {
            case 10061:
                String fileAbsolutePath = Path + folderName + "/" + fileName + ".jpg";
                File tempFile = new File(fileAbsolutePath);
                if (tempFile != null && tempFile.exists()) {
                    afterselect(fileAbsolutePath);
                }
                break;
            case 10062:
                if (data != null && data.getData() != null) {
                    // Converts the gallery content Uri into a file path before passing it on.
                    String realPath = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());
                    afterselect(realPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the path in a single ImageItem and opens MultiEditActivity with request code 0x08.
     * onActivityResult has no case for 8, so that result falls through to default.
     */
    private void afterselect(String path) {
        //只存入照片本地路径
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = path;
        selectedList.clear();
        selectedList.add(imageItem);

        Intent intent = new Intent(this, MultiEditActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("list", selectedList);
        intent.putExtras(data);
        startActivityForResult(intent, 0x08);

    }

    /**
     * 相机拍摄图片选择回调
     *
     * @param mCameraBean
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent mCameraBean) {
        // Only events with a non-null id of 31005 and a non-empty list are handled, and only the
        // first CameraBean's local path is used.
        if ((mCameraBean != null) && (mCameraBean.getId() != null)) {
            if (mCameraBean.getId().intValue() == 31005) {
                List<CameraBean> mAlbumBeanList = mCameraBean.getCameraBeanList();
                if ((mAlbumBeanList != null) && (mAlbumBeanList.size() > 0)) {
                    String filePath = mAlbumBeanList.get(0).getPhotoLocalPath();
                    selectPhotoResult(filePath);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册rxbus
        RxBus2.get().unregister(this);
    }
    /**
     * 编辑and更改头像
     */

    public void updateImage(Context context, final String filePath, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        // Reads the file at filePath, Base64-encodes it, and posts it as JSON. Exactly one reply
        // reaches mCallBack on each path except a parsed code other than 1.
        ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        mParameterUtils.setmContext(context);
        String base64 = BitmapUtil.imageToBase64(filePath);
        // memberCode and userId stay "" when no user is logged in, and the request is still sent.
        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }
        String userId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null) {
            userId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("memberCode", memberCode);
            mJSONObject.put("systemUserId", userId);
            mJSONObject.put("imgStr", base64);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint comes from the upload_header_image string resource, and the body is the
        // JSON object built above.
        RetrofitClinetImpl.getInstance(context).newRetrofitClient().postJsonObject
                (context.getString(R.string.upload_header_image), mJSONObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Gson gson = new Gson();
                            // If the body parses to null, reading code throws a
                            // NullPointerException. The Exception branch catches it, showing the
                            // failure toast and passing nulls to the callback.
                            HeadUploadResponse mHeadUploadResponse = (HeadUploadResponse) NBSGsonInstrumentation.fromJson(gson, result, HeadUploadResponse.class);
                            // The callback fires only when code equals 1. Any other code leaves
                            // mCallBack uncalled, so the caller gets no reply on that path.
                            if (mHeadUploadResponse.code == 1) {
                                if (mCallBack != null) {
                                    // The callback receives the fixed strings "2313" and "123123",
                                    // not values from the response. selectPhotoResult only checks
                                    // that the first one is non-empty.
                                    mCallBack.getCallBackUpdateImageResult("2313","123123"); }
                            }
                        } catch (IOException e) {
                            // Thrown by responseBody.bytes() while reading the body; it is handled
                            // the same way as the general failure below.
                            e.printStackTrace();
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null,null);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null,null);
                            }
                        }


                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Network failure: a toast is shown and nulls are passed.
                        // selectPhotoResult's callback then shows a second, different toast.
                        DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                        if (mCallBack != null) {
                            mCallBack.getCallBackUpdateImageResult(null,null);
                        }
                    }
                });
    }

    /**
     * Does nothing when the path is missing or is a directory, so no upload and no message occur.
     * A null filePath makes new File throw.
     */
    public void selectPhotoResult(final String filePath) {
        final File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            // Trimmed absolute path used for the upload. The untrimmed filePath is what is later
            // set as the head image.
            String path = file.getAbsolutePath().toString().trim();
            updateImage(this, path, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String RelativePath,String AbsolutePath) {
                    Log.i("QUICK_CHECK","图片上传路径"+RelativePath);
                    // A non-empty first argument counts as success: this screen finishes, and the
                    // static PersonalCenterActivity.activity shows the local file.
                    if (RelativePath != null && !RelativePath.equals("")) {
                        finish();
                        PersonalCenterActivity.activity.setHeadImage(filePath);
                    }else {
                        DialogUtils.showToast(PersonalCenterBigPhotoActivity.this, "上传图片失败 ，请重新上传");

                    }
                }
            });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the activity's class name to the NBS instrumentation and
        // then calls super. onRestart also marks the end after super.
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
