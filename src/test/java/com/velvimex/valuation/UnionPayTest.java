/*
 * Drives UnionPayActivity under Robolectric from the bank-card page, through the Bluetooth search
 * and reader connection, to the card swipe, and checks both the screen and the PaymentHost account
 * being charged. The balance and the reader's SimulatedReader flags are static state shared by all
 * tests, so setUp records the PAN balance and resets the reader and toasts, and tearDown writes
 * the balance back and puts the reader in range again. open() starts the page with an order's
 * extras. connectReader() walks the search dialog to a connected reader. The tests then swipe and
 * wait with await(), which polls until the outcome appears; doneShown() recognises success from
 * the latest AlertDialog's message.
 */
package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landicorp.android.transapi.Payments;
import com.landicorp.robert.comm.api.SimulatedReader;
import com.velvimex.valuation.basecomponents.dialog.SearchBluetoothDeviceDialog;
import com.velvimex.valuation.mycyp.activitys.cashierpay.UnionPayActivity;
import com.velvimex.valuation.mycyp.utils.FinishUnionPayResultEvent;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import paymenthost.PaymentHost;

/**
 * Card-reader payment in the app: the cashier's bank-card payment opens UnionPayActivity, which finds the reader
 * over Bluetooth, connects it and pays through LandiAPI (reader and payment host stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {
    /**
     * Card number of the magnetic test card; every balance and transaction check reads this
     * account on the host.
     */
    private static final String PAN = SimulatedReader.Card.MAGNETIC.pan;
    private PaymentHost host;
    /**
     * The account's balance before the test, written back in tearDown so a successful payment does
     * not lower the next test's starting balance.
     */
    private long balance;
    private Activity pay;

    /** Receives the event that closes the cashier. */
    public static class Cashier {
        /**
         * Data of each FinishUnionPayResultEvent in arrival order; the paying test expects exactly
         * one entry, 0.
         */
        final List<Integer> finished = new ArrayList<>();

        public void onEvent(FinishUnionPayResultEvent event) {
            finished.add(event.getData());
        }
    }

    @Before
    public void setUp() throws Exception {
        AppRunner.backend();
        host = Payments.host();
        balance = host.account(PAN).balance;
        Payments.freshReader();
        // Clears earlier toasts so the no-reader test's toast check can only match a toast raised
        // in its own run.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        host.account(PAN).balance = balance;
        // inRange is static and the no-reader test sets it to false; without this reset, later
        // tests would find no reader.
        SimulatedReader.inRange = true;
    }

    private void open() throws Exception {
        // Price 100 is shown on the page as "100元" and charged on the host as 10000; the order
        // number comes back as the recorded sale's orderNo.
        Intent intent = new Intent(AppRunner.app(), UnionPayActivity.class)
                .putExtra("ReceiveNum", "SK-20240001").putExtra("ReceivePrice", 100).putExtra("carName", "宝马3系 2019款 320Li")
                .putExtra("cashierpaysource", 1).putExtra("cashierpayfor", 2);
        pay = AppRunner.start(intent);
    }

    private void click(View view) throws InterruptedException {
        // Pauses 600 ms before clicking, and calls AppRunner.idle() afterwards so the click's
        // effects are in place before the caller asserts.
        Thread.sleep(600);
        view.performClick();
        AppRunner.idle();
    }

    /** Next, then the reader in the list and OK; the page then asks for the card. */
    private SearchBluetoothDeviceDialog connectReader() throws Exception {
        click(pay.findViewById(R.id.commom_gray_header_right_tv));
        SearchBluetoothDeviceDialog dialog = (SearchBluetoothDeviceDialog) ShadowDialog.getLatestDialog();
        TextView status = dialog.findViewById(R.id.search_bluetooth_status_tv);
        AppRunner.waitFor(() -> status.getText().toString().startsWith("搜索完成"));
        ListView devices = dialog.findViewById(R.id.search_bluetooth_device_lv);
        assertEquals(SimulatedReader.NAME + "\n" + SimulatedReader.ADDRESS, devices.getAdapter().getItem(0));
        shadowOf(devices).performItemClick(0);
        click(dialog.findViewById(R.id.search_bluetooth_ok_tv));
        AppRunner.waitFor(() -> !dialog.isShowing());
        return dialog;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // 30-second deadline; the condition is tried first, so one that already holds returns at
        // once without sleeping.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Sleeping gives work on other threads time to progress, and idling then runs what it
            // posted to the main thread.
            Thread.sleep(20);
            AppRunner.idle();
        }
    }

    /** The page's "transaction done" dialog (the progress dialog is an AlertDialog too). */
    private static boolean doneShown() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into "null", so a dialog without a message yields
        // false instead of throwing.
        return latest != null && latest.isShowing() && "交易完成".equals(String.valueOf(shadowOf(latest).getMessage()));
    }

    @Test
    public void paysByCardThroughTheReaderAndClosesTheCashier() throws Exception {
        open();
        List<String> texts = AppRunner.texts(pay);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("消费", "下一步", "宝马3系 2019款 320Li",
                "SK-20240001", "100元", "请连接刷卡设备(下一步)")));

        connectReader();
        assertEquals("请刷卡", ((TextView) pay.findViewById(R.id.tv_swipe_card)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.commom_gray_header_right_tv).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.bt_swipe_card).getVisibility());
        Payments.continueTraceNumbers();

        Cashier cashier = new Cashier();
        // Registered before the swipe so the event sent from the done dialog's OK is caught;
        // finally unregisters it even when an assertion fails.
        EventBus.getDefault().register(cashier);
        try {
            click(pay.findViewById(R.id.bt_swipe_card));
            await(UnionPayTest::doneShown);
            AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
            // Charging 100 lowers the host balance by 100 × 100 = 10000, so the host counts in
            // hundredths.
            assertEquals(balance - 10000, host.account(PAN).balance);
            PaymentHost.Transaction sale = host.transactions.get(host.transactions.size() - 1);
            assertEquals("SK-20240001", sale.orderNo);
            assertEquals("00", sale.responseCode);

            done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.idle();
            assertEquals(java.util.Collections.singletonList(0), cashier.finished);
            assertTrue(pay.isFinishing());
        } finally {
            EventBus.getDefault().unregister(cashier);
        }
    }

    @Test
    public void aDeclinedCardIsToldAndCanBeSwipedAgain() throws Exception {
        open();
        connectReader();
        Payments.continueTraceNumbers();
        // With this PIN the host declines: the prompt reads "刷卡失效请重刷", the button becomes "重刷" and
        // the balance is untouched.
        SimulatedReader.typedPin = "000000";
        click(pay.findViewById(R.id.bt_swipe_card));
        TextView prompt = pay.findViewById(R.id.tv_swipe_card);
        await(() -> prompt.getText().toString().equals("刷卡失效请重刷"));
        assertEquals("重刷", ((TextView) pay.findViewById(R.id.bt_swipe_card)).getText().toString());
        ProgressDialog progress = null;
        // Keeps the last ProgressDialog among the shown dialogs; its message carries the decline
        // reason checked below.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog) {
                progress = (ProgressDialog) shown;
            }
        }
        assertEquals("密码错", shadowOf(progress).getMessage().toString());
        assertEquals(balance, host.account(PAN).balance);

        // the right PIN on the second swipe
        SimulatedReader.typedPin = "123456";
        // The second swipe on the same page succeeds, and the balance falls by 10000 exactly once,
        // so the declined try charged nothing.
        click(pay.findViewById(R.id.bt_swipe_card));
        await(UnionPayTest::doneShown);
        assertEquals(balance - 10000, host.account(PAN).balance);
    }

    @Test
    public void withNoReaderInRangeNothingIsFoundAndNothingCanBeChosen() throws Exception {
        SimulatedReader.inRange = false;
        open();
        click(pay.findViewById(R.id.commom_gray_header_right_tv));
        SearchBluetoothDeviceDialog dialog = (SearchBluetoothDeviceDialog) ShadowDialog.getLatestDialog();
        TextView status = dialog.findViewById(R.id.search_bluetooth_status_tv);
        AppRunner.waitFor(() -> status.getText().toString().equals("没有搜到设备"));
        // OK with no device chosen only toasts "请选择设备"; the swipe button never becomes visible.
        click(dialog.findViewById(R.id.search_bluetooth_ok_tv));
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.findViewById(R.id.bt_swipe_card).getVisibility() == View.VISIBLE);
    }
}
