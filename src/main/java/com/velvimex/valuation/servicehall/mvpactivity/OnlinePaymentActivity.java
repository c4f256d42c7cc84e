/*
 * Shows the payment screen for one order and lets the user pick one of three payment methods
 * before submitting it. onCreate reads the order details from the launching Intent and asks the
 * presenter for payment info. The presenter answers through showPayInfo, which stores the payable
 * amount, the discount and the gold-limit flag, then calls showInfo to fill the labels and enable
 * or disable the gold option. Tapping a row or checkbox ends in onCheckChanged, which unchecks the
 * other two boxes, sets payType and orderType and recomputes the total. The confirm button sends
 * the current fields to presenter.submitOrder, and the presenter reports back through resetOrder,
 * resetPayTimes, the alipay callbacks and the goto methods.
 */
package com.velvimex.valuation.servicehall.mvpactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.file.FilePutUtils;
import com.velvimex.valuation.servicehall.models.bean.FourSShowInfo;
import com.velvimex.valuation.servicehall.mvppresenter.OnlinePaymentPresenter;
import com.velvimex.valuation.servicehall.mvpview.IOnlinePaymentView;
import com.velvimex.valuation.servicehall.utils.FourSIntent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @Describe 在线支付
 */
@NBSInstrumented
public class OnlinePaymentActivity extends CypMvpBaseActivity<IOnlinePaymentView, OnlinePaymentPresenter>
        implements IOnlinePaymentView {

    /**
     * Trace handle used by the instrumentation library; no method in this class reads or assigns
     * it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Each view field below is assigned when ButterKnife.bind runs in init and set back to null by
     * unbind, so no method may touch them outside that window.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.online_payment_tv_money)
    TextView onlinePaymentTvMoney;
    @BindView(R.id.tv_preferential_amount)
    TextView tvPreferentialAmount;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.pay_wechat_iv)
    ImageView payWechatIv;
    @BindView(R.id.pay_wechat_describe_tv)
    TextView payWechatDescribeTv;
    @BindView(R.id.pay_wechat_cb)
    CheckBox payWechatCb;
    @BindView(R.id.wechat_rl)
    RelativeLayout wechatRl;
    @BindView(R.id.pay_alipay_iv)
    ImageView payAlipayIv;
    @BindView(R.id.pay_alipay_describe_tv)
    TextView payAlipayDescribeTv;
    @BindView(R.id.pay_alipay_cb)
    CheckBox payAlipayCb;
    @BindView(R.id.alipay_rl)
    RelativeLayout alipayRl;
    @BindView(R.id.pay_gold_iv)
    ImageView payGoldIv;
    @BindView(R.id.pay_gold_describe_tv)
    TextView payGoldDescribeTv;
    @BindView(R.id.pay_gold_cb)
    CheckBox payGoldCb;
    @BindView(R.id.gold_rl)
    RelativeLayout goldRl;

    //进行支付所需参数
    private String orderId = "";
    /**
     * submitOrder receives this: checkGold sets "2", while checkWX and checkAliPay both set "3";
     * resetOrder can replace it with whatever the presenter passes.
     */
    private String orderType = "3";//2代金币，3微信或支付宝
    /**
     * These defaults survive only if onCreate gets no Intent; otherwise each is overwritten by
     * getStringExtra, which yields null for an absent extra.
     */
    private String isNewReport = "0";
    private String isTool = "1";
    /**
     * The check methods set this to "weixin", "alipay" or "djb"; if no check event has fired yet,
     * the default "weixin" is what submitOrder receives.
     */
    private String payType = "weixin";
    private String carVin = "";
    private String carId = "";
    private String isDetails = "1";
    /**
     * Starts from the IS_SECOND_PAY extra (0 when absent), can be replaced by resetPayTimes, and
     * is the first argument to submitOrder.
     */
    private int payTimes = 0;
    /**
     * Filled by showPayInfo and used by setPayMoney as the base before the discount is subtracted.
     */
    private int payableAmount = 0;  //应付金额
    /**
     * showInfo sets this to true when the amount exceeds the gold balance; while it is true the
     * gold option is drawn as unavailable and made unclickable.
     */
    private boolean isGoldUsable = false;
    /**
     * Comes from the server flag in showPayInfo; when true the gold option is also disabled and a
     * limit or shortage note is shown.
     */
    private boolean isGoldLimit = false;
    private int preferentialAmount = 0;
    /**
     * Being static and public, the last computed total is shared by every instance and readable
     * from other classes without a reference to this activity.
     */
    public static int payMoney = 0;


    @Override
    protected int bindLayoutID() {
        return R.layout.activity_online_payment;
    }

    @Override
    protected void init() {
        // Binding assigns every @BindView field and attaches the check and click listeners that
        // drive the rest of the screen.
        ButterKnife.bind(this);
        // The layout supplies its own title view and back button (ll_back), which OnClick handles.
        setToolBarVisible(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing opened here is closed by exitMethod at the end of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        tvTitle.setText("在线支付");
        // Only the gold row ever shows a description, through djbDescribleIsShow, so the other two
        // are hidden once here.
        payWechatDescribeTv.setVisibility(View.GONE);
        payAlipayDescribeTv.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            isNewReport = intent.getStringExtra("isNewReport");
            isTool = intent.getStringExtra("isTool");
            carVin = intent.getStringExtra("carVin");
            carId = intent.getStringExtra("carId");
            isDetails = intent.getStringExtra("isDetails");
            orderId = intent.getStringExtra("orderId");
            payTimes = intent.getIntExtra("IS_SECOND_PAY", 0);
        }
        // The request is asynchronous from this screen's view; amounts appear only when the
        // presenter calls showPayInfo.
        presenter.getFourSPayInfo(isDetails);
        FilePutUtils.writeFile("4sPay_pageView");
        NBSTraceEngine.exitMethod();
    }

    @Override
    public OnlinePaymentPresenter initPresenter() {
        presenter = new OnlinePaymentPresenter(this);
        return presenter;
    }

    /**
     * Row taps only call setChecked; the mutual exclusion and field updates happen in
     * onCheckChanged. Android fires no change event when a box is already checked, so tapping the
     * selected row does nothing.
     */
    @OnClick({R.id.ll_back, R.id.alipay_rl, R.id.gold_rl, R.id.wechat_rl, R.id.online_payment_ll_use, R.id.online_payment_layout_userule})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.online_payment_layout_userule:  //显示代金币使用规则
                showGoldDialog();
                break;
            case R.id.online_payment_ll_use:  //确认支付
                submitOrderToPay();
                break;
            case R.id.alipay_rl:
                payAlipayCb.setChecked(true);
                break;
            case R.id.gold_rl:
                payGoldCb.setChecked(true);
                break;
            case R.id.wechat_rl:
                payWechatCb.setChecked(true);
                break;
        }
    }

    /**
     * Each check method ignores isChecked == false, so the setChecked(false) calls it makes on the
     * other boxes re-enter here and return without effect.
     */
    @OnCheckedChanged({R.id.pay_wechat_cb, R.id.pay_alipay_cb, R.id.pay_gold_cb})
    public void onCheckChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.pay_wechat_cb:
                checkWX(isChecked);
                break;
            case R.id.pay_alipay_cb:
                checkAliPay(isChecked);
                break;
            case R.id.pay_gold_cb:
                checkGold(isChecked);
                break;
        }
    }

    /**
     * 提交支付
     */
    private void submitOrderToPay() {
        // Sends whatever selection state the last check method or resetOrder left behind; nothing
        // is validated here before the presenter call.
        FilePutUtils.writeFile("4sPay_click");
        presenter.submitOrder(payTimes, payType, orderId, orderType, isNewReport, isTool, carVin, carId);
    }

    /**
     * 点击处理支付宝支付
     */
    private void checkAliPay(boolean isChecked) {
        // Unchecking the other two first keeps exactly one method selected; their listeners fire
        // with false and do nothing.
        if (isChecked) {
            payWechatCb.setChecked(false);
            payGoldCb.setChecked(false);
            setCheckBoxClickable(payAlipayCb);
            payType = "alipay";
            orderType = "3";
            setPayMoney();
        }
    }

    /**
     * Same pattern as checkAliPay; both card methods share orderType "3" and differ only in
     * payType.
     */
    private void checkWX(boolean isChecked) {
        if (isChecked) {
            payAlipayCb.setChecked(false);
            payGoldCb.setChecked(false);
            setCheckBoxClickable(payWechatCb);
            payType = "weixin";
            orderType = "3";
            setPayMoney();
        }
    }

    /**
     * Gold payment uses orderType "2"; this box is normally reachable only when showInfo left it
     * clickable.
     */
    private void checkGold(boolean isChecked) {
        if (isChecked) {
            payAlipayCb.setChecked(false);
            payWechatCb.setChecked(false);
            setCheckBoxClickable(payGoldCb);
            payType = "djb";
            orderType = "2";
            setPayMoney();
        }
    }

    /**
     * Example: payableAmount 100 and preferentialAmount 20 show 80. Every check method sets a
     * non-empty payType, so after any selection the discount is subtracted regardless of method.
     */
    private void setPayMoney() {
        payMoney = payableAmount;
        if (!"".equals(payType)) {
            payMoney = payMoney - preferentialAmount;
        }
        tvPayMoney.setText(payMoney + "");
    }

    /**
     * Locking the chosen box stops a second tap from unchecking it, which would leave no method
     * selected. Gold is re-enabled only when both isGoldUsable and isGoldLimit are false, the same
     * rule showInfo applies.
     */
    private void setCheckBoxClickable(CheckBox checkBox) {
        if (!isGoldUsable && !isGoldLimit) {
            payGoldCb.setClickable(true);
        } else {
            payGoldCb.setClickable(false);
        }
        payWechatCb.setClickable(true);
        payAlipayCb.setClickable(true);
        checkBox.setClickable(false);
    }

    /**
     * 显示的是代金币使用规则界面
     */
    private void showGoldDialog() {
        // The layout is inflated without a parent; setView with zero spacing lets it fill the
        // dialog, which also closes on an outside touch.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gold_use, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
        // The lookup runs on the inflated view itself, so it works whether or not the dialog has
        // finished showing.
        Button button = (Button) view.findViewById(R.id.dialog_gold_btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                alertDialog.cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 显示代金币相关信息
     */
    private void showInfo(int sfAmount, int gold, int preferential_Amount) {
        // The amount is shown as an integer followed by the yuan character; no decimal formatting
        // is applied.
        onlinePaymentTvMoney.setText(sfAmount + "元");
        //有优惠金额
        if (preferential_Amount > 0) {
            String info = String.format(getString(R.string.preferential_amount), preferential_Amount);
            tvPreferentialAmount.setText(info);
            tvPreferentialAmount.setVisibility(View.VISIBLE);
        } else {
            tvPreferentialAmount.setVisibility(View.GONE);
        }

        // Without a daily limit, gold is judged by balance: sfAmount 150 with gold 100 sets
        // isGoldUsable true and shows the shortage note; sfAmount 100 with gold 150 sets it false
        // and hides the note.
        if (!isGoldLimit) {
            if (sfAmount > gold) {
                isGoldUsable = true;
                djbDescribleIsShow(View.VISIBLE, "代金币不足");
            } else {
                isGoldUsable = false;
                djbDescribleIsShow(View.GONE, "");
            }
        } else {
            // Under a limit the note always shows, either the shortage text or the daily-limit
            // text, and isGoldUsable keeps whatever value it already had.
            if (sfAmount > gold) {  //余额不足提示
                djbDescribleIsShow(View.VISIBLE, "代金币不足");
            } else {
                djbDescribleIsShow(View.VISIBLE, "今日您已使用200代金币");
            }
        }

        // Either flag puts the gold row in its unavailable state, so neither the row nor the box
        // can select gold.
        if (isGoldUsable || isGoldLimit) {  //不可用代金币
            payGoldIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_daijinbi_lack));
            payGoldCb.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_chosed));
            goldRl.setClickable(false);
            payGoldCb.setClickable(false);
        } else {
            payGoldIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_daijinbi));
            payGoldCb.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_blue_circle));
            goldRl.setClickable(true);
            payGoldCb.setClickable(true);
        }
        // Recomputes the total now that showPayInfo has stored new amounts.
        setPayMoney();
    }

    /**
     * Text is written only when showing; hiding leaves the previous text in place.
     */
    private void djbDescribleIsShow(int visibility, String describle) {
        if (visibility == View.VISIBLE) {
            payGoldDescribeTv.setVisibility(visibility);
            payGoldDescribeTv.setText(describle);
        } else {
            payGoldDescribeTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Every new Intent delivered to this running activity goes to the presenter, which
            // reads the payment result from it.
            presenter.backOnlinePaymentResult(intent);
        }
    }

    @Override
    public void showToast(String content) {
        DialogUtils.showToast(this, content);
    }

    @Override
    public void showPayInfo(FourSShowInfo fourSShowInfo) {
        // These fields must be stored before showInfo runs, because showInfo reads isGoldLimit and
        // its final setPayMoney reads payableAmount and preferentialAmount.
        payableAmount = fourSShowInfo.getSfAmount();
        isGoldLimit = fourSShowInfo.isIsLimit();
        preferentialAmount = fourSShowInfo.getPreferentialAmount();
        showInfo(payableAmount, fourSShowInfo.getGold(), preferentialAmount);
    }

    @Override
    public void gotoHistory() {
        FourSIntent.gotoHistory(this);
        // Finishing after starting the next screen removes this one from the back stack.
        finish();
    }

    @Override
    public void gotoFours(String reportURL) {
        FourSIntent.gotoFourS(this, reportURL);
        finish();
    }

    @Override
    public void resetOrder(String orderId, String orderType, String payType) {
        // The next submitOrderToPay sends these values; the checkboxes are left as they are.
        this.orderId = orderId;
        this.orderType = orderType;
        this.payType = payType;
    }

    @Override
    public void alipaySuccessed() {
        showToast(getString(R.string.pay_successed));
    }

    @Override
    public void alipayFailed(String resultStatus) {
        showToast(resultStatus);
    }

    @Override
    public void alipayResultEmpty() {
        showToast(getString(R.string.get_data_abnormal));
        // Unlike the other two alipay callbacks, this one also closes the screen after the toast.
        finish();
    }

    @Override
    public void resetPayTimes(int times) {
        // Changes the count that the next submitOrderToPay passes to the presenter.
        this.payTimes = times;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override below reports the event to the instrumentation library and then
        // calls through to the super implementation.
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
        // Begin and end calls bracket super.onRestart so its duration can be measured.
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
        // Start and stop events feed the library's application state monitor before the framework
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
