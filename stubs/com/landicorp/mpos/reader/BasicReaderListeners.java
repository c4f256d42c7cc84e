// Stand-in for the card reader's device layer (com.landicorp.mpos.reader): the reader's callbacks. Every listener of a
// reader command reports an error through OnErrorListener.onError(code, description); the others report success.
package com.landicorp.mpos.reader;

import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosQpbocReadFlowResult;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.UserData;

public class BasicReaderListeners {
    /** The card found by waitingCard. */
    public enum CardType {
        MAGNETIC_CARD, IC_CARD, RF_CARD
    }

    /** The cards waitingCard takes. */
    public enum WaitCardType {
        MAGNETIC_CARD, IC_CARD, MAGNETIC_IC_CARD, MAGNETIC_IC_CARD_RFCARD
    }

    /** The contactless card's decision at the start of a qPBOC trade. */
    public enum QpbocStartTrade {
        OFFLINE_APPROVE, ONLINE_REQUEST, DENIAL
    }

    public interface OpenDeviceListener {
        void openSucc();

        void openFail();
    }

    public interface CloseDeviceListener {
        void closeSucc();
    }

    public interface SendListener {
        void sendSucc();

        void sendFail(int errorCode);
    }

    public interface SetDateTimeListener extends OnErrorListener {
        void onSetDateTimeSucc();
    }

    public interface GetDateTimeListener extends OnErrorListener {
        void onGetDateTimeSucc(String dateTime);
    }

    public interface GetDeviceInfoListener extends OnErrorListener {
        void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo);
    }

    public interface GetDeviceElectricityListener extends OnErrorListener {
        void onGetDeviceElectricitySucc(int percent);
    }

    public interface DisplayLinesListener extends OnErrorListener {
        void onDisplayLinesSucc();
    }

    public interface EnterFirmwareUpdateModeListener extends OnErrorListener {
        void onEnterFirmwareUpdateModeSucc();
    }

    public interface LoadMasterKeyListener extends OnErrorListener {
        void onLoadMasterKeySucc();
    }

    public interface LoadPinKeyListener extends OnErrorListener {
        void onLoadPinKeySucc();
    }

    public interface LoadMacKeyListener extends OnErrorListener {
        void onLoadMacKeySucc();
    }

    public interface LoadTrackKeyListener extends OnErrorListener {
        void onLoadTrackKeySucc();
    }

    public interface LoadSessionKeyListener extends OnErrorListener {
        void onLoadSessionKeySucc();
    }

    public interface CalcMacListener extends OnErrorListener {
        void onCalcMacSucc(byte[] mac);
    }

    public interface WaitingCardListener extends OnErrorListener {
        void onWaitingCardSucc(CardType cardType);
    }

    public interface GetTrackDataPlainListener extends OnErrorListener {
        void onGetTrackDataPlainSucc(String track1, String track2, String track3);
    }

    public interface GetTrackDataCipherListener extends OnErrorListener {
        void onGetTrackDataCipherSucc(String track1, String track2, String track3, String cardExpireData);
    }

    public interface GetPANListener extends OnErrorListener {
        void onGetPANSucc(String PAN);
    }

    public interface GetPANCipherListener extends OnErrorListener {
        void onGetPANCipherSucc(String panCipher);
    }

    public interface InputPinListener extends OnErrorListener {
        void onInputPinSucc(byte[] pin);
    }

    public interface PowerUpICCardListener extends OnErrorListener {
        void onPowerUpICCardSucc(String atr);
    }

    public interface PowerDownICCardListener extends OnErrorListener {
        void onPowerDownICCardSucc();
    }

    public interface SendAPDUListener extends OnErrorListener {
        void onSendAPDUSucc(byte[] response);
    }

    public interface ClearAidsListener extends OnErrorListener {
        void onClearAidsSucc();
    }

    public interface AddAidListener extends OnErrorListener {
        void onAddAidSucc();
    }

    public interface ClearPubKeysListener extends OnErrorListener {
        void onClearPubKeysSucc();
    }

    public interface AddPubKeyListener extends OnErrorListener {
        void onAddPubKeySucc();
    }

    public interface ConfigDolListener extends OnErrorListener {
        void onConfigDolSucc();
    }

    public interface StartEmvTradeListener extends OnErrorListener {
        void onStartEmvTradeSucc(MPosSelectApplicationResult selectResult);
    }

    public interface EMVProcessListener extends OnErrorListener {
        void onEMVProcessSucc(MPosEMVProcessResult result);
    }

    public interface EMVContinueTradeListener extends OnErrorListener {
        void onEMVContinueTradeSucc(MPosEMVContinueTradeResult result);
    }

    public interface EMVCompleteListener extends OnErrorListener {
        void onEMVCompleteSucc(MPosEMVCompleteResult result);
    }

    public interface EMVStopListener extends OnErrorListener {
        void onEMVStopSucc();
    }

    public interface QpbocStartListener extends OnErrorListener {
        void onQpbocStartSucc(QpbocStartTrade qpbocStartTrade);
    }

    public interface GetOfflineFlowNumListener extends OnErrorListener {
        void onGetOfflineFlowNum(int num);
    }

    public interface ReadOfflineFlowListener extends OnErrorListener {
        void onReadOfflineFlowSucc(MPosQpbocReadFlowResult result);
    }

    public interface DeleteOfflineFlowListener extends OnErrorListener {
        void onDeleteOfflineFlow();
    }

    public interface DeleteAllOfflineFlowListener extends OnErrorListener {
        void onDeleteAllOfflineFlowSucc();
    }

    public interface SetUserDataListener extends OnErrorListener {
        void onSetUserDataSucc();
    }

    public interface GetUserDataListener extends OnErrorListener {
        void onGetUserDataSucc(String userData);
    }

    public interface GetTaximeterDataListener extends OnErrorListener {
        void onGetTaximeterDataSucc(UserData userData);
    }

    // the simulated reader answers these commands with an error

    public interface GetDeviceCapabilityListener extends OnErrorListener {
    }

    /**
     * The listeners from here down declare only onError in this stub, whereas the library's own
     * listeners also declare a success callback.
     */
    public interface QuerryKeyInfoListener extends OnErrorListener {
    }

    // declared by the driver for commands the library never sends

    public interface ResetDeviceListener extends OnErrorListener {
    }

    public interface SendCommandListnener extends OnErrorListener {
    }

    public interface WaitingCardUnplugListener extends OnErrorListener {
    }

    public interface CancelTradeListener extends OnErrorListener {
    }

    public interface SetTerminalInfoListener extends OnErrorListener {
    }

    public interface AddPubKeyCipherListener extends OnErrorListener {
    }

    public interface DeleteAidListener extends OnErrorListener {
    }

    public interface DeletePubKeyListener extends OnErrorListener {
    }

    public interface GetDolDataListener extends OnErrorListener {
    }

    public interface FinalSelectListener extends OnErrorListener {
    }

    public interface BeepListener extends OnErrorListener {
    }

    public interface GetSignatureDataListener extends OnErrorListener {
    }

    public interface CheckICCardOnListener extends OnErrorListener {
    }

    public interface GetRandomCodeListener extends OnErrorListener {
    }

    public interface ClearReversalListener extends OnErrorListener {
    }

    public interface ReadReversalListener extends OnErrorListener {
    }

    public interface WriteReversalListener extends OnErrorListener {
    }

    public interface GetSignImageListener extends OnErrorListener {
    }

    public interface CreateQrCodeImageListener extends OnErrorListener {
    }

    public interface LoadQrCodePublicKeyListener extends OnErrorListener {
    }

    public interface RequestRSAPinListener extends OnErrorListener {
    }

    public interface PrintListener extends OnErrorListener {
    }

    public interface ClearScreenAndBackLightOffListener extends OnErrorListener {
    }

    public interface ClearScreenListener extends OnErrorListener {
    }

    public interface LightOnListener extends OnErrorListener {
    }

    public interface LightOffListener extends OnErrorListener {
    }

    public interface UpdateMasterKeyListener extends OnErrorListener {
    }

    public interface BackLightOnListener extends OnErrorListener {
    }

    public interface BackLightOffListener extends OnErrorListener {
    }

    public interface AuthM1CardListener extends OnErrorListener {
    }

    public interface ActiveM1CardListener extends OnErrorListener {
    }

    public interface ReadM1CardDataListener extends OnErrorListener {
    }

    public interface WriteM1CardDataListener extends OnErrorListener {
    }

    public interface AddDataToM1CardListener extends OnErrorListener {
    }

    public interface CopyDataFromM1CardListener extends OnErrorListener {
    }

    public interface SubDataFromM1CardListener extends OnErrorListener {
    }

    public interface PowerOffW1CardListener extends OnErrorListener {
    }

    public interface GetCipherDataListener extends OnErrorListener {
    }

    public interface SetTLVListener extends OnErrorListener {
    }

    public interface AcquireTerminalAuthenDataListener extends OnErrorListener {
    }

    public interface DispatchServerAuthenDataListener extends OnErrorListener {
    }

    public interface AcquireKeyLoadRequestDataListener extends OnErrorListener {
    }

    public interface LoadX509CrtListener extends OnErrorListener {
    }

    public interface GetDeviceKeyBoardListener extends OnErrorListener {
    }

    public interface CreateKeyPairListtener extends OnErrorListener {
    }
}
