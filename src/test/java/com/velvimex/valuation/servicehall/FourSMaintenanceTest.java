/*
 * Drives the 4S maintenance-history screens against an in-process backend whose JSON state the
 * tests read and edit directly. setUp snapshots the serviceHall subtree and signs in, and tearDown
 * puts the snapshot back, so edits such as gold balances or an emptied record list don't leak into
 * the next test. Helpers open the history list and wait for its rows, find a row by VIN, click
 * after pending main-thread work has run, and wait for toasts, dialogs and payment info. Each test
 * walks a path through history, query dialog, payment and report, then checks both the screens and
 * the backend records.
 */
package com.velvimex.valuation.servicehall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvimex.valuation.AppRunner;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.refreshview.PullToRefreshListViewLoop;
import com.velvimex.valuation.publicbusiness.NewDialogTools;
import com.velvimex.valuation.servicehall.mvpactivity.MaintenanceHistoryActivity;
import com.velvimex.valuation.servicehall.mvpactivity.MaintenancerRecordActivity;
import com.velvimex.valuation.servicehall.mvpactivity.OnlinePaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 4S maintenance history: records, the query, paying for it, the report; with their error paths. */
@RunWith(RobolectricTestRunner.class)
public class FourSMaintenanceTest {
    private Backend backend;
    private JsonObject savedHall;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // A deep copy is required because tests mutate the live object in place; keeping a plain
        // reference would save the edited data and tearDown would restore nothing.
        savedHall = backend.state.data.getAsJsonObject("serviceHall").deepCopy();
        AppRunner.signIn("dealer01", "cyp123456");
    }

    @After
    public void tearDown() {
        // Replaces the whole serviceHall member with the snapshot, which also undoes a records
        // array swapped out by a test.
        backend.state.data.add("serviceHall", savedHall);
    }

    /**
     * Looked up again on each call and returned live, so writes through it go straight into the
     * backend, and reads see any replaced "records" array.
     */
    private JsonObject fourS() {
        return backend.state.data.getAsJsonObject("serviceHall").getAsJsonObject("fourS");
    }

    private static Activity openHistory() throws Exception {
        Activity history = AppRunner.start(new Intent(AppRunner.app(), MaintenanceHistoryActivity.class));
        // More than one item is required because the adapter's last position is not a record; the
        // loop in tapRecord and the count at the end of the first test both subtract it.
        AppRunner.waitFor(() -> list(history).getAdapter().getCount() > 1);
        return history;
    }

    private static ListView list(Activity history) {
        ViewGroup layout = history.findViewById(R.id.specialact_layout);
        // The refresh view is the first child of the layout; its inner ListView holds the adapter
        // the helpers read.
        return ((PullToRefreshListViewLoop) layout.getChildAt(0)).getRefreshableView();
    }

    /** Taps the row showing this VIN. */
    private static void tapRecord(Activity history, String vin) {
        ListView list = list(history);
        // Stops before the last adapter position, which is not a record, and builds each row with
        // a null convertView just to read its VIN text.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (vin.equals(((TextView) row.findViewById(R.id.maintenance_history_vin_tv)).getText().toString())) {
                // Position is passed as both position and id; if no row matches, the
                // AssertionError below fails the test and names the VIN.
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no record " + vin);
    }

    private static void click(Activity activity, int id) throws Exception {
        // Waits 600 ms of real time and then runs pending main-thread work, so the view is looked
        // up and clicked only after the screen's earlier posted updates have run.
        Thread.sleep(600);
        AppRunner.idle();
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String awaitToast() throws Exception {
        // Callers reset ShadowToast first, otherwise a toast from an earlier step would satisfy
        // this wait at once.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog awaitQueryDialog() throws Exception {
        // Requires both the NewDialogTools type and a showing dialog, so other dialogs the screen
        // shows don't end the wait.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewDialogTools && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Activity awaitPayInfo(Activity payment) throws Exception {
        // Payment data has arrived once the amount field has text; the same activity is returned
        // for chaining.
        AppRunner.waitFor(() -> text(payment, R.id.online_payment_tv_money).length() > 0);
        return payment;
    }

    @Test
    public void aQueriedCarIsPaidWithGoldAndItsReportOpens() throws Exception {
        Activity history = openHistory();
        assertTrue(AppRunner.texts(history).containsAll(java.util.Arrays.asList("历史记录", "大众", "LSVAU2180N2100001", "已出报告", "待支付", "查询中")));

        // a report of this car from 12 days ago: choose between the old report and a new query
        tapRecord(history, "LSVAU2180N2100001");
        Dialog dialog = awaitQueryDialog();
        assertEquals("该车已有维保报告，可重新查询最新报告或查看旧报告", ((TextView) dialog.findViewById(R.id.new_tv_message)).getText().toString());
        // The left button starts a new query and leads to payment; the right one opens the old
        // report, as the second test shows.
        dialog.findViewById(R.id.new_tv_left).performClick();

        Activity payment = awaitPayInfo(AppRunner.next());
        assertTrue(payment instanceof OnlinePaymentActivity);
        assertEquals("LSVAU2180N2100001", payment.getIntent().getStringExtra("carVin"));
        assertEquals("30元", text(payment, R.id.online_payment_tv_money));
        assertEquals("已优惠5元", text(payment, R.id.tv_preferential_amount));
        // 30 listed minus the 5 discount gives the 25 to pay.
        assertEquals("25", text(payment, R.id.tv_pay_money));

        // Selecting the gold row checks gold and clears WeChat, so only one payment method is
        // chosen at a time.
        click(payment, R.id.gold_rl);
        assertTrue(((CheckBox) payment.findViewById(R.id.pay_gold_cb)).isChecked());
        assertFalse(((CheckBox) payment.findViewById(R.id.pay_wechat_cb)).isChecked());
        // Reset so the wait below sees only the payment result toast.
        ShadowToast.reset();
        click(payment, R.id.online_payment_ll_use);
        assertEquals("支付成功", awaitToast());

        Activity report = AppRunner.awaitNext();
        assertTrue(report instanceof MaintenancerRecordActivity);
        assertTrue(payment.isFinishing());
        // The new order is read at index 0, since new orders are put at the head of the records
        // array.
        JsonObject order = fourS().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(2, order.get("reportState").getAsInt());
        assertEquals("LSVAU2180N2100001", order.get("carVin").getAsString());
        // 75 is the dealer01 gold balance left after this payment.
        assertEquals(75, fourS().getAsJsonObject("gold").get("dealer01").getAsInt());
        WebView web = report.findViewById(R.id.maintenancer_wv_h5);
        // The WebView loads the backend base URL joined to the relative reportUrl stored on the
        // order.
        assertEquals(backend.baseUrl() + order.get("reportUrl").getAsString(), shadowOf(web).getLastLoadedUrl());
        assertEquals("维保报告", text(report, R.id.tv_title));

        // back in the history the new report is the first record
        Activity again = openHistory();
        // Count minus the extra non-record position: 6 records once the new order is added.
        assertEquals(6, list(again).getAdapter().getCount() - 1);
    }
    @Test
    public void eachRecordGoesWhereItsStateAndTheQueryLead() throws Exception {
        Activity history = openHistory();

        // an order not paid yet: paid again under the same order
        tapRecord(history, "LHGCR2650J8300003");
        // An unpaid order is checked through the started intent: it reuses order FS1002, flags
        // IS_SECOND_PAY as 1 and passes the brand name as carId.
        Intent intent = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(OnlinePaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("FS1002", intent.getStringExtra("orderId"));
        assertEquals(1, intent.getIntExtra("IS_SECOND_PAY", 0));
        assertEquals("本田", intent.getStringExtra("carId"));

        // a report still being made: the report page waits
        tapRecord(history, "LFMAP22C0K0200002");
        Activity waiting = AppRunner.next();
        assertTrue(waiting instanceof MaintenancerRecordActivity);
        assertTrue(AppRunner.texts(waiting).contains("报告生成中"));
        // While the report is being made, the waiting text shows and no URL is loaded into the
        // WebView.
        assertNull(shadowOf((WebView) waiting.findViewById(R.id.maintenancer_wv_h5)).getLastLoadedUrl());

        // a brand that cannot be queried
        ShadowToast.reset();
        tapRecord(history, "JTHBK1GG0E2500005");
        assertEquals("该品牌暂不支持维保查询", awaitToast());

        // a report older than 60 days: a new query is paid at once
        tapRecord(history, "LSGGF53X9HH400004");
        Activity payment = AppRunner.awaitNext();
        assertTrue(payment instanceof OnlinePaymentActivity);
        // An empty orderId together with isNewReport "1" means paying creates a new order rather
        // than reusing one.
        assertEquals("", payment.getIntent().getStringExtra("orderId"));
        assertEquals("1", payment.getIntent().getStringExtra("isNewReport"));

        // a recent report: the old one can be opened instead of paying
        tapRecord(history, "LSVAU2180N2100001");
        // The right button skips payment and opens the stored report of order FS1004.
        awaitQueryDialog().findViewById(R.id.new_tv_right).performClick();
        Activity old = AppRunner.next();
        assertTrue(old instanceof MaintenancerRecordActivity);
        assertEquals(backend.baseUrl() + "files/fours/report.html?orderId=FS1004",
                shadowOf((WebView) old.findViewById(R.id.maintenancer_wv_h5)).getLastLoadedUrl());
    }

    /** The message of the dialog telling that the payment client is not installed. */
    private static String awaitClientMissing() throws Exception {
        // Matching on the message prefix catches both the WeChat and the Alipay variants;
        // String.valueOf keeps a null message from throwing while waiting.
        AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("未检测到"));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Activity openPayment(String orderId) throws Exception {
        // Opens payment as a new-report query for the same car; an empty orderId makes the first
        // pay click create an order.
        Intent intent = new Intent(AppRunner.app(), OnlinePaymentActivity.class).putExtra("isNewReport", "1").putExtra("isTool", "1")
                .putExtra("carVin", "LSVAU2180N2100001").putExtra("carId", "大众").putExtra("isDetails", "1").putExtra("orderId", orderId);
        return awaitPayInfo(AppRunner.start(intent));
    }

    @Test
    public void goldIsRefusedWhenShortOrOverTheDailyLimitAndOutsidePaymentsStayUnpaid() throws Exception {
        // With only 20 gold, both the gold row and its checkbox are made unclickable and the
        // short-balance text is shown.
        fourS().getAsJsonObject("gold").addProperty("dealer01", 20);
        Activity payment = openPayment("");
        assertEquals("代金币不足", text(payment, R.id.pay_gold_describe_tv));
        assertFalse(payment.findViewById(R.id.gold_rl).isClickable());
        assertFalse(payment.findViewById(R.id.pay_gold_cb).isClickable());

        fourS().getAsJsonObject("gold").addProperty("dealer01", 500);
        // Ample balance but 200 already used today is refused too, and the description cites the
        // 200.
        fourS().getAsJsonObject("goldUsedToday").addProperty("dealer01", 200);
        payment = openPayment("");
        assertEquals("今日您已使用200代金币", text(payment, R.id.pay_gold_describe_tv));
        assertFalse(payment.findViewById(R.id.gold_rl).isClickable());

        // WeChat: the order is made and waits unpaid, the client is not there; paying again keeps the order
        int records = fourS().getAsJsonArray("records").size();
        // Gold is unselectable here, so the pay click goes to WeChat: the order is created with
        // reportState 0 before the missing-client dialog shows.
        click(payment, R.id.online_payment_ll_use);
        assertEquals("未检测到微信客户端，请安装后重试。", awaitClientMissing());
        JsonObject order = fourS().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(records + 1, fourS().getAsJsonArray("records").size());
        assertEquals(0, order.get("reportState").getAsInt());

        // Reset so the wait below can't match the WeChat dialog still recorded.
        ShadowAlertDialog.reset();
        click(payment, R.id.alipay_rl);
        click(payment, R.id.online_payment_ll_use);
        assertEquals("未检测到支付宝客户端，请安装后重试。", awaitClientMissing());
        assertEquals(records + 1, fourS().getAsJsonArray("records").size());
        // order is the live JSON object from the backend, so this reads its current payTimes; the
        // Alipay attempt added no second order.
        assertEquals(1, order.get("payTimes").getAsInt());

        // a payment result that comes back empty closes the page
        ShadowToast.reset();
        // A payment page started with no extras and then handed an empty new intent shows the data
        // error toast and finishes.
        ActivityController<OnlinePaymentActivity> controller = Robolectric.buildActivity(OnlinePaymentActivity.class,
                new Intent(AppRunner.app(), OnlinePaymentActivity.class)).setup();
        controller.newIntent(new Intent());
        assertEquals("获取数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void historyShowsOfflineEmptyAndFailedPanels() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) AppRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline; the saved info is put
        // back below so later loads work.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = AppRunner.start(new Intent(AppRunner.app(), MaintenanceHistoryActivity.class));
        assertTrue(AppRunner.texts(offline).containsAll(java.util.Arrays.asList("网络未连接", "请检查网络设置后重试")));
        // The report page needs a url extra; offline it shows the same offline panel instead of
        // loading.
        Activity report = AppRunner.start(new Intent(AppRunner.app(), MaintenancerRecordActivity.class).putExtra("url", backend.baseUrl() + "x"));
        assertTrue(AppRunner.texts(report).contains("网络未连接"));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // the retry panel loads the records once the network is back
        click(offline, R.id.ll_subscribe);
        AppRunner.waitFor(() -> list(offline).getAdapter().getCount() > 1);
        assertFalse(offline.findViewById(R.id.ll_subscribe).isShown());

        // no records
        fourS().add("records", new com.google.gson.JsonArray());
        Activity empty = AppRunner.start(new Intent(AppRunner.app(), MaintenanceHistoryActivity.class));
        AppRunner.waitFor(() -> empty.findViewById(R.id.ll_subscribe).isShown());
        assertTrue(AppRunner.texts(empty).contains("暂无维保查询记录"));
        assertFalse(empty.findViewById(R.id.ll_subscribe).isClickable());

        // an ended session: the load fails
        backend.state.sessions.clear();
        Activity failed = AppRunner.start(new Intent(AppRunner.app(), MaintenanceHistoryActivity.class));
        AppRunner.waitFor(() -> failed.findViewById(R.id.ll_subscribe).isShown());
        assertTrue(AppRunner.texts(failed).containsAll(java.util.Arrays.asList("加载失败", "服务器繁忙，点击重试")));
        assertTrue(failed.findViewById(R.id.ll_subscribe).isClickable());
    }
}
