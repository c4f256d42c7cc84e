/*
 * Watches the accelerometer and calls a listener once the device has been still for more than 200
 * ms. The constructor registers this object with the sensor service through the app context, so
 * events arrive as soon as it is built; onSensorStop undoes that. A flag lets the callback fire
 * once per still period, and movement re-arms it.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.velvimex.core.base.utils.CypAppUtils;

import java.util.Calendar;

public class SensorControl implements SensorEventListener {

    private static final String TAG = SensorControl.class.getSimpleName();

    private Sensor mSensor;
    private SensorManager mSensorManager;

    private int posX = 0;//记住上次的x坐标值
    private int posY = 0;//记住上次的y坐标值
    private int posZ = 9;//记住上次的z坐标值

    /**
     * Starting at 0 means the first still reading is already more than 200 ms past it, so focus
     * can fire on the first event.
     */
    private long lastTimeStamp = 0; //记住上次晃动设备的时间

    private Calendar mCalendar;

    private boolean isCameraFocusStatus = false;

    private ICameraFocusListener iCameraFocusListener;

    public SensorControl() {
        mSensorManager = (SensorManager)CypAppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            Log.d(TAG, "device does not support SensorManager");
        } else {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) return;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Readings are truncated to whole numbers, so a 1.8 change can count as 2 (0.9 to 2.7)
            // or 1 (1.1 to 2.9).
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            mCalendar = Calendar.getInstance();
            long timeStamp = mCalendar.getTimeInMillis();
            mCalendar.get(Calendar.SECOND);
            int px = Math.abs(posX - x);
            int py = Math.abs(posY - y);
            int pz = Math.abs(posZ - z);
            double sum = px + py + pz;
            // Example: from (0, 0, 9) to (1, 2, 9) the sum is 3, which counts as movement and
            // restarts the 200 ms wait; a sum of 2 or less is still.
            if (sum > 2f) {
                lastTimeStamp = timeStamp;
                isCameraFocusStatus = false;
            } else {
                // 静止超过200ms后触发一次对焦
                if (((timeStamp - lastTimeStamp) > 200) && !isCameraFocusStatus) {
                    isCameraFocusStatus = true;
                    if(iCameraFocusListener != null) {
                        iCameraFocusListener.onCameraFocus();
                    }
                }
            }
            posX = x;
            posY = y;
            posZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * False lets the callback fire again on the next still reading past 200 ms; true suppresses it
     * until the device moves.
     */
    public void setCameraFocusStatus(boolean cameraFocusStatus) {
        isCameraFocusStatus = cameraFocusStatus;
    }

    /**
     * Nulling the manager makes a second call do nothing; only the constructor registers, so a
     * stopped instance stays stopped.
     */
    public void onSensorStop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    public void setCameraFocusListener(ICameraFocusListener iCameraFocusListener) {
        this.iCameraFocusListener = iCameraFocusListener;
    }

    public interface ICameraFocusListener{
        void onCameraFocus();
    }
}
