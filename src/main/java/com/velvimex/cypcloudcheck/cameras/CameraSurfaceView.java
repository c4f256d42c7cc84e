/*
 * Shows a live android.hardware.Camera preview on a SurfaceView and lets the host activity focus
 * by tap, take JPEG shots and switch the flash. The surface callbacks drive the camera's lifetime.
 * surfaceCreated opens the camera and binds the preview; surfaceChanged stops the preview, picks
 * sizes and focus for the new surface and restarts it; surfaceDestroyed releases the camera. A
 * shot is saved to a file on a worker thread and handed to the registered take-photo callback,
 * while isTakingPhoto blocks a second shot until the first picture arrives.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机预览：在 SurfaceView 上显示 android.hardware.Camera 的预览，点按对焦、拍照存文件、开关闪光灯。
 * The camera is opened when the surface is created and released when it is destroyed; where there
 * is no camera (or it cannot be opened) the view shows nothing and the camera calls do nothing.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    public interface ICameraFocusCallBack {
        void onCameraFocusCallBack(MotionEvent event);
    }

    public interface ICameraTakePhotoCallBack {
        /**
         * @param path the saved JPEG; called off the UI thread
         */
        void onCameraTakePhotoCallBack(String path);
    }

    private Camera mCamera;
    /**
     * The view's size in pixels; 0 leaves the size to the layout.
     */
    private int mViewWidth;
    private int mViewHeight;
    private ICameraFocusCallBack mCameraFocusCallBack;
    private ICameraTakePhotoCallBack mCameraTakePhotoCallBack;
    /**
     * Set when takePicture is requested, and cleared when the picture callback runs or takePicture
     * throws; while it is set, takePhotoListener ignores taps.
     */
    private boolean isTakingPhoto = false;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering this view as its own holder callback is what ties camera opening and release
        // to the surface's lifetime.
        getHolder().addCallback(this);
    }

    /**
     * @param width  预览宽度（像素）
     * @param height 预览高度（像素）
     */
    public CameraSurfaceView(Context context, int width, int height) {
        this(context);
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setCameraFocusCallBack(ICameraFocusCallBack cameraFocusCallBack) {
        mCameraFocusCallBack = cameraFocusCallBack;
    }

    public void setCameraTakePhotoCallBack(ICameraTakePhotoCallBack cameraTakePhotoCallBack) {
        mCameraTakePhotoCallBack = cameraTakePhotoCallBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed size applies only when both values are positive; otherwise normal measuring uses
        // the layout's specs.
        if (mViewWidth > 0 && mViewHeight > 0) {
            setMeasuredDimension(mViewWidth, mViewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // there is none. An unavailable camera throws instead. Both cases end with mCamera
            // null.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        try {
            // If binding the preview fails, the camera stays open, and surfaceChanged still
            // configures and starts it.
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "preview display", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        // Parameters such as the preview size are changed with the preview stopped, and then the
        // preview is started again.
        mCamera.stopPreview();
        setCameraParameters(width, height);
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Setting the field to null after release makes the other camera calls here do nothing
        // until the next surface is created.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Preview and picture sizes nearest the view's shape, continuous focus where offered.
     */
    private void setCameraParameters(int width, int height) {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The ratio is always the long side over the short side, so a portrait 1080x1920 view
            // gives the same 1.78 as a landscape one.
            float ratio = width > height ? (float) width / height : (float) height / width;
            Camera.Size previewSize = closestSize(parameters.getSupportedPreviewSizes(), ratio);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = closestSize(parameters.getSupportedPictureSizes(), ratio);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Any failure while reading or applying parameters is logged, and the camera keeps its
            // previous settings.
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera parameters", e);
        }
    }

    /**
     * The size whose shape is nearest the ratio; of equal shapes, the largest.
     */
    private static Camera.Size closestSize(List<Camera.Size> sizes, float ratio) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            // A size replaces the current best only if it is closer by more than 0.01, or within
            // 0.01 and larger in area. For ratio 1.78 with 640x480, 1280x720 and 1920x1080:
            // 640x480 differs by about 0.44, 1280x720 by 0 and takes over, and 1920x1080 ties and
            // wins on area.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // Returns null only for a null or empty list, and the caller then leaves that size unset.
        return best;
    }

    /**
     * A tap shows the focus frame (through the focus callback) and focuses the camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift acts. Returning true for every event keeps the gesture's later
        // events, including the up, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mCameraFocusCallBack != null) {
                mCameraFocusCallBack.onCameraFocusCallBack(event);
            }
            if (mCamera != null) {
                try {
                    // Any pending focus is cancelled before a new autofocus is started with no
                    // completion callback.
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(null);
                } catch (RuntimeException e) {
                    Log.e(TAG, "auto focus", e);
                }
            }
        }
        return true;
    }

    /**
     * 拍照：照片存为JPEG文件，路径交给拍照回调，预览随后继续
     */
    public void takePhotoListener() {
        if (mCamera == null || isTakingPhoto) {
            return;
        }
        isTakingPhoto = true;
        try {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    isTakingPhoto = false;
                    if (mCamera != null) {
                        // The preview stops after a picture is taken, so it is restarted here
                        // before the file is written.
                        mCamera.startPreview();
                    }
                    // The file is written on a new thread, so the take-photo callback arrives off
                    // the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = data == null ? null : savePhoto(data);
                            // Nothing is reported when the data is null or the save failed.
                            if (path != null && mCameraTakePhotoCallBack != null) {
                                mCameraTakePhotoCallBack.onCameraTakePhotoCallBack(path);
                            }
                        }
                    }).start();
                }
            });
        } catch (RuntimeException e) {
            isTakingPhoto = false;
            Log.e(TAG, "take picture", e);
        }
    }

    private String savePhoto(byte[] data) {
        File dir = new File(PathManagerBase.SDCARD_PHOTO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are named by the current time in milliseconds, in the photo folder shared with
        // album copies.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            // The absolute path is returned only after the write succeeds, and the stream is
            // closed in finally either way.
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save photo", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 打开闪光灯（常亮），按钮显示为选中
     */
    public void openLightOn(View lightView) {
        // lightView is marked selected whether or not setFlashMode applied the torch mode.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        if (lightView != null) {
            lightView.setSelected(true);
        }
    }

    /**
     * 关闭闪光灯，按钮显示为未选中
     */
    public void closeLightOff(View lightView) {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        if (lightView != null) {
            lightView.setSelected(false);
        }
    }

    private void setFlashMode(String flashMode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // A mode the device doesn't list is skipped without notice, as is a device that
            // reports no flash modes at all.
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "flash mode", e);
        }
    }
}
