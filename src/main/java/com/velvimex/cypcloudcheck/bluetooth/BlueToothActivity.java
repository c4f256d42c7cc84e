/*
 * Lets the user scan for and connect to a Bluetooth measuring device through the DeviceCheckCore
 * singleton, then request readings and show them as a growing text log. The connect button
 * attaches a listener for device type 1 and then starts a scan. That listener turns discovery,
 * connection and loss events into toasts and log lines, and appends each reading to mStringBuffer
 * before showing the whole buffer. The get button only asks DeviceCheckCore for data, so readings
 * arrive through the listener attached by the last connect click. The receiver is unregistered on
 * device loss, connection loss and connection failure, and in onDestroy, and each lifecycle
 * override reports its stage to the NBS agent by class name around the superclass call.
 */
package com.velvimex.cypcloudcheck.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class BlueToothActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * The three view fields are assigned by BlueToothActivity_ViewBinding from the layout returned
     * by bindLayoutID, and set back to null when it unbinds.
     */
    @BindView(R.id.blue_tooth_connect_btn)
    public Button blue_tooth_connect_btn;//连接与扫描设备
    @BindView(R.id.blue_tooth_get_btn)
    public Button blue_tooth_get_btn;//获取数据
    @BindView(R.id.blue_tooth_show_tv)
    public TextView blue_tooth_show_tv;//数据显示

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_blue_tooth;
    }

    @Override
    protected void init() {

    }


    /**
     * Holds every reading received since onCreate. It is never cleared, so each new reading is
     * shown after all the earlier ones.
     */
    private StringBuffer mStringBuffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing starts here and exitMethod ends it, so exitMethod must stay the last
        // statement of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The buffer is created here, before any listener exists, so readIng can never append to a
        // null buffer.
        initBlueTooth();
        // setListener dereferences the bound buttons, so it must run after super.onCreate and
        // after the views are bound.
        setListener();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 数据初始化
     */
    private void initBlueTooth() {
        mStringBuffer = new StringBuffer();
    }

    /**
     * 监听
     */
    private void setListener() {
        blue_tooth_connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler so the agent can attribute the work
                // to this click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                connectBluetooth();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        blue_tooth_get_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getBluetoothData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * 连接蓝牙设备
     */
    private void connectBluetooth() {
        int type = 1;
        // Each click attaches a new anonymous listener to the shared DeviceCheckCore. The listener
        // refers to this activity through BlueToothActivity.this until the receiver is
        // unregistered.
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(type).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            @Override
            public void onDeviceFound(List<String> devices) {

            }

            @Override
            public void onDeviceFoundFinish(List<String> devices) {
                DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙设备查找完成");
            }

            @Override
            public void onDeviceNotFound() {
                DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙设备未找到");
            }

            @Override
            public void onDeviceLost() {
                // Unregisters first and then tells the user, as connectionLost and connectionFail
                // also do. Pressing connect again attaches a fresh listener and scans anew.
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                //连接丢失
                DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙连接丢失");
            }

            @Override
            public void connected(String paramString) {
                // Null or empty device names produce neither a log line nor a toast.
                if (!TextUtils.isEmpty(paramString)) {
                    Log.i("", paramString + "已连接");
                    DialogUtils.showLongToast(BlueToothActivity.this, paramString + "已连接");
                }
            }

            @Override
            public void connected(String paramString1, String paramString2) {
                Log.e("tag", "-----connected");

            }

            @Override
            public void connecting(String paramString) {
                if (!TextUtils.isEmpty(paramString)) {
                    Log.i("", paramString + "正在连接");
                    DialogUtils.showLongToast(BlueToothActivity.this, paramString + "正在连接");
                }
            }

            @Override
            public void connecting(String paramString1, String paramString2) {
                Log.e("tag", "-----connecting");

            }

            @Override
            public void connectionLost() {
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                Log.i("",  "请点击“查找设备” 找到匹配的设备名称");
                DialogUtils.showLongToast(BlueToothActivity.this,  "请点击“查找设备” 找到匹配的设备名称");
            }

            @Override
            public void connectionFail() {
                //测厚仪连接  失败，提示大家重连
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                Log.i("", "请点击“查找设备” 找到匹配的设备名称");
                DialogUtils.showLongToast(BlueToothActivity.this, "请点击“查找设备” 找到匹配的设备名称");
            }

            @Override
            public void readIng(String[] type) {
                // Only arrays with at least two elements are logged. The first element is parsed
                // as a one-based index and logged zero-based, so "3" logs 2. A non-numeric first
                // element logs only dashes.
                if (type != null && type.length > 1) {
                    try {
                        int location = Integer.parseInt(type[0]) - 1;
                        Log.e("tag", location + "----");
                    } catch (NumberFormatException e) {
                        Log.e("tag", "----");
                    }
                    Log.e("tag", type[1]);
                }
                for (int i = 0; type != null && i < type.length; i++) {
                }
                // All elements are joined with no separator and ended with ";\n", so {"3","12.5"}
                // adds "312.5;\n". The view then shows the whole buffer, not just this reading.
                if (type != null && type.length > 0) {
                    for (String str : type) {
                        mStringBuffer.append(str);
                    }
                    mStringBuffer.append(";\n");
                    blue_tooth_show_tv.setText(mStringBuffer.toString());
                } else {
                    // A null or empty array blanks the view but leaves the buffer as it is, so the
                    // next reading brings all the earlier ones back.
                    blue_tooth_show_tv.setText("");
                }

            }

            @Override
            public void readOver() {
                //测厚仪测厚数据读取完毕
                DialogUtils.showLongToast(BlueToothActivity.this, "漆膜数据读取完毕");
            }
        });
        //扫描蓝牙设备
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);

    }

    /**
     * 获取蓝牙数据
     */
    private void getBluetoothData() {
        // The results come back through readIng and readOver on the listener attached in
        // connectBluetooth.
        DeviceCheckCore.getDeviceCheckCore().getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33333 combined with resultCode -1, which is Activity.RESULT_OK, hands
        // the result to DeviceCheckCore. Every other result is ignored after the superclass has
        // seen it.
        switch (requestCode) {
            case 33333:
                if (resultCode == -1) {
                    //回调直接连接
                    DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载当前界面
     *
     * @param activity
     */
    public static void startBlueToothActivity(Activity activity) {
        // The extras bundle is empty, so nothing is passed to the new activity.
        Intent intent = new Intent(activity, BlueToothActivity.class);
        Bundle b = new Bundle();
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, while the activity is still a valid context for the
        // call.
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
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
        // The begin and end calls bracket super.onRestart so the agent can measure it.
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
