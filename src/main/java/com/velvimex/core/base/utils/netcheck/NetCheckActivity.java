/*
 * Diagnostics screen with three buttons. One runs CommandUtil.execute on a worker thread, one
 * starts the traceroute queue in ExecuteTracerouteAsyncTask, and one clears the cached traceroute
 * state and the text box. Results reach the screen as NetCheckResultEvent posts on the default
 * EventBus. The activity registers for these in onCreate and unregisters in onDestroy, and onEvent
 * appends each message to the EditText on the UI thread. The static pingResult is shared by the
 * worker threads and the static posting helpers, and holds either the waiting text or the latest
 * command output.
 */
package com.velvimex.core.base.utils.netcheck;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvimex.core.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

/**
 * 提供app功能诊断的Activity
 */
@NBSInstrumented
public class NetCheckActivity extends Activity {

    public static final String TAG = NetCheckActivity.class.getSimpleName();

    public static final String COMMAND_LINE_END = "\n";

    public static final String COMMAND_EXIT = "exit\n";

    public static final String COMMAND_SH = "sh";

    private static final String CHECK_NET_WAITTING = "网络检测中，请稍后...";
    /**
     * Starts as the waiting text. The ping thread replaces it with output and then restores it,
     * and postAddNetCheckResultEventAdd prepends it only when it holds output.
     */
    private static String pingResult = CHECK_NET_WAITTING;
    private static final String CHECK_NET_END = "检测完成，请查收";

    public NBSTraceUnit _nbs_trace;

     Button netCheckPing;
     Button netCheckClean;
     Button netChekckRouting;
     EditText netCheckResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.netcheck_main_ll);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; while registered, events posted from any thread
        // reach onEvent.
        EventBus.getDefault().register(this);
        initView();
        NBSTraceEngine.exitMethod();
    }

    private void initView(){
        netCheckResult = (EditText) findViewById(R.id.netcheck_result);
        netCheckPing = (Button) findViewById(R.id.netCheck_ping);
        netChekckRouting = (Button) findViewById(R.id.netCheck_routing);
        netCheckClean = (Button) findViewById(R.id.netcheck_clean);

        netCheckPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //清除缓存的检测结果
                cleanAllCashe();
                Log.i(TAG, "checkNet===");

                //耗时操作，使用线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "new Thread===");

                        // pingResult holds the waiting text between runs, so this first post shows
                        // that text without the toast.
                        postNetCheckResultEvent(pingResult);
                        // The result is stored in the shared static before it is posted, so
                        // postAddNetCheckResultEventAdd can prepend it until the reset below.
                        pingResult = CommandUtil.execute(CommandUtil.COMMAND_PING_DOMAINS);

                        postNetCheckResultEvent(pingResult);

                        // Restores the waiting text, so the next run's first post shows it and
                        // later appends skip it.
                        pingResult = CHECK_NET_WAITTING;
                    }
                }).start();

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        netChekckRouting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //清除缓存的检测结果
                cleanAllCashe();

                Log.i(TAG, "checkNetRouting===");
                //耗时操作，使用线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "new Thread===");

                        postNetCheckResultEvent(pingResult);

                        // Starts only the first domain; each task starts the next one when it
                        // finishes, so this thread ends right away.
                        ExecuteTracerouteAsyncTask.executeNext();

                        pingResult = CHECK_NET_WAITTING;
                    }
                }).start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        netCheckClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cleanAllCashe();
                // Clearing leaves pingResult untouched, so a later append can still prepend the
                // last command output.
                netCheckResult.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 清除所有的临时变量
     */
    private void cleanAllCashe(){
        //清除缓存的traceroute检测结果
        ExecuteTracerouteAsyncTask.cleanCashData();
        //pingResult不清空
    }

    /**
     * 向UI发送消息
     * @param result
     */
    public static void postNetCheckResultEvent(String result){
        // Posts the message as given, unlike postAddNetCheckResultEventAdd, which may prepend
        // pingResult.
        Log.i(TAG, "postNetCheckResultEvent=="+result);
        NetCheckResultEvent event = new NetCheckResultEvent();
        event.setData(result);
        EventBus.getDefault().post(event);
    }

    /**
     * 每个检网操作向UI发送消息，用于显示结果
     * @param result
     */
    public static void postAddNetCheckResultEventAdd(String result){
        Log.i(TAG, "postAddNetCheckResultEventAdd=="+result);
        StringBuffer tempResult = new StringBuffer();
        // Prepends the latest command output only when it is real output: with pingResult A and
        // result B the event carries AB, while with the waiting text it carries just B.
        if(!TextUtils.isEmpty(pingResult) && !CHECK_NET_WAITTING.equals(pingResult)){
            tempResult.append(pingResult);
        }

        tempResult.append(result);
        NetCheckResultEvent event = new NetCheckResultEvent();
        event.setData(tempResult.toString());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到检测结果，追加到显示框并Toast提示
     * @param event
     */
    public void onEvent(final NetCheckResultEvent event) {
        if(event != null){
            Log.i(TAG, "onEvent=="+event.getData());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Toast只能在主线程中显示
                    if(!CHECK_NET_WAITTING.equals(event.getData())){
                        Toast.makeText(NetCheckActivity.this, CHECK_NET_END,
                                Toast.LENGTH_LONG).show();
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    // Appends a newline and the message to the current text; old text plus new
                    // message gives the two on separate lines.
                    stringBuffer.append(netCheckResult.getText().toString() + "\n" + event.getData());
                    netCheckResult.setText(stringBuffer.toString()); //写入显示框内容
                }
            });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the instrumentation hooks around its super call.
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
