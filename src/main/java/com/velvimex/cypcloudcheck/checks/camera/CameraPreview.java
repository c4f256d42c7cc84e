/*
 * Ties the Camera's lifetime to the surface: creation opens the default camera and binds it to the
 * holder, any size or format change starts the preview, and destruction stops and releases it.
 * Every public action checks mCamera first, so calls made before the surface exists, or after
 * opening failed, do nothing. A picture is delivered only as JPEG bytes to the listener. The
 * optional FocusView is only told to animate and is never told whether focusing worked.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 水平仪相机的取景: 画面就绪时打开相机并预览, takePicture 拍得的 JPEG 数据交给 OnCameraStatusListener,
 * setFocus 对焦并显示对焦框。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    /**
     * 拍照结束, data 为 JPEG 数据
     */
    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }

    private Camera mCamera;
    private FocusView mFocusView;
    private OnCameraStatusListener mListener;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered in the constructor so surface events alone drive opening and closing the
        // camera.
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        mFocusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        mListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera; the following call
            // then throws a NullPointerException, which lands in the catch and leaves mCamera
            // null.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            // Releases a camera that opened but could not bind to the surface, so the device is
            // not left held.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Also runs once right after creation, which is what starts the first preview.
        start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so later start, takePicture and setFocus calls become no-ops until the
            // surface returns.
            mCamera = null;
        }
    }

    /**
     * 开始(或拍照后重新开始)预览
     */
    public void start() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        // Shutter and raw callbacks are null, so only the JPEG callback fires. The listener is
        // read when the picture arrives, not when it was requested.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (mListener != null) {
                    mListener.onCameraStopped(data);
                }
            }
        });
    }

    public void setFocus() {
        if (mCamera == null) {
            return;
        }
        if (mFocusView != null) {
            mFocusView.beginFocus();
        }
        // The null callback means the focus result is never reported; the frame animation runs
        // whether or not focus succeeds.
        mCamera.autoFocus(null);
    }
}
