// Stand-in for the paint-film gauge SDK (com.velvimex.opencheck, not served): Bluetooth scan, connection and reading of the gauge.
package com.velvimex.opencheck;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norribex.protocol.ByteArrayList;
import com.norribex.protocol.DataObjMode;
import com.norribex.protocol.ICTTLogEndObj;
import com.norribex.protocol.ICTTLogObj;
import com.norribex.protocol.LoggerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the gauge SDK. A scan looks for a gauge of the chosen device type (0 DF5000, 1 DT, 2 OTC,
 * 3 DF3000): with Bluetooth off it asks the user to switch it on (request code 33333, answered through
 * initBlueTooth); the one gauge in range ({@link FilmGauge}) is found when it is switched on and of that type, and
 * is then connected. getData asks the connected gauge for its memory: its bytes arrive in Bluetooth packets of 20
 * bytes, are cut into ICTT frames and parsed by the protocol library; each logged reading goes to readIng as
 * {number, value} (the DF5000 numbers from 0, the others from 1; a position the gauge has not measured comes with an
 * empty value), the logger-end frame to readOver. Every callback arrives on the main thread.
 */
public class DeviceCheckCore {

    /** The request code of the Bluetooth-enable prompt. */
    public static final int REQUEST_ENABLE_BLUETOOTH = 33333;

    private static final int PACKET_SIZE = 20;
    private static final int READINGS_PER_FRAME = 50;
    private static final DeviceCheckCore INSTANCE = new DeviceCheckCore();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int deviceType;
    private OnBuleToothDeviceFoundListener listener;
    private boolean waitingForBluetooth;
    private FilmGauge connected;

    private DeviceCheckCore() {
    }

    public static DeviceCheckCore getDeviceCheckCore() {
        return INSTANCE;
    }

    public DeviceCheckCore setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /** The callbacks of the next scan, connection and read. */
    public void onCallBackListener(Context context, OnBuleToothDeviceFoundListener listener) {
        this.listener = listener;
    }

    public void scanBlueToothDevice(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            notFound();
            return;
        }
        if (!adapter.isEnabled()) {
            if (context instanceof Activity) {
                waitingForBluetooth = true;
                ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            } else {
                notFound();
            }
            return;
        }
        scan();
    }

    /** The answer to the Bluetooth-enable prompt: the waiting scan goes on. */
    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_OK && waitingForBluetooth) {
            waitingForBluetooth = false;
            scan();
        }
    }

    private void scan() {
        final OnBuleToothDeviceFoundListener target = listener;
        final FilmGauge gauge = FilmGauge.inRange();
        if (!gauge.isPoweredOn() || gauge.getDeviceType() != deviceType) {
            notFound();
            return;
        }
        final String name = gauge.getName();
        final List<String> devices = Collections.singletonList(name);
        post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                target.onDeviceFound(devices);
                target.onDeviceFoundFinish(devices);
                target.connecting(name);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (target == null || target != listener) {
                    return;
                }
                if (!gauge.isPoweredOn()) {
                    target.connectionFail();
                    return;
                }
                connected = gauge;
                target.connected(name);
            }
        });
    }

    private void notFound() {
        final OnBuleToothDeviceFoundListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onDeviceFoundFinish(new ArrayList<String>());
                    target.onDeviceNotFound();
                }
            }
        });
    }

    /** Asks the connected gauge for its memory; without a connection nothing arrives. */
    public void getData() {
        final FilmGauge gauge = connected;
        final OnBuleToothDeviceFoundListener target = listener;
        final int type = deviceType;
        if (gauge == null || target == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!gauge.isPoweredOn()) {
                    connected = null;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            target.connectionLost();
                        }
                    });
                    return;
                }
                ByteArrayList received = new ByteArrayList();
                for (byte[] packet : packets(gauge.memoryFrames())) {
                    received.AddRange(packet);
                    byte[] frame;
                    while ((frame = nextFrame(received)) != null) {
                        handleFrame(frame, type, target);
                    }
                }
            }
        }, "film-gauge-read").start();
    }

    /** The gauge's frames as the Bluetooth link delivers them. */
    private static List<byte[]> packets(List<byte[]> frames) {
        ByteArrayList stream = new ByteArrayList();
        for (byte[] frame : frames) {
            stream.AddRange(frame);
        }
        List<byte[]> packets = new ArrayList<byte[]>();
        while (!stream.isEmpty()) {
            packets.add(stream.CopyTo(Math.min(PACKET_SIZE, stream.size())));
        }
        return packets;
    }

    /** Takes the next whole frame off the front of the received bytes (by its length byte), or null when it has not all arrived. */
    private static byte[] nextFrame(ByteArrayList received) {
        while (!received.isEmpty() && (received.get(0) & 0xFF) < 0xAA) {
            received.RemoveRange(0, 1);
        }
        if (received.size() < 2) {
            return null;
        }
        int length = received.get(1) & 0xFF;
        if (length < 9) {
            received.RemoveRange(0, 1);
            return nextFrame(received);
        }
        return received.size() < length ? null : received.CopyTo(length);
    }

    private void handleFrame(byte[] frame, int type, final OnBuleToothDeviceFoundListener target) {
        if ((frame[0] & 0xFF) == 0xAC) {
            ICTTLogObj log = new ICTTLogObj(frame);
            int first = (log.getGroupNum() - 1) * READINGS_PER_FRAME;
            for (LoggerData data : log.getDataBeans()) {
                int number = first + data.getNum() - (type == 0 ? 1 : 0);
                String value = Float.parseFloat(data.getValue()) == 0f ? "" : data.getValue();
                final String[] reading = {String.valueOf(number), value};
                post(new Runnable() {
                    @Override
                    public void run() {
                        target.readIng(reading);
                    }
                });
            }
        } else if (new ICTTLogEndObj(frame).getDataObjMode() == DataObjMode.ICTTDataLoggerEndObjMode) {
            post(new Runnable() {
                @Override
                public void run() {
                    target.readOver();
                }
            });
        }
    }

    /** Drops the callbacks and the connection. */
    public void unrigsterRevicer(Context context) {
        listener = null;
        connected = null;
        waitingForBluetooth = false;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
