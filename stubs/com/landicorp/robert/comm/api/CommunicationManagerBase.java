// Stand-in for the card reader's device layer (com.landicorp.robert.comm.api): the link to a reader. Over Bluetooth one
// reader is in range, the SimulatedReader; a search finds it, opening its address connects, and each exchange hands
// the driver's instruction to it and its answer back. No reader is plugged into the audio jack.
package com.landicorp.robert.comm.api;

import android.content.Context;

import com.landicorp.liu.comm.api.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CommunicationManagerBase {
    public enum DeviceCommunicationChannel {
        AUDIOJACK, BLUETOOTH
    }

    public enum CommunicationMode {
        MODE_MASTERSLAVE, MODE_DUPLEX
    }

    /** What a search reports: each reader found, then the end of the search. */
    public interface DeviceSearchListener {
        void discoverOneDevice(DeviceInfo deviceInfo);

        void discoverComplete();
    }

    private static final Map<DeviceCommunicationChannel, CommunicationManagerBase> managers =
            new EnumMap<DeviceCommunicationChannel, CommunicationManagerBase>(DeviceCommunicationChannel.class);
    private static Thread search;

    private final DeviceCommunicationChannel channel;
    private final ArrayList<DeviceInfo> bonded = new ArrayList<DeviceInfo>();
    private volatile boolean connected;
    private CommunicationCallBack duplexCallback;

    private CommunicationManagerBase(DeviceCommunicationChannel channel) {
        this.channel = channel;
    }

    public static synchronized CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
        CommunicationManagerBase manager = managers.get(channel);
        if (manager == null) {
            manager = new CommunicationManagerBase(channel);
            managers.put(channel, manager);
        }
        return manager;
    }

    /** Looks for readers on the channels asked for; the search ends when every reader in range has answered. */
    public static synchronized void searchDevices(final DeviceSearchListener listener, boolean detectAudioDevice,
                                                  final boolean detectBluetoothDevice, final long timeout, Context context) {
        stopSearchDevices();
        search = new Thread("DeviceSearch") {
            public void run() {
                try {
                    Thread.sleep(Math.min(300, timeout));
                    if (detectBluetoothDevice && SimulatedReader.inRange) {
                        listener.discoverOneDevice(SimulatedReader.deviceInfo());
                    }
                } catch (InterruptedException stopped) {
                    return;
                }
                listener.discoverComplete();
            }
        };
        search.start();
    }

    public static synchronized void stopSearchDevices() {
        if (search != null) {
            search.interrupt();
            search = null;
        }
    }

    /** The readers paired with this phone: the simulated reader once it has been opened. */
    public ArrayList<DeviceInfo> getBondedDevices() {
        synchronized (bonded) {
            return new ArrayList<DeviceInfo>(bonded);
        }
    }

    public int openDevice(String identifier) {
        return openDevice(identifier, null, CommunicationMode.MODE_MASTERSLAVE);
    }

    /** 0 when the reader at that address answered; -1 when there is none. */
    public int openDevice(String identifier, CommunicationCallBack callback, CommunicationMode mode) {
        if (channel != DeviceCommunicationChannel.BLUETOOTH || !SimulatedReader.inRange
                || !SimulatedReader.ADDRESS.equalsIgnoreCase(identifier)) {
            return -1;
        }
        duplexCallback = callback;
        connected = true;
        synchronized (bonded) {
            if (bonded.isEmpty()) {
                bonded.add(SimulatedReader.deviceInfo());
            }
        }
        return 0;
    }

    public boolean isConnected() {
        return connected;
    }

    public int closeDevice() {
        connected = false;
        duplexCallback = null;
        return 0;
    }

    public void breakOpenProcess() {
    }

    public void cancelExchange() {
        SimulatedReader.get().cancel();
    }

    /** Hands the instruction to the reader; its answer goes to callback. 0 when sent, -1 when not connected. */
    public int exchangeData(List<Byte> data, int timeout, CommunicationCallBack callback) {
        if (!connected || !SimulatedReader.inRange) {
            return -1;
        }
        byte[] instruction = new byte[data.size()];
        for (int i = 0; i < instruction.length; i++) {
            instruction[i] = data.get(i);
        }
        byte[] answer = SimulatedReader.get().process(instruction);
        callback.onSendOK();
        callback.onReceive(answer);
        return 0;
    }

    /** Duplex: the answer goes to the callback given when the reader was opened. */
    public int exchangeData(List<Byte> data, int timeout) {
        CommunicationCallBack callback = duplexCallback;
        return callback == null ? -1 : exchangeData(data, timeout, callback);
    }

    /** Sends a firmware file to the reader in 4 KB sectors. */
    public int downLoad(String filePath, DownloadCallback callback) {
        File file = new File(filePath);
        if (!connected) {
            callback.onDownloadError(-6);
            return -6;
        }
        if (!file.isFile()) {
            callback.onDownloadError(-4);
            return -4;
        }
        int sectors = (int) ((file.length() + 4095) / 4096);
        for (int i = 1; i <= sectors; i++) {
            callback.onDownloadProgress(i, sectors);
        }
        SimulatedReader.get().firmwareLoaded(file.getName());
        callback.onDownloadComplete();
        return 0;
    }
}
