package com.landicorp.android.transapi;

import com.landicorp.robert.comm.api.SimulatedReader;
import com.velvimex.valuation.AppRunner;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import paymenthost.PaymentHost;

/** The payment host stand-in (one per test JVM), a fresh reader, and waiting for the library's answers. */
public final class Payments {
    public static final String TERMINAL_NO = "10000001";
    private static PaymentHost host;

    private Payments() {
    }

    public static synchronized PaymentHost host() throws IOException {
        if (host == null) {
            host = PaymentHost.startForApp();
        }
        return host;
    }

    /** A reader as it comes from the box, with the magnetic card presented and the right PIN keyed. */
    public static void freshReader() {
        SimulatedReader.get().reset();
        SimulatedReader.inRange = true;
        SimulatedReader.card = SimulatedReader.Card.MAGNETIC;
        SimulatedReader.typedPin = "123456";
    }

    /**
     * A fresh reader starts its trace numbers again at 000001; as the app's operator does after a reader is replaced,
     * set the batch and the next trace number to follow on from the host's records of this terminal.
     */
    public static void continueTraceNumbers() throws Exception {
        PaymentHost host = host();
        int last = 0;
        synchronized (host) {
            for (PaymentHost.Transaction t : host.transactions) {
                last = Math.max(last, Integer.parseInt(t.traceNo));
            }
        }
        Result set = new Result();
        LandiAPI.setTerminalPara(host.terminal(TERMINAL_NO).batchNo, String.format("%06d", last + 1), set);
        if (!set.await()) {
            throw new AssertionError(set.message);
        }
    }

    /** Runs a call that waits for the reader (whose answers come on the main looper) on another thread. */
    public static <T> T blocking(final Callable<T> call) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                result.set(e);
            }
        });
        thread.start();
        AppRunner.waitFor(() -> !thread.isAlive());
        if (result.get() instanceof Exception) {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    /** A transaction's outcome, as its listener hears it. */
    public static class Result implements LandiAPI.TransResultListener {
        public volatile Boolean succeeded;
        public volatile String message;
        public volatile TransResultData data;

        @Override
        public void onFail(String type, String errorMsg, TransResultData res) {
            message = errorMsg;
            data = res;
            succeeded = false;
        }

        @Override
        public void onProgress(String type, String extra, TransResultData res) {
        }

        @Override
        public void onSucc(TransResultData res) {
            data = res;
            succeeded = true;
        }

        /** Waits (running the main looper) for the outcome; true when it succeeded. */
        public boolean await() throws Exception {
            long end = System.currentTimeMillis() + 30_000;
            while (succeeded == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no answer from the library");
                }
                Thread.sleep(20);
                AppRunner.idle();
            }
            return succeeded;
        }
    }
}
