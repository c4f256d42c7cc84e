/*
 * Lets the user pick a Bluetooth device and connect to it through LandiAPI. onStart clears the
 * lists and starts a timed search with this dialog as the listener, the search callbacks hop onto
 * the UI thread to fill the list, and the OK button connects the checked device on a background
 * thread. The handler gets message 1 after a successful connection, after which the dialog closes,
 * or message 0 when OK is pressed with nothing chosen. Every dismissal, whether by cancel or after
 * success, calls activity.resetDialog().
 */
package com.velvimex.valuation.basecomponents.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.velvimex.valuation.R;
import com.velvimex.valuation.mycyp.activitys.cashierpay.UnionPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索并连接蓝牙刷卡器。
 * 显示时开始搜索, 搜到的设备逐个列出; 选中一个点确定即连接, 连接成功给 handler 发消息 1 并关闭,
 * 没有选中设备时发消息 0。关闭后通知页面 (resetDialog), 下次重新创建。
 */
public class SearchBluetoothDeviceDialog extends Dialog implements CommunicationManagerBase.DeviceSearchListener {

    /**
     * 搜索时长 (毫秒)
     */
    private static final long SEARCH_TIMEOUT = 10 * 1000;

    private final UnionPayActivity activity;
    private final Handler handler;
    /**
     * devices and deviceNames are parallel lists: name row i belongs to devices.get(i), which
     * connectSelected relies on to map the checked row back to a device. Both lists are changed
     * only on the UI thread.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();
    private final List<String> deviceNames = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView deviceLv;
    private final TextView statusTv;

    public SearchBluetoothDeviceDialog(UnionPayActivity activity, Handler handler) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_bluetooth_device_dialog);
        statusTv = (TextView) findViewById(R.id.search_bluetooth_status_tv);
        deviceLv = (ListView) findViewById(R.id.search_bluetooth_device_lv);
        // Single-choice rows, with the adapter backed directly by deviceNames, so adding to that
        // list and calling notifyDataSetChanged() updates the view.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, deviceNames);
        deviceLv.setAdapter(adapter);
        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as the choice that connectSelected later reads through
                // getCheckedItemPosition().
                deviceLv.setItemChecked(position, true);
            }
        });
        findViewById(R.id.search_bluetooth_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.search_bluetooth_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectSelected();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SearchBluetoothDeviceDialog.this.activity.resetDialog();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so every show starts a fresh search from an empty list and
        // devices from an earlier search do not linger.
        devices.clear();
        deviceNames.clear();
        adapter.notifyDataSetChanged();
        statusTv.setText("正在搜索设备...");
        // SEARCH_TIMEOUT of 10 000 ms bounds the search; results arrive through discoverOneDevice
        // and discoverComplete.
        LandiAPI.searchBlueDevices(this, SEARCH_TIMEOUT);
    }

    /**
     * 搜到一个设备 (可能在其它线程回调)
     */
    @Override
    public void discoverOneDevice(final DeviceInfo deviceInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A device whose identifier is already listed is skipped, so a device reported
                // twice appears once; the check and the add run together on the UI thread.
                for (DeviceInfo device : devices) {
                    if (device.getIdentifier().equals(deviceInfo.getIdentifier())) {
                        return;
                    }
                }
                devices.add(deviceInfo);
                // Row text is the device name, a newline, then its identifier.
                deviceNames.add(deviceInfo.getName() + "\n" + deviceInfo.getIdentifier());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 搜索结束
     */
    @Override
    public void discoverComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs after the search ends; an empty device list shows the no-devices text.
                statusTv.setText(devices.isEmpty() ? "没有搜到设备" : "搜索完成, 请选择设备");
            }
        });
    }

    private void connectSelected() {
        int position = deviceLv.getCheckedItemPosition();
        // No checked row (INVALID_POSITION), or a position past the end of the device list, counts
        // as no selection: message 0 is sent and nothing connects.
        if (position == ListView.INVALID_POSITION || position >= devices.size()) {
            handler.sendEmptyMessage(0);
            return;
        }
        // The identifier is read on the UI thread before the worker starts, so later list changes
        // cannot alter which device is opened.
        final String mac = devices.get(position).getIdentifier();
        statusTv.setText("正在连接设备...");
        // openBlueDevice blocks, so it runs off the UI thread; its result is posted back to the UI
        // thread before any view or the handler is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean connected = LandiAPI.openBlueDevice(mac);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (connected) {
                            // On success message 1 goes to the handler and the dialog closes,
                            // which also triggers resetDialog().
                            handler.sendEmptyMessage(1);
                            dismiss();
                        } else {
                            // On failure the dialog stays open with its device list so the user
                            // can pick again; the status text is cleared.
                            statusTv.setText("");
                            Toast.makeText(activity, "连接设备失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
