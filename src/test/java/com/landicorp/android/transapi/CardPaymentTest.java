/*
 * Robolectric tests that drive the card payment library end to end: LandiAPI and the transaction
 * singletons talk to SimulatedReader through the Bluetooth API and to PaymentHost through a
 * SocketConnection. setUp records both cards' balances, resets the reader, initialises LandiAPI,
 * opens the reader and continues the trace numbers. tearDown puts the balances and a plain
 * SocketConnection back and closes the reader, so each test starts from the same state. The
 * transactions report into a Payments.Result, whose await returns whether the call succeeded and
 * leaves its message and data for the assertions.
 */
package com.landicorp.android.transapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landicorp.android.data.DBManager;
import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.SocketConnection;
import com.landicorp.android.trans.BalanceTran;
import com.landicorp.android.trans.BaseTranApi;
import com.landicorp.android.trans.ConsumeCancelTran;
import com.landicorp.android.trans.RefundTran;
import com.landicorp.android.trans.ResultQueryTran;
import com.landicorp.android.trans.TermPara;
import com.landicorp.android.trans.TransQueryTran;
import com.landicorp.mpos.utils.DESedeUtil;
import com.landicorp.robert.comm.api.SimulatedReader;
import com.velvimex.valuation.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import paymenthost.PaymentHost;

/**
 * The card-reader payment library: through LandiAPI and the transactions, with the reader stand-in at the end of
 * the Bluetooth link and the payment host stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    /**
     * Card number of the magnetic card; balances are checked on the host account kept under it.
     */
    private static final String MAGNETIC_PAN = SimulatedReader.Card.MAGNETIC.pan;
    private PaymentHost host;
    /**
     * Balances in cents, read before each test: pay(12.5) lowers the magnetic one by 1250.
     */
    private long magneticBalance;
    private long icBalance;

    @Before
    public void setUp() throws Exception {
        host = Payments.host();
        magneticBalance = host.account(MAGNETIC_PAN).balance;
        icBalance = host.account(SimulatedReader.Card.IC.pan).balance;
        Payments.freshReader();
        LandiAPI.init(AppRunner.app());
        // Payments.blocking waits for the asynchronous open, and the test stops here if the reader
        // cannot be opened.
        assertTrue(Payments.blocking(() -> LandiAPI.openBlueDevice(SimulatedReader.ADDRESS)));
        Payments.continueTraceNumbers();
    }

    @After
    public void tearDown() throws Exception {
        // The tests move money, so the host balances are put back by hand.
        host.account(MAGNETIC_PAN).balance = magneticBalance;
        host.account(SimulatedReader.Card.IC.pan).balance = icBalance;
        // Removes the altering connection installed by macsGuardBothWays so later tests get
        // unchanged answers.
        LandiAPI.setConnection(new SocketConnection());
        Payments.blocking(LandiAPI::closeBlueDevice);
    }

    /**
     * Fails the test with the library's message unless the sale succeeds, and returns its result
     * data.
     */
    private static TransResultData pay(double amount, String order) throws Exception {
        Payments.Result result = new Payments.Result();
        LandiAPI.consumeTran(amount, order, result);
        assertTrue(result.message, result.await());
        return result.data;
    }

    /**
     * Expects the sale to fail and returns the reason for the caller to compare.
     */
    private static String payFails(double amount) throws Exception {
        Payments.Result result = new Payments.Result();
        LandiAPI.consumeTran(amount, "ORDER-FAIL", result);
        assertFalse(result.await());
        return result.message;
    }

    private PaymentHost.Transaction hostTransaction(String traceNo) {
        // Only SALE entries match, so voids or refunds sharing the trace number are skipped; null
        // means the host never recorded the sale.
        for (PaymentHost.Transaction t : host.transactions) {
            if (traceNo.equals(t.traceNo) && t.type.equals("SALE")) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void signsOnWithItsKeysAndParametersThenPaysVoidsRefundsAndQueries() throws Exception {
        Payments.Result login = new Payments.Result();
        // Sign-on must come first: the sales below need the keys and parameters it loads.
        LandiAPI.loginTran(login);
        assertTrue(login.message, login.await());
        // the master key came by the reader's serial number, then the working keys, public keys and AIDs
        assertTrue(host.terminal("10000001").signedOn());
        // The terminal parameters live in the reader's user data and are decoded afresh here to
        // see what was stored.
        TermPara stored = TermPara.fromByte(SimulatedReader.get().userData());
        assertEquals("10000001", stored.terminalNo);
        assertEquals("898100050130102", stored.merchantNO);
        assertTrue(stored.mKeyHasLoad);
        assertFalse(stored.needPubKeyDownFlag);
        assertFalse(stored.needParaDownFlag);
        assertTrue(stored.hasLogin());
        assertEquals(host.terminal("10000001").batchNo, stored.batchNo);

        // 12.5 is shown as "12.50" and taken from the account as 1250 cents.
        TransResultData sale = pay(12.5, "ORDER-1");
        assertEquals("12.50", sale.amount);
        assertEquals(MAGNETIC_PAN, sale.cardNo);
        assertEquals("样例甲商户", sale.merchantName);
        assertEquals(magneticBalance - 1250, host.account(MAGNETIC_PAN).balance);
        // Kept so the same host entry can be checked after the void.
        PaymentHost.Transaction recorded = hostTransaction(sale.traceNo);
        assertEquals("ORDER-1", recorded.orderNo);
        assertEquals(sale.refNo, recorded.refNo);
        assertEquals(Arrays.asList("消费", "", "交易成功"), SimulatedReader.get().screen());
        // the reader keeps the next trace number
        assertEquals(com.landicorp.mpos.utils.Utils.addTraceNo(sale.traceNo), TermPara.fromByte(SimulatedReader.get().userData()).traceNo);

        Payments.Result voided = new Payments.Result();
        // Voiding puts the full 1250 back and marks the host entry VOIDED.
        ConsumeCancelTran.getInstance().doConsumeCancelTran(sale, voided);
        assertTrue(voided.message, voided.await());
        assertEquals(magneticBalance, host.account(MAGNETIC_PAN).balance);
        assertEquals("VOIDED", recorded.status);
        // a sale is voided once
        Payments.Result again = new Payments.Result();
        ConsumeCancelTran.getInstance().doConsumeCancelTran(sale, again);
        assertFalse(again.await());
        assertEquals("无效交易", again.message);

        // The first sale was voided, so after paying 20 (2000 cents) and refunding 5 (500) the
        // account is down 1500.
        TransResultData second = pay(20, "ORDER-2");
        Payments.Result refund = new Payments.Result();
        RefundTran.getInstance().doRefundTran(5.0, second, refund);
        assertTrue(refund.message, refund.await());
        assertEquals(magneticBalance - 1500, host.account(MAGNETIC_PAN).balance);
        assertEquals(500, hostTransaction(second.traceNo).refunded);

        Payments.Result balance = new Payments.Result();
        BalanceTran.getInstance().doBalanceTran(balance);
        assertTrue(balance.message, balance.await());
        long cents = host.account(MAGNETIC_PAN).balance;
        // The third screen line shows the balance in yuan with two digits of cents: 123405 cents
        // gives "1234.05", the %02d padding the 5 to "05".
        assertEquals("余额:" + cents / 100 + "." + String.format("%02d", cents % 100), SimulatedReader.get().screen().get(2));

        Payments.Result query = new Payments.Result();
        TransQueryTran.getInstance().doTransQueryTranTran("1", query);
        assertTrue(query.message, query.await());
        assertEquals("10000001", query.data.terminalNo);

        // the result of a sale kept as its packet, asked again; one the host never saw is not found
        assertEquals("00", resultOf(second.traceNo).responseCode);
        assertEquals(second.refNo, resultOf(second.traceNo).refNo);
        Payments.Result unknown = new Payments.Result();
        // Trace number 999999 was never sent, so the host has no original for it.
        ResultQueryTran.getInstance().doResultQuery(keptSale("999999"), unknown);
        assertFalse(unknown.await());
        assertEquals("找不到原始交易", unknown.message);
    }

    @Test
    public void aPaymentRefusedWhileAnotherRunsLeavesTheRunningOneAsItWas() throws Exception {
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // This caller blocks its worker inside the first progress report, so the first sale is
        // held mid-way.
        Payments.Result first = new Payments.Result() {
            @Override
            public void onProgress(String type, String extra, TransResultData res) {
                // the first payment's worker is held at its first progress report
                running.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        LandiAPI.consumeTran(7.0, "ORDER-FIRST", first);
        // Waits until the first sale is actually running, so the second one surely starts while it
        // is held.
        assertTrue(running.await(10, TimeUnit.SECONDS));

        Payments.Result second = new Payments.Result();
        // Started while the first is still held, it must be refused outright.
        LandiAPI.consumeTran(9.0, "ORDER-SECOND", second);
        assertFalse(second.await());
        assertEquals("禁止并发交易", second.message);

        // the running payment still reports to its own caller, with its own amount and order
        release.countDown();
        assertTrue(first.message, first.await());
        assertEquals("7.00", first.data.amount);
        assertEquals("ORDER-FIRST", hostTransaction(first.data.traceNo).orderNo);
        // Checked again after the first finishes, to show that the first sale's outcome never
        // reached the second caller.
        assertEquals("禁止并发交易", second.message);
    }

    @Test
    public void anEncryptedAnswerWhoseLastByteIsZKeepsIt() throws Exception {
        ISO8583PacketDef sent = ISO8583Factory.create(1);
        sent.setCheckMac(false);
        sent.setTPDU("6000370000");
        sent.setHeader("603100311004");
        sent.setMsgId("0210");
        sent.setField(11, "000001");
        sent.setField(39, "00");
        sent.setField(63, "ORDER-XYZ");
        ISO8583PacketDef received = ISO8583Factory.create(1);
        received.setCheckMac(false);
        received.fromBytes(sent.getBytes());
        assertEquals("ORDER-XYZ", new String(received.getField(63), "GBK"));
        assertEquals("00", received.getResponseCode());
    }

    /** A sale's packet as the app keeps it (fields 2, 4, 11, 41, 42, 49). */
    private static byte[] keptSale(String traceNo) throws Exception {
        ISO8583PacketDef sale = ISO8583Factory.create(1);
        sale.setCheckMac(false);
        sale.setTPDU("6000370000");
        sale.setHeader("603100311004");
        sale.setMsgId("0200");
        sale.setField(2, MAGNETIC_PAN);
        // Field 4 holds the amount in cents as twelve digits: 2000 is the 20 of the second sale.
        sale.setField(4, "000000002000");
        sale.setField(11, traceNo);
        // Terminal and merchant numbers are the ones stored at sign-on.
        sale.setField(41, "10000001");
        sale.setField(42, "898100050130102");
        sale.setField(49, "156");
        return sale.getBytes();
    }

    /**
     * Asks the host for the result of a kept sale and fails the test unless the query succeeds.
     */
    private static TransResultData resultOf(String traceNo) throws Exception {
        Payments.Result result = new Payments.Result();
        ResultQueryTran.getInstance().doResultQuery(keptSale(traceNo), result);
        assertTrue(result.message, result.await());
        return result.data;
    }

    @Test
    public void anIcCardPaysOnlineAndItsTcIsUploadedAfterwards() throws Exception {
        // This test pays with the IC card; the balance restored afterwards is icBalance.
        SimulatedReader.card = SimulatedReader.Card.IC;
        TransResultData sale = pay(30, "ORDER-IC");
        assertEquals(SimulatedReader.Card.IC.pan, sale.cardNo);
        assertEquals(icBalance - 3000, host.account(SimulatedReader.Card.IC.pan).balance);
        // the card's TC reached the host with the sale's trace number, and nothing waits to be sent
        PaymentHost.Transaction recorded = hostTransaction(sale.traceNo);
        // The TC upload runs after the sale returns, so the test polls until the host entry has
        // it.
        AppRunner.waitFor(() -> recorded.tc != null);
        assertTrue(com.landicorp.mpos.util.TlvUtils.parseTLV(recorded.tc).containsKey("9F26"));
        // An empty store of pending TC uploads shows none is left waiting to be sent.
        assertTrue(DBManager.getAllICTCUpdata().isEmpty());
    }

    @Test
    public void declinedAndRefusedPaymentsFailWithTheirReasonAndMoveNoMoney() throws Exception {
        // A wrong PIN is declined by the host.
        SimulatedReader.typedPin = "654321";
        assertEquals("密码错", payFails(10));
        SimulatedReader.typedPin = "123456";
        // One yuan over the balance: with 50000 cents the sale is 501 against 500 available.
        assertEquals("可用余额不足", payFails(magneticBalance / 100 + 1));
        // A null PIN acts as the cardholder cancelling the entry.
        SimulatedReader.typedPin = null;
        assertEquals("用户取消输入", payFails(10));
        SimulatedReader.typedPin = "123456";
        // With no card presented the wait for a swipe times out.
        SimulatedReader.card = SimulatedReader.Card.NONE;
        assertEquals("等待刷卡超时", payFails(10));
        SimulatedReader.card = SimulatedReader.Card.MAGNETIC;
        // A zero amount is refused before anything is sent.
        assertEquals("输入金额不合法", payFails(0));
        // None of the failures above moved money.
        assertEquals(magneticBalance, host.account(MAGNETIC_PAN).balance);

        // no host to be reached
        String address = System.getProperty(PaymentHost.HOST_PROPERTY);
        // The host address is pointed at a port the connection must fail to reach, and put back in
        // finally so later tests find the host again.
        System.setProperty(PaymentHost.HOST_PROPERTY, "127.0.0.1:1");
        try {
            assertEquals("连接服务器失败", payFails(10));
        } finally {
            System.setProperty(PaymentHost.HOST_PROPERTY, address);
        }
    }

    @Test
    public void macsGuardBothWays() throws Exception {
        // A first sale makes sure the terminal is signed on with working keys before they are
        // dropped.
        pay(1, "ORDER-MAC");
        // the host no longer holds the keys the reader MACs with: it refuses, and the terminal signs on again next time
        host.dropWorkingKeys();
        assertEquals("MAC校验错，请重新签到", payFails(2));
        // The MAC failure clears the stored sign-on, so the next sale signs on again, as the
        // following lines check.
        assertFalse(TermPara.fromByte(SimulatedReader.get().userData()).hasLogin());
        pay(3, "ORDER-MAC-2");
        assertTrue(host.terminal("10000001").signedOn());

        // an answer changed on the way no longer matches its MAC
        LandiAPI.setConnection(new Connection() {
            // Wraps a real SocketConnection and changes only what receive returns.
            private final SocketConnection socket = new SocketConnection();

            public void connect() throws ConnectException {
                socket.connect();
            }

            public void send(byte[] data) throws ConnectException {
                socket.send(data);
            }

            public byte[] receive() throws ConnectException {
                byte[] answer = socket.receive();
                byte[] key = "1111111111111111".getBytes();
                // The first 11 bytes of the answer pass through unchanged; the rest is decrypted
                // with the fixed key so one byte can be altered.
                byte[] plain = DESedeUtil.undes3(key, Arrays.copyOfRange(answer, 11, answer.length));
                plain[11] ^= 0x01; // a digit of the first field after the type and bitmap
                // The altered plain text is encrypted again and written into a copy of the answer
                // from offset 11 on.
                byte[] changed = Arrays.copyOf(answer, answer.length);
                System.arraycopy(DESedeUtil.des3(key, plain), 0, changed, 11, plain.length);
                return changed;
            }

            public void disconnect() throws ConnectException {
                socket.disconnect();
            }
        });
        // The changed answer no longer matches its MAC, so the sale fails with the MAC error.
        assertEquals("MAC校验错误", payFails(4));
        // Terminal parameters are still loaded after the failed check.
        assertNotNull(BaseTranApi.termPara);
    }
}
