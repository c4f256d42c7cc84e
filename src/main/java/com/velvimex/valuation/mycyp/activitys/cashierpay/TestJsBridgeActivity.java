/*
 * Hosts a bridged WebView that loads a bundled test page and exchanges messages with its
 * JavaScript in both directions. It also offers a pay-status lookup that routes to the settlement
 * or cashier screen. onCreate binds the views and runs init, which sets up the web clients, loads
 * the page, registers the handler the page can call, and makes the button call into the page. The
 * remaining lifecycle overrides report each transition to the tracing instrumentation around the
 * base call.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.ParameterUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.api.URLBuilder;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.velvimex.valuation.mycyp.utils.MyWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

@NBSInstrumented
public class TestJsBridgeActivity extends CYPActivity {


    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.JsBridgeWebView)
    BridgeWebView JsBridgeWebView;
    @BindView(R.id.button)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup is counted, and exitMethod closes
        // the trace only after init has set up the web view.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_js_bridge);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        init();
        NBSTraceEngine.exitMethod();
    }

    private void init() {

        JsBridgeWebView = (BridgeWebView) findViewById(R.id.JsBridgeWebView);
        JsBridgeWebView.setDefaultHandler(new DefaultHandler());
        JsBridgeWebView.setWebChromeClient(new WebChromeClient());
        JsBridgeWebView.setWebViewClient(new MyWebViewClient(JsBridgeWebView));
        JsBridgeWebView.loadUrl("file:///android_asset/test.html");
        // Registers the name that the page's JavaScript calls. The payload it sends is shown as a
        // toast, and the fixed Chinese string goes back through the callback as the reply the page
        // receives.
        JsBridgeWebView.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                DialogUtils.showToast(TestJsBridgeActivity.this, data);
                function.onCallBack("返回给Toast的alert");
            }

        });


        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Calls the page's functionInJs handler with a fixed string. Whatever the script
                // replies arrives in onCallBack and is shown as a toast with a === prefix, so a
                // reply of ok shows as ===ok.
                JsBridgeWebView.callHandler("functionInJs", "调用js的方法", new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {
                        DialogUtils.showToast("==="+data);
                    }

                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    //获取支付状态
    public void getOrderPayStatus(final String paySourceOrderId, int rechargeItems) {

        // Request parameters come from the order id, the fixed type "2" and rechargeItems, which
        // setRequestWholeParams wraps into the full form map that executePost sends.
        HashMap<String, String> map = ParameterUtils.getInstance().setRequestWholeParams(new URLBuilder.GetPayStatus(paySourceOrderId, "2", rechargeItems));
        RetrofitClinetImpl.getInstance(this).newRetrofitClient().executePost(getString(R.string.get_pay_status), map, new CoreRetrofitClient.ResponseCallBack<CashiesDataBean>() {
            @Override
            public void onSucceess(CashiesDataBean cashiesDataBean) {

                // Only resultCode 10000 with a non-null data block counts as success. Any other
                // code, or 10000 with null data, falls through to the network-error toast with the
                // server's state description.
                if (cashiesDataBean.getResultCode() == 10000 && cashiesDataBean.getData() != null) {
                    CashiesDataBean.DataBean mDataBean = cashiesDataBean.getData();
                    // Both destinations get the same bundle: the order id, the rechargeItems value
                    // and the whole data bean under CASHIER_DATA.
                    Bundle bundle = new Bundle();
                    bundle.putString("cashierpayorderId", paySourceOrderId);
                    bundle.putInt("cashierpayfor", rechargeItems);
                    bundle.putSerializable("CASHIER_DATA", mDataBean);
                    // toWhere selects the screen: 1 opens order settlement and 2 opens the
                    // cashier. Any other value, such as 0, stays here and shows the tips text as a
                    // toast only when it is non-empty.
                    int toWhere = mDataBean.getToWhere();
                    if (toWhere == 1) {
                        //跳转到订单结算页面
                        OrderSettlementActivity.startOrderSettlementActivity(TestJsBridgeActivity.this, bundle);
                    } else if (toWhere == 2) {
                        //跳转到收银台页面
                        CashierActivity.startCashierActivity(TestJsBridgeActivity.this, bundle);
                    } else {
                        if (!TextUtils.isEmpty(mDataBean.getTips())) {
                            DialogUtils.showToast(TestJsBridgeActivity.this, mDataBean.getTips());
                        }

                    }
                } else {
                    DialogUtils.showNetErrorToast(TestJsBridgeActivity.this, getString(R.string.net_error_prompt), cashiesDataBean.getStateDescription());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request only writes the message to the log, so the user sees nothing.
                if (throwable != null) {
                    CYPLogger.i("throwable", "onFailure: " + throwable.getMessage());

                }

            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports its event to the instrumentation by class name.
        // Restart is bracketed by begin and end calls around super.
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
