/*
 * Runs a checkout screen for one order, which shows the amounts and lets the user pay by bank
 * card, voucher coins, a credit product, WeChat, POS card swipe or bank transfer. The static
 * mBundle, set by startCashierActivity or by a GotoCashierEvent, supplies the order id and
 * sometimes a ready CashiesDataBean; otherwise onResume fetches the bean through CashierModel.
 * setViewData then fills the amounts, and setPayWay decides which pay ways are visible and which
 * radio starts checked. The radio group and those setup methods keep selectPayType up to date, and
 * the pay button dispatches on it. Bank card goes through an SMS verification dialog, while the
 * other ways call cashierPayCurrentPay and act on the returned trade status. EventBus events can
 * replace the data or close the screen.
 */
package com.velvimex.valuation.mycyp.activitys.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.CYPActivity;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.DisplayUtil;
import com.velvimex.valuation.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.valuation.basecomponents.utils.annotations.ViewInject;
import com.velvimex.valuation.basecomponents.utils.pay.WXPayUtils;
import com.velvimex.valuation.mycyp.activitys.TransferShowActivity;
import com.velvimex.valuation.mycyp.bean.CashiesDataBean;
import com.velvimex.valuation.mycyp.bean.CoinCreditPaymentBean;
import com.velvimex.valuation.mycyp.bean.SendMessageBean;
import com.velvimex.valuation.mycyp.bean.SupportBankBean;
import com.velvimex.valuation.mycyp.models.CashierModel;
import com.velvimex.valuation.mycyp.utils.ActivityCollector;
import com.velvimex.valuation.mycyp.utils.BindCardController;
import com.velvimex.valuation.mycyp.utils.FinishCashierPayResultEvent;
import com.velvimex.valuation.mycyp.utils.FinishUnionPayResultEvent;
import com.velvimex.valuation.mycyp.utils.FinishWechatPayResultEvent;
import com.velvimex.valuation.mycyp.utils.GotoCashierEvent;
import com.velvimex.valuation.mycyp.view.SelectBankPopupWindow;
import com.velvimex.valuation.mycyp.view.dialog.MessageVerificationDialog;
import com.velvimex.valuation.mycyp.view.dialog.SelectCreditProductPopupWindow;
import com.velvimex.valuation.publicbusiness.CheckSignAndCertificationManage;
import com.velvimex.valuation.publicbusiness.interfaces.InterfaceManage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CashierActivity extends CYPActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Both start empty and are replaced by the receipt id and trade id returned from each SMS
     * request, so a repeated request sends back the ids from the previous one.
     */
    private String cypIncomeNo = "";
    private String payId = "";
    @ViewInject(id = R.id.cashier_actual_pay_tv)
    TextView cashier_actual_pay_tv;//实际需要支付
    //可支付金额
    @ViewInject(id = R.id.cashier_wait_pay_price_tv)
    TextView cashier_wait_pay_price_tv;
    /**
     * 是否开通信用
     */
    private boolean isOpenCreditService = false;
    //-------主要的支付方式----
    @ViewInject(id = R.id.cashier_important_pay_way_ll)
    LinearLayout cashier_important_pay_way_ll;
    /**
     * Its change listener in setListener rewrites selectPayType and switches the bank, voucher and
     * credit detail panels for the checked radio.
     */
    @ViewInject(id = R.id.cashier_radiogroup)
    RadioGroup cashier_radiogroup;
    //-------------------------
    //--银行卡支付---
    @ViewInject(id = R.id.cashier_bank_card_pay_rb_ll)
    LinearLayout cashier_bank_card_pay_rb_ll;
    @ViewInject(id = R.id.cashier_bank_card_pay_rb)
    RadioButton cashier_bank_card_pay_rb;
    @ViewInject(id = R.id.cashier_bound_bank)
    LinearLayout cashier_bound_bank;//绑定银行卡
    @ViewInject(id = R.id.cashier_has_bank_ll)
    LinearLayout cashier_has_bank_ll;
    @ViewInject(id = R.id.cashier_use_which_bank_tv)

    TextView cashier_use_which_bank_tv;//使用哪个银行储蓄卡支付
    @ViewInject(id = R.id.cashier_bank_singlelimit_tv)
    TextView cashier_bank_singlelimit_tv;//银行限额
    @ViewInject(id = R.id.cashier_unbind_bank)

    LinearLayout cashier_unbind_bank;//未绑定银行卡
    @ViewInject(id = R.id.cashier_unbind_bank_tv)
    TextView cashier_unbind_bank_tv;//点击绑定储蓄卡
    //------------
    //--代金币支付-----
    @ViewInject(id = R.id.cashier_voucher_pay_rb)
    RadioButton cashier_voucher_pay_rb;
    @ViewInject(id = R.id.cashier_voucher_pay_rb_ll)
    LinearLayout cashier_voucher_pay_rb_ll;
    //代金币输入 ll
    @ViewInject(id = R.id.cashier_input_voucher_ll)
    LinearLayout cashier_input_voucher_ll;
    @ViewInject(id = R.id.cashier_input_voucher_et)
    EditText cashier_input_voucher_et;//输入代金币
    @ViewInject(id = R.id.cashier_voucher_rule_tv)
    TextView cashier_voucher_rule_tv;
    //代金币规则
    @ViewInject(id = R.id.cashier_not_open_credit_pay_ll)
    LinearLayout cashier_not_open_credit_pay_ll;
    //未开通信用服务
    @ViewInject(id = R.id.cashier_credit_pay_rb)
    RadioButton cashier_credit_pay_rb;
    //使用信用购买车款 rb ll
    @ViewInject(id = R.id.cashier_credit_pay_rb_ll)
    LinearLayout cashier_credit_pay_rb_ll;
    @ViewInject(id = R.id.cashier_credit_money_tv)
    TextView cashier_credit_money_tv;
    //选择信用购买车款 ll
    @ViewInject(id = R.id.cashier_select_credit_pay_ll)
    LinearLayout cashier_select_credit_pay_ll;
    @ViewInject(id = R.id.cashier_credit_limit_money_tv)
    TextView cashier_credit_limit_money_tv;
    @ViewInject(id = R.id.cashier_select_credit_product_ll)
    LinearLayout cashier_select_credit_product_ll;
    @ViewInject(id = R.id.cashier_select_credit_product_tv)
    TextView cashier_select_credit_product_tv;
    //产品详情
    @ViewInject(id = R.id.credit_product_details)
    TextView credit_product_details;
    //金融产品支付金额
    @ViewInject(id = R.id.cashier_credit_pay_money_ll)
    LinearLayout cashier_credit_pay_money_ll;
    //-------
    //其他支付方式
    @ViewInject(id = R.id.cashier_other_way_ll)
    LinearLayout cashier_other_way_ll;
    //微信支付
    @ViewInject(id = R.id.cashier_wechat_ll)
    LinearLayout cashier_wechat_ll;
    @ViewInject(id = R.id.cashier_wechat_iv)
    ImageView cashier_wechat_iv;
    @ViewInject(id = R.id.cashier_wechat_tv)
    TextView cashier_wechat_tv;
    //银联pos刷卡支付
    @ViewInject(id = R.id.cashier_union_pos_ll)
    LinearLayout cashier_union_pos_ll;
    @ViewInject(id = R.id.cashier_union_pos_iv)
    ImageView cashier_union_pos_iv;
    @ViewInject(id = R.id.cashier_union_pos_tv)
    TextView cashier_union_pos_tv;
    //银联转账支付
    @ViewInject(id = R.id.cashier_union_under_line_ll)
    LinearLayout cashier_union_under_line_ll;
    @ViewInject(id = R.id.cashier_union_under_line_iv)
    ImageView cashier_union_under_line_iv;
    @ViewInject(id = R.id.cashier_union_under_line_tv)
    TextView cashier_union_under_line_tv;
    @ViewInject(id = R.id.cashier_pay_btn)
    Button cashier_pay_btn;//确定支付
    //----------------
    @ViewInject(id = R.id.cashier_order_price_tv)
    TextView cashier_order_price_tv;
    @ViewInject(id = R.id.cashier_unconfirmed_price_tv)
    TextView cashier_unconfirmed_price_tv;
    @ViewInject(id = R.id.cashier_left_pay_tv)
    TextView cashier_left_pay_tv;
    @ViewInject(id = R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(id = R.id.tv_title)
    TextView tv_title;
    @ViewInject(id = R.id.cashier_settlement_rl)
    LinearLayout cashier_settlement_rl;
    @ViewInject(id = R.id.cashier_bank_pay_tv)
    TextView cashier_bank_pay_tv;

    /**
     * Copied from the chosen card, which is the first card in setQuickPay or the one picked in the
     * card pop-up. Both values go to the SMS request and to the verification dialog.
     */
    private String payUserAccountId = "";
    private String cardPhoneNo = "";
    /**
     * Starts from the launch bundle's "model" entry and is overwritten by the bean's car model in
     * setViewData. It is passed to the transfer screen and to UnionPayActivity.
     */
    private String carModel;
    /**
     * Read once from the launch bundle's "cashierpayorderId". It is sent with the status reload,
     * payment, SMS and transfer-screen calls.
     */
    private String orderId;
    /**
     * 列表选择方式：
     * 1 银行卡支付
     * 2 代金币支付
     * 3 添加银行卡
     * 5 未开通信用
     * 7 使用信用购买车款
     */
    private int selectPayType;
    /**
     * The card pop-up is rebuilt lazily after setViewData clears it. The credit pop-up is built
     * once and kept until onDestroy, so it keeps the finance list it was first built from.
     */
    private SelectBankPopupWindow bankPopupWindow;
    private SelectCreditProductPopupWindow creditPopWindow;
    /**
     * 待支付金额
     */
    private int toPayAmount = 0;
    /**
     * 最终出价
     */
    private int finalOffer = 0;
    /**
     * 竞卖方式
     */
    private int actionMode = 0;


    /**
     * 信用产品id
     */
    private int creditProductId = 0;


    /**
     * Static, so it is shared between startCashierActivity, which sets it before the activity
     * starts, and the instance, which reads it in init. A later launch or GotoCashierEvent
     * replaces it for any live instance. showVerificationDialog writes into it, so it must be
     * non-null by the time a bank card payment reaches the SMS step.
     */
    private static Bundle mBundle;
    /**
     * 是否有绑定银行卡
     */
    private boolean isHasBoundBank = false;
    /**
     * 是否有微信支付
     */
    private boolean isHasWechat = false;
    /**
     * 是否有银联pos
     */
    private boolean isHasUnionPos = false;
    /**
     * 是否有银联转账
     */
    private boolean isHasUnionUnderLine = false;
    /**
     * 是否有快捷支付
     */
    private boolean isHasQuick = false;
    /**
     * 是否有代金币
     */
    private boolean isHasVoucher = false;
    /**
     * 是否有信用
     */
    private boolean isHasCredit = false;
    /**
     * Turns true only when the product detail request returns non-null. It is cleared when an
     * over-limit product is picked and after a credit submission, and confirmToPay refuses credit
     * payment while it is false.
     */
    private boolean isSelectCreditProduct = false;

    /**
     * 是否需要刷新订单支付状态
     */
    private boolean isRefreshData = true;

    private CashierModel mCashierModel = null;
    private MessageVerificationDialog mMessageVerificationDialog;
    /**
     * Taken from "cashierpaysource". A value of 4 forces a server reload in init, and the value is
     * forwarded unchanged to UnionPayActivity.
     */
    private int paySourceFlag = 0;//支付来源
    private int rechargeItems = 0;// 充值项目：1、车款2、代金币3、服务费4、定金

    /**
     * The bank card amount currently shown, which is the pending amount capped by the card's
     * single limit.
     */
    private int showPayMoney = 0;
    /**
     * Parsed from a decimal string and truncated, so "20000.00" becomes 20000. A value of 0 or
     * less means no cap, both here and in getMessageVerification.
     */
    private int cardSingleLimit;//单笔限额
    /**
     * These four hold the picked finance product's usable limit, repayment type, rate and the
     * amount to borrow. They feed the detail request and the submission.
     */
    private int creditUseableLimit;
    private int repaymentType;
    private int creditAmount;
    private double financeRate;

    /**
     * 本次支付金额
     */
    private int payCount = 0;
    /**
     * 支付说明
     */
    private String payReason = "";
    private String serviceFrom = "0";

    /**
     * The order's current payment data. Most setup and payment methods read it directly, so they
     * run only after it has been loaded.
     */
    public CashiesDataBean.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing agent calls bracket the method; the lifecycle overrides at the end of the class
        // follow the same pattern.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // init and setListener write to the view fields, so they run after the layout is set.
        setContentView(R.layout.activity_cashier);
        ActivityCollector.addActivity(this);
        init();
        setListener();
        NBSTraceEngine.exitMethod();
    }


    /**
     * Registers for EventBus first, so the onEvent handlers can replace data or close the screen
     * from here on. It then picks up the shared model and defaults the selection to bank card.
     */
    private void init() {
        EventBus.getDefault().register(this);
        mCashierModel = CashierModel.getInstance();
        mCashierModel.setContext(this);
        tv_title.setText(getString(R.string.cashier));
        cashier_pay_btn.setText(getString(R.string.current_pay));
        selectPayType = 1;
        if (mBundle != null) {
            orderId = mBundle.getString("cashierpayorderId");
            carModel = mBundle.getString("model");
            paySourceFlag = mBundle.getInt("cashierpaysource");
//           1：车款 2：代金币 3：服务费 4：定金
            rechargeItems = mBundle.getInt("cashierpayfor");
            // When arriving from settlement, or when the source is 4, the data is always fetched
            // in onResume. Otherwise the bean handed over in the bundle is used and no fetch
            // happens.
            if (mBundle.getBoolean("isFromSettlement") || 4 == paySourceFlag) {
                isRefreshData = true;
            } else {
                isRefreshData = false;
                mDataBean = (CashiesDataBean.DataBean) mBundle.getSerializable("CASHIER_DATA");
            }
            // In the refresh path mDataBean is still null here, so nothing renders until
            // onResume's request returns.
            if (mDataBean != null) {
                setViewData();
            }
        } else {
            // Without a launch bundle, the only source of data is the reload in onResume.
            isRefreshData = true;
        }
    }

    /**
     * 银行卡默认选中1  类型包括：1 银行卡支付；2 代金币支付；3 添加银行卡；5 未开通信用；7 使用信用购买车款
     */
    private void setListener() {
        cashier_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The bank card branch recomputes the shown amount for the current card. With a
                // bound card it selects type 1 and a pay button; without one it selects type 3 and
                // turns the button into an add-card action.
                if (checkedId == R.id.cashier_bank_card_pay_rb) {
                    showBankCardPayMoney();

                    cashier_bound_bank.setVisibility(View.VISIBLE);
                    if (isHasBoundBank) {
                        selectPayType = 1;
                        cashier_has_bank_ll.setVisibility(View.VISIBLE);
                        cashier_unbind_bank.setVisibility(View.GONE);
                        cashier_pay_btn.setText(getString(R.string.current_pay));
                    } else {
                        selectPayType = 3;
                        cashier_has_bank_ll.setVisibility(View.GONE);
                        cashier_unbind_bank.setVisibility(View.VISIBLE);
                        cashier_pay_btn.setText(getString(R.string.add_bank_card));
                    }
                    cashier_input_voucher_ll.setVisibility(View.GONE);
                    cashier_select_credit_pay_ll.setVisibility(View.GONE);
                    // The not-opened-credit hint tracks isOpenCreditService whichever radio is
                    // checked.
                    if (isOpenCreditService) {
                        cashier_not_open_credit_pay_ll.setVisibility(View.GONE);
                    } else {
                        cashier_not_open_credit_pay_ll.setVisibility(View.VISIBLE);
                    }
                } else if (checkedId == R.id.cashier_voucher_pay_rb) {
                    // Voucher payment shows only the coin input; the amount entered there becomes
                    // payCount in confirmToPay.
                    selectPayType = 2;
                    cashier_bound_bank.setVisibility(View.GONE);
                    cashier_unbind_bank.setVisibility(View.GONE);
                    cashier_has_bank_ll.setVisibility(View.GONE);
                    cashier_input_voucher_ll.setVisibility(View.VISIBLE);
                    cashier_select_credit_pay_ll.setVisibility(View.GONE);
                    if (isOpenCreditService) {
                        cashier_not_open_credit_pay_ll.setVisibility(View.GONE);
                    } else {
                        cashier_not_open_credit_pay_ll.setVisibility(View.VISIBLE);
                    }
                    cashier_pay_btn.setText(getString(R.string.current_pay));
                } else if (checkedId == R.id.cashier_credit_pay_rb) {
                    cashier_input_voucher_ll.setVisibility(View.GONE);
                    cashier_bound_bank.setVisibility(View.GONE);
                    cashier_unbind_bank.setVisibility(View.GONE);
                    cashier_has_bank_ll.setVisibility(View.GONE);
                    cashier_pay_btn.setText(getString(R.string.current_pay));
                    // With credit service open, the product chooser appears and type 7 is
                    // selected. Otherwise type 5 is set, which confimPayWay ignores, so pressing
                    // pay does nothing.
                    if (isOpenCreditService) {
                        cashier_not_open_credit_pay_ll.setVisibility(View.GONE);
                        cashier_select_credit_pay_ll.setVisibility(View.VISIBLE);
                        cashier_select_credit_product_ll.setVisibility(View.VISIBLE);
                        if (isSelectCreditProduct) {
                            cashier_credit_pay_money_ll.setVisibility(View.VISIBLE);
                        } else {
                            cashier_credit_pay_money_ll.setVisibility(View.GONE);
                        }
                        cashier_credit_pay_money_ll.setVisibility(View.GONE);
                        selectPayType = 7;
                    } else {
                        cashier_not_open_credit_pay_ll.setVisibility(View.VISIBLE);
                        cashier_select_credit_pay_ll.setVisibility(View.GONE);
                        cashier_select_credit_product_ll.setVisibility(View.GONE);
                        cashier_credit_pay_money_ll.setVisibility(View.GONE);
                        selectPayType = 5;
                    }
                }
            }
        });
        // These views send clicks to this activity's onClick, which dispatches on the view id.
        cashier_wechat_ll.setOnClickListener(this);
        cashier_union_pos_ll.setOnClickListener(this);
        cashier_union_under_line_ll.setOnClickListener(this);
        cashier_has_bank_ll.setOnClickListener(this);
        cashier_pay_btn.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        cashier_unbind_bank_tv.setOnClickListener(this);
        cashier_select_credit_product_ll.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // Because the flag is cleared once data arrives, resuming after a pop-up or dialog does
        // not fetch again, but resuming after card binding does.
        if (isRefreshData) {
            reLoadCashierData();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                backPaySourceActivity();
                break;
            // The bound-card row opens the card chooser instead of paying.
            case R.id.cashier_has_bank_ll://show bank
                showSelectBankWindow();
                break;
            case R.id.cashier_unbind_bank_tv:
                toBindBankCard();
                break;
            case R.id.cashier_select_credit_product_ll:
                showSelectCreditProductWindow();
                break;
            case R.id.cashier_pay_btn:
                confimPayWay();
                break;
            case R.id.cashier_wechat_ll:
                // WeChat and POS skip the radio selection and pay the whole pending amount
                // straight away. The codes match confirmToPay's payType values.
                confirmToPay(45);// 45 微信app
                break;
            case R.id.cashier_union_pos_ll:
                confirmToPay(11);
                break;
            case R.id.cashier_union_under_line_ll:
                // Bank transfer makes no payment request here; it only opens the transfer
                // instructions screen for this order.
                TransferShowActivity.startTransferShowActivity(this, orderId, carModel, actionMode + "");
                break;
            default:
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 刷新收银台数据
     */
    private void reLoadCashierData() {
        // The shared launch bundle goes along with the request. A null result leaves isRefreshData
        // true, so the next resume tries again.
        mCashierModel.cashierGetOrderPayStatus(this, orderId, rechargeItems, mBundle, new InterfaceManage.CallBackCommon() {

            @Override
            public void getCallBackCommon(Object mData) {
                if (mData != null) {
                    isRefreshData = false;
                    mDataBean = (CashiesDataBean.DataBean) mData;
                    setViewData();
                }
            }

        });
    }

    public void setViewData() {
        // Fresh data brings its own card list: the card pop-up is built again from it on its next
        // show, and the first card is taken as below.
        bankPopupWindow = null;
        carModel = mDataBean.getCarModel();
        // "%,d" groups thousands, so 1234567 is shown as "1,234,567元".
        cashier_order_price_tv.setText(String.format("%,d", mDataBean.getCountMny()) + "元");

        cashier_actual_pay_tv.setText(String.format("%,d", mDataBean.getRealOfferMny()) + "元");
        cashier_unconfirmed_price_tv.setText(String.format("%,d", mDataBean.getPreConfirmMny()) + "元");
        cashier_wait_pay_price_tv.setText("¥" + String.format("%,d", mDataBean.getPrePayMny()) + "元");
        // Builds the coin summary, e.g. own 5,000, usable 3,000, used 0 gives
        // "共5,000代金币，此订单可用3,000，已用0".
        cashier_voucher_rule_tv.setText("共" + String.format("%,d", mDataBean.getOwnCoin()) + "代金币，此订单可用" + String.format("%,d", mDataBean.getCanUseCoin()) + "，已用" + String.format("%,d", mDataBean.getCoin()));

        actionMode = Integer.parseInt(mDataBean.getAuctionModeId());
        // The pending amount is what card, POS, WeChat and credit payments are measured against.
        toPayAmount = mDataBean.getPrePayMny();
        finalOffer = mDataBean.getFinalOffer();
        serviceFrom = mDataBean.getServiceFrom();
        // Runs last because the pay-way setup reads amounts and limits from the freshly stored
        // bean.
        setPayWay();
    }

    /**
     * 设置支付方式
     */
    private void setPayWay() {
        // The order is required. setVoucher and setCredit decide which radio to auto-check from
        // the isHasQuick and isHasVoucher flags set before them, setCypMainPayWays reads all three
        // flags, and setUnionBankUnderLinePay decides the other-ways section from the WeChat and
        // POS flags set just before it.
        setQuickPay();
        setVoucher();
        setCredit();
        setCypMainPayWays();
        setWechatPay();
        setUnionPosPay();
        setUnionBankUnderLinePay();
    }

    /**
     * 快捷支付
     */
    private void setQuickPay() {
        // Without a quick pay entry the whole bank card tab is hidden and isHasQuick is false.
        if (mDataBean.getQuickPay() != null) {
            SupportBankBean.DataBean quickPay = mDataBean.getQuickPay();

            // The first card in the list becomes the default, so its phone, limit and account id
            // are copied even when the label is left alone.
            if (mDataBean.getCardList() != null && mDataBean.getCardList().size() > 0) {
                CashiesDataBean.CardListBean mCardListBean = mDataBean.getCardList().get(0);
                isHasBoundBank = true;
                cashier_has_bank_ll.setVisibility(View.VISIBLE);
                cashier_unbind_bank.setVisibility(View.GONE);
                // The label shows the first card, whose fields are taken below; the pop-up is
                // built again for each fresh list (see setViewData).
                if (bankPopupWindow == null) {
                    int cardNoLength = mCardListBean.getCardNo().length();
                    if (cardNoLength > 1) {
                        // Shows only the last four digits, so card number "6222020200112233"
                        // appears as "(2233)". The day limit string "50000.00" is shown as
                        // "50,000".
                        cashier_use_which_bank_tv.setText("使用" + mCardListBean.getPayOrgName() + " 储蓄卡 (" + mCardListBean.getCardNo().substring(cardNoLength - 4, cardNoLength) + ")");
                        cashier_bank_singlelimit_tv.setText("该银行当日限额" + String.format("%,d", (int) Double.parseDouble(mCardListBean.getDayLimit())) + "元");
                    }
                }
                cardPhoneNo = mCardListBean.getCardPhoneNo();
                cardSingleLimit = (int) Double.parseDouble(mCardListBean.getSingleLimit());
                payUserAccountId = mCardListBean.getPayUserAccountId();
            } else {
                isHasBoundBank = false;
                cashier_has_bank_ll.setVisibility(View.GONE);
                cashier_unbind_bank.setVisibility(View.VISIBLE);
            }
            cashier_bank_card_pay_rb.setText(quickPay.getPayTabName());
            // isHasBoundBank is set above because setBankCardPayVisibility reads it to choose
            // between type 1 and type 3.
            setBankCardPayVisibility(true);
            isHasQuick = true;
        } else {
            setBankCardPayVisibility(false);
            isHasQuick = false;
        }
    }

    /**
     * 代金币
     */
    private void setVoucher() {
        // With no usable coins the radio is only disabled; isHasVoucher and the row visibility
        // keep whatever they were before.
        if (mDataBean.getCanUseCoin() > 0) {
            cashier_voucher_pay_rb.setEnabled(true);
            if (mDataBean.getCoinPay() != null) {
                SupportBankBean.DataBean coinPay = mDataBean.getCoinPay();
                cashier_voucher_pay_rb.setText(coinPay.getPayTabName());
                setUseVoucherVisibility(true);
                isHasVoucher = true;
            } else {
                setUseVoucherVisibility(false);
                isHasVoucher = false;
            }
        } else {
            cashier_voucher_pay_rb.setEnabled(false);
        }

    }

    /**
     * 信用服务
     */
    private void setCredit() {
        // Any non-empty finance list counts as credit service being open, and that flag drives the
        // hint panel in the radio listener.
        if (mDataBean.getFinanceList() != null && mDataBean.getFinanceList().size() > 0) {
            isOpenCreditService = true;
            isHasCredit = true;
            setUseCreditVisibility(true);
        } else {
            isOpenCreditService = false;
            isHasCredit = false;
            setUseCreditVisibility(false);
        }
    }

    /**
     * 判断重要支付方式三种是否都无，如果都无就隐藏
     */
    private void setCypMainPayWays() {
        // When card, voucher and credit are all absent, the pay button is hidden too, leaving only
        // the WeChat, POS and transfer rows.
        if (!isHasQuick && !isHasVoucher && !isHasCredit) {
            cashier_important_pay_way_ll.setVisibility(View.GONE);
            cashier_pay_btn.setVisibility(View.GONE);
        } else {
            cashier_important_pay_way_ll.setVisibility(View.VISIBLE);
            cashier_pay_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 微信支付
     */
    private void setWechatPay() {
        if (mDataBean.getWxPay() != null) {
            SupportBankBean.DataBean wechatPay = mDataBean.getWxPay();
            cashier_wechat_tv.setText(wechatPay.getPayTabName());
            // The logo comes from the first item of the first item group, so a WeChat entry must
            // carry at least one group with one item. The POS and transfer setups below have the
            // same requirement.
            ImageHelper.getInstance().load(wechatPay.getPayItemGroupList().get(0).getPayItemList().get(0).getPayOrg().getPayOrgLogo(), cashier_wechat_iv, 0);
            setOtherPayWayVisibility(true);
            setWechatPayVisibility(true);
            isHasWechat = true;
        } else {
            setWechatPayVisibility(false);
            isHasWechat = false;
        }
    }

    /**
     * 银行pos
     */
    private void setUnionPosPay() {
        if (mDataBean.getBankStPay() != null) {
            SupportBankBean.DataBean bankPosPay = mDataBean.getBankStPay();
            cashier_union_pos_tv.setText(bankPosPay.getPayTabName());
            ImageHelper.getInstance().load(bankPosPay.getPayItemGroupList().get(0).getPayItemList().get(0).getPayOrg().getPayOrgLogo(), cashier_union_pos_iv, 0);
            setOtherPayWayVisibility(true);
            setUnionPosVisibility(true);
            isHasUnionPos = true;
        } else {
            setUnionPosVisibility(false);
            isHasUnionPos = false;
        }
    }

    /**
     * 银行打款
     */
    private void setUnionBankUnderLinePay() {
        if (mDataBean.getUnderLinePay() != null) {
            SupportBankBean.DataBean underLinePay = mDataBean.getUnderLinePay();
            cashier_union_under_line_tv.setText(underLinePay.getPayTabName());
            ImageHelper.getInstance().load(underLinePay.getPayItemGroupList().get(0).getPayItemList().get(0).getPayOrg().getPayOrgLogo(), cashier_union_under_line_iv, 0);
            setOtherPayWayVisibility(true);
            setUnionUnderLineVisibility(true);
            isHasUnionUnderLine = true;

        } else {
            setUnionUnderLineVisibility(false);
            isHasUnionUnderLine = false;
        }
        // Recomputes the other-ways section from all three flags, so the section stays hidden only
        // when none of WeChat, POS or transfer is offered.
        if (!isHasWechat && !isHasUnionPos && !isHasUnionUnderLine) {
            setOtherPayWayVisibility(false);
        } else {
            setOtherPayWayVisibility(true);
        }
    }

    /**
     * 类型包括：1 银行卡支付；2 代金币支付；3 添加银行卡；7 使用信用购买车款
     */
    private void confimPayWay() {
        // Bank card (1) goes through SMS verification rather than confirmToPay. Type 3 opens card
        // binding, and type 5 or any other value does nothing.
        switch (selectPayType) {
            case 1:
                getMessageVerification(2);
                break;
            case 2:
                confirmToPay(2);
                break;
            case 3:
                toBindBankCard();
                break;
            case 7:
                confirmToPay(7);
                break;
            default:
                break;
        }
    }

    /**
     * 支付
     *
     * @param payType 2代金币 7信用 11银联POS 45微信app
     */
    private void confirmToPay(final int payType) {
        if (payType == 2) {
            // An empty coin field stops here, before Integer.parseInt could fail on it.
            if (TextUtils.isEmpty(cashier_input_voucher_et.getText())) {
                DialogUtils.showToast(this, "请输入代金币");
                return;
            }
            // The text must be a whole number. Values that DisplayUtil.isHundredthValue rejects
            // get the whole-hundreds toast and no request is sent.
            payCount = Integer.parseInt(cashier_input_voucher_et.getText().toString().trim());
            if (DisplayUtil.isHundredthValue(payCount)) {
                if (rechargeItems == 1) {
                    payReason = "代金币支付车款";
                }
            } else {
                DialogUtils.showToast(this, "请输入整百的数");
                return;
            }
        } else if (payType == 7) {
            if (isSelectCreditProduct) {
                // Credit pays creditAmount, which was set to the full pending amount when the
                // product was picked.
                payCount = creditAmount;
                if (rechargeItems == 1) {
                    payReason = "贷款支付车款";
                }
            } else {
                DialogUtils.showToast(this, "请选择一种贷款产品");
                return;
            }
        } else if (payType == 11) {
            // POS and WeChat always request the full pending amount, with no card limit applied.
            payCount = mDataBean.getPrePayMny();
            if (rechargeItems == 1) {
                payReason = "银联pos支付车款";
            } else if (rechargeItems == 3) {
                payReason = "银联pos支付服务费";
            } else if (rechargeItems == 4) {
                payReason = "银联pos支付定金";
            }
        } else if (payType == 45) {
            payCount = mDataBean.getPrePayMny();
            if (rechargeItems == 3) {
                payReason = "微信支付服务费";
            } else if (rechargeItems == 4) {
                payReason = "微信支付定金";
            }
        }
        // All four pay types share this request. The product id and final offer are sent whatever
        // the type.
        mCashierModel.cashierPayCurrentPay(this, payReason, payType, payCount, orderId, actionMode, finalOffer, creditProductId, rechargeItems, serviceFrom, new InterfaceManage.CallBackCommon() {

            @Override
            public void getCallBackCommon(Object mData) {
                CoinCreditPaymentBean.DataBean mDataBean = (CoinCreditPaymentBean.DataBean) mData;
                int status = mDataBean.getTradeStatus();
                // Status 1 is success: a voucher payment reloads so the reduced pending amount
                // shows, and a credit payment opens the result screen.
                if (status == 1) {
                    if (!TextUtils.isEmpty(mDataBean.getMessage())) {
                        DialogUtils.showToast(CashierActivity.this, mDataBean.getMessage());
                    }
                    if (payType == 2) {
                        reLoadCashierData();
                    } else if (payType == 7) {
                        toOrderStatusPayment();
                    }
                } else if (status == 3) {//支付失败
                    if (!TextUtils.isEmpty(mDataBean.getMessage())) {
                        DialogUtils.showToast(CashierActivity.this, mDataBean.getMessage());
                    }
                    if (payType == 7) {
                        toOrderStatusPayment();
                    }
                } else {
                    //银联支付
                    if (payType == 11) {
                        toUnionPay(mDataBean.getCypincomeNo(), mDataBean.getReceivePrice());
                    } else if (payType == 45) {
                        toWechatPay(mDataBean);
                    }
                }
            }

        });
    }

    private void toWechatPay(CoinCreditPaymentBean.DataBean mDataBean) {
        // Stores 3 under "paytype" only for service fee payments; for other items any previous
        // value stays in place.
        if (rechargeItems == 3) {
            SharedPrefersUtils.put(CashierActivity.this, "paytype", 3);
        }
        String appId = mDataBean.getAppid();// 应用APPID
        String partnerId = mDataBean.getPartnerid();// 商户号
        String prepayId = mDataBean.getPrepayid();// 支付交易会话ID
        String packageValue = mDataBean.getPackages();
        String nonceStr = mDataBean.getNoncestr();// 随机字符串
        String timeStamp = mDataBean.getTimestamp();// 时间戳
        String sign = mDataBean.getSign();// 签名
        // The signed fields from the server response are passed to the payment call unchanged. The
        // screen closes when a FinishWechatPayResultEvent arrives.
        WXPayUtils msgApi = new WXPayUtils(CashierActivity.this, 1);

        msgApi.doPay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign);

    }

    /**
     * 银联支付
     *
     * @param receiveNum
     */
    protected void toUnionPay(String receiveNum, int receivePrice) {
        // The receipt number and price come from the server response, not from local amounts. The
        // source and item codes let the next screen know what was paid.
        Intent intent = new Intent(this, UnionPayActivity.class);
        intent.putExtra("ReceiveNum", receiveNum);
        intent.putExtra("ReceivePrice", receivePrice);
        intent.putExtra("carName", carModel);
        intent.putExtra("cashierpaysource", paySourceFlag);
        intent.putExtra("cashierpayfor", rechargeItems);
        startActivity(intent);
    }


    private void toOrderStatusPayment() {
        // Clearing the selection forces a new product pick before any later credit payment.
        isSelectCreditProduct = false;
        // This local bundle shadows the static field, so the shared launch bundle is left
        // untouched.
        Bundle mBundle = new Bundle();
        mBundle.putInt("payStatus", 1004);
        mBundle.putInt("cashierpayfor", 1);
        // For example, creditAmount 150000 gives "您申请的150,000元贷款已提交,请等待处理!".
        mBundle.putString("creditResult", "您申请的" + String.format("%,d", creditAmount) + "元贷款已提交,请等待处理!");
        OrderStatusOfPaymentActivity.startOrderStatusOfPaymentActivity(this, mBundle);
    }

    //银行卡列表
    private void showSelectBankWindow() {
        if (bankPopupWindow == null) {
            // Built from the current card list; setViewData drops it when fresh data arrives.
            bankPopupWindow = new SelectBankPopupWindow(this, mDataBean.getCardList());
        }
        bankPopupWindow.showAtLocation(cashier_settlement_rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Listeners are set again on every show, replacing the previous ones on the same pop-up.
        bankPopupWindow.lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (mDataBean.getCardList() != null && mDataBean.getCardList().size() > 0) {
                    // position indexes the current list, the one the pop-up was built from.
                    CashiesDataBean.CardListBean cardBean = mDataBean.getCardList().get(position);
                    if (cardBean != null) {
                        int cardNoLength = cardBean.getCardNo().length();
                        if (cardNoLength > 1) {
                            cashier_use_which_bank_tv.setText("使用 " + cardBean.getPayOrgName() + " 储蓄卡 (" + cardBean.getCardNo().substring(cardNoLength - 4, cardNoLength) + ")");
                            cashier_bank_singlelimit_tv.setText("该银行当日限额" + String.format("%,d", (int) Double.parseDouble(cardBean.getDayLimit())) + "元");
                        }
                        payUserAccountId = cardBean.getPayUserAccountId();
                        cardPhoneNo = cardBean.getCardPhoneNo();
                        cardSingleLimit = (int) Double.parseDouble(cardBean.getSingleLimit());
                        // A newly picked card may have a different single limit, so the shown
                        // amount is recomputed.
                        showBankCardPayMoney();
                    }
                }
                if (bankPopupWindow != null) {
                    // Keeps the list single-choice: the picked key is set true and every other key
                    // below the map size is set false. Picking 2 of three cards gives {0:false,
                    // 1:false, 2:true}.
                    bankPopupWindow.mAdapter.checkedMap.put(position, true);

                    for (int i = 0; i < bankPopupWindow.mAdapter.checkedMap.size(); i++) {
                        if (position != i) {
                            bankPopupWindow.mAdapter.checkedMap.put(i, false);
                        }
                    }
                    bankPopupWindow.mAdapter.notifyDataSetChanged();
                    bankPopupWindow.dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }

        });
        bankPopupWindow.tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Binding sets isRefreshData, so the new card appears after the binding screen
                // returns.
                toBindBankCard();
                bankPopupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    // 条贷产品列表
    private void showSelectCreditProductWindow() {
        if (creditPopWindow == null) {
            // Built only once, so later shows reuse the finance list from the first build.
            creditPopWindow = new SelectCreditProductPopupWindow(this, mDataBean.getFinanceList(), 0);
        }
        creditPopWindow.showAtLocation(cashier_settlement_rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        creditPopWindow.lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (creditPopWindow != null) {
                    // Same single-choice marking as the card pop-up, applied before the limit
                    // check, so an over-limit product still appears ticked.
                    creditPopWindow.mSelectCreditAdapter.checkedMap.put(position, true);
                    for (int i = 0; i < creditPopWindow.mSelectCreditAdapter.checkedMap.size(); i++) {
                        if (position != i) {
                            creditPopWindow.mSelectCreditAdapter.checkedMap.put(i, false);
                        }
                    }
                    creditPopWindow.mSelectCreditAdapter.notifyDataSetChanged();
                    creditPopWindow.dismiss();
                }
                if (mDataBean.getFinanceList() != null && mDataBean.getFinanceList().size() > 0) {
                    CashiesDataBean.FinanceDataBean mFinanceData = mDataBean.getFinanceList().get(position);
                    if (mFinanceData != null) {
                        creditUseableLimit = mFinanceData.getUsableLimit();
                        // A product is accepted only when its usable limit covers the whole
                        // pending amount. For example, a limit of 80,000 with 100,000 due shows
                        // the refusal dialog and resets the selection.
                        if (creditUseableLimit < mDataBean.getPrePayMny()) {
                            unableSelectCerditProductDialog();

                            cashier_select_credit_product_tv.setText("请选择贷款产品");
                            cashier_credit_pay_money_ll.setVisibility(View.GONE);
                            isSelectCreditProduct = false;
                            // The exit call is made before the early return so every enter call is
                            // paired.
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }
                        creditProductId = mFinanceData.getProductId();
                        cashier_select_credit_product_tv.setText(mFinanceData.getShowContent());
                        repaymentType = mFinanceData.getRepaymentType();
                        financeRate = mFinanceData.getFinanceRate();
                        // The borrowed amount is always the full pending amount; there is no
                        // partial credit payment.
                        creditAmount = mDataBean.getPrePayMny();
                        cashier_credit_pay_money_ll.setVisibility(View.VISIBLE);
                        cashier_credit_money_tv.setText(String.format("%,d", creditAmount));
                        cashier_credit_limit_money_tv.setText("您可贷款额度为" + String.format("%,d", creditUseableLimit) + "元");

                        // isSelectCreditProduct turns true only when this detail request answers,
                        // so pressing pay before then shows the choose-a-product toast.
                        getCreditProductDetail();
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void getCreditProductDetail() {
        mCashierModel.getCreditProductDetails(this, creditAmount, repaymentType, financeRate, new InterfaceManage.CallBackCommon() {

            @Override
            public void getCallBackCommon(Object mData) {
                // A null result leaves the product unconfirmed and the details text unchanged.
                if (mData != null) {
                    String creditContent = (String) mData;
                    credit_product_details.setVisibility(View.VISIBLE);
                    credit_product_details.setText(creditContent);
                    isSelectCreditProduct = true;
                }
            }

        });
    }

    /**
     * 绑定银行卡
     */
    public void toBindBankCard() {
        BindCardController mBindCardController = new BindCardController();
        mBindCardController.setFlag(2);
        BindCardController.getRealNameInfo(this);
        // Makes the next onResume fetch the order data again, so a newly bound card replaces the
        // add-card prompt.
        isRefreshData = true;
    }

    /**
     * Flattens the item groups into one list in group order, so groups of 2 and 3 items give 5
     * items. A null or empty input returns null, not an empty list.
     */
    private List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> getPayItemListBean(List<SupportBankBean.DataBean.PayItemGroupListBean> mPayItemGroupListBean) {
        List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> mPayItemBean = null;
        if (mPayItemGroupListBean != null && mPayItemGroupListBean.size() > 0) {
            mPayItemBean = new ArrayList<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean>();
            for (int i = 0; i < mPayItemGroupListBean.size(); i++) {
                mPayItemBean.addAll(mPayItemGroupListBean.get(i).getPayItemList());
            }
        }
        return mPayItemBean;
    }

    public void getMessageVerification(final int type) {
        // Drops the previous dialog so the next one is built with the new trade ids and amount.
        mMessageVerificationDialog = null;
        toPayAmount = mDataBean.getPrePayMny();
        if (cardSingleLimit > 0) {
            // This caps the pending amount to the card's single limit, e.g. 30,000 due with a
            // 20,000 limit sends 20,000. It overwrites toPayAmount, so the SMS dialog confirms the
            // same amount; WeChat payments read the pending amount from mDataBean instead.
            toPayAmount = (cardSingleLimit >= toPayAmount) ? toPayAmount : cardSingleLimit;
        }
        // cypIncomeNo and payId are those of the previous request, or empty on the first one.
        mCashierModel.getMessageVerification(this, rechargeItems, cardPhoneNo, type, payUserAccountId, toPayAmount, orderId, cypIncomeNo, payId, actionMode, serviceFrom, new InterfaceManage.CallBackCommon() {

            @Override
            public void getCallBackCommon(Object mData) {

                if (mData != null) {
                    SendMessageBean.DataBean mDataBean = (SendMessageBean.DataBean) mData;
                    // The new ids are stored before the dialog is built, because the dialog takes
                    // them from these fields.
                    cypIncomeNo = mDataBean.getReceiptId();
                    payId = mDataBean.getTradeId();
                    showVerificationDialog(mDataBean.getTradeId(), mDataBean.getTips());
                }
            }
        });
    }

    //验证码dialog
    public void showVerificationDialog(String tradeId, String tips) {
        // An existing dialog is reused only if one is still held. getMessageVerification clears it
        // first, so its calls always build a new one.
        if (mMessageVerificationDialog != null) {
            mMessageVerificationDialog.show();
        } else {
            // Tags the shared static bundle before handing it to the dialog.
            mBundle.putInt("messagedialogfrom", 2);
            mMessageVerificationDialog = new  MessageVerificationDialog(CashierActivity.this, tradeId, tips, cardPhoneNo, payUserAccountId, toPayAmount, orderId, cypIncomeNo, payId, actionMode, rechargeItems,
                    serviceFrom, mBundle);
            mMessageVerificationDialog.show();
        }
    }

    /**
     * Repeats the bank card branch of the radio listener so a data refresh sets the panels and
     * selectPayType even when the checked radio does not change.
     */
    private void setBankCardPayVisibility(boolean isShow) {
        if (isShow) {
            showBankCardPayMoney();
            cashier_bank_card_pay_rb_ll.setVisibility(View.VISIBLE);
            cashier_bank_card_pay_rb.setVisibility(View.VISIBLE);
            if (cashier_bank_card_pay_rb.isChecked()) {
                cashier_bound_bank.setVisibility(View.VISIBLE);
                if (isHasBoundBank) {
                    selectPayType = 1;
                    cashier_has_bank_ll.setVisibility(View.VISIBLE);
                    cashier_unbind_bank.setVisibility(View.GONE);
                    cashier_pay_btn.setText(getString(R.string.current_pay));
                } else {
                    selectPayType = 3;
                    cashier_has_bank_ll.setVisibility(View.GONE);
                    cashier_unbind_bank.setVisibility(View.VISIBLE);
                    cashier_pay_btn.setText(getString(R.string.add_bank_card));
                }
            } else {
                cashier_bound_bank.setVisibility(View.GONE);
                cashier_has_bank_ll.setVisibility(View.GONE);
                cashier_unbind_bank.setVisibility(View.GONE);
            }
        } else {
            cashier_bank_card_pay_rb_ll.setVisibility(View.GONE);
            cashier_bank_card_pay_rb.setVisibility(View.GONE);
            cashier_bound_bank.setVisibility(View.GONE);
            cashier_has_bank_ll.setVisibility(View.GONE);
            cashier_unbind_bank.setVisibility(View.GONE);
        }
    }

    private void setUseCreditVisibility(boolean isShow) {
        // The row is shown first and hidden again in the else branch, so each call ends with a
        // definite state.
        cashier_credit_pay_rb_ll.setVisibility(View.VISIBLE);
        cashier_credit_pay_rb.setVisibility(View.VISIBLE);
        cashier_select_credit_product_tv.setText("请选择贷款产品");
        if (isShow) {
            // Credit is auto-checked only when neither card nor voucher is offered. Checking a
            // radio in the group also runs the group's change listener.
            if (!isHasQuick && !isHasVoucher) {
                cashier_credit_pay_rb.setChecked(true);
            }
            cashier_not_open_credit_pay_ll.setVisibility(View.GONE);
            cashier_select_credit_pay_ll.setVisibility(View.VISIBLE);
            cashier_select_credit_product_ll.setVisibility(View.GONE);
            cashier_credit_pay_money_ll.setVisibility(View.GONE);
            cashier_credit_pay_rb.setTextColor(getResources().getColor(R.color.black3));
            if (cashier_credit_pay_rb.isChecked()) {
                cashier_pay_btn.setText(getString(R.string.current_pay));
                cashier_select_credit_product_ll.setVisibility(View.VISIBLE);
                selectPayType = 7;
            }
        } else {
            // Without finance products the radio is disabled and greyed, and the not-opened hint
            // is shown.
            cashier_credit_pay_rb.setEnabled(false);
            cashier_credit_pay_rb.setTextColor(getResources().getColor(R.color.select_gray));
            cashier_not_open_credit_pay_ll.setVisibility(View.VISIBLE);
            cashier_credit_pay_rb_ll.setVisibility(View.GONE);
            cashier_select_credit_pay_ll.setVisibility(View.GONE);
            cashier_select_credit_product_ll.setVisibility(View.GONE);
            cashier_credit_pay_money_ll.setVisibility(View.GONE);
        }
    }

    private void setUseVoucherVisibility(boolean isShow) {
        cashier_voucher_pay_rb_ll.setVisibility(View.VISIBLE);
        cashier_voucher_pay_rb.setVisibility(View.VISIBLE);
        if (isShow) {
            // Voucher is auto-checked only when there is no quick pay, so card payment takes
            // priority when both exist.
            if (!isHasQuick) {
                cashier_voucher_pay_rb.setChecked(true);
            }
            if (cashier_voucher_pay_rb.isChecked()) {
                selectPayType = 2;
                cashier_input_voucher_ll.setVisibility(View.VISIBLE);
                cashier_pay_btn.setText(getString(R.string.current_pay));
            } else {
                cashier_input_voucher_ll.setVisibility(View.GONE);
            }
        } else {
            cashier_voucher_pay_rb_ll.setVisibility(View.GONE);
            cashier_voucher_pay_rb.setVisibility(View.GONE);
            cashier_input_voucher_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 微信支付
     *
     * @param isShow
     */
    private void setWechatPayVisibility(boolean isShow) {
        if (isShow) {
            cashier_wechat_ll.setVisibility(View.VISIBLE);
        } else {
            cashier_wechat_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 银联pos支付
     *
     * @param isShow
     */
    private void setUnionPosVisibility(boolean isShow) {
        if (isShow) {
            cashier_union_pos_ll.setVisibility(View.VISIBLE);
        } else {
            cashier_union_pos_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 银联转账支付
     *
     * @param isShow
     */
    private void setUnionUnderLineVisibility(boolean isShow) {
        if (isShow) {
            cashier_union_under_line_ll.setVisibility(View.VISIBLE);
        } else {
            cashier_union_under_line_ll.setVisibility(View.GONE);
        }
    }

    private void setOtherPayWayVisibility(boolean isShow) {
        if (isShow) {
            cashier_other_way_ll.setVisibility(View.VISIBLE);
        } else {
            cashier_other_way_ll.setVisibility(View.GONE);
        }
    }

    private void showBankCardPayMoney() {
        String prompt = "";
        // This only picks the wording. A limit of 20,000 with 30,000 due gives
        // "全额支付所选银行卡的限额20,000元", and a limit of 50,000 gives "全额支付剩余金额30,000元".
        if (cardSingleLimit > mDataBean.getPrePayMny()) {//单笔限额比待支付金额大
            prompt = "全额支付剩余金额";
        } else {
            prompt = "全额支付所选银行卡的限额";
        }
        // A limit of 0 or less is treated as no limit, and the full pending amount is shown.
        if (cardSingleLimit > 0) {// 单笔限额
            showPayMoney = (cardSingleLimit >= mDataBean.getPrePayMny()) ? mDataBean.getPrePayMny() : cardSingleLimit;
            cashier_left_pay_tv.setText(prompt + String.format("%,d", showPayMoney) + "元");
            cashier_bank_pay_tv.setText(String.format("%,d", showPayMoney));
        } else {// 无单笔限额
            showPayMoney = mDataBean.getPrePayMny();
            cashier_left_pay_tv.setText("全额支付剩余金额" + String.format("%,d", showPayMoney) + "元");
            cashier_bank_pay_tv.setText(String.format("%,d", showPayMoney));
        }
    }

    public void unableSelectCerditProductDialog() {
        // An information-only dialog with a single yes button, quoting the product's usable limit.
        CheckSignAndCertificationManage checkManage = new CheckSignAndCertificationManage(CashierActivity.this);
        checkManage.promptUserSimpleDialog("对不起，由于您的可贷款额度为" + String.format("%,d", creditUseableLimit) + "元，暂不能使用此金融产品支付车款！请更换其他方式进行支付。",
                null, CashierActivity.this.getString(R.string.dialog_btn_yes), false, false, null, null);
    }

    private void backPaySourceActivity() {
        // The slide-out animation is set just before finishing, so leaving by the back view and
        // leaving by the back key look the same.
        CashierActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        CashierActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//所有按键都被消费，返回键关闭页面
        // Returning true for every key stops all keys from reaching default handling. Back closes
        // the screen here and Home does nothing.
        switch (keyCode) {

            case KeyEvent.KEYCODE_HOME:

                break;

            case KeyEvent.KEYCODE_BACK:
                backPaySourceActivity();
                break;

            default:
                break;
        }

        return true;
    }

    public static void startCashierActivity(Activity mAtivity, Bundle mBundles) {
        // The static bundle is set before the intent starts, because init reads it in onCreate. A
        // null activity leaves the bundle unchanged.
        if (mAtivity != null) {
            mBundle = mBundles;
            Intent intent = new Intent(mAtivity, CashierActivity.class);
            mAtivity.startActivity(intent);
        }
    }

    /**
     * Replaces the shared bundle and data, then renders straight away and turns off the reload on
     * resume.
     */
    public void onEvent(GotoCashierEvent mEvent) {
        if (mEvent != null) {
            mBundle = mEvent.getData();
            mDataBean = (CashiesDataBean.DataBean) mBundle.getSerializable("CASHIER_DATA");
            if (mDataBean != null) {
                isRefreshData = false;
                setViewData();
            }
        }
    }

    /**
     * Each of these finish events closes the screen once its payment flow reports a result.
     */
    public void onEvent(FinishWechatPayResultEvent mEvent) {
        this.finish();
    }

    public void onEvent(FinishCashierPayResultEvent mEvent) {
        this.finish();
    }

    public void onEvent(FinishUnionPayResultEvent mEvent) {
        CashierActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init; the pop-up and dialog references are released with
        // the activity.
        EventBus.getDefault().unregister(this);
        bankPopupWindow = null;
        creditPopWindow = null;
        mMessageVerificationDialog = null;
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
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
