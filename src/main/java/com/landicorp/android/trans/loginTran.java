/*
 * Signs the terminal on to the host, brings its keys, public keys and downloaded parameters up to
 * date, then uploads pending records and reports success. doLogin runs this whole sequence as one
 * transaction through execThread. Each network step (login, public key download, parameter
 * download) is started on its own thread by a t_do helper, whose boolean result comes from a
 * ThreadState that the step's callbacks set. The helpers forward progress through the transResult
 * field, and t_doLoginTran stores the login response in transResultData, so both fields are shared
 * between the running login and its helpers.
 */
package com.landicorp.android.trans;

import com.landicorp.android.packet.ISO8583Factory;
import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.Session;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;

import java.util.Arrays;

public class loginTran extends BaseTran {

    private static loginTran instance = new loginTran();
    private LandiAPI.TransResultListener transResult;
    /**
     * Starts empty for each accepted login and is replaced by the host's login response; its
     * batchNo is copied into the terminal parameters, and it is the data passed to onSucc.
     */
    private TransResultData transResultData;

    private loginTran() {
    }

    public static loginTran getInstance() {
        return instance;
    }

    /**
     * Runs doLogin without forcing anything from a new thread and returns the outcome held in
     * state. Failures and progress are passed on to result, but success is reported only as the
     * returned true. A false return from doLogin, such as a refused call, also sets state to
     * false.
     */
    public boolean t_doAutoLogin(final LandiAPI.TransResultListener result) {
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandiAPI.TransResultListener resultListener = new LandiAPI.TransResultListener() {
                    @Override
                    public void onSucc(TransResultData resultData) {
                        state.setValue(true);
                    }

                    @Override
                    public void onFail(String errCode, String errDesc, TransResultData resultData) {
                        state.setValue(false);
                        result.onFail(errCode, errDesc, resultData);
                    }

                    @Override
                    public void onProgress(String progressCode, String progressDesc, TransResultData resultData) {
                        result.onProgress(progressCode, progressDesc, resultData);
                    }
                };
                boolean ret = doLogin(resultListener, false, false, false);
                if (!ret) {
                    state.setValue(false);
                }
            }
        }).start();
        return state.getBoolen();
    }

    /**
     * Plain sign-on: the login request is always sent, while public keys or parameters are
     * downloaded only if their pending flags are already set.
     */
    public boolean doLogin(LandiAPI.TransResultListener result) {

        return doLogin(result, true, false, false);
    }

    /**
     * Keeps the saved login unless none exists and forces both the public key and the parameter
     * download, so a failure in either is reported rather than left pending.
     */
    public boolean doParaDownloadTran(LandiAPI.TransResultListener result) {

        return doLogin(result, false, true, true);
    }

    /**
     * 签到接口
     *
     * @param result         签到回调
     * @param forceLogin     是否强制签到
     * @param forcePubKey    是否强制下载公钥
     * @param forceParamDown 是否强制下载参数
     */
    public synchronized boolean doLogin(final LandiAPI.TransResultListener result, final boolean forceLogin,
                                        final boolean forcePubKey, final boolean forceParamDown) {
        final Runnable tran = new Runnable() {
            @Override
            public void run() {
                // Stored in fields because the nested helper threads report progress and failures
                // through transResult. They are set only when the accepted login runs, so a call
                // refused while a login is running does not replace them.
                transResult = result;
                transResultData = new TransResultData();
                // If loading fails, this run stops without an onFail of its own; result is handed
                // to t_doGetTerminalTran instead.
                if (!TerminalParaTran.getInstance().t_doGetTerminalTran(result)) {
                    return;
                }
                // Device info is fetched only when none is cached; doLoginTran needs
                // deviceInfo.deviceSN for field 62.
                if (BaseTranApi.deviceInfo == null && !TerminalParaTran.getInstance().t_doGetDeviceInfoTran()) {
                    result.onFail("-1", "获取设备信息失败", null);
                    return;
                }
                // Until the key is marked loaded, device info is fetched again and the master key
                // is downloaded for this device's serial number before any login is tried.
                if (!BaseTranApi.termPara.mKeyHasLoad) {
                    if (!TerminalParaTran.getInstance().t_doGetDeviceInfoTran()) {
                        result.onFail("-1", "获取设备信息失败", null);
                        return;
                    }
                    result.onProgress("-1", "主密钥下载中", null);
                    if(!KeKDownloadTran.getInstance().t_doKeKDownloadTran(BaseTranApi.deviceInfo.deviceSN)) {
                        result.onFail("-1", "主密钥下载失败", null);
                        return;
                    }
                }
                // The login request goes out when forced or when the saved parameters show no
                // login. The new batch number is saved together with the login mark. A failed
                // login was already passed to result by t_doLoginTran's listener.
                if (forceLogin || !BaseTranApi.termPara.hasLogin()) {
                    if (!t_doLoginTran()) {
                        return;
                    }
                    BaseTranApi.termPara.setLogin();
                    BaseTranApi.termPara.batchNo = transResultData.batchNo;
                    if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                        result.onFail("-1", "保存参数失败", null);
                        return;
                    }
                }
                // The force flags only set the pending flags and persist them, so a download that
                // fails later is still pending at the next login.
                if (forcePubKey) {
                    BaseTranApi.termPara.needPubKeyDownFlag = true;
                    if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                        result.onFail("-1", "保存参数失败", null);
                        return;
                    }
                }
                if (forceParamDown) {
                    BaseTranApi.termPara.needParaDownFlag = true;
                    if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                        result.onFail("-1", "保存参数失败", null);
                        return;
                    }
                }
                // Stored public keys are cleared before the download. If an unforced download
                // fails, the flag stays set and the run goes on silently; on success the flag is
                // cleared and saved.
                if (BaseTranApi.termPara.needPubKeyDownFlag) {
                    if (!BaseTranApi.clearPubKey()) {
                        result.onFail("-1", "清公钥失败", null);
                        return;
                    }
                    if (!t_doICDownloadTran()) {
                        if (forcePubKey) {
                            result.onFail("-1", "公钥下载失败", null);
                            return;
                        }
                    } else {
                        BaseTranApi.termPara.needPubKeyDownFlag = false;
                        if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                            result.onFail("-1", "保存参数失败", null);
                            return;
                        }
                    }
                }
                // Same rule as for public keys, applied to the cleared AIDs and the parameter
                // download.
                if (BaseTranApi.termPara.needParaDownFlag) {
                    if (!BaseTranApi.clearAids()) {
                        result.onFail("-1", "清参数失败", null);
                        return;
                    }
                    if (!t_doICParaloadTran()) {
                        if (forceParamDown) {
                            result.onFail("-1", "参数下载失败", null);
                            return;
                        }
                    } else {
                        BaseTranApi.termPara.needParaDownFlag = false;
                        if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                            result.onFail("-1", "保存参数失败", null);
                            return;
                        }
                    }
                }
                // Both uploads run after the downloads and their outcomes are not checked; onSucc
                // follows either way.
                Rf_TCUpTran.getInstance().t_doRf_TCUpTran(result);
                IC_TCUpTran.getInstance().t_doIC_TCUpTran(result);
                result.onSucc(transResultData);
            }
        };

        return execThread(result, tran, "签到");
    }

    /**
     * Sends the login request on a new thread and returns the result state holds. Success keeps
     * the host response in transResultData. Failure goes straight to transResult, which doLogin
     * relies on because it adds no message of its own.
     */
    private boolean t_doLoginTran() {
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                doLoginTran(new LandiAPI.TransResultListener() {
                    @Override
                    public void onFail(String errCode, String errDesc, TransResultData resultData) {
                        transResult.onFail(errCode, errDesc, resultData);
                        state.setValue(false);
                    }

                    @Override
                    public void onSucc(TransResultData resultData) {
                        transResultData = resultData;
                        state.setValue(true);
                    }

                    @Override
                    public void onProgress(String progressCode, String progressDesc, TransResultData resultData) {
                        notifyProgress(transResult, progressCode, progressDesc, resultData);
                    }
                });

            }
        }).start();
        return state.getBoolen();
    }

    /**
     * Builds and sends the 0800 sign-on message with MAC checking off. Field 60 wraps the current
     * batch number between fixed parts: with a six-digit batch number it is 2 + 6 + 3 = 11
     * characters. Field 62 ends with the device serial number.
     */
    private void doLoginTran(final LandiAPI.TransResultListener transResult) {
        transName = "签到";

        final ISO8583PacketDef request = ISO8583Factory.create(1);
        request.setCheckMac(false);
        request.makeCommonField("0800", null);
        request.setField(60, "00" + BaseTranApi.termPara.batchNo + "003");
        request.setField(62, "Sequence No123240" + BaseTranApi.deviceInfo.deviceSN);
        request.setField(63, "001");
        Session session = new Session(this);
        session.setOnResultListener(new Session.OnResultListener() {
            @Override
            public void onSessionResult(int retCode, String retMsgOrErrMsg, ISO8583PacketDef respPacket) {
                if (retCode != 0 || respPacket == null) {
                    notifyFail(transResult, "-1", retMsgOrErrMsg, respPacket);
                    return;
                }

                // A response that fails checkRespPacket against the request ends the login with
                // the exception's message.
                try {
                    checkRespPacket(request, respPacket);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    notifyFail(transResult, "-1", e1.getMessage(), respPacket);
                    return;
                }
                // The terminal clock is set from the first four characters of curDateTime, then
                // field 13, then field 12. ISO 8583's four-digit date and six-digit time give 4 +
                // 4 + 6 = 14 characters, and any other length fails the login. An exception in
                // this block is only printed, and the login goes on.
                try {
                    String datetime = BaseTranApi.curDateTime.substring(0, 4);
                    datetime += new String(respPacket
                            .getField(13)) + new String(respPacket
                            .getField(12));
                    if (datetime.length() == 14) {
                        if (!BaseTranApi.setDateTime(datetime)) {
                            notifyFail(transResult, "-1", "保存日期失败 ", respPacket);
                            return;
                        }
                    } else {
                        notifyFail(transResult, "-1", "返回时间日期不正确", respPacket);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Field 62 must be exactly 40 bytes. Bytes 0 to 19 are loaded as the PIN key and
                // bytes 20 to 39 as the MAC key, both at index 0. A null field or any other length
                // fails the login.
                byte[] fid62 = respPacket.getField(62);
                if (fid62 != null && fid62.length == 40) {
                    byte[] PinKey = Arrays.copyOfRange(fid62, 0, 20);
                    if (!BaseTranApi.loadPinKey((byte) 0x00, PinKey)) {
                        notifyFail(transResult, "-1", "工作密钥PIN下装失败", respPacket);

                        return;
                    }

                    byte[] MacKey = Arrays.copyOfRange(fid62, 20, 40);
                    if (!BaseTranApi.loadMacKey((byte) 0x00, MacKey)) {
                        notifyFail(transResult, "-1", "工作密钥MAC下装失败", respPacket);

                        return;
                    }
                } else {
                    notifyFail(transResult, "-1", "工作签钥长度异常！", respPacket);
                    return;
                }


                // An empty batch number or one of six characters counts as success; any other
                // length fails.
                String mStringBatchNo = TransResultData.getBatchNo(respPacket);
                if (mStringBatchNo.isEmpty() || mStringBatchNo.length() == 6) {
                    notifySucc(transResult, respPacket, "交易成功");
                } else {
                    notifyFail(transResult, "-1", "返回批次号长度不正确", respPacket);
                }

            }

        });
        session.transferPacket(request, false);
    }

    /**
     * Runs the public key download on a new thread. Unlike the login helper, its failure is not
     * forwarded, so doLogin decides from the returned value whether to report it.
     */
    private boolean t_doICDownloadTran() {
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ICDownloadTran.getInstance().doICDownload(new LandiAPI.TransResultListener() {
                    @Override
                    public void onFail(String errCode, String errDesc, TransResultData resultData) {
                        state.setValue(false);
                    }

                    @Override
                    public void onSucc(TransResultData resultData) {
                        state.setValue(true);
                    }

                    @Override
                    public void onProgress(String progressCode, String progressDesc, TransResultData resultData) {
                        notifyProgress(transResult, progressCode, progressDesc, resultData);
                    }
                });
            }
        }).start();

        return state.getBoolen();
    }

    /**
     * Same pattern for the parameter download through ParaDownTran.
     */
    private boolean t_doICParaloadTran() {
        final BaseTranApi.ThreadState state = new BaseTranApi.ThreadState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParaDownTran.getInstance().doICParaloadTran(new LandiAPI.TransResultListener() {
                    @Override
                    public void onFail(String errCode, String errDesc, TransResultData resultData) {
                        state.setValue(false);
                    }

                    @Override
                    public void onSucc(TransResultData resultData) {
                        state.setValue(true);
                    }

                    @Override
                    public void onProgress(String progressCode, String progressDesc, TransResultData resultData) {
                        notifyProgress(transResult, progressCode, progressDesc, resultData);
                    }
                });
            }
        }).start();

        return state.getBoolen();
    }
}
