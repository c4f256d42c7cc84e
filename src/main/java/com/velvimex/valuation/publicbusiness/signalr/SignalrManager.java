package com.velvimex.valuation.publicbusiness.signalr;

import android.content.OperationApplicationException;
import android.text.TextUtils;

import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.BuilderHeaderHelper;
import com.velvimex.valuation.basecomponents.utils.GsonUtil;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;
import com.velvimex.valuation.login.bean.UserOnlineStrongPlayPushData;
import com.velvimex.valuation.publicbusiness.push.WebpushService;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.zsoft.SignalA.ConnectionState;
import com.zsoft.SignalA.Hubs.HubConnection;
import com.zsoft.SignalA.Hubs.HubOnDataCallback;
import com.zsoft.SignalA.Hubs.IHubProxy;
import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import java.util.Map;

import org.json.JSONArray;

public class SignalrManager {
    private final String TAG = "SignalrManager";
    private final String ONLINETAG = "OnlineSignalrManager";
    /**
     * Event names passed to On; each must equal the hub method name the server invokes for that
     * event.
     */
    private final String UPDATEPRICEPUSH = "updateprice";
    private final String UPCARPUSH = "upcar";
    private final String STRONGPLAYPUSH = "strongplaypush";
    private final String NICE_CAR_UPCAR = "newZljCar";
    private final String NICE_CAR_STAUTS_UPDATE = "zljCarResult";
    private final String PREVIEW_UPDATE_BASE_PRICE = "updateBasePrice";
    private String connectAddress = "";
    private IHubProxy onlineHubProxy = null;
    HubConnection onLineHubConnection;
    CYPApplication cypApplication;
    private WebpushService pushService;
    /**
     * Volatile so writes from the connection callbacks are seen by threads calling beginConnect.
     */
    private volatile boolean reconnectOnError = true;

    public SignalrManager(CYPApplication application) {
        cypApplication = application;
    }

    /**
     * 初始化连接配置
     */
    private void init() {
        CYPLogger.d("push-->", "connectAddress = " + connectAddress);
        // Each call replaces onLineHubConnection with a new instance; beginConnect has already
        // stopped the previous one if it was not connected.
        onLineHubConnection = new HubConnection(connectAddress + "signalr", cypApplication, new LongPollingTransport()) {
            @Override
            public void OnError(Exception exception) {
                // A connection error starts one full reconnect; further retries wait until a
                // connection succeeds again or beginConnect is called from elsewhere.
                CYPLogger.d(ONLINETAG, exception.getMessage());
                // 发生异常重连
                if (reconnectOnError) {
                    reconnectOnError = false;
                    // If beginConnect returns early because of the domain checks, no new
                    // connection is built and the flag stays false.
                    beginConnect();
                }
            }

            @Override
            public void OnMessage(String message) {
            }

            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                CYPLogger.d(ONLINETAG, ONLINETAG + "状态发生变化：" + oldState.getState() + "->" + newState.getState());
                if (newState.getState() == ConnectionState.Connected) {
                    reconnectOnError = true;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Header map is taken from the helper each time the connection asks for headers.
                return BuilderHeaderHelper.getInstance().getHeaderMap();
            }
        };

    }

    public void setPushService(WebpushService pushService) {
        this.pushService = pushService;
    }

    /**
     * Returns true only when a connection exists and its state is Connected; before the first
     * successful beginConnect it returns false.
     */
    public boolean isRunning() {
        if (onLineHubConnection != null) {
            ConnectionState cs;
            StateBase sb = onLineHubConnection.getCurrentState();
            cs = sb.getState();
            CYPLogger.d(ONLINETAG, ONLINETAG + "推送服务状态：" + sb.getState());
            if (cs == ConnectionState.Connected) {
                return true;
            }
        }
        return false;
    }


    /**
     * Synchronized so that calls from ConnectionChangeReceiver and from OnError run one at a time
     * and do not interleave while replacing the connection.
     */
    public synchronized void beginConnect() {
        if (!TextUtils.isEmpty(GlobalConfigHelper.getInstance().getDomain())) {
            connectAddress = GlobalConfigHelper.getInstance().getDomain();
        } else {
            return;
        }
        if (!connectAddress.contains("http://")) {
            return;
        }
        if (onLineHubConnection != null) {
            ConnectionState cs;
            StateBase sb = onLineHubConnection.getCurrentState();
            cs = sb.getState();
            // Any state other than Connected, such as connecting or reconnecting, causes a stop
            // and a full rebuild.
            if (cs == ConnectionState.Connected) {
                CYPLogger.d(ONLINETAG, ONLINETAG + "推送服务正在运行中或连接中....不需要重新启动！" + cs);
                return;
            } else {
                CYPLogger.d(ONLINETAG, ONLINETAG + "推送服务停止");
                onLineHubConnection.Stop();
            }
        }
        // 初始化
        init();
        // The proxy and handlers are set up on the new connection before Start, so events arriving
        // right after the connection opens are already routed.
        CYPLogger.d(TAG, "推送服务开始连接....");

        // If proxy creation throws, the stack trace is printed and the method goes on to register
        // handlers and start.
        try {
            // 再创建代理
            onlineHubProxy = onLineHubConnection.CreateHubProxy("pushHubMobile");
        } catch (OperationApplicationException e1) {
            e1.printStackTrace();
        }
        // 接收服务端的广播
        receivePushInfo();
        // 开始连接
        onLineHubConnection.Start();

    }

    /**
     * 接受推送消息
     */
    private void receivePushInfo() {
        // 实时估价场次修改的消息
        onlineHubProxy.On(UPDATEPRICEPUSH, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                // Each handler passes the first array element as its payload; an empty array makes
                // opt(0) null, and the NullPointerException from toString is caught below.
                if (args == null) {
                    return;
                }
                String json = args instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) args) : args.toString();
                // The regex matches a single backslash, so every backslash is removed, for example
                // {\"id\":1} becomes {"id":1}; this copy is only logged, and the handler gets the
                // unstripped element.
                json = json.replaceAll("\\\\", "");
                CYPLogger.d(UPDATEPRICEPUSH, "json = " + json);
                try {
                    handleTradeUpdatePriceData(args.opt(0).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 车辆上架推送
        onlineHubProxy.On(UPCARPUSH, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                if (args == null) {
                    return;
                }
                try {
                    String json = args instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) args) : args.toString();
                    json = json.replaceAll("\\\\", "");
                    CYPLogger.d(UPCARPUSH, "json = " + json);
                    handleUpCarData(args.opt(0).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 强闯车推送
        onlineHubProxy.On(STRONGPLAYPUSH, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                // Unlike the other events, the array is not logged here; handleStrongPlayPushData
                // strips and logs the payload itself.
                if (args != null) {
                    try {
                        handleStrongPlayPushData(args.opt(0).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        /**
         * 优质车上架
         */
        onlineHubProxy.On(NICE_CAR_UPCAR, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                if (args == null) {
                    return;
                }
                try {
                    String json = args instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) args) : args.toString();
                    json = json.replaceAll("\\\\", "");
                    CYPLogger.d(NICE_CAR_UPCAR, "json = " + json);
                    handleNiceCarUpCarData(args.opt(0).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        onlineHubProxy.On(NICE_CAR_STAUTS_UPDATE, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                if (args == null) {
                    return;
                }
                try {
                    String json = args instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) args) : args.toString();
                    json = json.replaceAll("\\\\", "");
                    CYPLogger.d(NICE_CAR_STAUTS_UPDATE, "json = " + json);
                    handleNiceCarStatus(args.opt(0).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //初访估价底价更新
        onlineHubProxy.On(PREVIEW_UPDATE_BASE_PRICE, new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                if (args == null) {
                    return;
                }
                try {
                    String json = args instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) args) : args.toString();
                    json = json.replaceAll("\\\\", "");
                    CYPLogger.d(PREVIEW_UPDATE_BASE_PRICE, "json = " + json);
                    String message = args.opt(0).toString();
                    handleUpadteBasePrice(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleUpadteBasePrice(String message) {
    }


    private void handleNiceCarUpCarData(String message) {
        // Only logs the payload with backslashes removed; it is not parsed or forwarded.
        CYPLogger.d("推送去掉多余斜杠", message.replaceAll("\\\\", "").toString());
    }

    private void handleNiceCarStatus(String message) {
    }

    private void handleUpCarData(String message) {
        // Same log-only handling as handleNiceCarUpCarData.
        CYPLogger.d("推送去掉多余斜杠", message.replaceAll("\\\\", "").toString());
    }

    // 实时估价车辆信息推送，默认不处理
    protected void handleTradeUpdatePriceData(String s) {
    }

    /**
     * 处理强闯车推送
     */
    private void handleStrongPlayPushData(String s) {
        // Removing the escape backslashes lets the escaped JSON string parse as an object.
        s = s.replaceAll("\\\\", "");
        CYPLogger.d(STRONGPLAYPUSH, s.toString());
        UserOnlineStrongPlayPushData userOnlineStrongPlayPushData = GsonUtil.GsonToBean(s, UserOnlineStrongPlayPushData.class);
        // A payload that GsonToBean cannot turn into an object is dropped; pushService must have
        // been set, and otherwise the resulting exception is caught by the event handler.
        if (userOnlineStrongPlayPushData != null) {
            String message = userOnlineStrongPlayPushData.getMessage();
            pushService.dealStrongPlayPushData(message);
        }
    }

    public void stopSignalR() {
        if (onLineHubConnection != null) {
            // A connection that is not running is left as it is; the reference is kept either way.
            if (onLineHubConnection.getCurrentState().getIsRunning()) {
                onLineHubConnection.Stop();
            }
        }
    }

    public boolean isSignalRStop() {
        if (onLineHubConnection != null) {
            // A non-running connection is stopped here before true is returned, so this check has
            // a side effect. With no connection it returns false, and reSignalaConn then relies on
            // isRunning being false.
            if (onLineHubConnection.getCurrentState().getIsRunning() == false) {
                CYPLogger.d(TAG, "isSignalRStop() -- >我有连接断开了");
                CYPLogger.d(TAG, "conn.getCurrentState().getIsRunning() -->我特么断开了" + onLineHubConnection.getCurrentState().getIsRunning());
                onLineHubConnection.Stop();
                return true;
            }
        }
        return false;
    }
}
