/*
 * Keeps a pending ISO 8583 reversal: a request is saved as hex text in AppPara before it is sent,
 * cleared when the outcome settles, and, if still there, later resent as a 0400 with the saved
 * reason in field 39. The saved text is the flag read by needAutoVoid, so an empty string means
 * nothing is pending. Every public method is synchronized on the single shared instance.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.PacketException;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.mpos.utils.Utils;

public class AutoVoidTran extends BaseTran {

    private static AutoVoidTran instance = new AutoVoidTran();

    private AutoVoidTran() {
    }

    public static AutoVoidTran getInstance() {
        return instance;
    }


    private AppPara para = AppPara.getInstance();


    private static final String VOIDMESSAG = "VOIDMESSAG";
    private static final String VOIDREASON = "VOIDREASON";

    /**
     * 保存冲正报文及冲正原因
     */
    public synchronized void preAutoVoid(ISO8583PacketDef packet) {
        // The reason 96 is recorded only for a 0200 request, but the packet is saved whatever its
        // message id.
        setAutoVoidReason(packet, "96");
        try {
            para.setStringValue(VOIDMESSAG, Utils.bytes2HexString(packet.getBytes()));
        } catch (PacketException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearAutoVoid(int resultCode) {
        // Only result codes 1001 and 1002 clear the saved packet; any other code leaves it
        // pending.
        if (resultCode == 1001 || resultCode == 1002) {
            para.setStringValue(VOIDMESSAG, "");
        }
    }

    public synchronized boolean needAutoVoid(ISO8583PacketDef packet) {
        // For these three message ids the answer is false whatever is saved.
        if (packet.msgId().equalsIgnoreCase("0800") ||
                packet.msgId().equalsIgnoreCase("0820") ||
                packet.msgId().equalsIgnoreCase("0400")) {
            return false;
        }
        return needAutoVoid();
    }

    public synchronized boolean needAutoVoid() {
        String data = para.getStringValue(VOIDMESSAG);
        if (data != null && data.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void clearAutoVoid(ISO8583PacketDef packet) {
        if (canAutoVoid(packet)) {
            para.setStringValue(VOIDMESSAG, "");
        }
    }

    public synchronized void clearAutoVoid() {
        para.setStringValue(VOIDMESSAG, "");
    }

    public synchronized void setAutoVoidReason(ISO8583PacketDef packet, String reason) {
        if (canAutoVoid(packet)) {
            para.setStringValue(VOIDREASON, reason);
        }
    }

    private byte[] getAutoVoid() {
        return Utils.hexString2Bytes(para.getStringValue(VOIDMESSAG));
    }

    private String getAutoVoidReason() {
        // With no saved reason the reversal carries 06.
        return para.getStringValue(VOIDREASON, "06");
    }

    private boolean canAutoVoid(ISO8583PacketDef packet) {
        return packet.msgId().equalsIgnoreCase("0200");
    }

    public synchronized boolean doAutoVoid(final LandiAPI.TransResultListener result) {

        return execThread(result, new Runnable() {

            @Override
            public void run() {
                doAutoVoidTran();
            }
        }, "冲正");
    }

    private boolean doAutoVoidTran() {
        if (!AutoVoidTran.getInstance().needAutoVoid()) {
            notifyFail("-1", "不需要冲正", null);
            return false;
        }
        final ISO8583PacketDef request = ISO8583Factory.create(1);
        // The saved bytes are parsed with MAC checking off, and it is turned back on before the
        // packet is rebuilt and sent.
        request.setCheckMac(false);

        try {
            request.fromBytes(getAutoVoid());
        } catch (PacketException e) {
            e.printStackTrace();
        }

        request.setCheckMac(true);
        // Apart from the message id and field 39, the request is sent with the fields parsed from
        // the saved bytes.
        request.setMsgId("0400");
        request.setField(39,
                getAutoVoidReason().getBytes());
        Session session = new Session(AutoVoidTran.this);
        // The callback reports failure on a transport error or a null response, and success only
        // after checkRespPacket matches the reply with the request.
        session.setOnResultListener(new Session.OnResultListener() {
            @Override
            public void onSessionResult(int errCode, String errMsg, ISO8583PacketDef response) {
                if (errCode != 0 || response == null) {
                    notifyFail("-1", errMsg, null);
                } else {
                    try {
                        checkRespPacket(request, response);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        notifyFail("-1", e1.getMessage(), response);
                        return;
                    }
                    notifySucc(response, transName);
                }
            }
        });
        session.transferPacket(request, true);
        return true;
    }

}
