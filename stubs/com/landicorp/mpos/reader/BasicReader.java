// Stand-in for the card reader's device layer (com.landicorp.mpos.reader): the reader driver. Each call goes to the
// reader as one instruction (BasicPacker) through AbstractReader's communication thread; the reader's answer comes back
// on the main thread to that call's listener. One instruction is out at a time; calls made meanwhile wait their turn.
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.DOLType;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosQpbocReadFlowResult;
import com.landicorp.mpos.reader.model.MPosResultCode;
import com.landicorp.mpos.reader.model.MPosScreenLine;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.TlvUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static com.landicorp.mpos.reader.BasicPacker.text;

public class BasicReader extends AbstractReader {
    private static BasicReader instance;

    private final BasicPacker packer = createInstructionPacker();
    /** The listener of the instruction that is out. */
    private OnErrorListener current;
    /** Instructions waiting for the one that is out: command, listener, packet. */
    private final LinkedList<Object[]> waiting = new LinkedList<Object[]>();

    public static synchronized BasicReader getInstance() {
        if (instance == null) {
            instance = new BasicReader();
        }
        return instance;
    }

    public static String getLibVersion() {
        return "SIM-1.0";
    }

    @Override
    protected BasicPacker createInstructionPacker() {
        return new BasicPacker();
    }

    // ---- the device

    public void getDateTime(BasicReaderListeners.GetDateTimeListener listener) {
        command(BasicPacker.GET_DATETIME, listener);
    }

    public void setDateTime(String dateTime, BasicReaderListeners.SetDateTimeListener listener) {
        command(BasicPacker.SET_DATETIME, listener, text(dateTime));
    }

    public void getDeviceInfo(BasicReaderListeners.GetDeviceInfoListener listener, byte type) {
        command(BasicPacker.GET_DEVICE_INFO, listener, new byte[]{type});
    }

    public void getDeviceElectricity(BasicReaderListeners.GetDeviceElectricityListener listener) {
        command(BasicPacker.GET_ELECTRICITY, listener);
    }

    public void getDeviceCapability(BasicReaderListeners.GetDeviceCapabilityListener listener) {
        command(BasicPacker.GET_CAPABILITY, listener);
    }

    public void querryKeyInfo(BasicReaderListeners.QuerryKeyInfoListener listener) {
        command(BasicPacker.QUERY_KEY_INFO, listener);
    }

    /** One line of text at row y, starting at column x. */
    public void displayLines(int y, int x, String str, boolean isClearScreen, int displayTimeout,
                             BasicReaderListeners.DisplayLinesListener listener) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < x; i++) {
            line.append(' ');
        }
        ArrayList<MPosScreenLine> lines = new ArrayList<MPosScreenLine>();
        lines.add(new MPosScreenLine(y, MPosScreenLine.AlignPosition.LEFT, line.append(str).toString()));
        displayFormattedLines(lines, isClearScreen, displayTimeout, listener);
    }

    public void displayFormattedLines(ArrayList<MPosScreenLine> lines, boolean isCleanScreen, int displayTimeout,
                                      BasicReaderListeners.DisplayLinesListener listener) {
        List<byte[]> params = new ArrayList<byte[]>();
        params.add(new byte[]{(byte) (isCleanScreen ? 1 : 0), (byte) displayTimeout});
        for (MPosScreenLine line : lines) {
            byte[] content = text(line.getText() == null ? "" : line.getText());
            byte[] param = new byte[content.length + 2];
            param[0] = (byte) line.getLine();
            param[1] = (byte) line.getAlign().ordinal();
            System.arraycopy(content, 0, param, 2, content.length);
            params.add(param);
        }
        command(BasicPacker.DISPLAY, listener, params.toArray(new byte[0][]));
    }

    public void enterFirmwareUpdateMode(BasicReaderListeners.EnterFirmwareUpdateModeListener listener) {
        command(BasicPacker.ENTER_FIRMWARE_MODE, listener);
    }

    // ---- keys

    public void loadMasterKey(Byte masterKeyIndex, byte[] masterKeyData, BasicReaderListeners.LoadMasterKeyListener listener) {
        command(BasicPacker.LOAD_MASTER_KEY, listener, new byte[]{masterKeyIndex}, masterKeyData);
    }

    public void loadPinKey(LoadKeyParameter key, BasicReaderListeners.LoadPinKeyListener listener) {
        loadKey(BasicPacker.LOAD_PIN_KEY, key, listener);
    }

    public void loadMacKey(LoadKeyParameter key, BasicReaderListeners.LoadMacKeyListener listener) {
        loadKey(BasicPacker.LOAD_MAC_KEY, key, listener);
    }

    public void loadTrackKey(LoadKeyParameter key, BasicReaderListeners.LoadTrackKeyListener listener) {
        loadKey(BasicPacker.LOAD_TRACK_KEY, key, listener);
    }

    public void loadSessionKey(LoadKeyParameter key, BasicReaderListeners.LoadSessionKeyListener listener) {
        loadKey(BasicPacker.LOAD_SESSION_KEY, key, listener);
    }

    private void loadKey(int command, LoadKeyParameter key, OnErrorListener listener) {
        command(command, listener, new byte[]{key.getMasterKeyIndex(), key.getKeyID()}, key.getKey());
    }

    public void calculateMac(MPocCalculateMacDataIn in, BasicReaderListeners.CalcMacListener listener) {
        command(BasicPacker.CALC_MAC, listener, new byte[]{in.getMacKeyIndex()}, in.getMacDataIn());
    }

    // ---- cards and PIN

    public void waitingCard(BasicReaderListeners.WaitCardType type, String amount, String displayData, int timeout,
                            BasicReaderListeners.WaitingCardListener listener) {
        command(BasicPacker.WAIT_CARD, listener, text(type.name()), text(amount), text(displayData), new byte[]{(byte) timeout});
    }

    public void getTrackDataPlain(MPosTrackParameter parameter, BasicReaderListeners.GetTrackDataPlainListener listener) {
        command(BasicPacker.TRACK_PLAIN, listener, new byte[]{parameter.getTrackKeyIndex()});
    }

    public void getTrackDataCipher(MPosTrackParameter parameter, BasicReaderListeners.GetTrackDataCipherListener listener) {
        command(BasicPacker.TRACK_CIPHER, listener, new byte[]{parameter.getTrackKeyIndex()});
    }

    public void getTrackDataCipherPubKey(String random, String orderNum, BasicReaderListeners.GetTrackDataCipherListener listener) {
        command(BasicPacker.TRACK_CIPHER_PUBKEY, listener, text(random), text(orderNum));
    }

    public void getPANPlain(PANParameter parameter, BasicReaderListeners.GetPANListener listener) {
        command(BasicPacker.PAN_PLAIN, listener, new byte[]{parameter.getDataKeyIndex()});
    }

    public void getPANCipher(PANParameter parameter, BasicReaderListeners.GetPANCipherListener listener) {
        command(BasicPacker.PAN_CIPHER, listener, new byte[]{parameter.getDataKeyIndex()});
    }

    public void inputPin(MPosInputPinDataIn in, BasicReaderListeners.InputPinListener listener) {
        command(BasicPacker.INPUT_PIN, listener, new byte[]{in.getKeyIndex(), in.getPinMode(), in.getTimeout()},
                in.getAmount(), text(in.getPan()));
    }

    public void powerUpICCard(byte slot, BasicReaderListeners.PowerUpICCardListener listener) {
        command(BasicPacker.POWER_UP, listener, new byte[]{slot});
    }

    public void powerDownICCard(byte slot, BasicReaderListeners.PowerDownICCardListener listener) {
        command(BasicPacker.POWER_DOWN, listener, new byte[]{slot});
    }

    public void sendAPDU(byte slot, byte[] apdu, BasicReaderListeners.SendAPDUListener listener) {
        command(BasicPacker.APDU, listener, new byte[]{slot}, apdu);
    }

    // ---- IC card (EMV/PBOC) parameters and trade

    public void clearAids(BasicReaderListeners.ClearAidsListener listener) {
        command(BasicPacker.CLEAR_AIDS, listener);
    }

    public void AddAid(MPosAID aid, BasicReaderListeners.AddAidListener listener) {
        command(BasicPacker.ADD_AID, listener, TlvUtils.toBytes(new ArrayList<BERTLV>(aid.getParameters().values())));
    }

    public void clearPubKey(byte type, BasicReaderListeners.ClearPubKeysListener listener) {
        command(BasicPacker.CLEAR_PUBKEYS, listener, new byte[]{type});
    }

    public void addPubKey(MPosAddPublicKeyParameter key, BasicReaderListeners.AddPubKeyListener listener) {
        List<BERTLV> tlvs = new ArrayList<BERTLV>();
        tlvs.add(new BERTLV("9F06", key.getRid()));
        tlvs.add(new BERTLV("9F22", new byte[]{key.getIndex()}));
        tlvs.add(new BERTLV("DF05", key.getExpiry()));
        tlvs.add(new BERTLV("DF02", key.getModulus()));
        tlvs.add(new BERTLV("DF04", key.getExponent()));
        tlvs.add(new BERTLV("DF03", key.getCheckSum()));
        command(BasicPacker.ADD_PUBKEY, listener, TlvUtils.toBytes(tlvs));
    }

    public void configDOL(DOLType type, List<String> tags, BasicReaderListeners.ConfigDolListener listener) {
        StringBuilder list = new StringBuilder();
        for (String tag : tags) {
            list.append(list.length() == 0 ? "" : ",").append(tag);
        }
        command(BasicPacker.CONFIG_DOL, listener, text(type.name()), text(list.toString()));
    }

    public void startEMVTrade(MPosEMVStartParameter p, BasicReaderListeners.StartEmvTradeListener listener) {
        byte flags = (byte) ((p.isForceOnline() ? 1 : 0) | (p.isForbidContactCard() ? 2 : 0)
                | (p.isForbidContactlessCard() ? 4 : 0) | (p.isForbidMagicCard() ? 8 : 0));
        command(BasicPacker.EMV_START, listener, new byte[]{p.getTransactionType(), flags}, text(p.getAuthorizedAmount()),
                text(p.getOtherAmount()), text(p.getDate()), text(p.getTime()));
    }

    /** Reads the card's application (the one selected at the start when aid is null). */
    public void EMVProcess(String aid, BasicReaderListeners.EMVProcessListener listener) {
        command(BasicPacker.EMV_PROCESS, listener, text(aid));
    }

    public void EMVContinueTrade(MPosCardHolderValidResult result, BasicReaderListeners.EMVContinueTradeListener listener) {
        command(BasicPacker.EMV_CONTINUE, listener, text(result.getStep().name()), text(result.getWay().name()));
    }

    public void EMVComplete(MPosPBOCOnlineData data, BasicReaderListeners.EMVCompleteListener listener) {
        command(BasicPacker.EMV_COMPLETE, listener, data.getAuthorizationRespCode(), data.getIssuerAuthentication(),
                data.getScript71(), data.getScript72());
    }

    public void EMVStop(BasicReaderListeners.EMVStopListener listener) {
        command(BasicPacker.EMV_STOP, listener);
    }

    // ---- contactless offline flows

    public void qpbocStartTrade(MPosQPBOCStartTradeParameter parameter, BasicReaderListeners.QpbocStartListener listener) {
        try {
            command(BasicPacker.QPBOC_START, listener, TlvUtils.toBytes(parameter.toTLVs()));
        } catch (Exception e) {
            listener.onError(MPosResultCode.PACK_ERROR, MPosResultCode.getDescription(MPosResultCode.PACK_ERROR));
        }
    }

    public void getOfflineFlowNum(BasicReaderListeners.GetOfflineFlowNumListener listener) {
        command(BasicPacker.OFFLINE_COUNT, listener);
    }

    public void readAOfflineFlow(int index, BasicReaderListeners.ReadOfflineFlowListener listener) {
        command(BasicPacker.OFFLINE_READ, listener, new byte[]{(byte) (index >> 8), (byte) index});
    }

    public void deleteAOfflineFlow(int index, BasicReaderListeners.DeleteOfflineFlowListener listener) {
        command(BasicPacker.OFFLINE_DELETE, listener, new byte[]{(byte) (index >> 8), (byte) index});
    }

    public void deleteAllOffilineFlow(BasicReaderListeners.DeleteAllOfflineFlowListener listener) {
        command(BasicPacker.OFFLINE_DELETE_ALL, listener);
    }

    // ---- the application's data kept in the reader

    /** Writes the parts of data that are not null. */
    public void setTraceNO(UserData data, BasicReaderListeners.SetUserDataListener listener, int timeout) {
        command(BasicPacker.SET_USER_DATA, listener, data.taximeterData, text(data.batchNo), text(data.traceNo),
                new byte[]{(byte) (data.taximeterData != null ? 1 : 0), (byte) (data.batchNo != null ? 1 : 0),
                        (byte) (data.traceNo != null ? 1 : 0)});
    }

    public void getTaximeterData(BasicReaderListeners.GetTaximeterDataListener listener, int timeout) {
        command(BasicPacker.GET_USER_DATA, listener);
    }

    /** type 0: the batch number; any other: the trace number. */
    public void getTraceNO(int type, BasicReaderListeners.GetUserDataListener listener, int timeout) {
        command(BasicPacker.GET_TRACE, listener, new byte[]{(byte) type});
    }

    // ---- sending and answers

    private synchronized void command(int command, OnErrorListener listener, byte[]... params) {
        AbstractPacket packet = packer.pack(command, params);
        if (mCommandId != COMMAND_NONE) {
            waiting.add(new Object[]{command, listener, packet});
            return;
        }
        send(command, listener, packet);
    }

    private void send(int command, OnErrorListener listener, AbstractPacket packet) {
        mCommandId = command;
        current = listener;
        request(packet);
    }

    /** Ends the instruction that is out and sends the next waiting one; null when none was out. */
    private synchronized Object[] finish() {
        if (mCommandId == COMMAND_NONE) {
            return null;
        }
        Object[] done = new Object[]{(int) mCommandId, current};
        mCommandId = COMMAND_NONE;
        current = null;
        if (!waiting.isEmpty()) {
            Object[] next = waiting.removeFirst();
            send((Integer) next[0], (OnErrorListener) next[1], (AbstractPacket) next[2]);
        }
        return done;
    }

    @Override
    protected void processResultOnReceive(byte[] data) {
        Object[] done = finish();
        if (done == null) {
            return;
        }
        int command = (Integer) done[0];
        OnErrorListener listener = (OnErrorListener) done[1];
        int status = BasicPacker.code(data);
        List<byte[]> v = BasicPacker.parts(data);
        if (status != MPosResultCode.SUCCESS) {
            listener.onError(status, v.isEmpty() ? MPosResultCode.getDescription(status) : text(v.get(0)));
            return;
        }
        switch (command) {
            case BasicPacker.GET_DATETIME:
                ((BasicReaderListeners.GetDateTimeListener) listener).onGetDateTimeSucc(text(v.get(0)));
                break;
            case BasicPacker.SET_DATETIME:
                ((BasicReaderListeners.SetDateTimeListener) listener).onSetDateTimeSucc();
                break;
            case BasicPacker.GET_DEVICE_INFO:
                MPosDeviceInfo info = new MPosDeviceInfo();
                info.deviceSN = text(v.get(0));
                info.clientSN = text(v.get(1));
                info.userSoftVer = text(v.get(2));
                ((BasicReaderListeners.GetDeviceInfoListener) listener).onGetDeviceInfoSucc(info);
                break;
            case BasicPacker.GET_ELECTRICITY:
                ((BasicReaderListeners.GetDeviceElectricityListener) listener).onGetDeviceElectricitySucc(v.get(0)[0]);
                break;
            case BasicPacker.DISPLAY:
                ((BasicReaderListeners.DisplayLinesListener) listener).onDisplayLinesSucc();
                break;
            case BasicPacker.ENTER_FIRMWARE_MODE:
                ((BasicReaderListeners.EnterFirmwareUpdateModeListener) listener).onEnterFirmwareUpdateModeSucc();
                break;
            case BasicPacker.LOAD_MASTER_KEY:
                ((BasicReaderListeners.LoadMasterKeyListener) listener).onLoadMasterKeySucc();
                break;
            case BasicPacker.LOAD_PIN_KEY:
                ((BasicReaderListeners.LoadPinKeyListener) listener).onLoadPinKeySucc();
                break;
            case BasicPacker.LOAD_MAC_KEY:
                ((BasicReaderListeners.LoadMacKeyListener) listener).onLoadMacKeySucc();
                break;
            case BasicPacker.LOAD_TRACK_KEY:
                ((BasicReaderListeners.LoadTrackKeyListener) listener).onLoadTrackKeySucc();
                break;
            case BasicPacker.LOAD_SESSION_KEY:
                ((BasicReaderListeners.LoadSessionKeyListener) listener).onLoadSessionKeySucc();
                break;
            case BasicPacker.CALC_MAC:
                ((BasicReaderListeners.CalcMacListener) listener).onCalcMacSucc(v.get(0));
                break;
            case BasicPacker.WAIT_CARD:
                ((BasicReaderListeners.WaitingCardListener) listener).onWaitingCardSucc(BasicReaderListeners.CardType.valueOf(text(v.get(0))));
                break;
            case BasicPacker.TRACK_PLAIN:
                ((BasicReaderListeners.GetTrackDataPlainListener) listener).onGetTrackDataPlainSucc(track(v.get(0)), track(v.get(1)), track(v.get(2)));
                break;
            case BasicPacker.TRACK_CIPHER:
            case BasicPacker.TRACK_CIPHER_PUBKEY:
                ((BasicReaderListeners.GetTrackDataCipherListener) listener).onGetTrackDataCipherSucc(track(v.get(0)), track(v.get(1)),
                        track(v.get(2)), text(v.get(3)));
                break;
            case BasicPacker.PAN_PLAIN:
                ((BasicReaderListeners.GetPANListener) listener).onGetPANSucc(text(v.get(0)));
                break;
            case BasicPacker.PAN_CIPHER:
                ((BasicReaderListeners.GetPANCipherListener) listener).onGetPANCipherSucc(text(v.get(0)));
                break;
            case BasicPacker.INPUT_PIN:
                ((BasicReaderListeners.InputPinListener) listener).onInputPinSucc(v.get(0));
                break;
            case BasicPacker.POWER_UP:
                ((BasicReaderListeners.PowerUpICCardListener) listener).onPowerUpICCardSucc(text(v.get(0)));
                break;
            case BasicPacker.POWER_DOWN:
                ((BasicReaderListeners.PowerDownICCardListener) listener).onPowerDownICCardSucc();
                break;
            case BasicPacker.APDU:
                ((BasicReaderListeners.SendAPDUListener) listener).onSendAPDUSucc(v.get(0));
                break;
            case BasicPacker.CLEAR_AIDS:
                ((BasicReaderListeners.ClearAidsListener) listener).onClearAidsSucc();
                break;
            case BasicPacker.ADD_AID:
                ((BasicReaderListeners.AddAidListener) listener).onAddAidSucc();
                break;
            case BasicPacker.CLEAR_PUBKEYS:
                ((BasicReaderListeners.ClearPubKeysListener) listener).onClearPubKeysSucc();
                break;
            case BasicPacker.ADD_PUBKEY:
                ((BasicReaderListeners.AddPubKeyListener) listener).onAddPubKeySucc();
                break;
            case BasicPacker.CONFIG_DOL:
                ((BasicReaderListeners.ConfigDolListener) listener).onConfigDolSucc();
                break;
            case BasicPacker.EMV_START:
                MPosSelectApplicationResult selected = new MPosSelectApplicationResult();
                selected.setAid(text(v.get(0)));
                selected.setLabel(text(v.get(1)));
                ((BasicReaderListeners.StartEmvTradeListener) listener).onStartEmvTradeSucc(selected);
                break;
            case BasicPacker.EMV_PROCESS:
                MPosEMVProcessResult card = new MPosEMVProcessResult();
                card.setPan(text(v.get(0)));
                card.setPanSerial(text(v.get(1)));
                card.setExpireData(text(v.get(2)));
                card.setTrack2(text(v.get(3)));
                card.setCardHolderName(text(v.get(4)));
                card.setAuthentication(MPosEMVProcessResult.CardHolderAuthentication.valueOf(text(v.get(5))));
                ((BasicReaderListeners.EMVProcessListener) listener).onEMVProcessSucc(card);
                break;
            case BasicPacker.EMV_CONTINUE:
                MPosEMVContinueTradeResult continued = new MPosEMVContinueTradeResult();
                continued.setOption(MPosEMVContinueTradeResult.EMVContinueTradeOption.valueOf(text(v.get(0))));
                continued.setDol(v.get(1));
                ((BasicReaderListeners.EMVContinueTradeListener) listener).onEMVContinueTradeSucc(continued);
                break;
            case BasicPacker.EMV_COMPLETE:
                MPosEMVCompleteResult completed = new MPosEMVCompleteResult();
                completed.setAc(MPosEMVCompleteResult.AC.valueOf(text(v.get(0))));
                completed.setResponDOL(v.get(1));
                ((BasicReaderListeners.EMVCompleteListener) listener).onEMVCompleteSucc(completed);
                break;
            case BasicPacker.EMV_STOP:
                ((BasicReaderListeners.EMVStopListener) listener).onEMVStopSucc();
                break;
            case BasicPacker.QPBOC_START:
                ((BasicReaderListeners.QpbocStartListener) listener).onQpbocStartSucc(BasicReaderListeners.QpbocStartTrade.valueOf(text(v.get(0))));
                break;
            case BasicPacker.OFFLINE_COUNT:
                ((BasicReaderListeners.GetOfflineFlowNumListener) listener).onGetOfflineFlowNum(Integer.parseInt(text(v.get(0))));
                break;
            case BasicPacker.OFFLINE_READ:
                MPosQpbocReadFlowResult flow = new MPosQpbocReadFlowResult();
                flow.setPan(text(v.get(0)));
                flow.setAmount(text(v.get(1)));
                flow.setCardExpireDate(text(v.get(2)));
                flow.setPanSerial(text(v.get(3)));
                flow.setFlowData(v.get(4));
                flow.setUserData(v.get(5));
                ((BasicReaderListeners.ReadOfflineFlowListener) listener).onReadOfflineFlowSucc(flow);
                break;
            case BasicPacker.OFFLINE_DELETE:
                ((BasicReaderListeners.DeleteOfflineFlowListener) listener).onDeleteOfflineFlow();
                break;
            case BasicPacker.OFFLINE_DELETE_ALL:
                ((BasicReaderListeners.DeleteAllOfflineFlowListener) listener).onDeleteAllOfflineFlowSucc();
                break;
            case BasicPacker.SET_USER_DATA:
                ((BasicReaderListeners.SetUserDataListener) listener).onSetUserDataSucc();
                break;
            case BasicPacker.GET_USER_DATA:
                UserData userData = new UserData();
                userData.taximeterData = v.get(0);
                userData.batchNo = text(v.get(1));
                userData.traceNo = text(v.get(2));
                ((BasicReaderListeners.GetTaximeterDataListener) listener).onGetTaximeterDataSucc(userData);
                break;
            case BasicPacker.GET_TRACE:
                ((BasicReaderListeners.GetUserDataListener) listener).onGetUserDataSucc(text(v.get(0)));
                break;
            default:
                break;
        }
    }

    /** An absent track comes as an empty value. */
    private static String track(byte[] value) {
        return value.length == 0 ? null : text(value);
    }

    @Override
    protected void processResultOnError(int errCode, String errMsg) {
        Object[] done = finish();
        if (done != null) {
            ((OnErrorListener) done[1]).onError(errCode, errMsg);
        }
    }

    @Override
    protected void processResultOnTimeout() {
        processResultOnError(MPosResultCode.TIMEOUT, MPosResultCode.getDescription(MPosResultCode.TIMEOUT));
    }

    @Override
    protected void processResultOnProgress(byte[] data) {
    }

    @Override
    protected void processResultOnSendOK() {
    }
}
