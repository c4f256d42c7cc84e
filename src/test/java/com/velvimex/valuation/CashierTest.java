/*
 * Robolectric tests of the order payment flow, driven through the bridge activity's
 * getOrderPayStatus and checked against the backend's "cashier" JSON. Each test signs in as
 * dealer01 with a saved copy of that data, and tearDown restores the copy. Orders are looked up by
 * orderId in the live data, so the assertions see amounts, statuses and trades just as the app's
 * requests left them. Screens are reached by draining the application's queue of started
 * activities with AppRunner. Results that an activity sends back to the activity that started it
 * for a result are delivered by hand with receiveResult.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvimex.valuation.jsbridgewv.dialog.PicDialog;
import com.velvimex.valuation.mycyp.activitys.TransferShowActivity;
import com.velvimex.valuation.mycyp.activitys.cashierpay.CashierActivity;
import com.velvimex.valuation.mycyp.activitys.cashierpay.OrderAvailableCouponActivity;
import com.velvimex.valuation.mycyp.activitys.cashierpay.OrderSettlementActivity;
import com.velvimex.valuation.mycyp.activitys.cashierpay.OrderStatusOfPaymentActivity;
import com.velvimex.valuation.mycyp.activitys.cashierpay.TestJsBridgeActivity;
import com.velvimex.valuation.mycyp.activitys.cashierpay.TransferShowSuccessActivity;
import com.velvimex.valuation.mycyp.mvpactivity.BindCardActivity;
import com.velvimex.valuation.mycyp.view.dialog.MessageVerificationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import backend.Backend;

/**
 * The cashier: an order's pay status opens the settlement (coupons) or the cashier; the cashier pays by a bound bank
 * card with an SMS code, by voucher coins, by credit, hands WeChat to its stand-in, takes an offline transfer with a
 * photo; the pay status screen leads back. With the error paths: wrong SMS code, coins, no coupon, credit limit.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    private Backend backend;
    /**
     * Deep copy of the cashier data. Tests pay, bind cards, spend coins and even set values
     * directly on the live object.
     */
    private JsonObject savedCashier;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        savedCashier = cashier().deepCopy();
        // Every test starts signed in. Toasts from sign-in are cleared so that awaitToast cannot
        // match a stale one.
        AppRunner.signIn("dealer01", "cyp123456");
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Replaces the changed "cashier" member with the saved copy for the next test.
        backend.state.data.add("cashier", savedCashier);
    }

    /**
     * The live object that the backend serves, not a copy.
     */
    private JsonObject cashier() {
        return backend.state.data.getAsJsonObject("cashier");
    }

    /**
     * Fails the test instead of returning null when the orderId is not among the orders.
     */
    private JsonObject order(String orderId) {
        for (JsonElement element : cashier().getAsJsonArray("orders")) {
            if (element.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The code the stand-in "sent" for the latest bank card trade. */
    private String smsCode() {
        // Scans every trade and keeps the last one that has an smsCode. It returns null when none
        // does, and a resent code for the same trade is read from that same entry.
        String code = null;
        for (JsonElement element : cashier().getAsJsonArray("trades")) {
            if (element.getAsJsonObject().has("smsCode")) {
                code = element.getAsJsonObject().get("smsCode").getAsString();
            }
        }
        return code;
    }

    /** The pay entry: the order's pay status leads to the settlement or the cashier (or a tip on the page). */
    private static TestJsBridgeActivity payEntry() throws Exception {
        // Drains every intent already started, so that the next awaitNext sees only what the pay
        // entry starts.
        while (shadowOf(AppRunner.app()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        return (TestJsBridgeActivity) AppRunner.start(new Intent(AppRunner.app(), TestJsBridgeActivity.class));
    }

    private static Activity openOrder(String orderId) throws Exception {
        // Asks the bridge activity for the order's pay status. It starts either the settlement or
        // the cashier, or only shows a toast.
        payEntry().getOrderPayStatus(orderId, 1);
        return AppRunner.awaitNext();
    }

    private static Activity awaitCashier(Activity cashier, String waitPay) throws Exception {
        // The cashier has loaded the order once its wait-pay label shows the expected amount, for
        // example "¥35,000元" for PO1002.
        AppRunner.waitFor(() -> text(cashier, R.id.cashier_wait_pay_price_tv).equals(waitPay));
        return cashier;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    private static void click(Activity activity, int id) throws Exception {
        // The same 600 ms wait as elsewhere, for the half second in which a button takes no second
        // click. Unlike the detail tests, toasts are not reset here and the looper is not idled
        // after the click.
        Thread.sleep(600);
        AppRunner.idle();
        activity.findViewById(id).performClick();
    }

    private static String awaitToast(String text) throws Exception {
        AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject lastTrade() {
        // The most recent trade. An empty trades array makes get(-1) throw.
        JsonArray trades = cashier().getAsJsonArray("trades");
        return trades.get(trades.size() - 1).getAsJsonObject();
    }

    private static <T extends Dialog> T awaitDialog(Class<T> type) throws Exception {
        // Waits until the newest shown dialog of this class is showing.
        AppRunner.waitFor(() -> latest(type) != null && latest(type).isShowing());
        return latest(type);
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        // Scans the shown dialogs from newest to oldest, so an older dialog of the same class is
        // never returned while a newer one exists.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The rows of a pop-up list: each row's first text. */
    private static ListView popupList(PopupWindow popup) {
        // Both the bank card popup and the credit product popup use the same list id.
        return (ListView) popup.getContentView().findViewById(R.id.cashier_bank_lv);
    }

    private static String rowText(ListView list, int position) {
        // Builds a fresh row view from the adapter rather than reading the one on screen, then
        // returns its name text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.select_item_name_tv)).getText().toString();
    }

    private static void tapRow(ListView list, int position) {
        // Clicks with a fresh row view and uses the position as the row id, then idles so the
        // handler's work runs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRunner.idle();
    }

    /** Brings up the activity the host started for a result. */
    private static Activity startForResult(Activity host, ShadowActivity.IntentForResult[] request) throws Exception {
        // The result request is recorded on the host, and the same intent may also sit in the
        // application's queue. filterEquals compares action, data, type, component and categories,
        // and a match is removed so a later next() does not open it a second time.
        request[0] = shadowOf(host).getNextStartedActivityForResult();
        Intent peek = shadowOf(AppRunner.app()).peekNextStartedActivity();
        if (peek != null && peek.filterEquals(request[0].intent)) {
            shadowOf(AppRunner.app()).getNextStartedActivity();
        }
        return AppRunner.start(request[0].intent);
    }

    @Test
    public void aDealerSettlesWithACouponAndPaysByBankCardWithTheSmsCode() throws Exception {
        // PO1001 opens the settlement screen with coupons. Its price is 120,000, minus 250 from
        // the egg of 200 plus the promotion of 50.9 in whole yuan, minus the first coupon of 500,
        // giving 119,250.
        Activity settlement = openOrder("PO1001");
        assertTrue(settlement instanceof OrderSettlementActivity);
        // deal price 120,000; egg 200 and promotion 50.9 (whole yuan) off; the first coupon (500) is taken
        assertTrue(AppRunner.texts(settlement).containsAll(java.util.Arrays.asList(
                "确认订单", "大众帕萨特 2019款 330TSI 豪华版", "120,000元", "-250元", "-500元", "订单金额119,250元", "确认提交")));

        // the coupon list: both coupons, the first one ticked; the 300 one is picked instead
        click(settlement, R.id.order_coupon_tv);
        // A one-element array that carries the result request back out of startForResult.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        Activity coupons = startForResult(settlement, request);
        assertTrue(coupons instanceof OrderAvailableCouponActivity);
        ListView list = coupons.findViewById(R.id.order_coupon_lv);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("¥500", ((TextView) first.findViewById(R.id.coupon_value_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.coupon_check_iv).getVisibility());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(coupons, R.id.ll_back);
        assertTrue(coupons.isFinishing());
        // The coupon list finishes with result code 200.
        assertEquals(200, shadowOf(coupons).getResultCode());
        // Robolectric does not route the result itself, so the coupon list's result is handed to
        // the settlement by hand.
        shadowOf(settlement).receiveResult(request[0].intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("-300元", text(settlement, R.id.order_coupon_tv));
        // With the 300 coupon the total becomes 120,000 − 250 − 300 = 119,450.
        assertEquals("订单金额119,450元", text(settlement, R.id.order_price_tv));

        // submitted: the order is settled with the 300 coupon and the cashier opens
        click(settlement, R.id.order_submit_tv);
        Activity cashier = AppRunner.awaitNext();
        assertTrue(cashier instanceof CashierActivity);
        assertTrue(settlement.isFinishing());
        awaitCashier(cashier, "¥119,450元");
        assertEquals("unpaid", order("PO1001").get("status").getAsString());
        // The order is saved with coupon 12, the 300 coupon picked above.
        assertEquals(12, order("PO1001").get("couponId").getAsInt());
        assertTrue(AppRunner.texts(cashier).containsAll(java.util.Arrays.asList("收银台", "120,000元", "119,450元", "0元",
                "银行卡快捷支付", "使用工商银行 储蓄卡 (3445)", "该银行当日限额100,000元", "全额支付所选银行卡的限额50,000元", "50,000",
                "代金币支付", "微信支付", "银联POS刷卡", "线下转账", "立即支付")));

        // by the bound card: an SMS code for 50,000 (the card's single limit); a wrong code is refused
        click(cashier, R.id.cashier_pay_btn);
        MessageVerificationDialog sms = awaitDialog(MessageVerificationDialog.class);
        assertEquals("验证码已发送至手机138****0001", ((TextView) sms.findViewById(R.id.message_dialog_tips_tv)).getText().toString());
        String code = smsCode();
        assertNotNull(code);
        ((EditText) sms.findViewById(R.id.message_dialog_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.message_dialog_confirm_btn).performClick();
        awaitToast("短信验证码错误");
        assertTrue(sms.isShowing());
        // A refused code leaves the order unpaid.
        assertEquals(0, order("PO1001").get("paid").getAsInt());

        ((EditText) sms.findViewById(R.id.message_dialog_code_et)).setText(code);
        sms.findViewById(R.id.message_dialog_confirm_btn).performClick();
        Activity status = AppRunner.awaitNext();
        assertTrue(status instanceof OrderStatusOfPaymentActivity);
        assertFalse(sms.isShowing());
        assertTrue(AppRunner.texts(status).containsAll(java.util.Arrays.asList("我的订单", "支付成功", "¥50,000元", "返回")));
        // The card pays its single-payment limit of 50,000, which is less than the 119,450 due, so
        // the order becomes partPaid.
        assertEquals(50000, order("PO1001").get("paid").getAsInt());
        assertEquals("partPaid", order("PO1001").get("status").getAsString());

        // back: 69,450 is still to pay, so the cashier shows the rest
        click(status, R.id.order_status_back_btn);
        AppRunner.waitFor(status::isFinishing);
        // 119,450 − 50,000 = 69,450 is what the cashier shows once it reloads.
        awaitCashier(cashier, "¥69,450元");
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void theSecondCardPaysUpToItsLimitAndTheFullyPaidOrderClosesTheCashier() throws Exception {
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        // With the first card's 50,000 limit covering the 35,000 due, the label offers the full
        // remaining amount.
        assertEquals("全额支付剩余金额35,000元", text(cashier, R.id.cashier_left_pay_tv));

        // the card list: the first card ticked; the second (20,000 a payment) is picked
        click(cashier, R.id.cashier_has_bank_ll);
        PopupWindow popup = shadowOf(AppRunner.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView cards = popupList(popup);
        assertEquals("工商银行 储蓄卡 (3445)", rowText(cards, 0));
        assertEquals("建设银行 储蓄卡 (5678)", rowText(cards, 1));
        tapRow(cards, 1);
        assertFalse(popup.isShowing());
        assertEquals("使用 建设银行 储蓄卡 (5678)", text(cashier, R.id.cashier_use_which_bank_tv));
        assertEquals("全额支付所选银行卡的限额20,000元", text(cashier, R.id.cashier_left_pay_tv));

        click(cashier, R.id.cashier_pay_btn);
        MessageVerificationDialog sms = awaitDialog(MessageVerificationDialog.class);
        // a new code for the same trade, after the minute
        AppRunner.waitFor(() -> "重新获取".equals(((TextView) sms.findViewById(R.id.message_dialog_timer_tv)).getText().toString()));
        String oldCode = smsCode();
        int trades = cashier().getAsJsonArray("trades").size();
        sms.findViewById(R.id.message_dialog_timer_tv).performClick();
        AppRunner.waitFor(() -> ((TextView) sms.findViewById(R.id.message_dialog_timer_tv)).getText().toString().endsWith("s后重新获取"));
        assertEquals(trades, cashier().getAsJsonArray("trades").size());
        String code = smsCode();
        assertNotNull(code);
        ((EditText) sms.findViewById(R.id.message_dialog_code_et)).setText(code);
        sms.findViewById(R.id.message_dialog_confirm_btn).performClick();
        Activity status = AppRunner.awaitNext();
        assertTrue(AppRunner.texts(status).containsAll(java.util.Arrays.asList("支付成功", "¥20,000元")));
        assertEquals(20000, order("PO1002").get("paid").getAsInt());
        // The second card's dayUsed grows by the 20,000 it paid.
        assertEquals(20000, cashier().getAsJsonArray("cards").get(1).getAsJsonObject().get("dayUsed").getAsInt());
        click(status, R.id.order_status_back_btn);
        // 35,000 − 20,000 = 15,000 remains.
        awaitCashier(cashier, "¥15,000元");

        // the rest by the first card: nothing is left, the pay status screen and the cashier close
        click(cashier, R.id.cashier_pay_btn);
        MessageVerificationDialog rest = awaitDialog(MessageVerificationDialog.class);
        // Makes sure this is the dialog for the new payment and not the earlier one.
        AppRunner.waitFor(() -> rest != sms);
        ((EditText) rest.findViewById(R.id.message_dialog_code_et)).setText(smsCode());
        rest.findViewById(R.id.message_dialog_confirm_btn).performClick();
        Activity paid = AppRunner.awaitNext();
        assertTrue(AppRunner.texts(paid).contains("¥15,000元"));
        // Once the whole 35,000 is paid, the order's status is "paid", and going back closes both
        // the status screen and the cashier.
        assertEquals("paid", order("PO1002").get("status").getAsString());
        click(paid, R.id.order_status_back_btn);
        AppRunner.waitFor(cashier::isFinishing);
        assertTrue(paid.isFinishing());
        // the order's pay status now only tells that it is paid
        payEntry().getOrderPayStatus("PO1002", 1);
        // A paid order starts no screen, and the pay entry only toasts.
        awaitToast("订单已支付完成");
        assertTrue(oldCode != null);
    }

    @Test
    public void aCardBoundFromTheCardListIsOfferedInItOnReturn() throws Exception {
        // Picks the second card first, so the test can check that the choice is dropped after
        // binding a new card.
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        click(cashier, R.id.cashier_has_bank_ll);
        tapRow(popupList(shadowOf(AppRunner.app()).getLatestPopupWindow()), 1);
        assertEquals("全额支付所选银行卡的限额20,000元", text(cashier, R.id.cashier_left_pay_tv));

        // "use a new card" binds one; back on the cashier the reloaded list starts from its first card again
        click(cashier, R.id.cashier_has_bank_ll);
        shadowOf(AppRunner.app()).getLatestPopupWindow().getContentView().findViewById(R.id.cashier_use_new_bank_tv).performClick();
        Activity form = AppRunner.awaitNext();
        assertTrue(form instanceof BindCardActivity);
        // The card form and its verification code are driven through BindCardTest's helpers.
        BindCardTest.fillAndBind(form, "6225880112345678", 2, "13800000001");
        Activity verification = AppRunner.awaitNext();
        ((EditText) verification.findViewById(R.id.message_verification_input_et)).setText(BindCardTest.bindingCode(backend));
        click(verification, R.id.message_verification_submit_btn);
        AppRunner.waitFor(verification::isFinishing);
        // Pausing and resuming the cashier runs its resume path, which reloads the card list.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(cashier);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier);
        // After the reload the selection is back on the first card, whose limit covers the full
        // 35,000.
        AppRunner.waitFor(() -> text(cashier, R.id.cashier_left_pay_tv).equals("全额支付剩余金额35,000元"));
        assertEquals("使用工商银行 储蓄卡 (3445)", text(cashier, R.id.cashier_use_which_bank_tv));

        // the list holds the new card, and picking it takes it
        click(cashier, R.id.cashier_has_bank_ll);
        ListView cards = popupList(shadowOf(AppRunner.app()).getLatestPopupWindow());
        assertEquals(3, cards.getAdapter().getCount());
        // The newly bound card is appended as the third row.
        assertEquals("招商银行 储蓄卡 (5678)", rowText(cards, 2));
        tapRow(cards, 2);
        assertEquals("使用 招商银行 储蓄卡 (5678)", text(cashier, R.id.cashier_use_which_bank_tv));
    }

    @Test
    public void voucherCoinsPayInHundredsWithinTheBalanceAndTheOrderLimit() throws Exception {
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        ((RadioButton) cashier.findViewById(R.id.cashier_voucher_pay_rb)).performClick();
        assertTrue(shown(cashier, R.id.cashier_input_voucher_ll));
        assertFalse(shown(cashier, R.id.cashier_bound_bank));
        // The balance is 3,000 coins, of which this order may use at most 1,000.
        assertEquals("共3,000代金币，此订单可用1,000，已用0", text(cashier, R.id.cashier_voucher_rule_tv));
        EditText coins = cashier.findViewById(R.id.cashier_input_voucher_et);

        click(cashier, R.id.cashier_pay_btn);
        awaitToast("请输入代金币");
        // 150 is not a whole hundred.
        coins.setText("150");
        click(cashier, R.id.cashier_pay_btn);
        awaitToast("请输入整百的数");
        // more than this order takes
        coins.setText("2000");
        click(cashier, R.id.cashier_pay_btn);
        awaitToast("超出此订单可用代金币");
        // Refused attempts leave the coin balance untouched.
        assertEquals(3000, cashier().getAsJsonObject("coins").get("dealer01").getAsInt());

        coins.setText("800");
        click(cashier, R.id.cashier_pay_btn);
        awaitToast("代金币支付成功");
        // After 800 coins: 35,000 − 800 = 34,200 due, 3,000 − 800 = 2,200 balance, and 1,000 − 800
        // = 200 still usable on this order.
        awaitCashier(cashier, "¥34,200元");
        assertEquals("共2,200代金币，此订单可用200，已用800", text(cashier, R.id.cashier_voucher_rule_tv));
        assertEquals(2200, cashier().getAsJsonObject("coins").get("dealer01").getAsInt());
        assertEquals(800, order("PO1002").get("coin").getAsInt());

        // too few coins: the balance is 100
        cashier().getAsJsonObject("coins").addProperty("dealer01", 100);
        coins.setText("200");
        click(cashier, R.id.cashier_pay_btn);
        awaitToast("代金币余额不足");
        // Coins count toward paid, which stays at 800 after the refused 200.
        assertEquals(800, order("PO1002").get("paid").getAsInt());
    }

    @Test
    public void creditNeedsAProductWhoseLimitCoversTheRestAndThenWaitsForTheLender() throws Exception {
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        ((RadioButton) cashier.findViewById(R.id.cashier_credit_pay_rb)).performClick();
        assertTrue(shown(cashier, R.id.cashier_select_credit_product_ll));
        // Paying is refused until a loan product is chosen.
        assertEquals("请选择贷款产品", text(cashier, R.id.cashier_select_credit_product_tv));
        click(cashier, R.id.cashier_pay_btn);
        awaitToast("请选择一种贷款产品");

        click(cashier, R.id.cashier_select_credit_product_ll);
        PopupWindow popup = shadowOf(AppRunner.app()).getLatestPopupWindow();
        ListView products = popupList(popup);
        assertEquals("选择金融产品", ((TextView) popup.getContentView().findViewById(R.id.cashier_pop_title_tv)).getText().toString());
        assertEquals("周转贷 月利率0.6% 等额本息", rowText(products, 1));
        // 20,000 does not cover 35,000
        tapRow(products, 1);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertTrue(AppRunner.texts(cashier).contains("请选择贷款产品"));

        click(cashier, R.id.cashier_select_credit_product_ll);
        tapRow(popupList(shadowOf(AppRunner.app()).getLatestPopupWindow()), 0);
        assertEquals("车款贷 月利率0.8% 先息后本", text(cashier, R.id.cashier_select_credit_product_tv));
        assertEquals("35,000", text(cashier, R.id.cashier_credit_money_tv));
        assertEquals("您可贷款额度为150,000元", text(cashier, R.id.cashier_credit_limit_money_tv));
        AppRunner.waitFor(() -> text(cashier, R.id.credit_product_details).length() > 0);
        // Monthly interest is 35,000 × 0.8% = 280, and the product takes interest first and
        // principal last.
        assertEquals("贷款金额35,000元，月利率0.8%，先息后本，每月利息约280元", text(cashier, R.id.credit_product_details));

        click(cashier, R.id.cashier_pay_btn);
        Activity status = AppRunner.awaitNext();
        assertTrue(status instanceof OrderStatusOfPaymentActivity);
        assertTrue(AppRunner.texts(status).contains("您申请的35,000元贷款已提交,请等待处理!"));
        // The loan is recorded as pending, with 35,000 in preConfirm.
        assertEquals("pendingConfirm", order("PO1002").get("status").getAsString());
        assertEquals(35000, order("PO1002").get("preConfirm").getAsInt());
        // The product's usable limit drops by the loan: 150,000 − 35,000 = 115,000.
        assertEquals(115000, cashier().getAsJsonObject("finance").getAsJsonArray("dealer01").get(0).getAsJsonObject().get("usableLimit").getAsInt());
        // a credit submission goes straight back to the source, closing the cashier
        click(status, R.id.order_status_back_btn);
        AppRunner.waitFor(cashier::isFinishing);
    }

    @Test
    public void weChatIsNotInstalledSoTheOrderStaysUnpaid() throws Exception {
        // Two card payments are begun and cancelled before WeChat, so the test can check which
        // amount the last trade carries.
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        // a payment by the second card, capped at its 20,000, is begun and given up
        click(cashier, R.id.cashier_has_bank_ll);
        tapRow(popupList(shadowOf(AppRunner.app()).getLatestPopupWindow()), 1);
        click(cashier, R.id.cashier_pay_btn);
        awaitDialog(MessageVerificationDialog.class).findViewById(R.id.message_dialog_cancel_tv).performClick();
        // then by the first card, whose limit covers all that is due
        click(cashier, R.id.cashier_has_bank_ll);
        tapRow(popupList(shadowOf(AppRunner.app()).getLatestPopupWindow()), 0);
        click(cashier, R.id.cashier_pay_btn);
        awaitDialog(MessageVerificationDialog.class).findViewById(R.id.message_dialog_cancel_tv).performClick();
        // The first card's trade asks for the full 35,000, while the second card's was capped at
        // 20,000.
        assertEquals(35000, lastTrade().get("amount").getAsInt());
        click(cashier, R.id.cashier_wechat_ll);
        // the latest alert after the loading indicator
        AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未检测到微信客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        assertEquals("unpaid", order("PO1002").get("status").getAsString());
        JsonObject trade = lastTrade();
        assertEquals("wechat", trade.get("way").getAsString());
        // Without the WeChat client the trade is still recorded, as waiting, and the order stays
        // unpaid.
        assertEquals("waiting", trade.get("status").getAsString());
        // WeChat asks for all that is due, not the card's limit
        assertEquals(35000, trade.get("amount").getAsInt());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void anOfflineTransferIsShownAndItsSlipPhotoUploaded() throws Exception {
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        click(cashier, R.id.cashier_union_under_line_ll);
        // The transfer screen is started right away on the click, so next() is used without
        // waiting.
        Activity transfer = AppRunner.next();
        assertTrue(transfer instanceof TransferShowActivity);
        AppRunner.waitFor(() -> text(transfer, R.id.transfer_show_not_paid_money_tv).length() > 0);
        assertTrue(AppRunner.texts(transfer).containsAll(java.util.Arrays.asList("收银台", "￥35,000", "北京维美车辆服务有限公司",
                "招商银行北京东三环支行", "1109 0812 3410 501", "丰田卡罗拉 2018款 1.2T CVT GL", "PO1002")));

        // no slip yet
        click(transfer, R.id.transfer_show_commit_tv);
        awaitToast("请先上传转账凭证");

        // a slip from the camera, which writes the photo through the content address it is handed
        click(transfer, R.id.transfer_show_updata_img_iv);
        // Picks entry 0 of the picture dialog, which starts the camera for a result.
        WebBridgeTest.pick(awaitDialog(PicDialog.class), 0);
        Intent camera = shadowOf(transfer).getNextStartedActivityForResult().intent;
        // The camera intent is also in the application's queue, and it is drained here so later
        // awaitNext calls do not open it.
        shadowOf(AppRunner.app()).getNextStartedActivity();
        // "output" is the key of MediaStore.EXTRA_OUTPUT. The app hands the camera a content URI
        // to write to.
        Uri output = camera.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        // Acts as the camera by writing a 40×30 JPEG through the content resolver to that URI. The
        // app's providers were created by AppRunner.
        try (OutputStream out = AppRunner.app().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(transfer).receiveResult(camera, Activity.RESULT_OK, null);
        // A width of 40 shows that the app decoded the written photo into the image view.
        assertEquals(40, ((BitmapDrawable) ((ImageView) transfer.findViewById(R.id.transfer_show_updata_img_iv)).getDrawable()).getBitmap().getWidth());

        // a slip from the gallery
        click(transfer, R.id.transfer_show_updata_img_iv);
        PicDialog pick = awaitDialog(PicDialog.class);
        WebBridgeTest.pick(pick, 1);
        Intent gallery = shadowOf(transfer).getNextStartedActivityForResult().intent;
        // Picks entry 1, which starts ACTION_GET_CONTENT for a result. The same intent is also
        // taken from the application's queue.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals(gallery, shadowOf(AppRunner.app()).getNextStartedActivity());
        File slip = new File(AppRunner.app().getFilesDir(), "slip.png");
        try (FileOutputStream out = new FileOutputStream(slip)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery answers with a file URI to a PNG in the app's files directory.
        shadowOf(transfer).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(slip)));
        click(transfer, R.id.transfer_show_commit_tv);
        Activity success = AppRunner.awaitNext();
        assertTrue(success instanceof TransferShowSuccessActivity);
        assertTrue(AppRunner.texts(success).containsAll(java.util.Arrays.asList("凭证提交成功", "转账凭证已提交，请等待财务确认到账", "完成")));
        JsonObject slipRecord = order("PO1002").getAsJsonArray("transfers").get(0).getAsJsonObject();
        assertEquals(35000, slipRecord.get("amount").getAsInt());
        // The backend stores the upload's size, which must be above 0, and the order moves to
        // pendingConfirm.
        assertTrue(slipRecord.get("imageBytes").getAsInt() > 0);
        assertEquals("pendingConfirm", order("PO1002").get("status").getAsString());

        // done closes the whole payment flow
        click(success, R.id.transfer_success_tv);
        assertTrue(success.isFinishing());
        assertTrue(transfer.isFinishing());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void withoutAUsableCouponTheOrderIsSettledAtItsFullPrice() throws Exception {
        // 8,000 is below both coupons' minimum
        Activity settlement = openOrder("PO1003");
        assertTrue(settlement instanceof OrderSettlementActivity);
        assertEquals("暂无可用优惠券", text(settlement, R.id.order_coupon_tv));
        assertFalse(shown(settlement, R.id.order_minus_rl));
        assertEquals("订单金额8,000元", text(settlement, R.id.order_price_tv));

        click(settlement, R.id.order_coupon_tv);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        Activity coupons = startForResult(settlement, request);
        // With no coupons, the list shows its empty view instead of the list.
        assertTrue(shown(coupons, R.id.order_empty_ll));
        assertFalse(shown(coupons, R.id.order_coupon_lv));
        assertTrue(AppRunner.texts(coupons).contains("暂无可用优惠券"));
        click(coupons, R.id.ll_back);
        assertTrue(coupons.isFinishing());

        click(settlement, R.id.order_submit_tv);
        Activity cashier = awaitCashier(AppRunner.awaitNext(), "¥8,000元");
        // A couponId of 0 records that no coupon was used.
        assertEquals(0, order("PO1003").get("couponId").getAsInt());
        // this order takes no WeChat, card reader or credit
        assertFalse(shown(cashier, R.id.cashier_wechat_ll));
        assertFalse(shown(cashier, R.id.cashier_union_pos_ll));
        assertTrue(shown(cashier, R.id.cashier_union_under_line_ll));
    }

    @Test
    public void aCouponDroppedOnTheListIsConfirmedAndAnUnknownOrderIsRefused() throws Exception {
        Activity settlement = openOrder("PO1001");
        click(settlement, R.id.order_coupon_tv);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        Activity coupons = startForResult(settlement, request);
        ListView list = coupons.findViewById(R.id.order_coupon_lv);
        // tapping the ticked coupon drops it; leaving asks to confirm
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(coupons, R.id.ll_back);
        assertFalse(coupons.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(coupons).size() > 0);
        assertEquals("确定不使用优惠券吗？", ((TextView) confirm.findViewById(R.id.common_simple_dialog_content_tv)).getText().toString());
        confirm.findViewById(R.id.common_simple_dialog_right_tv).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(settlement).receiveResult(request[0].intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("未使用", text(settlement, R.id.order_coupon_tv));
        // Without a coupon: 120,000 − 250 = 119,750.
        assertEquals("订单金额119,750元", text(settlement, R.id.order_price_tv));
        click(settlement, R.id.order_submit_tv);
        awaitCashier(AppRunner.awaitNext(), "¥119,750元");
        // The dropped coupon is not marked used in the backend.
        assertFalse(cashier().getAsJsonArray("coupons").get(0).getAsJsonObject().get("used").getAsBoolean());

        // An unknown order id only toasts.
        payEntry().getOrderPayStatus("PO9999", 1);
        awaitToast("订单不存在");
    }

    @Test
    public void withoutABoundCardTheCashierBindsOneFirst() throws Exception {
        // Replacing the cards with an empty array leaves the account with no bound card.
        cashier().add("cards", new com.google.gson.JsonArray());
        Activity cashier = awaitCashier(openOrder("PO1002"), "¥35,000元");
        assertTrue(shown(cashier, R.id.cashier_unbind_bank));
        assertFalse(shown(cashier, R.id.cashier_has_bank_ll));
        assertEquals("添加银行卡", text(cashier, R.id.cashier_pay_btn));

        click(cashier, R.id.cashier_pay_btn);
        Activity form = AppRunner.awaitNext();
        assertTrue(form instanceof BindCardActivity);
        // The cashier opens the bind form with flag 2, and the holder's name field is already
        // filled.
        assertEquals(2, form.getIntent().getIntExtra("bindcardflag", 0));
        assertEquals("Wang Lei", text(form, R.id.name_et));
        BindCardTest.fillAndBind(form, "6225880112345678", 2, "13800000001");
        Activity verification = AppRunner.awaitNext();
        String code = BindCardTest.bindingCode(backend);
        ((EditText) verification.findViewById(R.id.message_verification_input_et)).setText(code);
        click(verification, R.id.message_verification_submit_btn);
        AppRunner.waitFor(verification::isFinishing);
        // Binding finishes both the verification screen and the form.
        assertTrue(form.isFinishing());

        // back on the cashier the new card is there
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(cashier);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier);
        AppRunner.waitFor(() -> shown(cashier, R.id.cashier_has_bank_ll));
        assertEquals("使用招商银行 储蓄卡 (5678)", text(cashier, R.id.cashier_use_which_bank_tv));
        assertEquals("立即支付", text(cashier, R.id.cashier_pay_btn));
    }
}
