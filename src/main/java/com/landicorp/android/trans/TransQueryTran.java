/*
 * Queries transaction details from the host. After an automatic login, the caller's string is sent
 * in field 58 of a 0900 message made by factory type 2, without MAC checking. An accepted response
 * goes to the listener's success callback unchanged. A login failure ends the task, and
 * t_doAutoLogin is given the same listener.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;

public class TransQueryTran extends BaseTran {
    private static TransQueryTran instance = new TransQueryTran();

    public static TransQueryTran getInstance() {
        return instance;
    }

    private TransQueryTran() {
    }

    /**
     * 银行卡交易 流水查看.
     *
     * @param result
     */
    public synchronized boolean doTransQueryTranTran(final String packet, final LandiAPI.TransResultListener result) {

        // The login must succeed before the query is built; t_doAutoLogin is given the same
        // listener, so its failures reach the caller too.
        return execThread(result, new Runnable() {
            public void run() {
                // firstly do auto login
                if (!loginTran.getInstance().t_doAutoLogin(result))
                    return;

                if (!doTransQueryTranTran(packet)) {
                    return;
                }

            }
        }, "\u4ea4\u6613\u660e\u7ec6\u67e5\u8be2");
    }


    /**
     * Returns true once the packet is handed to the session; the outcome arrives later in
     * onSessionResult.
     */
    private boolean doTransQueryTranTran(String packet) {
        transName = "\u4ea4\u6613\u660e\u7ec6\u67e5\u8be2";
        final ISO8583PacketDef request = ISO8583Factory.create(2);
        // MAC checking is off for this message, unlike the uploads and signature messages, which
        // turn it on.
        request.setCheckMac(false);
        request.makeCommonField("0900", "130000");
        request.setField(58, packet);

        Session session = new Session(this);
        session.setOnResultListener(new Session.OnResultListener() {
                                        public void onSessionResult(int connRet,
                                                                    String connErrDesc,
                                                                    ISO8583PacketDef response) {
                                            if (connRet == 0 && response != null) {
                                                try {
                                                    checkRespPacket(request, response);
                                                } catch (Exception be) {
                                                    be.printStackTrace();
                                                    notifyFail("-1", be.getMessage(), response);
                                                    return;
                                                }
                                                notifySucc(response);
                                           } else {
                                                // Unlike the other transactions here, a connection
                                                // failure passes response on, so the listener may
                                                // receive a null packet.
                                                notifyFail("-1", connErrDesc, response);
                                            }
                                        }
                                    }

        );
        session.transferPacket(request, 2, false, false, true);

        return true;
    }

}
