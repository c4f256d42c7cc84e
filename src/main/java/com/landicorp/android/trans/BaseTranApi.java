/*
 * Wraps the callback-based LandiMPOS card reader in blocking static methods for transaction code.
 * Each wrapper creates a ThreadState, starts a reader call with an anonymous listener, and parks
 * the calling thread on that ThreadState until a success or error callback releases it. It returns
 * true only on success. Data that the callbacks deliver lands in public static fields such as
 * curDateTime, termPara, cardType, pinblock and mac, and failures land in errCode and errDesc, so
 * callers read these fields after the method returns. Some steps rely on earlier ones: reader must
 * be set before any call, getDateTime must run before qpbocStartTrade, and termPara must be loaded
 * before saveTerminalPara.
 */
package com.landicorp.android.trans;

import com.landicorp.android.mpos.reader.LandiMPOS;
import com.landicorp.android.mpos.reader.PBOCOnlineDataProcessListener;
import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.PBOCStopListener;
import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.android.transapi.TransResultData;
import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.reader.model.MPosQpbocReadFlowResult;
import com.landicorp.mpos.reader.model.MPosScreenLine;
import com.landicorp.mpos.reader.model.UserData;
import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 交易公共方法，暴露给交易使用的方法
 */
public class BaseTranApi {
    /**
     * One-shot handoff between the thread that waits and the listener thread that reports, built
     * from a latch of count one and a state code. In that code, 0 means no result yet, 1 means
     * failure and 2 means success. Each instance serves a single reader call; once counted down,
     * the latch stays open, so a later set call can change state but never blocks anyone again.
     */
    static class ThreadState {
        public String name;
        /**
         * Read by getBoolen after await returns. It is still 0 only if the waiting thread was
         * interrupted before any callback ran, and getBoolen reports that as false.
         */
        private int state = 0;  //默认值，表示尚未返回结果

        public ThreadState() {
            this.name = "";
            startSignal = new CountDownLatch(1);
        }

        public ThreadState(String name) {
            this.name = name;
            startSignal = new CountDownLatch(1);
        }

        /**
         * Both constructors create it with count one, so the first setValue call of either form
         * releases the waiter.
         */
        private CountDownLatch startSignal;

        void setTrueValue() {
            setValue(true, 0, "");
        }

        void setTrueValue(String desc) {
            setValue(true, 0, desc);
        }

        void setFalseValue(int code, String desc) {
            setValue(false, code, desc);
        }

        /**
         * State is written before countDown so the woken thread sees the final code. On failure
         * the code and text are also copied into the static errCode and errDesc through setError.
         * The name given at construction prefixes the debug log line.
         */
        void setValue(boolean result, int code, String desc) {
            state = result ? 2 : 1;
            if (result) {
                DebugHelper.fwh(name + "成功! " + desc);
            } else {
                setError(code, desc);
                DebugHelper.fwh(name + "失败:" + code + desc);
            }
            startSignal.countDown();
        }

        /**
         * Records only the outcome: unlike the three-argument form, it neither logs nor touches
         * errCode and errDesc.
         */
        void setValue(boolean result) {
            state = result ? 2 : 1;
            startSignal.countDown();
        }

        /**
         * await has no timeout, so if the reader never calls back, the caller waits indefinitely.
         * An interrupt is printed and swallowed, and the method then returns whatever state holds,
         * which is false while it is still 0.
         */
        boolean getBoolen() {
            try {
                startSignal.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return state == 2 ? true : false;
        }
    }

    /**
     * Holds the last failure reported through setError. Nothing resets it on success, so after a
     * true return it may still hold an older error.
     */
    public static int errCode = 0;//错误代码
    public static String errDesc;//错误描述

    /**
     * Called by ThreadState.setValue on every failure and directly by getTerminalPara; it
     * overwrites both fields together.
     */
    public static void setError(int code, String desc) {
        errCode = code;
        errDesc = desc;
    }

    /**
     * 刷卡器对象
     */
    public static LandiMPOS reader;
    /**
     * 设备信息
     */
    public static MPosDeviceInfo deviceInfo;
    /**
     * 终端参数
     */
    public static TermPara termPara;
    /**
     * 终端当前日期时间
     */
    public static String curDateTime;
    /**
     * 设置日期时间
     *
     * @param dateTime 日期时间字符串
     * @return 是否成功
     */
    public static boolean setDateTime(String dateTime) {
        // This is the pattern shared by the blocking wrappers below: the listener calls a set
        // method on state from the reader's callback, while this thread waits in getBoolen.
        final ThreadState state = new ThreadState("设置时间");
        reader.setDateTime(dateTime, new BasicReaderListeners.SetDateTimeListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onSetDateTimeSucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 获取终端时间
     *
     * @return 是否成功
     */
    public static boolean getDateTime() {
        final ThreadState state = new ThreadState("获取当前时间");
        reader.getDateTime(new BasicReaderListeners.GetDateTimeListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onGetDateTimeSucc(String dateTime) {
                // Stored before the latch opens, so the caller sees the new value as soon as this
                // returns true. qpbocStartTrade later slices this string by character position.
                curDateTime = dateTime;
                state.setTrueValue(dateTime);
            }
        });

        return state.getBoolen();
    }

    /**
     * 打开刷卡器对象
     */
    public static boolean openDevice(DeviceInfo deviceInfo) {
        final ThreadState state = new ThreadState("打开设备");//用于其他线程等待结果
        //打开设备
        reader.openDevice(deviceInfo, new BasicReaderListeners.OpenDeviceListener() {
            @Override
            public void openSucc() {
                state.setTrueValue();
            }

            @Override
            public void openFail() {
                // The open-failure callback carries no detail, so a failed open leaves errCode at
                // 0 and errDesc empty.
                state.setFalseValue(0, "");
            }
        });
        return state.getBoolen();
    }


    /**
     * 关闭刷卡器连接
     */
    public static boolean closeDevice() {
        final ThreadState state = new ThreadState("关闭设备");
        // Only a success callback is supplied, so unless the wait is interrupted this returns
        // true. It waits for as long as closeSucc is not delivered.
        reader.closeDevice(new BasicReaderListeners.CloseDeviceListener() {
            @Override
            public void closeSucc() {
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * 刷卡器对象是否已连接
     */
    public static boolean isConnected() {
        // Answered straight from the reader with no ThreadState; this method and the two stop
        // methods below return without waiting for any callback.
        return reader.isConnected();
    }

    /**
     * 停止搜索刷卡器
     */
    public static void stopSearchDev() {
        reader.stopSearchDev();
    }

    /**
     * 停止打开刷卡器过程
     */
    public static void breakOpenProcess() {
        reader.breakOpenProcess();
    }


    /**
     * 进入固件升级模式
     *
     * @return 是否成功
     */
    public static boolean enterFirmwareUpdateMode() {
        final ThreadState state = new ThreadState("进入固件下载模式");
        reader.enterFirmwareUpdateMode(new BasicReaderListeners.EnterFirmwareUpdateModeListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onEnterFirmwareUpdateModeSucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * Unlike the other wrappers, this one does not block: it returns at once and forwards the
     * download callbacks to resultListener. Progress is sent as total and current joined by a
     * space, so total 2048 and current 512 give "2048 512". Error code 7 becomes the text "错误码：7",
     * and completion reports an empty TransResultData.
     */
    public static void updateFirmware(String filePath, final LandiAPI.TransResultListener resultListener) {
        reader.updateFirmware(filePath, new DownloadCallback() {
            @Override
            public void onDownloadProgress(int total, int current) {
                resultListener.onProgress("DownloadProgress", total + " " + current, null);
            }

            @Override
            public void onDownloadError(int code) {
                resultListener.onFail("", "错误码：" + code, null);
            }

            @Override
            public void onDownloadComplete() {
                resultListener.onSucc(new TransResultData());
            }
        });
    }

    /**
     * 获取终端参数
     */
    public static boolean getTerminalPara() {
        final ThreadState state = new ThreadState("获取终端参数");
        reader.getUserData(new BasicReaderListeners.GetTaximeterDataListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                setError(errCode, errDesc);
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onGetTaximeterDataSucc(UserData userData) {
                // TermPara is rebuilt from the taximeter bytes of the returned UserData. The two
                // assignments that follow then replace whatever fromByte left in batchNo and
                // traceNo with the UserData fields of those names. The 40 passed after the
                // listener is forwarded to the reader unchanged.
                termPara = TermPara.fromByte(userData.getTaximeterData());
                //批次号、流水号另外设置
                termPara.batchNo = userData.batchNo;
                termPara.traceNo = userData.traceNo;
                state.setTrueValue();
            }
        }, 40);

        return state.getBoolen();
    }

    /**
     * 保存终端参数
     */
    public static boolean saveTerminalPara() {
        final ThreadState state = new ThreadState("保存终端参数");
        // Mirror of getTerminalPara. termPara must already be non-null; its other fields are
        // serialized into the taximeter bytes, while batch and trace numbers travel in their own
        // UserData fields.
        UserData userData = new UserData();
        userData.taximeterData = TermPara.toByte(termPara);

        //批次号、流水号另外设置
        userData.batchNo = termPara.batchNo;
        userData.traceNo = termPara.traceNo;

        reader.setUserData(userData, new BasicReaderListeners.SetUserDataListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onSetUserDataSucc() {
                state.setTrueValue();
            }
        }, 6000);

        return state.getBoolen();
    }

    /**
     * 等待刷卡进行交易
     */
    public static BasicReaderListeners.CardType cardType;

    /**
     * Convenience overload that accepts a magnetic stripe, IC or contactless card.
     */
    public static boolean waitingCard(Double amount, String transTips) {
        return waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD, amount, transTips);
    }

    public static boolean waitingCard(BasicReaderListeners.WaitCardType wt, Double amount, String transTips) {
        final ThreadState state = new ThreadState("等待插、刷卡");
        // The amount is formatted by Utils.formatPrice before it is sent, and 30 is forwarded as
        // given. The detected card type is kept in the static cardType, which holds its old value
        // if this call fails.
        reader.waitingCard(wt, Utils.formatPrice(amount), transTips, 30, new BasicReaderListeners.WaitingCardListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onWaitingCardSucc(BasicReaderListeners.CardType ct) {
                BaseTranApi.cardType = ct;
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 获取磁道明文
     */
    public static String plainCardNo;
    /**
     * Filled only by a successful getTrackDataPlain; a failed read leaves the previous values in
     * place.
     */
    public static String plainTrack1;
    public static String plainTrack2;
    public static String plainTrack3;

    public static boolean getTrackDataPlain() {

        final ThreadState state = new ThreadState("获取磁道明文");

        reader.getTrackDataPlain(new BasicReaderListeners.GetTrackDataPlainListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onGetTrackDataPlainSucc(String track1, String track2, String track3) {

                // The card number is everything before the first '=' of track 2, or the whole
                // track if it has no '='. The separator is then rewritten as 'D'. For track 2
                // "1234=5678", plainCardNo becomes "1234" and plainTrack2 "1234D5678". When track
                // 2 is null, plainCardNo keeps its earlier value.
                if (track2 != null) {
                    plainCardNo = track2.split("=")[0];
                    track2 = track2.replace("=", "D");
                }

                // Track 1 is stored as received. Tracks 2 and 3 are stored with every '=' changed
                // to 'D', and a null track stays null.
                plainTrack1 = track1;
                plainTrack2 = track2 == null ? null : track2.replace('=', 'D');
                plainTrack3 = track3 == null ? null : track3.replace('=', 'D');

                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * PIN block from the latest successful inputPin, stored whether or not it is the all-0xFF
     * block.
     */
    public static byte[] pinblock;
    /**
     * Set by inputPin and startPBOC from the PIN data the reader returns: true for a block of
     * eight 0xFF bytes, and in startPBOC also when no PIN data came back.
     */
    public static boolean isNoPin;

    /**
     * 读取Pin密文
     */
    public static boolean inputPin(String cardNo, double amount) {
        final ThreadState state = new ThreadState("读取Pin密文");

        // The 30 goes into the parameter as a long timeout; the amount is formatted the same way
        // as in waitingCard.
        InputPinParameter inputPinParameter = new InputPinParameter();
        inputPinParameter.setCardNO(cardNo);
        inputPinParameter.setTimeout(30L);
        inputPinParameter.setAmount(Utils.formatPrice(amount));

        reader.inputPin(inputPinParameter, new BasicReaderListeners.InputPinListener() {
            @Override
            public void onError(final int errCode, final String errDesc) {
                // Error handling runs on a new thread, so the listener callback returns at once.
                // For code 51716, the login data in termPara is cleared and the terminal
                // parameters are saved before the failure is signalled, so the waiting caller
                // wakes only after that save call has returned.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // 错误码51716时清除签到数据并保存终端参数，本次交易失败
                        if (errCode == 51716) {
                            termPara.clearLogin();
                            TerminalParaTran.getInstance().t_doSaveTerminalTran();
                        }
                        state.setFalseValue(errCode, errDesc);
                    }
                }).start();

            }

            @Override
            public void onInputPinSucc(byte[] pin) {
                // A block whose hex form is sixteen F characters, that is eight 0xFF bytes, sets
                // isNoPin; any other block clears it. Case does not matter because the comparison
                // ignores it.
                if ("FFFFFFFFFFFFFFFF".equalsIgnoreCase(Utils.bytes2HexString(pin)))
                    isNoPin = true;
                else
                    isNoPin = false;
                pinblock = pin;
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 清公钥
     */
    public static boolean clearPubKey() {
        final ThreadState state = new ThreadState("清公钥");
        reader.clearPubKey(new BasicReaderListeners.ClearPubKeysListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onClearPubKeysSucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 往刷卡对象中添加一条公钥数据
     */
    public static boolean addPubKey(byte[] data) {
        // Adds one key per call, so loading a set of keys means one blocking round trip per entry.
        // A device error fails only the entry being added.
        final ThreadState state = new ThreadState("增加一条公钥");
        reader.addPubKey(data, new BasicReaderListeners.AddPubKeyListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onAddPubKeySucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 清AID
     */
    public static boolean clearAids() {
        final ThreadState state = new ThreadState("清AID");
        reader.clearAids(new BasicReaderListeners.ClearAidsListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onClearAidsSucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 往设备中增加一条AID
     */
    public static boolean AddAid(byte[] data) {
        // Same one-entry-per-call pattern as addPubKey, applied to AID records.
        final ThreadState state = new ThreadState("增加一条AID");
        reader.AddAid(data, new BasicReaderListeners.AddAidListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onAddAidSucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }


    /**
     * processResult is set by the EMV listener in startPBOC, and startPBOCResult by its start
     * listener; each keeps its previous value when its callback does not fire.
     */
    public static MPosEMVProcessResult processResult;
    public static StartPBOCResult startPBOCResult;

    /**
     * 开始PBOC交易
     */
    public static boolean startPBOC(StartPBOCParam startPBOCParam) {
        final ThreadState state = new ThreadState("开始PBOC交易");
        // The EMV success callback only stores processResult and never opens the latch. The caller
        // wakes on the start listener's success or on an error from either listener, whichever
        // comes first.
        BasicReaderListeners.EMVProcessListener emvProcessListener = new BasicReaderListeners.EMVProcessListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onEMVProcessSucc(MPosEMVProcessResult result) {
                processResult = result;
                DebugHelper.fwh("onEMVProcessSucc成功");
            }
        };

        PBOCStartListener PBOCStartListener = new PBOCStartListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onPBOCStartSuccess(StartPBOCResult result) {
                // isNoPin becomes false only when PIN data is present and is not all 0xFF; missing
                // PIN data counts as no PIN, so the flag is true.
                if (null != result.getPwdData() && !"FFFFFFFFFFFFFFFF".equalsIgnoreCase(Utils.bytes2HexString(result.getPwdData())))
                    isNoPin = false;
                else
                    isNoPin = true;

                startPBOCResult = result;
                state.setTrueValue();
            }
        };
        reader.startPBOC(startPBOCParam, emvProcessListener, PBOCStartListener);

        return state.getBoolen();
    }

    /**
     * Stored on every online-processing callback, including denials and failures, so the caller
     * can inspect it after a false return.
     */
    public static OnlineDataProcessResult onlineDataProcessResult;

    /**
     * 联机处理
     */
    public static boolean onlineDataProcess(PBOCOnlineData pbocOnlineData) {
        final ThreadState state = new ThreadState("PBOC联机处理");

        reader.onlineDataProcess(pbocOnlineData, new PBOCOnlineDataProcessListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onPBOCOnlineDataProcess(OnlineDataProcessResult result) {
                onlineDataProcessResult = result;
                // Only APPROVE yields true. DENIAL, IC_TRADE_FAILED and any other or missing
                // option all fail with code -1 and differ only in errDesc.
                if (OnlineDataProcessResult.OnlineDataProcessOption.APPROVE == result.getOnlineDataProcessOption()) {
                    state.setTrueValue();
                } else if (OnlineDataProcessResult.OnlineDataProcessOption.DENIAL == result.getOnlineDataProcessOption()) {
                    state.setFalseValue(-1, "交易拒绝");
                } else if (OnlineDataProcessResult.OnlineDataProcessOption.IC_TRADE_FAILED == result.getOnlineDataProcessOption()) {
                    state.setFalseValue(-1, "交易失败");
                } else {
                    state.setFalseValue(-1, "未返回OnlineDataProcessOption");
                }


            }
        });

        return state.getBoolen();
    }


    /**
     * 结束PBOC交易
     */
    public static boolean PBOCStop() {
        final ThreadState state = new ThreadState("PBOC处理结束");
        reader.PBOCStop(new PBOCStopListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onPBOCStopSuccess() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * MAC from the latest successful calculateMac. The listener's parameter has the same name,
     * which is why the assignment below is qualified with the class name.
     */
    public static byte[] mac;

    /**
     * 计算报文MAC
     */
    public static boolean calculateMac(byte[] macBlock) {
        final ThreadState state = new ThreadState("计算报文MAC");
        reader.calculateMac(macBlock, new BasicReaderListeners.CalcMacListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onCalcMacSucc(byte[] mac) {
                BaseTranApi.mac = mac;
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

    /**
     * 下装PIN密钥
     */
    public static boolean loadPinKey(Byte defulatKeyIndex, byte[] pinKeydata) {
        final ThreadState state = new ThreadState("下装PIN密钥");
        // Key index and key bytes are passed to the reader as given. loadMacKey and loadMasterKey
        // follow the same shape and differ only in the reader call and the log name.
        reader.loadPinKey(defulatKeyIndex, pinKeydata, new BasicReaderListeners.LoadPinKeyListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onLoadPinKeySucc() {
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * 下装MAC密钥
     */
    public static boolean loadMacKey(Byte defulatKeyIndex, byte[] pinKeydata) {
        final ThreadState state = new ThreadState("下装MAC密钥");
        reader.loadMacKey(defulatKeyIndex, pinKeydata, new BasicReaderListeners.LoadMacKeyListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onLoadMacKeySucc() {
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * 获取设备信息
     */
    public static boolean getDeviceInfo() {
        final ThreadState state = new ThreadState("获取设备信息");
        reader.getDeviceInfo(new BasicReaderListeners.GetDeviceInfoListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onGetDeviceInfoSucc(MPosDeviceInfo mPosDeviceInfo) {
                // Replaces the static MPosDeviceInfo, which is a different type from the
                // DeviceInfo parameter that openDevice takes.
                deviceInfo = mPosDeviceInfo;
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }


    /**
     * 开始非接交易参数
     */
    public static BasicReaderListeners.QpbocStartTrade qpbocStartTrade;

    public static boolean qpbocStartTrade(Double amount, byte[] userNumber) {
        final ThreadState state = new ThreadState("开始非接交易参数");
        // curDateTime must come from a prior getDateTime and hold at least 14 characters as a
        // four-digit year, then month, day, hour, minute and second. For "YYYYMMDDHHMMSS",
        // characters 2 to 7 give "YYMMDD" and 8 to 13 give "HHMMSS". If curDateTime is null, a
        // NullPointerException is thrown; a shorter string throws StringIndexOutOfBoundsException.
        MPosQPBOCStartTradeParameter parameter = new MPosQPBOCStartTradeParameter();
        parameter.setDate(curDateTime.substring(2, 8));//交易日期，格式为YYMMDD【必填】
        parameter.setTime(curDateTime.substring(8, 14));//交易时间，格式为HHMMSS【必填】
        byte tradeType = 0X00;//商品服务【必填】
        parameter.setTradeType(tradeType);//交易类型
        parameter.setTradeAmount(Utils.formatPrice(amount));//交易金额【必填】
        parameter.setOtherAmount("000000000000");//其他金额【必填】
        parameter.setUserData(userNumber);//用户数据

        reader.qpbocStartTrade(parameter, new BasicReaderListeners.QpbocStartListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onQpbocStartSucc(BasicReaderListeners.QpbocStartTrade qpbocStartTrade) {
                // The parameter shadows the static field of the same name, so the class qualifier
                // is what makes this store the result.
                BaseTranApi.qpbocStartTrade = qpbocStartTrade;
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }


    /**
     * Count reported by the latest successful getOfflineFlowNum; it starts at 0.
     */
    public static int offlineFlowNum;

    /**
     * 获取流水总数
     */
    public static boolean getOfflineFlowNum() {
        final ThreadState state = new ThreadState("获取流水总数");
        reader.getOfflineFlowNum(new BasicReaderListeners.GetOfflineFlowNumListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onGetOfflineFlowNum(int offlineFlowNumInt) {
                offlineFlowNum = offlineFlowNumInt;
                // The count doubles as the success log text, so a count of 5 is logged as
                // "获取流水总数成功! 5".
                state.setTrueValue(offlineFlowNumInt + "");
            }
        });
        return state.getBoolen();
    }

    public static MPosQpbocReadFlowResult mPosQpbocReadFlowResult;

    /**
     * 根据索引读取流水数据
     */
    public static boolean readAOfflineFlow(int num) {
        final ThreadState state = new ThreadState("根据索引读取流水数据");
        // num goes straight to the reader. A successful read replaces mPosQpbocReadFlowResult, and
        // a failed one leaves it untouched.
        reader.readAOfflineFlow(num, new BasicReaderListeners.ReadOfflineFlowListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onReadOfflineFlowSucc(MPosQpbocReadFlowResult mPosQpbocReadFlowResult) {
                BaseTranApi.mPosQpbocReadFlowResult = mPosQpbocReadFlowResult;
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * 删除最新流水
     */
    public static boolean deleteNewOfflineFlow() {
        final ThreadState state = new ThreadState("删除最新流水");
        // The argument to deleteAOfflineFlow is the fixed value 1, so this method always sends the
        // same request regardless of caller input.
        reader.deleteAOfflineFlow(1, new BasicReaderListeners.DeleteOfflineFlowListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onDeleteOfflineFlow() {
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * Same blocking pattern as loadPinKey, using the given index and key bytes.
     */
    public static boolean loadMasterKey(Byte index, byte[] data) {
        final ThreadState state = new ThreadState("下装主密钥");
        reader.loadMasterKey(index, data, new BasicReaderListeners.LoadMasterKeyListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onLoadMasterKeySucc() {
                state.setTrueValue();
            }
        });
        return state.getBoolen();
    }

    /**
     * 终端显示信息
     */
    public static boolean displayResult(String title, String message, int flageMode) {
        // Title and message are built into the ThreadState name, so both appear in the success or
        // failure log line.
        final ThreadState state = new ThreadState("终端显示信息----" + title + "----" + message);
        ArrayList<MPosScreenLine> lines = new ArrayList<>();
        lines.add(new MPosScreenLine(1, MPosScreenLine.AlignPosition.MID, title));
        lines.add(new MPosScreenLine(3, MPosScreenLine.AlignPosition.MID, message));

        reader.displayFormattedLines(lines, true, flageMode, new BasicReaderListeners.DisplayLinesListener() {
            @Override
            public void onError(int errCode, String errDesc) {
                state.setFalseValue(errCode, errDesc);
            }

            @Override
            public void onDisplayLinesSucc() {
                state.setTrueValue();
            }
        });

        return state.getBoolen();
    }

}
