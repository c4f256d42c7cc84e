/*
 * Shared base for transactions: execThread runs a step on one worker thread after connecting the
 * reader and waiting for the network, checkRespPacket matches a reply against its request, and the
 * notify methods send progress, failure and success to the listener and the device display. The
 * listener and name fields are set by the caller's thread in execThread and read by the worker and
 * the session callbacks. Because of this, a transaction's results go to the listener of the call
 * that started it.
 */
package com.landicorp.android.trans;

import android.text.TextUtils;

import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;
import com.landicorp.robert.comm.api.DeviceInfo;

public class BaseTran extends BaseTranApi {
    /**
     * Listener of the latest accepted execThread call; every notify overload without a listener
     * argument reports to it.
     */
    protected LandiAPI.TransResultListener transResult;
    public String transName;

    /**
     * The last worker started, kept so a second transaction can be refused while it runs.
     */
    private Thread thread;

    protected boolean execThread(LandiAPI.TransResultListener result, Runnable r, String transName) {
        // Network checking is on by default.
        return execThread(result, r, transName, true);
    }

    protected boolean execThread(LandiAPI.TransResultListener result, final Runnable r, String transName, final boolean checkNet) {
        // A second call while the worker is alive is refused, and onFail goes to that caller's
        // listener directly. A worker that has just reported its result may still be returning, so
        // it is given a moment to end first.
        if (thread != null && thread != Thread.currentThread()) {
            try { thread.join(500); } catch (InterruptedException e) { e.printStackTrace(); }
        }
        if (thread != null && thread.isAlive()) {
            DebugHelper.fwh("thread != null && thread.isAlive()");
            if (result != null) {
                result.onFail("-1", "禁止并发交易", null);
            }
            return false;
        }
        // The listener and name are taken only once the call is accepted, so a refused call leaves
        // the running transaction's listener alone.
        transResult = result;
        if (!TextUtils.isEmpty(transName)) {
            this.transName = transName;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The reader is opened only when it is not connected, using the bound device info
                // that AppPara holds; without that info the worker stops.
                if (!BaseTranApi.isConnected()) {
                    DeviceInfo deviceInfo = AppPara.getInstance()
                            .getM35DeviceInfo();
                    if (deviceInfo == null) {
                        notifyFail("-1","请先绑定终端", null);
                        return;
                    }
                    DebugHelper.fwh("打开设备:" + deviceInfo.getName());
                    notifyProgress("-1", "打开设备中……", null);
                    if (!BaseTranApi.openDevice(deviceInfo)) {
                        notifyFail("-1","打开设备失败！", null);
                        return;
                    }
                }
                if (checkNet) {
                    notifyProgress("-1", "网络检查……", null);
                    int count = 0;
                    // Polls the network once a second; the tenth failed check, about nine seconds
                    // in, ends the worker without running r.
                    while (!Utils.checkConnectState()) {
                        count++;
                        if (count == 10) {
                            notifyFail("-1", "无网络！", null);
                            return;
                        }
                        Utils.sleep(1000);
                    }
                }
                // r runs on this worker thread, only after the device and network steps have
                // passed.
                r.run();
            }
        });
        thread.setName("execThread");
        thread.start();
        return true;
    }


    /**
     * 检查应答包，检查交易处理码,金额,流水号,终端代码,商户代码,货币代码是否和请求包一致,应答码为"00"
     *
     * @param request  请求包
     * @param response 应答包
     * @throws Exception 不一致抛异常
     */
    public void checkRespPacket(ISO8583PacketDef request,
                                ISO8583PacketDef response) throws Exception {
        checkRespPacket(request, response, null);
    }

    /**
     * 检查应答包，检查交易处理码,金额,流水号,终端代码,商户代码,货币代码是否和请求包一致,应答码为"00"
     *
     * @param request  请求包
     * @param response 应答包
     * @throws Exception 不一致抛异常
     */
    public void checkRespPacket(ISO8583PacketDef request,
                                ISO8583PacketDef response, CheckRunnable check) throws Exception {
        // Checks run in a fixed order and the first mismatch throws with its own message, so the
        // response code is read only when every field agrees.
        if (request == null || response == null) {
            throw new Exception("参数为空");
        }
        if (!isQual(request, response, 3, true)) {
            throw new Exception("交易处理码不一致");
        }
        if (!isQual(request, response, 4, true)) {
            throw new Exception("金额不一致");
        }
        if (!isQual(request, response, 11, true)) {
            throw new Exception("流水号不一致");
        }
        // Terminal and merchant ids must match even when the response leaves them out, unless the
        // request lacks them too.
        if (!isQual(request, response, 41, false)) {
            throw new Exception("终端代码不一致");
        }
        if (!isQual(request, response, 42, false)) {
            throw new Exception("商户代码不一致");
        }
        if (!isQual(request, response, 49, true)) {
            throw new Exception("货币代码不一致");
        }
        String code39 = response.getResponseCode();
        // A check that returns false ends the method without error, so a response code other than
        // 00 is then accepted.
        if (check != null && !check.checkContinue(code39)) {
            return;
        }
        if (!code39.equalsIgnoreCase("00")) {
            throw new Exception(response.get39Message());
        }
    }

    /**
     * @param ignoreEmpt true为应答包内容为空时不需比较
     * @return false为不一致
     */
    private boolean isQual(ISO8583PacketDef request, ISO8583PacketDef response,
                           int field, boolean ignoreEmpt) {
        // Example: request 000001 and an empty response give true when ignoreEmpt is set and false
        // otherwise; arrays of equal length are then compared byte by byte.
        byte[] tmp1 = request.getField(field);
        byte[] tmp2 = response.getField(field);

        if (ignoreEmpt && (tmp2 == null || tmp2.length <= 0)) {
            return true;
        } else if ((tmp1 == null || tmp1.length <= 0)
                && (tmp2 == null || tmp2.length <= 0)) {
            return true;
        } else if (tmp1 == null || tmp2 == null || tmp1.length != tmp2.length) {
            return false;
        }
        for (int i = 0; i < tmp2.length; i++) {
            if (tmp1[i] != tmp2[i]) {
                return false;
            }
        }
        return true;
    }

    public interface CheckRunnable {
        /**
         * 返回false时不再检查应答码
         */
        boolean checkContinue(String responseCode);
    }

    public void notifyFail(String errCode, String errDesc, ISO8583PacketDef response) {
        notifyFail(transResult, errCode, errDesc, response);
    }

    public void notifyFail(LandiAPI.TransResultListener transResult, String errCode, String errDesc, ISO8583PacketDef response) {
        notifyFail(transResult, errCode, errDesc, TransResultData.fromISO8583Packet(response, transName));
    }

    public void notifyFail(LandiAPI.TransResultListener transResult, String errCode, String errDesc, TransResultData response) {
        // Every failure is shown on the device display before the listener is told, even when
        // there is no listener.
        BaseTranApi.displayResult(transName, errDesc, 3);
        if (transResult != null) {
            transResult.onFail(errCode, errDesc, response);
        }
    }

    public void notifySucc(ISO8583PacketDef response) {
        notifySucc(transResult, response, "交易成功");
    }

    public void notifySucc(ISO8583PacketDef response, String errDesc) {
        notifySucc(transResult, response, errDesc);
    }

    public void notifySucc(LandiAPI.TransResultListener transResult, ISO8583PacketDef response, String errDesc) {
        // The display is skipped when the name or the text is empty, but the listener is still
        // called.
        if (!TextUtils.isEmpty(transName) && !TextUtils.isEmpty(errDesc)) {
            BaseTranApi.displayResult(transName, errDesc, 3);
        }
        if (transResult != null) {
            // The listener gets the response converted with the current transName, not the errDesc
            // text.
            transResult.onSucc(TransResultData.fromISO8583Packet(response, transName));
        }
    }

    public void notifyProgress(String errCode, String errDesc, TransResultData response) {
        notifyProgress(transResult, errCode, errDesc, response);
    }

    public void notifyProgress(LandiAPI.TransResultListener transResult, String errCode, String errDesc, TransResultData response) {
        if (transResult != null) {
            transResult.onProgress(errCode, errDesc, response);
        }
    }

}
