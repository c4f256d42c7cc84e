// Stand-in for the paint-film gauge SDK (com.velvimex.opencheck): no gauge is paired with the device, so a scan finds none.
package com.velvimex.opencheck;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Entry point of the gauge SDK. The stand-in keeps the chosen device type and the listener; a scan
 * reports that no gauge was found, and a read without a connection reports nothing.
 */
public class DeviceCheckCore {

    private static final DeviceCheckCore INSTANCE = new DeviceCheckCore();

    private int deviceType;
    private OnBuleToothDeviceFoundListener listener;
    private boolean connected;

    private DeviceCheckCore() {
    }

    public static DeviceCheckCore getDeviceCheckCore() {
        return INSTANCE;
    }

    public DeviceCheckCore setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public void onCallBackListener(Context context, OnBuleToothDeviceFoundListener listener) {
        this.listener = listener;
    }

    /** Result of the system's Bluetooth-enable request; nothing to do without a gauge. */
    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
    }

    public void scanBlueToothDevice(Context context) {
        if (listener != null) {
            listener.onDeviceFoundFinish(new ArrayList<String>());
            listener.onDeviceNotFound();
        }
    }

    /** Asks the connected gauge for its readings; without a connection nothing arrives. */
    public void getData() {
        if (connected && listener != null) {
            listener.readOver();
        }
    }

    public void unrigsterRevicer(Context context) {
        connected = false;
        listener = null;
    }
}
