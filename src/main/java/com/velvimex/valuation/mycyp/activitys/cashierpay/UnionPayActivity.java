/*
 * Runs a card payment through a Bluetooth card terminal using LandiAPI. The Next button opens the
 * device-search dialog, which reports back through handler; message 1 reveals the swipe button,
 * and its click starts a consume transaction with a listener tagged 4. Listener callbacks drive
 * the shared progress dialog. On success a modal dialog appears, and its confirm button closes the
 * device, posts FinishUnionPayResultEvent and finishes the screen. A serial-number field and
 * button can instead send terminal parameters through a listener tagged 1.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.SearchBluetoothDeviceDialog;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.mycyp.utils.FinishUnionPayResultEvent;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ypy.eventbus.EventBus;

@NBSInstrumented
public class UnionPayActivity extends CYPActivity implements View.OnClickListener {


    @ViewInject(click = "onBack", id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.commom_gray_header_right_tv)
    TextView tvNext;// 跳转下一页面
    @ViewInject(id = R.id.tv_title)
    TextView title;
    @ViewInject(id = R.id.tv_money)
    TextView tvMoney;
    @ViewInject(id = R.id.tv_swipe_card)
    TextView tvCardPrompt;
    @ViewInject(id = R.id.bt_swipe_card)
    Button btnSwipeCard;
    @ViewInject(id = R.id.tv_receive_num)
    TextView tvReceiveNum;
    @ViewInject(id = R.id.et_input_serial_number)
    EditText etInputSerialNumber;
    @ViewInject(id = R.id.receiveNum_line)
    View receiveNum_line;
    @ViewInject(id = R.id.btn_qiandao)
    Button btnQiandao;

    /**
     * These fields are read from the launch intent in init. price stays 0 when no extras are
     * present, so the amount label then reads 0 followed by the currency string.
     */
    private int price;
    private String receiveNum;
    private String carName;
    private int paySourceFlag = 0; // 付款来源标识
    private int rechargeItems = 0;


    ProgressDialog progressDialog;
    SearchBluetoothDeviceDialog searchBletoothDialog;

    @ViewInject(id = R.id.tv_car_name)
    TextView tvCarName;

    @ViewInject(id = R.id.car_name_ll)
    LinearLayout car_name_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_pay);
        init();
        setListener();
    }

    private void init() {
        title.setText("消费");
        btnSwipeCard.setVisibility(View.GONE);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("下一步");
        tvCardPrompt.setText("请连接刷卡设备(下一步)");

        // Only a null bundle is guarded against. Keys missing from a present bundle still yield 0
        // or null, and the text checks below tolerate both.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            price = getIntent().getIntExtra("ReceivePrice", 0);
            receiveNum = getIntent().getStringExtra("ReceiveNum");
            carName = getIntent().getStringExtra("carName");
            paySourceFlag = bundle.getInt("cashierpaysource");
            rechargeItems = bundle.getInt("cashierpayfor");
        }
        tvMoney.setText(String.valueOf(price) + getString(R.string.yuan));
        if (!TextUtils.isEmpty(receiveNum)) {
            tvReceiveNum.setText(receiveNum);
        }
        // A missing carName hides both the car row and the divider line, so the two always appear
        // or disappear together.
        if (!TextUtils.isEmpty(carName)) {
            tvCarName.setText(carName);
            receiveNum_line.setVisibility(View.VISIBLE);
            car_name_ll.setVisibility(View.VISIBLE);
        } else {
            receiveNum_line.setVisibility(View.GONE);
            car_name_ll.setVisibility(View.GONE);
        }

        progressDialog = new ProgressDialog(this, R.style.ProgressHUD1);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        // Configures LandiAPI with two TPDU values and a server host and port before setListener
        // attaches the buttons that call into it.
        LandiAPI.init(this);
        LandiAPI.setMkeyTpdu("6000170000");
        LandiAPI.setConsumeTpdu("6000370000");
        LandiAPI.setAddress("203.0.113.10", 7005);

        // The swipe, serial-entry and sign-in controls all start hidden. Of these, only the swipe
        // button is revealed later, by handler message 1.
        etInputSerialNumber.setVisibility(View.GONE);
        btnQiandao.setVisibility(View.GONE);
    }


    private void setListener() {
        ll_back.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        btnSwipeCard.setOnClickListener(this);
        btnQiandao.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 103 from a launched activity is treated as a completed transaction, whatever
        // the request code, and raises the same success dialog as a successful swipe.
        if (103 == resultCode) {
            sucessedPrompt();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_back:
                // Closing the Bluetooth device runs on a background thread so the click returns at
                // once; finish does not wait for the close to complete.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        LandiAPI.closeBlueDevice();
                    }
                }).start();
                finish();
                break;
            case R.id.commom_gray_header_right_tv:
                //下一步
                clickNextStep();
                break;

            case R.id.bt_swipe_card:
                //刷卡
                LandiAPI.consumeTran((double) price, receiveNum, new TransResultListenerImp(4));
                break;
            case R.id.btn_qiandao:
                String trim = etInputSerialNumber.getText().toString().trim();

                if (!TextUtils.isEmpty(trim)) {
                    setParam(trim);
                } else {
                    Toast.makeText(this, "请输入流水号", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Posts to the UI thread, so transaction callbacks on other threads can update the dialog.
     * Each call replaces the message of the single shared dialog.
     */
    public void show(final String text) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressDialog.setMessage(text);
                progressDialog.show();
            }
        });
    }

    /**
     * Blocks the calling thread for one second before posting the hide, so a message set by show
     * just before it stays readable. Called on the main thread, this would freeze the UI for that
     * second.
     */
    public void hide() {
        // 延迟一秒后再关闭进度框
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressDialog.hide();
            }


        });
    }


    public void setParam(String text) {
        // Sends the entered text as the second terminal parameter with a fixed first value. The
        // outcome comes back to a listener tagged 1.
        LandiAPI.setTerminalPara("000001", text, new TransResultListenerImp(1));
    }

    public void setPrompt(String tipStr, String tvSwipeCardStr) {
        tvCardPrompt.setText(tipStr);
        btnSwipeCard.setText(tvSwipeCardStr);
    }

    // 点击下一步
    private void clickNextStep() {

        // The dialog is built once and reused. resetDialog clears it, so the next Next click
        // builds a fresh one bound to handler.
        if (searchBletoothDialog == null) {
            // 加載彈窗
            searchBletoothDialog = new SearchBluetoothDeviceDialog(this, handler);
        }
        if (!searchBletoothDialog.isShowing()) {
            searchBletoothDialog.show();
        }
    }

    public void resetDialog(){
        searchBletoothDialog = null;
    }




    //失敗重刷
    public void failedPay() {
        // Switches the prompt and the swipe button label to a retry state on the UI thread. The
        // swipe button keeps its click listener, so tapping it starts a new consume.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                setPrompt("刷卡失效请重刷", "重刷");
            }


        });
    }

    //交易成功提示
    AlertDialog successDialog;
    private void sucessedPrompt() {
        runOnUiThread(new Runnable() {

            @SuppressLint("NewApi")
            @Override
            public void run() {
                // A new dialog is built each time. It can neither be cancelled nor dismissed by an
                // outside touch, so confirm is the only way on, and successDialog keeps the latest
                // one so onDestroy can dismiss it.
                successDialog = new AlertDialog.Builder(UnionPayActivity.this, R.style.DialogStyle).
                        setPositiveButton("确定", new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        LandiAPI.closeBlueDevice();
                                    }
                                }).start();
                                backPaySourceActivity();
                            }
                        }).create();
                successDialog.setMessage("交易完成");
                successDialog.setCanceledOnTouchOutside(false);
                successDialog.setCancelable(false);
                successDialog.show();


            }


        });
    }

    //结算完成,返回付款来源页面
    private void backPaySourceActivity() {
        // Event code 0 goes to any subscribers registered on the default bus, just before this
        // screen finishes.
        EventBus.getDefault().post(new FinishUnionPayResultEvent(0));
        finish();
    }


    /**
     * Routes terminal callbacks by the tag given at creation: 1 for the terminal-parameter request
     * and 4 for the consume. Other tags get only the progress-dialog handling.
     */
    class TransResultListenerImp implements LandiAPI.TransResultListener {
        int name;

        public TransResultListenerImp(int name) {
            this.name = name;
        }


        @Override
        public void onSucc(TransResultData resultData) {
            // hide runs first, so its one-second wait delays the success dialog or toast by that
            // second.
            hide();
            switch (name) {
                case 1:
                    // A Toast needs a Looper on the thread that shows it, so this worker thread
                    // prepares one and then loops.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Looper.prepare();
                            Toast.makeText(UnionPayActivity.this, "批次号，流水号成功", Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        }
                    }).start();

                    break;

                case 4:
                    sucessedPrompt();
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onProgress(String code, String msg, TransResultData resultData) {
            // Every progress step, whatever the tag, shows its message in the progress dialog.
            show(msg);

        }

        @Override
        public void onFail(String code, String errorMsg, TransResultData resultData) {
            switch (name) {
                case 1:
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Looper.prepare();
                            Toast.makeText(UnionPayActivity.this, "批次号，流水号失败", Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        }
                    }).start();
                    break;
                case 4:
                    // For a failed consume, the error text replaces the progress message and the
                    // prompt switches to retry. The hide at the end then leaves that text visible
                    // for about one second before closing the dialog.
                    show(errorMsg);
                    failedPay();
                    break;
                default:
                    break;
            }
            hide();
        }


    }



    /**
     * Created on the main thread as a field initializer, so this Handler runs on the main looper
     * and may update views. Message 0 asks the user to choose a device; message 1 hides Next and
     * shows the swipe button.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(UnionPayActivity.this, "请选择设备", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    tvNext.setVisibility(View.GONE);
                    tvCardPrompt.setText("请刷卡");
                    btnSwipeCard.setVisibility(View.VISIBLE);


                    break;

                default:
                    break;
            }
        }


    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // successDialog is null until a success has been shown, hence the check. The device is
        // then closed off the main thread, as on the back and success paths.
        if(successDialog != null){
            successDialog.dismiss();
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                LandiAPI.closeBlueDevice();
            }
        }).start();
    }
}
