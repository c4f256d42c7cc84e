/*
 * Runs a balance inquiry on a worker thread: after automatic sign-in it waits for a magnetic or IC
 * card, gathers track data and PIN or runs the PBOC flow, builds a 0200 request and reports the
 * balance from field 54 of the reply. Card data passes through static fields of BaseTranApi that
 * each step fills and the next reads, so the steps must run in this order. Contactless cards are
 * refused before any packet is built.
 */
package com.landicorp.android.trans;

import android.text.TextUtils;

import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BalanceTran extends BaseTran {
    private static BalanceTran instance = new BalanceTran();

    private BalanceTran() {
    }

    public static BalanceTran getInstance() {
        return instance;
    }

    public synchronized boolean doBalanceTran(final LandiAPI.TransResultListener result) {
        return execThread(result, new Runnable() {
            @Override
            public void run() {
                // Returns early when automatic sign-in returns false, so no card is read.
                if (!loginTran.getInstance().t_doAutoLogin(result)) {
                    return;
                }
                if (!doBalanceTran()) {
                    return;
                }
            }
        }, "查余");
    }

    private boolean doBalanceTran() {
        transName = "查余";
        notifyProgress("-1", "读卡中……", null);
        // Waits with an amount of 0 for a swiped or inserted card; the cardType this leaves behind
        // picks the branch below.
        if (!BaseTranApi.waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD, 0., "查余")) {
            notifyFail("-1", BaseTranApi.errDesc, null);
            return false;
        }

        if (BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
            // Track data must be read first; inputPin then takes BaseTranApi.plainCardNo.
            if (!BaseTranApi.getTrackDataPlain()) {
                notifyFail("-1", BaseTranApi.errDesc, null);
                return false;
            }
            notifyProgress("-1", "输入密码中……", null);
            if (!BaseTranApi.inputPin(BaseTranApi.plainCardNo, 0.)) {
                notifyFail("-1", BaseTranApi.errDesc, null);
                return false;
            }
        } else if (BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {
            StartPBOCParam startPBOCParam = new StartPBOCParam();
            startPBOCParam.setTransactionType((byte) 0x30);
            startPBOCParam.setAuthorizedAmount(Utils.formatPrice(0.));
            // No amount is carried, so both amounts are zero.
            startPBOCParam.setOtherAmount("000000000000");
            startPBOCParam.setDate(new SimpleDateFormat("yyMMdd")
                    .format(new Date()));
            // HH is the 24 hour clock in SimpleDateFormat, so afternoon times are sent as 12 to
            // 23.
            startPBOCParam.setTime(new SimpleDateFormat("HHmmss")
                    .format(new Date()));
            startPBOCParam.setForceOnline(true);
            if (!BaseTranApi.startPBOC(startPBOCParam)) {
                // The PBOC session is stopped on failure and on success alike, before any network
                // traffic.
                BaseTranApi.PBOCStop();
                notifyFail("-1", BaseTranApi.errDesc, null);
                return false;
            }
            BaseTranApi.PBOCStop();
        } else {
            notifyFail("-1", "暂不支持非接卡查余", null);
            // The Runnable does not use this value, so returning here only ends the worker.
            return true;
        }

        final ISO8583PacketDef request = ISO8583Factory.create(1);
        request.setCheckMac(true);
        request.makeCommonField("0200", "310000");
        request.setField(25, "00");
        request.setField(49, "156");
        // Field 60 is 01, the batch number, then 000500; batch 000123 gives 01000123000500.
        request.setField(60, "01" + BaseTranApi.termPara.batchNo + "000500");
        if (BaseTranApi.cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
            transName = "磁条卡查余";
            // Entry mode ends in 2 when no PIN was taken and in 1 when one was; fields 26 and 52
            // are set only with a PIN.
            request.setField(22, BaseTranApi.isNoPin ? "022" : "021");
            request.setField(35, BaseTranApi.plainTrack2);
            request.setField(36, BaseTranApi.plainTrack3);
            if (BaseTranApi.isNoPin) {
                request.setField(53, "0000000000000000");
            } else {
                request.setField(26, "12");
                request.setField(52, BaseTranApi.pinblock);
                request.setField(53, "2600000000000000");
            }
        } else if (BaseTranApi.cardType == BasicReaderListeners.CardType.IC_CARD) {
            transName = "IC卡查余";
            // IC requests take PAN, sequence number and track 2 from processResult, and field 55
            // and the PIN block from startPBOCResult, both filled by startPBOC above.
            request.setField(2, BaseTranApi.processResult.getPan());
            request.setField(22, BaseTranApi.isNoPin ? "052" : "051");
            request.setField(23, BaseTranApi.processResult.getPanSerial());
            request.setField(35, BaseTranApi.processResult.getTrack2());
            request.setField(55, BaseTranApi.startPBOCResult.getICCardData());
            if (BaseTranApi.isNoPin) {
                request.setField(53, "0000000000000000");
            } else {
                request.setField(26, "12");
                request.setField(52, BaseTranApi.startPBOCResult.getPwdData());
                request.setField(53, "2600000000000000");
            }
        }
        Session session = new Session(BalanceTran.this);
        session.setOnResultListener(new Session.OnResultListener() {
            @Override
            public void onSessionResult(int errCode, String errMsg, ISO8583PacketDef response) {
                if (errCode != 0 || response == null) {
                    notifyFail("-1", errMsg, response);
                } else {
                    try {
                        // A mismatch with the request, or a response code other than 00, fails the
                        // inquiry before field 54 is read.
                        checkRespPacket(request, response);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        notifyFail("-1", e1.getMessage(), response);
                        return;
                    }

                    Field54 field54;
                    try {
                        // An error while parsing field 54 is reported as a failure carrying the
                        // exception text.
                        field54 = Field54.fromField54(response.getField(54));
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFail("-1", e.getMessage(), response);
                        return;
                    }
                    // The balance text is the sign's text followed by the amount text.
                    String amount = String.valueOf(field54.amountSign) + field54.amount;
                    if (TextUtils.isEmpty(amount)) {
                        notifyFail("-1", "未返回余额", response);
                    } else {
                        // This text is only shown on the device; the listener receives the
                        // response converted by TransResultData.
                        notifySucc(response, "余额:" + amount);
                    }
                }
            }
        });
        session.transferPacket(request, true);

        return true;
    }
}
