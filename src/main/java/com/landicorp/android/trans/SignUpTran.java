/*
 * Sends an electronic-signature message (type 9300) for the last transaction whose data was stored
 * through setSignData. doSignUp runs the send through execThread. With no stored data the send
 * fails at once, and no packet is built. On an accepted response the listener is told of success
 * and the pending auto-void is cleared.
 */
package com.landicorp.android.trans;

import android.graphics.Bitmap;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.utils.Utils;

public class SignUpTran extends BaseTran {

    /**
     * Null means there is nothing to sign; setSignData sets or clears it.
     */
    private TransResultData signTransResult;//电子签名需要的信息
    private static SignUpTran instance = new SignUpTran();

    public static SignUpTran getInstance() {
        return instance;
    }

    private SignUpTran() {
    }



    /**
     * 电子签名交易.
     *
     * @return true 表示正确启动交易.
     */
    public synchronized boolean doSignUp(final Bitmap signBmp,
                                         final LandiAPI.TransResultListener resultListener) {
        return execThread(resultListener, new Runnable() {

            public void run() {
                doSignUpTran();
            }
        }, "\u7535\u5b50\u7b7e\u540d");
    }

    /**
     * A null packet clears the stored data, so a later doSignUp fails with the no-signature
     * message.
     */
    public void setSignData(ISO8583PacketDef packet, String name) {
        if (packet == null)
            signTransResult = null;
        else
            signTransResult = TransResultData.fromISO8583Packet(packet, name);
    }

    /**
     * Returns false only when no signature data is stored; otherwise it returns true once the
     * packet is handed to the session.
     */
    private boolean doSignUpTran() {
        boolean returnRet = true;
        if (signTransResult == null) {
            notifyFail("-1", "\u4e0d\u9700\u8981\u7b7e\u540d\uff01", null);
            returnRet = false;
        } else {
            final ISO8583PacketDef request = ISO8583Factory.create(1);
            request.setCheckMac(true);
            request.makeCommonField("9300", "000000");
            request.setField(2, signTransResult.cardNo.getBytes());
            // The stored amount string is parsed as a double and reformatted; a non-numeric amount
            // makes parseDouble throw before any packet is sent.
            request.setField(4, Utils.formatPrice(Double.parseDouble(signTransResult.amount)).getBytes());
            request.setField(14, signTransResult.validDate.getBytes());
            request.setField(25, "00".getBytes());
            request.setField(60, "00".getBytes());
            // Batch number followed by trace number, e.g. "000001" and "000123" give
            // "000001000123".
            request.setField(61, (signTransResult.batchNo + signTransResult.traceNo).getBytes());
            request.setField(63, "unkown".getBytes());
            Session session = new Session(this);
            session.setOnResultListener(new Session.OnResultListener() {
                public void onSessionResult(int connRet, String connErrDesc, ISO8583PacketDef response) {
                    if (connRet == 0 && response != null) {
                        try {
                            checkRespPacket(request, response);
                        } catch (Exception be) {
                            be.printStackTrace();
                            notifyFail("-1", be.getMessage(), response);
                            return;
                        }
                        // Success is notified before the auto-void is cleared, and the auto-void
                        // is cleared only when the response passed checkRespPacket.
                        notifySucc(response);
                        AutoVoidTran.getInstance().clearAutoVoid();
                    } else {
                        // A connection failure is reported with an empty code, not "-1".
                        notifyFail("", connErrDesc, null);
                    }
                }
            });
            session.transferPacket(request, true);
        }

        return returnRet;
    }


}
