/*
 * Full-screen licence photo screen: it shows a live camera preview, lets the user shoot or pick a
 * gallery image, and hands the resulting file path to other screens through an RxBus2 event before
 * closing. onCreate sets the window flags, reads the screen size and registers with the bus.
 * onResume then creates the CameraSurfaceView once and sizes the preview and button panels from
 * that screen size. A shot arrives through the take-photo callback, which stores the path in
 * mFileName and reveals the review panel; the confirm button recompresses that file, posts an
 * RxBusLicenceEvent and finishes. The gallery route goes through startActivityForResult and
 * onActivityResult, which copies the picked image into the licence folder before posting the same
 * event.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.UriUtil;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.cameras.view.TouchEventLayout;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.bither.util.NativeUtil;

/**
 * 拍照页面
 */


@Route(path = "/camera/ocr/licence")
@NBSInstrumented
public class CameraLicenceActivity extends BaseActivity {
    private static final String TAG = CameraLicenceActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.camera_btn_layout)
    RelativeLayout cameraBtnLayout;

    @BindView(R.id.re_take_layout)
    RelativeLayout reTakeLayout;
    @BindView(R.id.camera_licence_up_iv)
    ImageView mCameraLicenceUpIv;
    @BindView(R.id.camera_licence_fv)
    FocusView mCameraLicenceFv;
    @BindView(R.id.camera_licence_preview)
    FrameLayout mCameraLicencePreview;
    //左侧，退出，取消，重拍按钮
    @BindView(R.id.camera_licence_back_fl)
    FrameLayout mCameraLicenceBackFl;
    @BindView(R.id.camera_licence_back_tv)
    TextView mCameraLicenceBackTv;
    @BindView(R.id.camera_licence_retake_fl)
    FrameLayout mCameraLicenceRetakeFl;
    @BindView(R.id.camera_licence_retake_tv)
    TextView mCameraLicenceRetakeTv;
    //中部，补光引导,拍照
    @BindView(R.id.camera_licence_guide_iv)
    ImageView mCameraLicenceGuideIv;
    @BindView(R.id.camera_take_picture_iv)
    ImageView mCameraTakePictureIv;
    //右侧，相册，确定按钮
    @BindView(R.id.camera_licence_album_fl)
    FrameLayout mCameraLicenceAlbumFl;
    @BindView(R.id.camera_licence_album_tv)
    TextView mCameraLicenceAlbumTv;
    @BindView(R.id.camera_ensure_picture_iv)
    ImageView mCameraEnsurePictureIv;
    @BindView(R.id.camera_btn_rl)
    TouchEventLayout mTouchEventLayout;
    @BindView(R.id.camera_licence_img_preview)
    ImageView mLicenceImgPreview;

    /**
     * Created once in initCamera and kept across resumes; it is null before the first onResume,
     * which is why each use checks it.
     */
    protected CameraSurfaceView mCameraSurfaceView;//此类相机的操作

    /**
     * Changes only when the surface view exists, so a tap before initCamera writes the preference
     * but leaves this false.
     */
    protected boolean isOpenFlash = false;  // 记录用户手电筒打开状态


    /**
     * Path of the last photo taken; null until the camera callback fires. onResume and the confirm
     * button both branch on it.
     */
    private String mFileName;


    /**
     * Filled by getScreenMetrics during onCreate; initCamera relies on these being set before the
     * first onResume.
     */
    protected int mScreenWidth;  // 屏幕宽
    protected int mScreenHeight;  // 屏幕高

    private MediaView mMediaView;
    private final String drivingLicensePath = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * The picked image is saved under drivingLicensePath + this name + "/", a folder created on
     * demand in onActivityResult.
     */
    private String drivingLicenseFolderName = "drivingLicenseFolder" ;

    /**
     * Set by the album button just before the picker opens, so the result handler writes to a
     * fresh time-based name.
     */
    private String drivingLicenseFileName;

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_camera_licence;
    }



    @Override
    protected void init() {
        setToolBarStatus(4);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the no-title and
        // full-screen settings are applied ahead of super.onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        // Screen size must be known before onResume calls initCamera, which sizes the preview from
        // it.
        getScreenMetrics(this);

        initCameraLicence();
        setListener();
        NBSTraceEngine.exitMethod();
    }




    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());super.onResume();
        // initCamera builds the preview only on the first resume; later resumes reuse it.
        initCamera();
        // With no photo taken the review panel stays hidden; with one, the preview image is
        // reloaded from the saved file on each return to the screen.
        if (mFileName == null)
            mTouchEventLayout.setVisibility(View.GONE);
        else {
            Glide.with(this).load(mFileName).into(mLicenceImgPreview);
        }


    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call made in initCameraLicence during onCreate.
        RxBus2.get().unregister(this);

        GlideUtils.getInstance().clearCache(this);
        super.onDestroy();
    }

    private void setListener() {
        //闪光灯开启
        mCameraLicenceUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps that isFastDoubleClick reports as too quick are dropped by each button
                // here; the early return still closes the click trace.
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!isOpenFlash) {// 闪光灯开启 关闭
                    // The chosen flash state is saved under flashStatus before toggling, so it
                    // persists regardless of whether the preview exists yet.
                    SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", true);
                    openLight();
                } else {
                    //关闭闪光灯
                    SharedPrefersUtils.putValue(CameraLicenceActivity.this, "flashStatus", false);
                    closeLight();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //退出,取消
        mCameraLicenceBackFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //重拍
        mCameraLicenceRetakeFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Retake only hides the review panel; mFileName keeps its value until the next
                // shot replaces it.
                mTouchEventLayout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //拍照
        mCameraTakePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The saved path comes back through the take-photo callback registered in
                // initCamera, which calls cameraCallBack.
                if (mCameraSurfaceView != null)
                    mCameraSurfaceView.takePhotoListener();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //确认
        mCameraEnsurePictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // With no photo yet, confirm just closes the screen without posting anything.
                if (mFileName != null) {
                    RxBusLicenceEvent licenceEvent;

                // The photo is decoded and passed to NativeUtil.compressBitmap80 with its own
                // path, then that path is posted with event code 31010, the same code the gallery
                // route uses.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mFileName);
                NativeUtil.compressBitmap80(bitmap, mFileName);
                licenceEvent = new RxBusLicenceEvent(31010, mFileName);
                RxBus2.get().post(licenceEvent);
            }
                finish();
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        //从相册选择
        mCameraLicenceAlbumFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The name is fixed here, before the picker opens, because onActivityResult builds
                // the target path from it.
                drivingLicenseFileName = getFolderName() ;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 10062 is the request code matched in onActivityResult.
                startActivityForResult(intent, 10062);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void initCamera() {
        if (mCameraSurfaceView == null) {
            // The preview is given a 4:3 width from the screen height: on a 1920x1080 full-screen
            // display it is 1440x1080. Multiplying before dividing keeps integer truncation to the
            // last step.
            mCameraSurfaceView = new CameraSurfaceView(this, mScreenHeight * 4 / 3, mScreenHeight);

            //拿到veiw的layoutParams
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraBtnLayout.getLayoutParams();
            // Each button panel takes the width left beside the preview minus 44 px: 1920 - 1440 -
            // 44 = 436 on the same display.
            layoutParams.width = mScreenWidth - mScreenHeight * 4 / 3 -44;
            cameraBtnLayout.setLayoutParams(layoutParams);
            //拿到veiw的layoutParams
            RelativeLayout.LayoutParams layoutParamsPrview = (RelativeLayout.LayoutParams) reTakeLayout.getLayoutParams();
            layoutParamsPrview.width = mScreenWidth - mScreenHeight * 4 / 3  -44;
            reTakeLayout.setLayoutParams(layoutParamsPrview);
            //拿到veiw的layoutParams
            RelativeLayout.LayoutParams layoutParamsPrview2 = (RelativeLayout.LayoutParams) mLicenceImgPreview.getLayoutParams();
            // The still-image preview gets exactly the camera preview's size, so a captured shot
            // covers the same area as the live view.
            layoutParamsPrview2.width = mScreenHeight * 4 / 3 ;
            layoutParamsPrview2.height = mScreenHeight  ;
            mLicenceImgPreview.setLayoutParams(layoutParamsPrview2);

            // Touches on the preview move the focus frame to the touch point.
            mCameraSurfaceView.setCameraFocusCallBack(new CameraSurfaceView.ICameraFocusCallBack() {
                @Override
                public void onCameraFocusCallBack(MotionEvent event) {
                    setFocusView(event, mCameraLicenceFv);
                }
            });
            // Each captured file path is routed to cameraCallBack.
            mCameraSurfaceView.setCameraTakePhotoCallBack(new CameraSurfaceView.ICameraTakePhotoCallBack() {
                @Override
                public void onCameraTakePhotoCallBack(String path) {
                    cameraCallBack(path);
                }
            });
            // The surface view only appears once it is added to the preview frame.
            if (mCameraLicencePreview != null)
                mCameraLicencePreview.addView(mCameraSurfaceView);
        }
    }

    /**
     * 获取手机屏幕尺寸
     */
    private void getScreenMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If no window service is returned, both sizes are left at 0.
        if (windowManager == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * 拍照回调
     */
    private void cameraCallBack(final String path) {
        // mFileName is set before posting to the UI thread, so the confirm button sees the new
        // path as soon as this returns.
        mFileName = path;
        Log.e(TAG, mFileName);
        // Views may only be changed on the main thread, so showing the review panel and loading
        // the image go through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTouchEventLayout.setVisibility(View.VISIBLE);
                Glide.with(CameraLicenceActivity.this).load(mFileName).into(mLicenceImgPreview);

            }
        });
    }



    /**
     * 设置对焦框
     *
     * @param event     MotionEvent
     * @param focusView 对焦框控件
     */
    protected void setFocusView(MotionEvent event, FocusView focusView) {
        // 对焦动画
        int mFocusWidth = focusView.getWidth();
        int mFocusHeight = focusView.getHeight();
        // Centres the frame on the touch: a 120-pixel-wide frame touched at x = 300 is placed at x
        // = 240; width / 2 is integer division.
        focusView.setX(event.getX() - mFocusWidth / 2);
        focusView.setY(event.getY() - mFocusHeight / 2);
        // 开启对焦动画
        focusView.beginFocus();
    }

    /**
     * 关闭闪光灯
     */
    private void closeLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = false;
            mCameraSurfaceView.closeLightOff(mCameraLicenceUpIv);
        }


    }

    /**
     * 打开闪光灯
     */
    private void openLight() {
        if (mCameraSurfaceView != null) {
            isOpenFlash = true;
            mCameraSurfaceView.openLightOn(mCameraLicenceUpIv);
        }

    }

    private void initCameraLicence() {
        // Registered here and unregistered in onDestroy.
        RxBus2.get().register(this);
        mMediaView = MediaView.getInstance();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10062:
                // A cancelled picker returns no data, so nothing is saved and the screen stays
                // open.
                if (data == null || data.getData() == null) {
                    return;
                }
                if (null == data)
                    return;

                // The target folder is created if missing so the save below has a directory to
                // write into.
                File file = new File(drivingLicensePath + drivingLicenseFolderName + "/");//新建目录
                if (!file.exists()) {
                    file.mkdirs();
                }
                RxBusLicenceEvent rxBusLicenceEvent ;
                Uri uri = data.getData();
                // The content URI is turned into a file path so the image can be decoded directly
                // from disk.
                String uriPath = UriUtil.getImageAbsolutePath(this, uri);
                // Built as drivingLicensePath + "drivingLicenseFolder/" + name + ".jpg", where
                // name came from the album button.
                String path = drivingLicensePath + drivingLicenseFolderName + "/" + drivingLicenseFileName + ".jpg";
                Bitmap bitmap2 = NBSBitmapFactoryInstrumentation.decodeFile(uriPath);
                // The picked image is saved with arguments 80 and 0 into the licence folder; if
                // that fails, nothing is posted and the screen stays open.
                boolean isSaveStatus =mMediaView.compressSaveBitmap(bitmap2, 80,0,path);
                if (isSaveStatus) {
                    // Reloaded from the saved copy and passed through the same NativeUtil step as
                    // a camera shot, so both routes post a file prepared the same way.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
                    NativeUtil.compressBitmap80(bitmap, path);
                    rxBusLicenceEvent = new RxBusLicenceEvent(31010, path);
                    RxBus2.get().post(rxBusLicenceEvent);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 以当前时间生成名称
     * @return 返回名称
     */
    public String getFolderName(){
        Date mDate = new Date() ;
        // Pattern MMddHHmmssSSS gives 13 digits from month down to milliseconds, with no year, in
        // the default time zone.
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS") ;
        return mDateFormat.format(mDate) ;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only report each callback to the NBS tracing agent and then
        // defer to the superclass.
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
