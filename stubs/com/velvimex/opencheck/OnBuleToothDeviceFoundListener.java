// Stand-in for the paint-film gauge SDK's (com.velvimex.opencheck) Bluetooth callback.
package com.velvimex.opencheck;

import java.util.List;

/**
 * Callbacks of the gauge connection: scan, connect, readings (index and value) and the end of a read.
 */
public interface OnBuleToothDeviceFoundListener {
    void onDeviceFound(List<String> deviceList);

    void onDeviceFoundFinish(List<String> deviceList);

    void onDeviceNotFound();

    void onDeviceLost();

    void connected(String deviceName);

    void connected(String deviceName, String macAdress);

    void connecting(String deviceName);

    void connecting(String deviceName, String macAdress);

    void connectionLost();

    void connectionFail();

    void readIng(String[] strings);

    void readOver();
}
