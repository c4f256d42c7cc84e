/*
 * Reads, saves, clears and sets terminal parameters and reads device info, each as a task started
 * through execThread. The BaseTranApi calls work on the shared static termPara. The t_ methods run
 * an asynchronous do method on a new thread and return the outcome that its listener stores in a
 * ThreadState. The setTerminalPara overloads use these in a fixed order: read the parameters,
 * change fields, then save them, so only the named fields differ from what was stored. On a first
 * run, reading first writes defaults and then reads them back to check the save.
 */
package com.landicorp.android.trans;

import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;

public class TerminalParaTran extends BaseTran {

    private static TerminalParaTran instance = new TerminalParaTran();

    public static TerminalParaTran getInstance() {
        return instance;
    }

    private TerminalParaTran() {

    }

    /**
     * 读取终端信息
     */
    public boolean t_doGetTerminalTran(final LandiAPI.TransResultListener result) {
        // Set on the caller's thread before the work starts.
        transName = "\u83b7\u53d6\u7ec8\u7aef\u53c2\u6570";
        // Unlike the other t_ methods, this one forwards failure and progress to the caller's
        // listener; success reaches the caller only through the return value.
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret = doGetTerminalTran(new LandiAPI.TransResultListener() {
                    @Override
                    public void onSucc(TransResultData transResultData) {
                        state.setValue(true);
                    }

                    @Override
                    public void onFail(String code, String desc, TransResultData transResultData) {
                        state.setValue(false);
                        result.onFail(code, desc, transResultData);
                    }

                    @Override
                    public void onProgress(String code, String desc, TransResultData transResultData) {
                        result.onProgress(code, desc, transResultData);
                    }
                });
                // execThread returned false, so no listener callback will set state.
                if (!ret) {
                    state.setValue(false);
                }
            }
        }).start();
        return state.getBoolen();
    }

    /**
     * 读取终端信息
     */
    public boolean doGetTerminalTran(LandiAPI.TransResultListener resultListener) {
        // Before the first-run check, getTerminalPara must succeed, and getDateTime must succeed
        // before success is reported.
        return execThread(resultListener, new Runnable() {

            @Override
            public void run() {
                notifyProgress("-1", "\u83b7\u53d6\u7ec8\u7aef\u53c2\u6570\u4e2d\u2026\u2026\u3002", null);

                if (!BaseTranApi.getTerminalPara()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                // The stored data either lacks the marker, so it is a first run, or was cleared by
                // doClearTerminalTran, which saves a fresh TermPara whose flag is true.
                if (BaseTranApi.termPara.isFirstRunFlag) {
                    // 首次运行时写入默认参数并重新读取校验
                    BaseTranApi.termPara = new TermPara();
                    // Cleared before saving so that toByte writes the marker; the read that
                    // follows shows whether it was stored.
                    BaseTranApi.termPara.isFirstRunFlag = false;

                    if (!BaseTranApi.saveTerminalPara()) {
                        notifyFail("-1", BaseTranApi.errDesc, null);
                        return;
                    }


                    if (!BaseTranApi.getTerminalPara()) {
                        notifyFail("-1", BaseTranApi.errDesc, null);
                        return;
                    }

                    // Still flagged after the round trip means the saved data did not keep the
                    // marker.
                    if (BaseTranApi.termPara.isFirstRunFlag) {
                        notifyFail("-1", "\u4fdd\u5b58\u53c2\u6570\u5931\u8d25\uff01", null);
                        return;
                    }
                }

                // Refreshes the current date-time that TermPara.hasLogin compares against.
                if (!BaseTranApi.getDateTime()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                notifySucc(null, null);
            }
        }, "\u83b7\u53d6\u7ec8\u7aef\u53c2\u6570", false);
    }

    /**
     * Unlike t_doGetTerminalTran, this wrapper passes nothing on to any caller listener; only the
     * true or false result comes back.
     */
    public boolean t_doSaveTerminalTran() {
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret = doSaveTerminalTran(new LandiAPI.TransResultListener() {
                    @Override
                    public void onSucc(TransResultData transResultData) {
                        state.setValue(true);
                    }

                    @Override
                    public void onFail(String code, String desc, TransResultData transResultData) {
                        state.setValue(false);
                    }

                    @Override
                    public void onProgress(String code, String desc, TransResultData transResultData) {

                    }
                });
                if (!ret) {
                    state.setValue(false);
                }
            }
        }).start();
        return state.getBoolen();
    }

    /**
     * 保存终端参数
     */
    public boolean doSaveTerminalTran(LandiAPI.TransResultListener resultListener) {
        return execThread(resultListener, new Runnable() {

            @Override
            public void run() {
                notifyProgress("-1", "\u4fdd\u5b58\u53c2\u6570", null);

                // Saves whatever BaseTranApi.termPara holds now, so callers change fields on it
                // before calling this.
                if (!BaseTranApi.saveTerminalPara()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                notifySucc(null, null);
            }
        }, "\u4fdd\u5b58\u53c2\u6570", false);
    }

    /**
     * 清除保存参数
     */
    public boolean doClearTerminalTran(LandiAPI.TransResultListener resultListener) {
        return execThread(resultListener, new Runnable() {

            @Override
            public void run() {
                notifyProgress("-1", "\u6e05\u9664\u53c2\u6570", null);

                // Resets every field to its initial value, including isFirstRunFlag true. The next
                // doGetTerminalTran then treats the terminal as on a first run.
                BaseTranApi.termPara = new TermPara();

                if (!BaseTranApi.saveTerminalPara()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                notifySucc(null, null);
            }
        }, "\u6e05\u9664\u53c2\u6570", false);
    }

    /**
     * Like t_doSaveTerminalTran, it reports only true or false, with no listener of its own.
     */
    public boolean t_doGetDeviceInfoTran() {
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret = doGetDeviceInfoTran(new LandiAPI.TransResultListener() {
                    @Override
                    public void onSucc(TransResultData transResultData) {
                        state.setValue(true);
                    }

                    @Override
                    public void onFail(String code, String desc, TransResultData transResultData) {
                        state.setValue(false);
                    }

                    @Override
                    public void onProgress(String code, String desc, TransResultData transResultData) {

                    }
                });
                if (!ret) {
                    state.setValue(false);
                }
            }
        }).start();
        return state.getBoolen();
    }

    /**
     * 获取设备信息
     */
    public boolean doGetDeviceInfoTran(LandiAPI.TransResultListener resultListener) {
        return execThread(resultListener, new Runnable() {

            @Override
            public void run() {
                notifyProgress("-1", "\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f", null);
                if (!BaseTranApi.getDeviceInfo()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                notifySucc(null, null);
            }
        }, "\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f", false);
    }


    /**
     * Runs on its own thread. When the read fails, t_doGetTerminalTran has already sent onFail to
     * resultListener, so this just returns.
     */
    public void setTerminalPara(final String batchNo, final String traceNo, final LandiAPI.TransResultListener resultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 保存批次号和流水号
                if (!t_doGetTerminalTran(resultListener))
                    return;
                // The fields are set only after a successful read, so the save keeps all other
                // stored values.
                BaseTranApi.termPara.batchNo = batchNo;
                BaseTranApi.termPara.traceNo = traceNo;

                // The listener gets a fixed failure text, not BaseTranApi.errDesc.
                if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                    resultListener.onFail("", "\u4fdd\u5b58\u53c2\u6570\u5931\u8d25\uff01", null);
                    return;
                }
                resultListener.onSucc(null);
            }
        }).start();
    }

    public void setTerminalPara(final String tpdu, final String mentNo, final String termNo, final LandiAPI.TransResultListener resultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 保存商户号和终端号
                if (!t_doGetTerminalTran(resultListener))
                    return;
                // The tpdu argument is not written into termPara; it goes to AppPara only after
                // the save succeeds.
                BaseTranApi.termPara.merchantNO = mentNo;
                BaseTranApi.termPara.terminalNo = termNo;

                if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                    resultListener.onFail("", "\u4fdd\u5b58\u53c2\u6570\u5931\u8d25\uff01", null);
                    return;
                }
                // A failed save returns before this, so the TPDU is not changed.
                AppPara.getInstance().setTPDU(tpdu);
                resultListener.onSucc(null);
            }
        }).start();
    }


}
