/*
 * Uploads stored contactless transaction records to the host one at a time, and can also delete
 * all of them. doRf_TCUpTran counts the records, reads the one at the highest index, and sends it
 * as a 0200 message built from the record and its saved user data. When a response passes the
 * check, the record is deleted and the same method runs again from the session callback, so the
 * chain continues until the count reaches zero or a step fails. The singleton's needUP flag sets
 * which success message ends the chain. Counts, records and errors come from shared static state
 * in BaseTranApi.
 */
package com.landicorp.android.trans;

import com.landicorp.android.data.RFSaveData;
import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.utils.DebugHelper;

public class Rf_TCUpTran extends BaseTran {

    /**
     * Single shared instance; needUP lives on it, so its value carries across every upload run.
     */
    private static Rf_TCUpTran instance = new Rf_TCUpTran();

    public static Rf_TCUpTran getInstance() {
        return instance;
    }

    private Rf_TCUpTran() {
    }

    /**
     * Set once a record is about to be sent and cleared when the count reaches zero. It stays true
     * after a failed run, so the next run that finds no records still reports the text-bearing
     * success.
     */
    private boolean needUP = false;

    /**
     * 非接流水上送，等待上送结束后返回
     *
     */
    public void t_doRf_TCUpTran(final LandiAPI.TransResultListener result){
        // The caller's listener gets only progress events from this wrapper. Success or failure
        // goes into state and is not passed to result.
        final BaseTranApi.ThreadState state=new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret =doRf_TCUpTran(new LandiAPI.TransResultListener() {
                    public void onSucc(TransResultData transResultData) {
                        state.setValue(true);
                    }
                    public void onFail(String s, String s1, TransResultData transResultData) {
                        state.setValue(false);
                    }
                    public void onProgress(String s, String s1, TransResultData transResultData) {

                        result.onProgress(s,s1,transResultData);
                    }
                });
                // A false return means execThread did not start the work, so no listener callback
                // will come; setting state here still gives the reader an outcome.
                if(!ret) state.setValue(false);
            }
        }).start();
        // The outcome read from state is discarded, because this method returns void.
        state.getBoolen();
    }

    /**
     * 删除全部非接流水
     *
     * @param resultListener
     */
    public synchronized boolean deleteAll(LandiAPI.TransResultListener resultListener) {

        return execThread(resultListener, new Runnable() {
            public void run() {
                // Refreshes offlineFlowNum. Each pass deletes one record and then recounts, so the
                // loop stops once the count reaches zero or a delete or read fails.
                if (!BaseTranApi.getOfflineFlowNum()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }
                while (true) {
                    if (BaseTranApi.offlineFlowNum <= 0) {
                        notifySucc(null);
                        return;
                    }
                    if (!BaseTranApi.deleteNewOfflineFlow()) {
                        notifyFail("-1", BaseTranApi.errDesc, null);
                        return;
                    }
                    if (!BaseTranApi.getOfflineFlowNum()) {
                        notifyFail("-1", BaseTranApi.errDesc, null);
                        return;
                    }
                }
            }
        },"\u5220\u9664\u975e\u63a5\u6d41\u6c34");
    }

    /**
     * 非接流水上送
     *
     * @param resultListener
     */
    public synchronized boolean doRf_TCUpTran(LandiAPI.TransResultListener resultListener) {

        return execThread(resultListener, new Runnable() {
            public void run() {
                // Returns once the first record has been sent; later records are sent from session
                // callbacks, not from this runnable. Failures have already been notified inside
                // the private method.
                if (!doRf_TCUpTran()) {
                    return;
                }
            }
        },"\u975e\u63a5\u4e0a\u9001",false);
    }

    /**
     * Handles one record per call. It recounts first, so each recursive call after a delete sees
     * the reduced count. It returns true when a packet was handed to the session, not when the
     * upload finished.
     */
    private boolean doRf_TCUpTran() {
        if (!BaseTranApi.getOfflineFlowNum()) {
            notifyFail("-1", BaseTranApi.errDesc, null);
            return false;
        }

        DebugHelper.fwh("RFTC\u6570\uff1a" + BaseTranApi.offlineFlowNum);
        if (BaseTranApi.offlineFlowNum <= 0) {
            // With needUP set, at least one record went out since the flag was last cleared, so
            // the success carries a description; a run that started with zero records reports
            // success with none.
            if (needUP) {
                needUP = false;
                notifySucc(null, "\u4ea4\u6613\u6210\u529f");
            } else {
                notifySucc(null, null);
            }
            return true;
        }
        needUP = true;
        // Reads the record at index equal to the count. For example, with three records it reads
        // record 3, and after that one is deleted the recount gives 2, so the next call reads
        // record 2.
        if (!BaseTranApi.readAOfflineFlow(BaseTranApi.offlineFlowNum)) {
            notifyFail("-1", BaseTranApi.errDesc, null);
            return false;
        }
        transName = "\u975e\u63a5\u4e0a\u9001";
        // Trace number, terminal and merchant numbers, field 58 and batch number come from the
        // user data saved with the record, not from the current terminal parameters.
        RFSaveData saveData = RFSaveData.fromByte(BaseTranApi.mPosQpbocReadFlowResult.getUserData());
        final ISO8583PacketDef request = ISO8583Factory.create(1);
        request.setCheckMac(true);
        request.makeCommonField("0200", "131000");
        request.setField(2, BaseTranApi.mPosQpbocReadFlowResult.getPan());
        request.setField(4, BaseTranApi.mPosQpbocReadFlowResult.getAmount());
        request.setField(11, saveData.traceNo);
        request.setField(14, BaseTranApi.mPosQpbocReadFlowResult.getCardExpireDate());
        request.setField(22, "072");
        request.setField(23, BaseTranApi.mPosQpbocReadFlowResult.getPanSerial());
        request.setField(25, "00");
        request.setField(41, saveData.termNO);
        request.setField(42, saveData.merchantNO);
        request.setField(49, "156");
        request.setField(55, BaseTranApi.mPosQpbocReadFlowResult.getFlowData());
        request.setField(58, saveData.field58);
        // Batch number wrapped in fixed text; for batch "000001" the field is "36000001000600".
        request.setField(60, "36" + saveData.batchNo + "000600");
        request.setField(63, "CUP");
        Session session = new Session(this);
        session.setOnResultListener(new Session.OnResultListener() {
            public void onSessionResult(int connRet, String connErrDesc, ISO8583PacketDef response) {
                if (connRet == 0 && response != null) {
                    try {
                        checkRespPacket(request, response, new BaseTran.CheckRunnable() {

                            @Override
                            public boolean checkContinue(String respCode) {
                                // Response code 94, in any letter case, is the one code for which
                                // this check callback answers false.
                                if ("94".equalsIgnoreCase(respCode))
                                    return false;
                                return true;
                            }
                        });
                    } catch (Exception be) {
                        be.printStackTrace();
                        notifyFail("-1", be.getMessage(), response);
                        return;
                    }

                    // The record is deleted only after the response passes the check. A failed
                    // check or connection ends the chain before this point and leaves the record
                    // stored.
                    if (!BaseTranApi.deleteNewOfflineFlow()) {
                        notifyFail("-1", BaseTranApi.errDesc, null);
                        return;
                    }
                    // Recursion: recounts and sends the next record, or reports success when none
                    // remain. Its return value is ignored because it notifies on its own.
                    doRf_TCUpTran();
                } else {
                    notifyFail("-1", connErrDesc, null);
                }
            }
        });
        session.transferPacket(request, 1, true, false, false);

        return true;
    }


}
