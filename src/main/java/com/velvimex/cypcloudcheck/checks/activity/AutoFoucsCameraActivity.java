/*
 * Shows a full-screen back-camera preview that keeps focusing. The SurfaceHolder callback opens
 * the camera when the surface appears and configures it through initCamera. It runs one autofocus
 * pass when the surface changes and releases the camera when the surface goes away. The camera and
 * its last parameter set are shared fields, so initCamera may only run while the camera is open,
 * between surfaceCreated and surfaceDestroyed. Orientation is fixed at 90 degrees, applied to the
 * live display or to the picture rotation depending on the SDK level.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 后置自动聚焦拍照
 */
@NBSInstrumented
public class AutoFoucsCameraActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Hardware handle used by every surface callback and by initCamera; it is null whenever no
     * surface exists.
     */
    private Camera camera;//相机
    /**
     * Overwritten with a fresh copy by every initCamera call, so edits made anywhere else are lost
     * unless written back with setParameters.
     */
    private Camera.Parameters parameters;


    @Override
    protected void init() {

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_auto_foucs_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Inflates the same layout that bindLayoutID returns.
        setContentView(R.layout.check_activity_auto_foucs_camera);

          surfaceView = (SurfaceView) findViewById(R.id.auto_foucs_camera_sfv);
        ImageView take_photo_iv = (ImageView) findViewById(R.id.auto_foucs_camera_take_photo_iv);

        surfaceHolder = surfaceView.getHolder();
        // 设置Surface不需要维护自己的缓冲区
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 设置该组件不会让屏幕自动关闭
        surfaceHolder.setKeepScreenOn(true);
        // 设置可获得焦点
        surfaceView.setFocusable(true);
        // 设置背景色
        surfaceView.setBackgroundColor(40);
        // 增加Surface的回调函数

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Skips reopening while a camera is already held, since opening a camera that is
                // still open throws.
                if (camera == null) {
                    camera = Camera.open();
                    try {
                        // The preview target must be attached before startPreview; an IOException
                        // here is only printed, and initCamera and startPreview are then skipped
                        // while the camera stays open.
                        camera.setPreviewDisplay(surfaceHolder);
                        initCamera();
                        camera.startPreview();// 开始预览
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
                // 自动对焦
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {

                        // A failed focus pass leaves the parameters as they are, and no retry is
                        // made here.
                        if (success) {
                            // 对焦成功后重新初始化相机参数
                            initCamera();
                            camera.cancelAutoFocus();
                        }
                    }
                });

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                camera.stopPreview();
                camera.release();
                // Clearing the field lets the next surfaceCreated pass its null check and open the
                // camera again.
                camera = null;

            }
        });
        NBSTraceEngine.exitMethod();
    }

    /**
     * Reads the current parameters, sets JPEG pictures, torch flash and continuous picture focus
     * where supported,
     * applies orientation, then writes them back and restarts preview.
     */
    private void initCamera() {
        // getParameters returns a copy, so nothing set below takes effect until setParameters
        // writes it back.
        parameters = camera.getParameters();
        parameters.setPictureFormat(PixelFormat.JPEG);

        // Each optional mode is applied only when the device lists it; a null or non-matching list
        // leaves the current mode in place.
        if (parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        // 设置对焦模式为连续聚焦
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // Must run before setParameters so that the rotation set on parameters for older SDKs is
        // included in the write.
        setDispaly(parameters, camera);
        camera.setParameters(parameters);

        // Restarts preview after the write; when called from surfaceCreated, the caller starts
        // preview again right after this.
        camera.startPreview();

        // Clears any pending autofocus pass; in continuous picture mode this lets continuous
        // focusing resume.
        camera.cancelAutoFocus();


    }

    // 设置预览方向
    private void setDispaly(Camera.Parameters parameters, Camera camera) {
        // Build.VERSION.SDK is a string, hence the parse; at level 8 or above the display itself
        // is rotated 90 degrees, and below it only the captured picture rotation is set on
        // parameters.
        if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
            setDisplayOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }
    }

    // 通过反射设置显示方向
    private void setDisplayOrientation(Camera camera, int i) {
        Method downPolymorphic;
        try {
            // A missing method throws NoSuchMethodException, which the catch below logs along with
            // any invocation failure, leaving the orientation unchanged.
            downPolymorphic = camera.getClass().getMethod(
                    "setDisplayOrientation", new Class[]{int.class});
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, new Object[]{i});
        } catch (Exception e) {
            Log.e("Came_e", "图像出错");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to NBS before calling super; onRestart also reports
        // after it.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
