/*
 * Runs a camera screen: it shows an image and caption from a list of line entries, takes a photo,
 * saves it under external storage and adds it to the media store. Afterwards it shows the photo in
 * a remark panel. onCreate binds views, then init wires the preview to the focus view and this
 * listener, then setListener attaches clicks; each step uses fields set by the one before. While
 * resumed, the accelerometer is watched and the preview is asked to refocus on sudden movement;
 * onPause stops that. A captured picture arrives in onCameraStopped, which saves and shows it. The
 * remark button returns to the capture layout and restarts the preview.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class CameraLevelActivity extends Activity implements CameraPreview.OnCameraStatusListener,
        SensorEventListener {
    private static final String TAG = "CameraLevelActivity";
    private CameraPreview mCameraPreview;
    private RelativeLayout take_photo_layout;
    private RelativeLayout remark_layout;
    private FocusView focusView;
    private ImageView camera_show_image;
    private Button camera_remark_btn;
    final public static Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Ends in a slash because insertImage joins it directly with the file name to form the path
     * stored in the media store row.
     */
    final public static String PATH = Environment.getExternalStorageDirectory()
            .toString() + "/AndroidMedia/";
    private TextView camera_next_tv;
    private DataUtil mDataUtil;
    /**
     * Reloaded from DataUtil on each showLineImage call; each entry maps "image" to a drawable
     * resource id and "name" to its caption.
     */
    private ArrayList<HashMap<String, Object>> mLineArrayList;
    private ImageView camera_line_iv;
    private TextView camera_line_text_tv;
    /**
     * Only the Next button raises it; showLineImage resets it to 0 once it passes the end of the
     * list.
     */
    private int mIndex = 0;
    /**
     * Set after the first setHintDegree so the rotation animations run once per activity instance,
     * not on every resume.
     */
    boolean isRotated = false;
    private SensorManager mSensorManager;
    private Sensor mAccel;
    /**
     * Holds the previous event's reading, so movement is measured between consecutive events.
     */
    private float mLastX = 0, mLastY = 0, mLastZ = 0;
    /**
     * The first event seeds the last readings, so it yields zero deltas instead of being compared
     * against 0.
     */
    private boolean mInitialized = false;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits only after setup, so the traced span
        // covers view binding and initialisation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_camera_level);
        findViewByID();
        init();
        setListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 根据id找到对应的布局
     */
    private void findViewByID() {
        mCameraPreview = (CameraPreview) findViewById(R.id.cameraPreview);
        focusView = (FocusView) findViewById(R.id.view_focus);
        camera_show_image = (ImageView) findViewById(R.id.camera_show_image);
        camera_remark_btn = (Button) findViewById(R.id.camera_remark_btn);
        take_photo_layout = (RelativeLayout) findViewById(R.id.take_photo_layout);
        remark_layout = (RelativeLayout) findViewById(R.id.remark_layout);
        camera_next_tv = (TextView) findViewById(R.id.camera_next_tv);
        camera_line_iv = (ImageView) findViewById(R.id.camera_line_iv);
        camera_line_text_tv = (TextView) findViewById(R.id.camera_line_text_tv);
    }

    /**
     * 初始化
     */
    private void init() {

        mCameraPreview.setFocusView(focusView);
        mCameraPreview.setOnCameraStatusListener(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mDataUtil = DataUtil.getInstance();
        // If the list is null or empty, nothing is set and the layout's default image and text
        // stay.
        showLineImage(mIndex);

    }

    /**
     * With 3 entries, a Next tap at index 2 makes mIndex 3. That is out of range, so both the
     * argument and the field are reset and entry 0 is shown again.
     */
    private void showLineImage(int index) {
        mLineArrayList = mDataUtil.getLineData();
        if (mLineArrayList != null && mLineArrayList.size() > 0) {
            if (index >= mLineArrayList.size()) {
                index = 0;
                mIndex = 0;
            }
            // The casts are unchecked, so an entry without an Integer under "image" throws here.
            int drawable = (Integer) mLineArrayList.get(index).get("image");
            String name = (String) mLineArrayList.get(index).get("name");
            camera_line_iv.setImageResource(drawable);
            camera_line_text_tv.setText(name);
        }
    }


    private void setListener() {
        camera_remark_btn.setOnClickListener(new View.OnClickListener() {//完成备注点击事件
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setShowTakePhotoLayout();//切换到照相布局
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        camera_next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each tap advances one entry; the wrap-around is left to showLineImage.
                mIndex++;
                showLineImage(mIndex);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 拍照
     */
    public void takePhoto(View v) {
        if (mCameraPreview != null) {
            mCameraPreview.takePicture();
        }

    }

    /**
     * 关闭按钮的回调。
     */
    public void close(View v) {
        finish();
    }


    private void setShowImageLayout() {
        take_photo_layout.setVisibility(View.GONE);
        remark_layout.setVisibility(View.VISIBLE);
    }

    private void setShowTakePhotoLayout() {
        take_photo_layout.setVisibility(View.VISIBLE);
        remark_layout.setVisibility(View.GONE);
        mCameraPreview.start();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Runs on each resume because onPause unregisters the sensor listener and setHintDegree
        // registers it again.
        setHintDegree();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    private void setHintDegree() {
        // Turns the hint, Next button and caption from 0 to 90 degrees, each after an 800 ms
        // delay, over 1000 ms at constant speed.
        if (!isRotated) {
            TextView hint_tv = (TextView) findViewById(R.id.hint);
            ObjectAnimator rotarionAnimator = ObjectAnimator.ofFloat(hint_tv, "rotation", 0,
                    90);
            rotarionAnimator.setStartDelay(800);
            rotarionAnimator.setDuration(1000);
            rotarionAnimator.setInterpolator(new LinearInterpolator());
            rotarionAnimator.start();

            ObjectAnimator rotarionAnimatorNext = ObjectAnimator.ofFloat(camera_next_tv,
                    "rotation", 0, 90);
            rotarionAnimatorNext.setStartDelay(800);
            rotarionAnimatorNext.setDuration(1000);
            rotarionAnimatorNext.setInterpolator(new LinearInterpolator());
            rotarionAnimatorNext.start();

            ObjectAnimator rotarionAnimatorText = ObjectAnimator.ofFloat(camera_line_text_tv,
                    "rotation", 0, 90);
            rotarionAnimatorText.setStartDelay(800);
            rotarionAnimatorText.setDuration(1000);
            rotarionAnimatorText.setInterpolator(new LinearInterpolator());
            rotarionAnimatorText.start();
            isRotated = true;

        }
        // Outside the isRotated block, so every resume registers the listener again, at UI rate.
        mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }
        // Example: x going from 0.2 to 1.1 gives deltaX 0.9, above 0.8, so focus is requested; one
        // axis crossing the threshold is enough.
        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);
        if (deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8) {
            mCameraPreview.setFocus();
        }
        // Updated on every event, so only the change between two readings counts; a drift of at
        // most 0.8 per event does not trigger focus.
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onCameraStopped(byte[] data) {
        showImage(data);
    }

    private void showImage(byte[] data) {
        Log.i("TAG", "==onCameraStopped==");
        String mPath;
        // The decoded bitmap is re-encoded on save; if decoding yields null, insertImage writes
        // the raw bytes instead.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length); // data
        // 是字节数据，将其解析成位图

        mPath = PATH;
        long dateTaken = System.currentTimeMillis();
        // kk is the hour of day counted 1 to 24; two photos taken in the same second get the same
        // name.
        String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", dateTaken).toString()
                + ".jpg";

        Uri uri = insertImage(getContentResolver(), // 图像内容的ContentProvider
                filename, // 图像名字和后缀名
                dateTaken, mPath, filename, bitmap, data);
        // The view shows the image read back through the media store Uri, so a failed insert
        // leaves the previous image; the layout switch below happens either way.
        if (uri != null) {
            try {
                camera_show_image.setImageBitmap(MediaStore.Images.Media.getBitmap(
                        getContentResolver(), uri));
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        setShowImageLayout();
    }

    /**
     * Writes the picture to directory plus name, then adds a media store row whose DATA column is
     * that full path. It returns the new row's Uri, or null when creating or writing the file
     * throws an IOException.
     */
    private Uri insertImage(ContentResolver cr, String title, long dateTaken,
                            String directory, String name, Bitmap source, byte[] jpegData) {
        OutputStream outputStream = null;
        String filePath = directory + name;
        try {
            File file = new File(directory);
            // The mkdirs result is not checked; if the folder still does not exist, createNewFile
            // below throws an IOException and null is returned.
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(directory, name);
            // Only a newly created file is written; if a file of that name already exists, it is
            // left unchanged and the row below still points at it.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source != null) {
                    // Re-encodes at JPEG quality 100 when decoding worked; otherwise copies the
                    // original bytes unchanged.
                    source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } else {
                    outputStream.write(jpegData);
                }
            }
        } catch (FileNotFoundException ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        } finally {
            // Errors from close are swallowed, so a file that was written still gets its media
            // store row.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATA, filePath);
        // ContentResolver.insert returns the new row's Uri, or null if the provider refuses it,
        // which showImage checks.
        return cr.insert(IMAGE_URI, values);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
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
