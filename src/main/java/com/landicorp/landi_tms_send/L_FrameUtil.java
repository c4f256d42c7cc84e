/*
 * Builds and parses link frames laid out as STX, a type letter, a big-endian 16-bit frame number,
 * a big-endian 16-bit length, the data, an XOR check byte (LRC) and an end byte, and converts
 * frame bytes to and from an 11-bit-per-byte serial bit form. All state is static and shared: init
 * sets the maximum payload per frame, both frame counters and the protocol selector, and
 * PackFrame, UnPackFrame and PackBluetoothFrame read and advance those counters. Protocol 0 sends
 * one frame with a fixed number, while protocol 1 splits a message into ETB-terminated sub-frames
 * plus a final ETX frame whose LRC covers the whole message, and UnPackFrame queues received
 * sub-frames until that final frame arrives. The Bluetooth path reads one frame from a stream with
 * bluetoothReadMsg and parses it byte by byte in UnPackBluetoothFrame's state machine. Frame2Bit
 * and the two Bit2Frame overloads are inverse encodings that touch none of the shared state.
 */
package com.landicorp.landi_tms_send;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeoutException;

/**
 * 帧封装帧解装
 */
public class L_FrameUtil {

    /**
     * Step added to the send frame number for each new message: PackFrame adds it before packing
     * under protocol 1, and PackBluetoothFrame adds the same amount, as a literal 8, after
     * packing.
     */
    public static final short FRAME_NUMBER_INCRESE_FACTOR = 8;
    //signal frame protocol
    public static final int FRAME_STX_ERROR = -1;
    /**
     * Negative values are failure codes: FRAME_* codes are returned by UnPackFrame or carried as
     * the error type of UnPackBluetoothFrame's exception, and BIT_* codes are returned by
     * Bit2Frame.
     */
    public static final int FRAME_LENGTH_ERROR = -2;
    public static final int FRAME_TYPE_ERROR = -3;
    public static final int FRAME_LRC_ERROR = -4;
    public static final int FRAME_ETX_ERROR = -5;
    /**
     * Returned by UnPackFrame in place of the specific error code when the malformed frame has
     * type 'M'.
     */
    public static final int FRAME_IGNORE_ERROR = -11;
    public static final int BIT_STX_ERROR = -8;
    public static final int BIT_ETX_ERROR = -10;
    public static final int BIT_LRC_ERROR = -9;
    public static final int BIT_LENGTH_ERROR = -6;
    public static final int BIT_INVAILEDCHAR_ERROR = -7;
    public static final int SUCCESS = 0;
    /**
     * UnPackFrame returns this after accepting an ETB sub-frame: the frame is queued and the
     * message is not complete yet.
     */
    public static final int FRAME_NOT_OVER = 1;
    /**
     * UnPackFrame returns this when a frame's number is one behind the expected one, marking it as
     * a resend of something already accepted.
     */
    public static final int FRAME_REPEAT = 11;
    public static final int FRAME_SUB = 12;
    /**
     * The int[] Bit2Frame overload replaces any failure found early in the bit stream with this
     * code.
     */
    public static final int BIT_INVALID_DATA=-11;
    // new frame protocol
    public static final int FRAME_NUMBER_ERROR = -12;
    /**
     * Returned by UnPackFrame when commProtocol is neither 0 nor 1.
     */
    public static final int FRAME_PROTOCOL_ERROR = -13;
    public static final int FRAME_DATA_ERROR = -14;
    public static final String DEBUG_TAG = "FRAMEUTIL";
    /**
     * STX starts every frame; ETX ends a single frame or the last sub-frame of a message, and ETB
     * ends the earlier sub-frames under protocol 1.
     */
    private static final byte STX = (byte) 2;
    private static final byte ETX = (byte) 3;
    //new frame protocol
    private static final byte ETB = (byte) 0x17;
    /**
     * Largest payload in one protocol-1 sub-frame; it stays 0 until init or setMaxFrameSize is
     * called.
     */
    private static int maxFrameSize = 0;
    /**
     * Frame number used for the next send; its setter masks with 0xFFFF, so the stored value is
     * always in 0..65535.
     */
    private static int sendFrameNumber = 0;
    /**
     * Frame number the next protocol-1 data frame must carry; after an accepted data frame it
     * becomes that frame's number plus one, and PackFrame puts it into outgoing ACK and NAK
     * frames.
     */
    private static int recvFrameNumber = 0;
    private static byte commProtocol = 0;//protocol:0 old protocol;1:new protocol
    /**
     * Ten 0x05 bytes filled in by init and attached by PackFrame to every frame it builds.
     */
    private static final List<Byte> FrameExtensionList = new ArrayList<Byte>();
    /**
     * Protocol-1 ETB sub-frames accepted by UnPackFrame, in arrival order, waiting for the ETX
     * frame that completes the message; emptied when such a message is assembled, when a
     * wrong-numbered ETX frame passes its own LRC, and when PackFrame sends anything other than
     * ACK or NAK.
     */
    private static Queue<L_CommFrame> separateFrameQueue = new LinkedList<L_CommFrame>();
    /**
     * True at class load and after resetRecvDataFlag, until UnPackFrame accepts a 'D' frame; while
     * it is true any data frame number is accepted and used to resynchronize recvFrameNumber.
     */
    private static boolean bHavnotRecvDataFlag = true;
    /**
     * Number of the first data frame accepted after the flag above was set; reset to 0 together
     * with that flag.
     */
    private static int subFrameBeginNum=0;

    /**
     * Inite Frame Util
     *
     * @param maxFrameSize    最大帧长度
     * @param sendFrameNumber 发送方帧号
     * @param recvFrameNumber 接收方帧号
     * @param commProtocol    通信协议
     */
    public static void init(int maxFrameSize, short sendFrameNumber, short recvFrameNumber, byte commProtocol) {
        // The received-data flag and the sub-frame queue are not reset here; resetRecvDataFlag
        // handles the flag.
        setMaxFrameSize(maxFrameSize);
        setSendFrameNumber(sendFrameNumber);
        setRecvFrameNumber(recvFrameNumber);
        setCommProtocol(commProtocol);
        // Cleared first so repeated init calls leave exactly ten extension bytes instead of
        // appending more.
        FrameExtensionList.clear();
        for (int i = 0; i < 10; i++) {
            FrameExtensionList.add((byte) 5);
        }
    }

    public static void setCommProtocol(byte p) {
        // 0 selects the single-frame protocol and 1 the split-frame protocol; for any other value
        // PackFrame returns null and UnPackFrame returns FRAME_PROTOCOL_ERROR.
        commProtocol = p;
    }


    public static byte getCommProtocol() {
        return commProtocol;
    }

    public static void setMaxFrameSize(int maxFrameSize) {
        L_FrameUtil.maxFrameSize = maxFrameSize;
    }

    public static int getMaxFrameSize() {
        return maxFrameSize;
    }

    public static int getSendFrameNumber() {
        return sendFrameNumber;
    }

    public static void setSendFrameNumber(short sendFrameNumber) {
        // The mask turns a negative short into its unsigned value, for example (short) -8 becomes
        // 65528, so the counter always reads as 0..65535.
        L_FrameUtil.sendFrameNumber =  (0xFFFF & sendFrameNumber);
    }

    public static int getRecvFrameNumber() {
        return recvFrameNumber;
    }

    private static void setRecvFrameNumber(short recvFrameNumber) {
        // Private: apart from init, only UnPackFrame moves the receive counter, after it accepts a
        // frame.
        L_FrameUtil.recvFrameNumber = (0xFFFF & recvFrameNumber);
    }

    public static void resetRecvDataFlag() {
        // Makes UnPackFrame accept the next 'D' frame whatever its number and take that number as
        // the new starting point.
        bHavnotRecvDataFlag=true;
        subFrameBeginNum=0;
    }

    public static boolean getRecvDataFlag() {
        // True means no data frame has been accepted since the flag was last set.
        return bHavnotRecvDataFlag;
    }


    /**
     * Pack audio communication data to frame.
     *
     * @param audiodata audio communication data.
     * @return Frame data.
     */
    public static List<L_CommFrame> PackFrame(L_CommData audiodata) {
        // Under protocol 0 the result holds one frame; under protocol 1 it holds the message split
        // into numbered sub-frames. Null comes back when a stop, cancel, ACK or NAK under protocol
        // 0 carries data, when protocol 1 meets an unknown type, or when the protocol is neither 0
        // nor 1.
        List<L_CommFrame> multiCommFrame = new ArrayList<L_CommFrame>();
        if (getCommProtocol() == 0) {//old protocol
            L_BluetoothLog.w("FrameUtil","old protocol");
            short commFrameLength = 0;
            byte commFrameType = audiodata.getType();
            byte commFrameLRC = 0;
            // Protocol 0 does not count frames: every frame carries the fixed number 0x5A5A, whose
            // two equal bytes cancel each other out of the LRC.
            short commFrameNumber = (short) 0x5A5A;
            if (commFrameType == 'D') {    //data
                if (audiodata.getData() != null) {
                    commFrameLength = (short) audiodata.getData().size();
                }
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Data Lenght=" + commFrameLength);
            } else if (commFrameType == 'S') { //stop
                commFrameLength = 0;
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame ShutDown");
                // Stop, cancel, ACK and NAK must not carry data under protocol 0; any list, even
                // an empty one, makes PackFrame return null.
                if (audiodata.getData() != null) {
                    L_BluetoothLog.e(DEBUG_TAG, "Data and type not match");
                    return null;
                }
            } else if (commFrameType == 'C') {    //cancel
                commFrameLength = 0;
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Cancel");
                if (audiodata.getData() != null) {
                    L_BluetoothLog.e(DEBUG_TAG, "Data and type not match");
                    return null;
                }
            } else if (commFrameType == 'A' || commFrameType == 'N') {
                commFrameLength = 0;
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Command");
                if (audiodata.getData() != null) {
                    L_BluetoothLog.e(DEBUG_TAG, "Data and type not match");
                    return null;
                }
            } else if (commFrameType == 'P') {
                if (audiodata.getData() != null) {
                    commFrameLength = (short) audiodata.getData().size();
                }
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Paramater Length=" + commFrameLength);
            }
            // Sending anything but an ACK or NAK drops the ETB sub-frames UnPackFrame has queued,
            // discarding a half-received message; ACK and NAK leave the queue intact.
            if(commFrameType != 'A' && commFrameType != 'N'){
                L_BluetoothLog.e("LRC","Clear Frame Queue");
                separateFrameQueue.clear();
            }
            L_CommFrame commFrame = new L_CommFrame();
            commFrame.setSTX(STX);
            commFrame.setFrameType(commFrameType);
            // The LRC is the XOR of the type, both number bytes, both length bytes and every data
            // byte; STX and ETX are left out. Example: an 'A' frame (0x41) with number 0x5A5A and
            // length 0 gives 0x41 ^ 0x5A ^ 0x5A ^ 0 ^ 0 = 0x41.
            commFrameLRC ^= commFrameType;
            commFrame.setFrameNumber(commFrameNumber);
            commFrameLRC ^= ((commFrameNumber >> 8) & 0xFF);
            commFrameLRC ^= (commFrameNumber & 0xFF);
            commFrame.setFrameLength(commFrameLength);
            commFrameLRC ^= ((commFrameLength >> 8) & 0xFF);
            commFrameLRC ^= (commFrameLength & 0xFF);
            commFrame.setFrameData(audiodata.getData());
            if (audiodata.getData() != null) {
                for (int i = 0; i < audiodata.getData().size(); i++) {
                    commFrameLRC ^= audiodata.getData().get(i);
                }
            }
            commFrame.setFrameLRC(commFrameLRC);
            commFrame.setETX(ETX);
            // Every frame gets the shared extension list filled by init; before init that list is
            // empty.
            commFrame.setFrameExtension(FrameExtensionList);
            multiCommFrame.add(commFrame);
        } else if (getCommProtocol() == 1) {//new protocol
            L_BluetoothLog.w("FrameUtil","new protocol");
            byte commFrameLRC = 0;
            int start = 0;
            short commFrameLength = 0;
            byte commFrameType = audiodata.getType();
            int framenumber;
            // Each new message first advances the stored send number by 8; the short cast wraps it
            // at 16 bits, for example 65530 + 8 becomes 2. The first sub-frame carries that number
            // and later ones count up by one from it.
            framenumber=(short) (getSendFrameNumber() + L_FrameUtil.FRAME_NUMBER_INCRESE_FACTOR);
            int firstFrameNum = framenumber;
            // The advanced number is stored before the type is examined, so ACK and NAK, which
            // then switch to the receive number, and an unknown type, which returns null, still
            // move the send counter.
            setSendFrameNumber((short)framenumber);
            L_BluetoothLog.e("LRC","firstFrameNum = "+firstFrameNum);
            if (commFrameType == 'D') {    //data
                if (audiodata.getData() != null) {
                    commFrameLength = (short) audiodata.getData().size();
                }
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame DATA Length=" + commFrameLength);
            } else if (commFrameType == 'S') { //stop
                commFrameLength = 0;
                L_BluetoothLog.i("LRC","++ sendFrameNum(S) = "+getSendFrameNumber());
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame ShutDown");
            } else if (commFrameType == 'C') {    //cancel
                commFrameLength = 0;
                L_BluetoothLog.i("LRC","++ sendFrameNum(C) = "+getSendFrameNumber());
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Cancel");
            } else if (commFrameType == 'A' || commFrameType == 'N') {
                L_BluetoothLog.e("LRC","=============ACK/NAK=============");
                commFrameLength = 0;
                // ACK and NAK carry the receive counter, which after an accepted data frame is
                // that frame's number plus one, not the send counter.
                framenumber=(short) getRecvFrameNumber();
                firstFrameNum = framenumber;
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Command");
            } else if (commFrameType == 'P') {
                if (audiodata.getData() != null) {
                    commFrameLength = (short) audiodata.getData().size();
                }
                L_BluetoothLog.d(DEBUG_TAG, "PackFrame Paramater Lenght=" + commFrameLength);
            } else {
                return null;
            }
            // Splits the data into chunks of at most maxFrameSize bytes, one frame each, numbered
            // consecutively. Example: 10 bytes with maxFrameSize 4 give frames of 4, 4 and 2 bytes
            // numbered n, n+1 and n+2; a message without data gives one frame with null data.
            // maxFrameSize must be positive when there is data, since each pass has to shrink
            // remainderLen for the loop to end.
            int remainderLen = commFrameLength;
            L_BluetoothLog.d(DEBUG_TAG, "before pack data remainderLen:" + remainderLen);
            while (true) {
                List<Byte> dataList = null;
                if (remainderLen > 0) {
                    if ((remainderLen - getMaxFrameSize()) >= 0) {
                        // subList returns a view backed by the caller's data list, not a copy.
                        dataList = audiodata.getData().subList(start, start + getMaxFrameSize());
                        start += dataList.size();
                    } else {
                        dataList = audiodata.getData().subList(start, start + remainderLen);
                        start += dataList.size();
                    }
                    remainderLen -= dataList.size();
                }
                L_BluetoothLog.d(DEBUG_TAG, "remainder data length:" + remainderLen);
                L_CommFrame commFrame = new L_CommFrame();
                commFrame.setSTX(STX);
                commFrame.setFrameType(commFrameType);
                commFrame.setFrameNumber(framenumber);
                framenumber++;
                if (dataList != null) {
                    commFrame.setFrameLength((short) dataList.size());
                } else {
                    commFrame.setFrameLength((short) 0);
                }
                commFrame.setFrameData(dataList);
                // Every frame is first marked with ETB; only the last is switched to ETX after the
                // loop.
                commFrame.setETX(ETB);
                commFrame.setFrameExtension(FrameExtensionList);
                // Each frame's own LRC covers only its own fields and chunk; the receiver checks
                // this value on ETB frames, and the last frame's value is replaced below by the
                // message-wide LRC.
                byte subFrameLRC=0;
                L_BluetoothLog.d("LRC","======SUB LRC=====");
                subFrameLRC ^= commFrame.getFrameType();
                L_BluetoothLog.d("LRC","LRC ^ Type:" + commFrameType + " LRC =" + subFrameLRC);
                subFrameLRC ^= (byte) ((commFrame.getFrameNumber() >> 8) & 0xFF);
                L_BluetoothLog.d("LRC","LRC ^ Num:" + (byte) ((commFrame.getFrameNumber() >> 8) & 0xFF) + " LRC =" + subFrameLRC);
                subFrameLRC ^= (byte) (commFrame.getFrameNumber() & 0xFF);
                L_BluetoothLog.d("LRC","LRC ^ Num:" + (byte) ((commFrame.getFrameNumber()) & 0xFF) + " LRC =" + subFrameLRC);
                subFrameLRC ^= (byte) ((commFrame.getFrameLength() >> 8) & 0xFF);
                L_BluetoothLog.d("LRC","LRC ^ Type:" + (byte) ((commFrame.getFrameLength() >> 8) & 0xFF) + " LRC =" + subFrameLRC);
                subFrameLRC ^= (byte) (commFrame.getFrameLength() & 0xFF);
                L_BluetoothLog.d("LRC","LRC ^ Type:" + (byte) ((commFrame.getFrameLength()) & 0xFF) + " LRC =" + subFrameLRC);
                if (commFrame.getFrameData() != null) {
                    L_BluetoothLog.w(DEBUG_TAG,"commFrame:byteSize = [" + commFrame.getFrameData().size() + "]");
                    for (int i = 0; i < commFrame.getFrameData().size(); i++) {
                        subFrameLRC ^= commFrame.getFrameData().get(i);
                    }
                }
                L_BluetoothLog.d("LRC","LRC = " + subFrameLRC);
                commFrame.setFrameLRC(subFrameLRC);
                L_BluetoothLog.e(DEBUG_TAG, "send framNumber:" + getSendFrameNumber() + " except receive framNumber:" + (byte) (getSendFrameNumber() + 1));
                multiCommFrame.add(commFrame);
                // The loop stops after a frame without data, which only an empty message produces,
                // or once no bytes remain.
                if (dataList != null) {
                } else {
                    break;
                }
                if (remainderLen > 0) {
                } else {
                    break;
                }
            }
            multiCommFrame.get(multiCommFrame.size() - 1).setETX(ETX);
            L_BluetoothLog.d("LRC","======LRC=====");
            // The ETX frame's LRC covers the whole message: type, the first frame's number, the
            // total length and all data bytes, which UnPackFrame rebuilds from its queue. Example:
            // type 'D' (0x44), first number 0x0010 and data 0x01 0x02 give 0x44 ^ 0x00 ^ 0x10 ^
            // 0x00 ^ 0x02 ^ 0x01 ^ 0x02 = 0x55.
            commFrameLRC ^= commFrameType;
            L_BluetoothLog.d("LRC","LRC ^ " + commFrameType + " LRC =" + commFrameLRC);
            commFrameLRC ^= (byte) ((firstFrameNum >> 8) & 0xFF);
            L_BluetoothLog.d("LRC","LRC ^ framNumber:" + (byte) ((firstFrameNum >> 8) & 0xFF) + " LRC =" + commFrameLRC);
            commFrameLRC ^= (byte) (firstFrameNum & 0xFF);
            L_BluetoothLog.d("LRC","LRC ^ framNumber:" + (byte) ((firstFrameNum) & 0xFF) + " LRC =" + commFrameLRC);
            commFrameLRC ^= (byte)(commFrameLength >> 8 & 0xFF);
            L_BluetoothLog.d("LRC","LRC ^ len:" + (byte) (commFrameLength >> 8 & 0xFF) + " LRC =" + commFrameLRC);
            commFrameLRC ^= (byte) (commFrameLength & 0xFF);
            L_BluetoothLog.d("LRC","LRC ^len:" + (byte) (commFrameLength & 0xFF) + " LRC =" + commFrameLRC);
            // commFrameLength is non-zero only when the data list is non-null, so this loop never
            // reads a null list.
            for (int i = 0;i<commFrameLength;i++) {
                commFrameLRC ^= audiodata.getData().get(i);
            }
            L_BluetoothLog.d("LRC","LRC = " + commFrameLRC);
            multiCommFrame.get(multiCommFrame.size() - 1).setFrameLRC(commFrameLRC);
        } else {
            // Any protocol value other than 0 or 1 yields null.
            multiCommFrame = null;
        }
        return multiCommFrame;
    }

    /**
     * Unpack frame to audio communication data.
     *
     * @param packlist       Frame data from Audio lib.
     * @param frameAudioData Audio communication data
     * @return 解包结果：
     * SUCCESS(0)-通信解包成功；
     * FRAME_STX_ERROR(-1)-帧数据STX有误；
     * FRAME_LENGTH_ERROR(-2)-帧数据长度有误；
     * FRAME_TYPE_ERROR(-3)-帧数据TYPE有误；
     * FRAME_LRC_ERROR(-4)-帧数据LRC有误；
     * FRAME_ETX_ERROR(-5)-帧数据ETX有误；
     */
    public static int UnPackFrame(List<Byte> packlist, L_CommData frameAudioData) {
        // packlist must hold exactly one frame from STX to the end byte, so its size is the data
        // length plus 8. Besides the codes listed above, protocol 1 can return FRAME_NOT_OVER,
        // FRAME_REPEAT, FRAME_NUMBER_ERROR and FRAME_IGNORE_ERROR, and it changes the shared
        // counters and queue only on paths where the frame has passed its LRC check.
        int commFrameLength = 0;
        int rv = SUCCESS;
        if (getCommProtocol() == 0) {//old protocol
            int packIndex = 0;
            byte commFrameLRC = 0;
            //Check frame length
            if (packlist.size() < 2) {
                // Two bytes are enough to check STX and type; the full header length is checked
                // once the type is known.
                rv = FRAME_LENGTH_ERROR;
                return rv;
            }
            //Get STX
            if (STX != packlist.get(packIndex++)) {
                rv = FRAME_STX_ERROR;
                return rv;
            }
            //Get Frame Type
            byte commFrameType = packlist.get(packIndex++);
            // Only the seven letters S, D, P, C, A, M and N are accepted as frame types.
            if (!('S' == commFrameType || 'D' == commFrameType || 'P' == commFrameType || 'C' == commFrameType || 'A' == commFrameType || 'M' == commFrameType || 'N' == commFrameType)) {
                rv = FRAME_TYPE_ERROR;
                return rv;
            }
            commFrameLRC ^= commFrameType;
            //check frame length
            if (packlist.size() < 8) {
                // Fewer than 8 bytes cannot hold header, LRC and end byte; an 'M' frame reports
                // FRAME_IGNORE_ERROR instead.
                if (commFrameType != 'M') {
                    rv = FRAME_LENGTH_ERROR;
                    return rv;
                } else {
                    rv = FRAME_IGNORE_ERROR;
                    return rv;
                }
            }
            //Get Frame Number
            commFrameLRC ^= packlist.get(packIndex);
            // Numbers are big-endian; the low byte is masked with 0xFF because Java bytes are
            // signed. Example: bytes 0x01 and 0xF0 give 0x01F0 = 496, where an unmasked 0xF0 would
            // sign-extend to -16 and set every high bit.
            short framenumber = (short) (packlist.get(packIndex++) << 8);
            commFrameLRC ^= packlist.get(packIndex);
            framenumber = (short) (framenumber | (packlist.get(packIndex++) & 0xFF));
            //Get Frame Length
            commFrameLRC ^= packlist.get(packIndex);
            short length = (short) (packlist.get(packIndex++) << 8);
            commFrameLRC ^= packlist.get(packIndex);
            length = (short) (length | (packlist.get(packIndex++) & 0xFF));
            L_BluetoothLog.d(DEBUG_TAG, "length" + length);
            //Check Data length
            if (commFrameType == 'A' || commFrameType == 'C' || commFrameType == 'S' || commFrameType == 'N') {
                // Control frames (ACK, cancel, stop, NAK) must declare length 0.
                if (length != 0 && commFrameType != 'M') {
                    rv = FRAME_LENGTH_ERROR;
                    return rv;
                } else {
                    if (length != 0) {
                        L_BluetoothLog.e(DEBUG_TAG, "type is MESSAGE,ignore the error");
                        rv = FRAME_IGNORE_ERROR;
                        return rv;
                    }
                }
            } else if (length != packlist.size() - 8) {
                // For data-bearing types the declared length must equal the list size minus the 8
                // framing bytes; a 13-byte list, for example, must declare 5.
                if (commFrameType != 'M') {
                    L_BluetoothLog.d(DEBUG_TAG, "PACKLIST SIZE=" + packlist.size() + "Length=" + length);
                    rv = FRAME_LENGTH_ERROR;
                    return rv;
                } else {

                    L_BluetoothLog.e(DEBUG_TAG, "type is MESSAGE,ignore the error");
                    rv = FRAME_IGNORE_ERROR;
                    return rv;
                }
            }
            //Get Frame Data
            List<Byte> dataList = new ArrayList<Byte>();
            // Copies the data bytes while folding each into the running LRC, which already holds
            // type, number and length.
            for (commFrameLength = 0; commFrameLength < length; commFrameLength++) {
                commFrameLRC ^= packlist.get(packIndex++);
                dataList.add(packlist.get(packIndex - 1));
            }
            //Get Frame LRC
            if (commFrameLRC != packlist.get(packIndex++)) {
                // Compared with the byte right after the data.
                if (commFrameType != 'M') {
                    rv = FRAME_LRC_ERROR;
                    return rv;
                } else {
                    L_BluetoothLog.e(DEBUG_TAG, "type is MESSAGE,ignore the error");
                    rv = FRAME_IGNORE_ERROR;
                    return rv;
                }
            }
            //Get Frame ETX
            if (ETX != packlist.get(packIndex++)) {
                if (commFrameType != 'M') {
                    rv = FRAME_ETX_ERROR;
                    return rv;
                } else {
                    L_BluetoothLog.e(DEBUG_TAG, "type is MESSAGE,ignore the error");
                    rv = FRAME_IGNORE_ERROR;
                    return rv;
                }
            }
            // Data, parameter and message frames pass on their data; cancel, stop, ACK and NAK
            // pass on null.
            if (commFrameType == 'D') {
                L_BluetoothLog.d(DEBUG_TAG, "Receive Data");
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(dataList);
            } else if (commFrameType == 'C') {
                L_BluetoothLog.d(DEBUG_TAG, "Receive Cancel");
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(null);
            } else if (commFrameType == 'S') {
                L_BluetoothLog.d(DEBUG_TAG, "Receive ShutDown");
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(null);
            } else if (commFrameType == 'A' || commFrameType == 'N') {
                L_BluetoothLog.d(DEBUG_TAG, "Receive Command or NAK");
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(null);
            } else if (commFrameType == 'P') {
                L_BluetoothLog.d(DEBUG_TAG, "Receive Paramater");
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(dataList);
            } else if (commFrameType == 'M') {
                L_BluetoothLog.d(DEBUG_TAG, "Receive Message");
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(dataList);
            } else {
                frameAudioData.setType(commFrameType);
                frameAudioData.setData(dataList);
            }
        } else if (getCommProtocol() == 1) {//new protocol
            //check FrameNumber
            int frameNumFlag = 0;
            // frameNumFlag bit 0x01 asks for sendFrameNumber to become frameNumSend and bit 0x02
            // for recvFrameNumber to become frameNumRecv; the bits are set only when the number is
            // judged right and applied only after the LRC checks out.
            int frameNumSend=0,frameNumRecv=0;
            boolean isFrameNumberRight=false;
            boolean isRepeatNumber=false;
            // Collects the parsed fields so the LRC check and the sub-frame queue can use them.
            L_CommFrame curCommFrame = new L_CommFrame();
            L_CommFrame tmp;
            int packIndex = 0;
            //Check frame length
            if (packlist.size() < 2) {
                L_BluetoothLog.e("WAV2CMD","Unpack FRAME_LENGTH_ERROR");
                rv = FRAME_LENGTH_ERROR;
                return rv;
            }
            //Get STX
            if (STX != packlist.get(packIndex++)) {
                L_BluetoothLog.e("WAV2CMD","Unpack FRAME_STX_ERROR");
                rv = FRAME_STX_ERROR;
                return rv;
            }
            curCommFrame.setSTX(STX);
            //Get Frame Type
            byte commFrameType = packlist.get(packIndex++);
            if (!('S' == commFrameType  || 'D' == commFrameType || 'P' == commFrameType || 'C' == commFrameType || 'A' == commFrameType ||'M'==commFrameType || 'N' == commFrameType)) {
                L_BluetoothLog.e("WAV2CMD","Unpack FRAME_TYPE_ERROR");
                rv = FRAME_TYPE_ERROR;
                return rv;
            }
            curCommFrame.setFrameType(commFrameType);
            //check frame length
            if (packlist.size() < 8) {
                if (commFrameType != 'M') {
                    L_BluetoothLog.e("WAV2CMD","Unpack FRAME_TYPE_ERROR [2]");
                    rv = FRAME_LENGTH_ERROR;
                    return rv;
                } else {
                    L_BluetoothLog.e("WAV2CMD","Unpack FRAME_IGNORE_ERROR");
                    rv = FRAME_IGNORE_ERROR;
                    return rv;
                }
            }
            //Get Frame Number
            int currentFrameNum = (int) (((int) (packlist.get(packIndex++) << 8) & 0xFF00) | (packlist.get(packIndex++) & 0xFF));
            // currentFrameNum is the unsigned 16-bit number from bytes 2 and 3, in 0..65535.
            L_BluetoothLog.e(DEBUG_TAG,"current FrameNumber:"+currentFrameNum+" expect FrameNumber:"+getRecvFrameNumber());
            // An ACK is right when its number is the send number plus one, with 16-bit wrap via
            // the short cast; equal to the send number marks a repeated ACK, anything else a wrong
            // one. Example: send number 24, ACK 25 is right and moves the send number to 25, while
            // ACK 24 is a repeat.
            if (commFrameType == 'A') {
                int deltaNum=(short) (currentFrameNum - getSendFrameNumber());
                if(deltaNum==1) {
                    isFrameNumberRight = true;
                    frameNumFlag |= 0x01;
                    frameNumSend =(short) currentFrameNum;
                }else{
                    isFrameNumberRight=false;
                    int tmpDeltaNum=(short) (getSendFrameNumber() - currentFrameNum);
                    if(tmpDeltaNum==0){//收到重发应答
                        isRepeatNumber=true;
                        L_BluetoothLog.e(DEBUG_TAG,"接收重发应答\ufffd?..接收到的 frame = "+currentFrameNum+" 保存的sendframe = "+getSendFrameNumber());
                    }else{//收到错误应答
                        isRepeatNumber=false;
                        L_BluetoothLog.e(DEBUG_TAG,"接收错误应答\ufffd?..接收到的 frame = "+currentFrameNum+" 保存的sendframe = "+getSendFrameNumber());
                    }
                }
            } else if (commFrameType == 'D') {
                // Before any data frame has been accepted, a 'D' frame of any number is taken and
                // the receive counter is set to that number plus one; later ones must equal
                // recvFrameNumber, and one less means a resend. Example: expected 17, frame 17 is
                // right and sets 18, frame 16 is a repeat, frame 20 is wrong.
                if((true==bHavnotRecvDataFlag)) {
                    frameNumFlag |= 0x02;
                    frameNumRecv = (short) (currentFrameNum + 1);
                    isFrameNumberRight=true;
                }
                else if((short) (currentFrameNum - getRecvFrameNumber()) == 0){
                    isFrameNumberRight=true;
                    frameNumFlag |= 0x02;
                    frameNumRecv = (short) (currentFrameNum + 1);
                }else{
                    isFrameNumberRight=false;
                    if((short) (getRecvFrameNumber() - currentFrameNum)==1){
                        L_BluetoothLog.e(DEBUG_TAG,"接收DATA重发\ufffd?..接收到的 frame = "+currentFrameNum+" 保存的recvframe = "+getRecvFrameNumber());
                        isRepeatNumber=true;
                    }else{
                        L_BluetoothLog.e(DEBUG_TAG,"接收DATA帧错\ufffd?..接收到的 frame = "+currentFrameNum+" 保存的recvframe = "+getRecvFrameNumber());
                        isRepeatNumber=false;
                    }
                }
            } else if(commFrameType == 'P'){
                isFrameNumberRight=true;
                frameNumFlag |= 0x01;
                frameNumSend =(short) (getSendFrameNumber() + 1);
            }else{
                isFrameNumberRight=true;
                L_BluetoothLog.e(DEBUG_TAG,"接收其他类型不判\ufffd?..接收frame = "+currentFrameNum+" 保存recvframe = "+getRecvFrameNumber()+" 保存sendframe = "+getSendFrameNumber());
            }
            curCommFrame.setFrameNumber(currentFrameNum);
            //Get Frame Length
            commFrameLength = (short) (packlist.get(packIndex++) << 8);
            // Length is read big-endian with the same masking as the frame number.
            commFrameLength = (short) (commFrameLength | (packlist.get(packIndex++) & 0xFF));
            L_BluetoothLog.d(DEBUG_TAG, "length" + commFrameLength);
            //Check Data length
            if (commFrameType == 'A' || commFrameType == 'C' || commFrameType == 'S' || commFrameType == 'N') {
                // Same length rules as under protocol 0.
                if (commFrameLength != 0 && commFrameType != 'M') {
                    rv = FRAME_LENGTH_ERROR;
                    return rv;
                } else {
                    if (commFrameLength != 0) {
                        rv = FRAME_IGNORE_ERROR;
                        return rv;
                    }
                }
            } else if (commFrameLength != packlist.size() - 8) {
                L_BluetoothLog.d(DEBUG_TAG, "PACKLIST SIZE=" + packlist.size() + "Length=" + commFrameLength);
                if (commFrameType != 'M') {
                    rv = FRAME_LENGTH_ERROR;
                    return rv;
                } else {
                    rv = FRAME_IGNORE_ERROR;
                    return rv;
                }
            }
            curCommFrame.setFrameLength((short) commFrameLength);
            //Get Frame Data
            List<Byte> dataList = new ArrayList<Byte>();
            // Data is copied without LRC accumulation; the LRC is computed afterwards over either
            // this frame or the whole message, depending on the end byte.
            for (int i = 0; i < commFrameLength; i++) {
                dataList.add(packlist.get(packIndex++));
            }
            curCommFrame.setFrameData(dataList);
            //Get Frame LRC
            byte compareLRC = packlist.get(packIndex++);
            // The received LRC is kept; which fields it must match depends on whether the frame
            // ends in ETB or ETX.
            curCommFrame.setFrameLRC(compareLRC);
            //Check ETX
            if(ETB != packlist.get(packIndex)){
                if(ETX!=packlist.get(packIndex)) {
                    if (commFrameType != 'M') {
                        rv = FRAME_ETX_ERROR;
                        return rv;
                    } else {
                        rv = FRAME_IGNORE_ERROR;
                        return rv;
                    }
                }
            }
            curCommFrame.setETX(packlist.get(packIndex));

            byte calcLRC = 0;
            byte currentFrameType=curCommFrame.getFrameType();
            L_BluetoothLog.d("LRC","^^^^^^^recv data^^^^^^");
            // ETB sub-frame: its LRC covers only its own fields and data, the per-frame value
            // PackFrame gives non-final frames. With a right number the frame is queued, its
            // partial data is exposed with frameOver false and the counters move; otherwise
            // nothing is queued.
            if(ETB == packlist.get(packIndex)) {
                L_BluetoothLog.d(DEBUG_TAG, "Recv Frame ETB");
                List<Byte> dataFrameList = curCommFrame.getFrameData();
                calcLRC ^= curCommFrame.getFrameType();
                calcLRC ^= (byte) ((curCommFrame.getFrameNumber() >> 8) & 0xFF);
                calcLRC ^= (byte) (curCommFrame.getFrameNumber() & 0xFF);
                calcLRC ^= (byte) (curCommFrame.getFrameLength() >> 8 & 0xFF);
                calcLRC ^= (byte) (curCommFrame.getFrameLength() & 0xFF);
                for (int i = 0; i < dataFrameList.size(); i++) {
                    calcLRC ^= dataFrameList.get(i);
                }
                if (calcLRC != curCommFrame.getFrameLRC()) {
                    L_BluetoothLog.e("LRC", "ETB LRC WRONG " + curCommFrame.getFrameType() + " LRC=" + calcLRC+":"+curCommFrame.getFrameLRC());
                    rv = FRAME_LRC_ERROR;
                    return rv;
                }
                L_BluetoothLog.d("LRC", "ETB LRC OK" + curCommFrame.getFrameType() + " LRC=" + calcLRC);
                frameAudioData.setFrameOver(false);
                if(true==isFrameNumberRight) {
                    L_BluetoothLog.e("LRC", "ETB Add queue");
                    separateFrameQueue.offer(curCommFrame);
                    frameAudioData.setType(curCommFrame.getFrameType());
                    frameAudioData.setData(curCommFrame.getFrameData());
                    frameAudioData.setFrameNum(curCommFrame.getFrameNumber());
                    L_BluetoothLog.e(DEBUG_TAG, "ETB 正确");
                    if ((frameNumFlag & 0x01) == 0x01) {
                        setSendFrameNumber((short) frameNumSend);
                        L_BluetoothLog.e(DEBUG_TAG, "发\ufffd?帧号更新 = " + getSendFrameNumber());
                    }
                    if ((frameNumFlag & 0x02) == 0x02) {
                        setRecvFrameNumber((short) frameNumRecv);
                        L_BluetoothLog.e(DEBUG_TAG, "接收帧号更新 = " + getRecvFrameNumber());
                    }
                    if((true==bHavnotRecvDataFlag)&&('D' == currentFrameType)) {
                        bHavnotRecvDataFlag=false;
                        subFrameBeginNum=(short) currentFrameNum;
                        L_BluetoothLog.e(DEBUG_TAG,"重置首帧  = "+subFrameBeginNum);
                    }
                    // The caller has to keep feeding frames until the ETX frame; the queue now
                    // holds this sub-frame.
                    return FRAME_NOT_OVER;
                }else{
                    if(isRepeatNumber) {
                        return FRAME_REPEAT;
                    }
                    L_BluetoothLog.e(DEBUG_TAG, "FrameNumber is Wrong");
                    return FRAME_NUMBER_ERROR;
                }
            }else {
                // ETX frame: with a right number, the queued sub-frames and this one are joined
                // and checked against the message-wide LRC.
                L_BluetoothLog.d(DEBUG_TAG, "Recv Frame ETX");
                frameAudioData.setFrameOver(true);
                if(true==isFrameNumberRight) {
                    List<Byte> allFrameData = new ArrayList<Byte>();
                    boolean flag=true;
                    L_BluetoothLog.e("LRC","ETB num = "+separateFrameQueue.size());
                    // Joins queued frames of the same type in arrival order and skips any of
                    // another type. The LRC starts with the type and number of the first frame
                    // joined, which for a split message is its first sub-frame.
                    for(Iterator<L_CommFrame> it=separateFrameQueue.iterator();it.hasNext();) {
                        tmp =  it.next();
                        if (tmp.getFrameData() != null) {
                            if(tmp.getFrameType()!=curCommFrame.getFrameType()){
                                L_BluetoothLog.e("LRC","发现不同TYPE \ufffd?" + curCommFrame.getFrameType()+" frameType = "+tmp.getFrameType());
                                continue;
                            }else {
                                allFrameData.addAll(tmp.getFrameData());
                            }
                        }
                        if(flag==true){
                            flag=false;
                            calcLRC ^= tmp.getFrameType();
                            calcLRC ^= (byte) ((tmp.getFrameNumber() >> 8) & 0xFF);
                            calcLRC ^= (byte) (tmp.getFrameNumber() & 0xFF);
                        }
                    }
                    if(curCommFrame.getFrameData()!=null) {
                        allFrameData.addAll(curCommFrame.getFrameData());
                    }
                    // A single-frame message leaves the queue empty, so the header bytes come from
                    // this frame instead.
                    if(flag){
                        calcLRC ^= curCommFrame.getFrameType();
                        calcLRC ^= (byte) ((curCommFrame.getFrameNumber() >> 8) & 0xFF);
                        calcLRC ^= (byte) (curCommFrame.getFrameNumber() & 0xFF);
                    }
                    // The joined total length is used rather than any one frame's length field,
                    // mirroring the LRC PackFrame puts on the last frame. Example: sub-frames
                    // 0x0010 with 4 bytes and 0x0011 with 2 bytes give an LRC over 'D', 0x00,
                    // 0x10, 0x00, 0x06 and all six bytes.
                    calcLRC ^= (byte) ((allFrameData.size()>>8) & 0xFF);
                    calcLRC ^= (byte) ((allFrameData.size()) & 0xFF);
                    L_BluetoothLog.e(DEBUG_TAG, "All Frame Size" + allFrameData.size());
                    for (int i = 0; i < allFrameData.size(); i++) {
                        calcLRC ^= allFrameData.get(i);
                    }
                    L_BluetoothLog.d(DEBUG_TAG, "clacLRC:" + calcLRC + " compareLRC:" + compareLRC);
                    // On a match the queue is emptied, the whole message is delivered and the
                    // pending counter updates are applied.
                    if (calcLRC == compareLRC) {
                        L_BluetoothLog.e("LRC","Clear Frame Queue");
                        L_BluetoothLog.e(DEBUG_TAG, "ETX 正确");
                        separateFrameQueue.clear();
                        frameAudioData.setType(curCommFrame.getFrameType());
                        frameAudioData.setData(allFrameData);
                        if ((frameNumFlag & 0x01) == 0x01) {
                            setSendFrameNumber((short) frameNumSend);
                            L_BluetoothLog.e(DEBUG_TAG, "发\ufffd?帧号更新 = " + getSendFrameNumber());
                        }
                        if ((frameNumFlag & 0x02) == 0x02) {
                            setRecvFrameNumber((short) frameNumRecv);
                            L_BluetoothLog.e(DEBUG_TAG, "接收帧号更新 = " + getRecvFrameNumber());
                        }
                        if((true==bHavnotRecvDataFlag)&&('D' == currentFrameType)) {
                            bHavnotRecvDataFlag=false;
                            subFrameBeginNum=(short) currentFrameNum;
                            L_BluetoothLog.e(DEBUG_TAG,"重置首帧  = "+subFrameBeginNum);
                        }
                        L_BluetoothLog.d("LRC","ETX LRC OK "+curCommFrame.getFrameType()+ " LRC = " + calcLRC);
                        return SUCCESS;
                    } else {
                        L_BluetoothLog.e("LRC","ETX LRC WRONG "+curCommFrame.getFrameType());
                        // On a mismatch the queue is kept and nothing is delivered.
                        if (commFrameType != 'M') {
                            return FRAME_LRC_ERROR;
                        } else {
                            rv = FRAME_IGNORE_ERROR;
                            return rv;
                        }
                    }

                }else {
                    // Wrong number on an ETX frame: the frame is checked alone, with its own
                    // length and data, as a single-frame message.
                    L_BluetoothLog.e(DEBUG_TAG, "FrameNumber is Wrong");
                    calcLRC=0;
                    calcLRC ^= curCommFrame.getFrameType();
                    calcLRC ^= (byte) ((curCommFrame.getFrameNumber() >> 8) & 0xFF);
                    calcLRC ^= (byte) (curCommFrame.getFrameNumber() & 0xFF);
                    calcLRC ^= (byte) (curCommFrame.getFrameLength() >> 8 & 0xFF);
                    calcLRC ^= (byte) (curCommFrame.getFrameLength() & 0xFF);
                    if(curCommFrame.getFrameData()!=null) {
                        for (int i = 0; i < curCommFrame.getFrameData().size(); i++) {
                            calcLRC ^= curCommFrame.getFrameData().get(i);
                        }
                    }
                    // If this frame's own LRC matches, the queue is discarded and only this
                    // frame's data is delivered, returning FRAME_REPEAT for a recognized resend
                    // and SUCCESS otherwise.
                    if (calcLRC == compareLRC) {
                        if(isRepeatNumber) {
                            rv = FRAME_REPEAT;
                        } else {
                            L_BluetoothLog.e(DEBUG_TAG, "ETX 帧号错误，仍然SUCCESS");
                            if ((frameNumFlag & 0x01) == 0x01) {
                                setSendFrameNumber((short) frameNumSend);
                                L_BluetoothLog.e(DEBUG_TAG, "发\ufffd?帧号更新 = " + getSendFrameNumber());
                            }
                            if ((frameNumFlag & 0x02) == 0x02) {
                                setRecvFrameNumber((short) frameNumRecv);
                                L_BluetoothLog.e(DEBUG_TAG, "接收帧号更新 = " + getRecvFrameNumber());
                            }
                            if((true==bHavnotRecvDataFlag)&&('D' == currentFrameType)) {
                                bHavnotRecvDataFlag=false;
                                subFrameBeginNum=(short) currentFrameNum;
                                L_BluetoothLog.e(DEBUG_TAG,"重置首帧  = "+subFrameBeginNum);
                            }
                            rv = SUCCESS;
                        }
                        L_BluetoothLog.d("LRC"," - ETX LRC OK "+curCommFrame.getFrameType()
                                + " LRC = " + calcLRC);
                        L_BluetoothLog.e("LRC","Clear Frame Queue");
                        separateFrameQueue.clear();
                        frameAudioData.setType(curCommFrame.getFrameType());
                        frameAudioData.setData(curCommFrame.getFrameData());
                        frameAudioData.setFrameNum(curCommFrame.getFrameNumber());
                        return rv;
                    }else{
                        L_BluetoothLog.e("LRC"," - ETX LRC FAIL "+curCommFrame.getFrameType());
                        if (commFrameType != 'M') {
                            return FRAME_LRC_ERROR;
                        } else {
                            rv = FRAME_IGNORE_ERROR;
                            return rv;
                        }
                    }
                }
            }
        }else{
            // Protocol values other than 0 and 1 are rejected without reading the frame.
            rv=FRAME_PROTOCOL_ERROR;
        }
        return rv;
    }


    /**
     * Pack audio communication data to frame.
     *
     * @param commdata audio communication data.
     * @return Frame data.
     */
    public static L_CommFrame PackBluetoothFrame(L_CommData commdata) {
        // Builds one ETX-terminated frame carrying the current send number, then advances the
        // counter by 8 for the next call. Types other than D, S, C, A, N and P return null without
        // moving the counter.
        short commFrameLength = 0;
        byte commFrameType = commdata.getType();
        byte commFrameLRC = 0;
        L_BluetoothLog.d(DEBUG_TAG, "PackBluetoothFrame--commFrameType=" + commFrameType);
        if (commFrameType == 'D') {    //data
            if (commdata.getData() != null) {
                commFrameLength = (short) commdata.getData().size();
            }
            L_BluetoothLog.d(DEBUG_TAG, "PackFrame DATA Length=" + commFrameLength);
        } else if (commFrameType == 'S') { //stop
            commFrameLength = 0;
            L_BluetoothLog.d(DEBUG_TAG, "PackFrame ShutDown");
        } else if (commFrameType == 'C') {    //cancel
            commFrameLength = 0;
            L_BluetoothLog.d(DEBUG_TAG, "PackFrame Cancel");
        } else if (commFrameType == 'A') {    //ack
            commFrameLength = 0;
            L_BluetoothLog.d(DEBUG_TAG, "PackFrame Command");
        } else if (commFrameType == 'N') {
            commFrameLength = 0;
            L_BluetoothLog.d(DEBUG_TAG, "PackFrame NAK");
        } else if (commFrameType == 'P') {
            if (commdata.getData() != null) {
                commFrameLength = (short) commdata.getData().size();
            }
            L_BluetoothLog.d(DEBUG_TAG, "PackFrame Paramater Lenght=" + commFrameLength);
        } else {
            return null;
        }
        // LRC over type, both bytes of the current send number, the length and the data, as under
        // protocol 0. Stop, cancel, ACK and NAK use length 0 here, so none of their data bytes are
        // folded in.
        commFrameLRC ^= commFrameType;
        commFrameLRC ^= (byte) ((getSendFrameNumber() >> 8) & 0xFF);
        commFrameLRC ^= (byte) (getSendFrameNumber() & 0xFF);
        commFrameLRC ^= (byte)(commFrameLength >> 8 & 0xFF);
        commFrameLRC ^= (byte) (commFrameLength & 0xFF);
        for (int i = 0; i < commFrameLength; i++) {
            commFrameLRC ^= commdata.getData().get(i);
        }
        L_CommFrame commFrame = new L_CommFrame();
        commFrame.setSTX(STX);
        commFrame.setFrameType(commFrameType);
        commFrame.setFrameNumber(getSendFrameNumber());
        // The length field is set from the data list itself whenever one is present.
        if (commdata.getData() != null) {
            commFrame.setFrameLength((short) commdata.getData().size());
        } else {
            commFrame.setFrameLength((short) 0);
        }
        commFrame.setFrameData(commdata.getData());
        commFrame.setFrameLRC(commFrameLRC);
        commFrame.setETX(ETX);
        // No extension bytes are attached to Bluetooth frames.
        commFrame.setFrameExtension(null);
        short frameNumber;
        frameNumber = (short) getSendFrameNumber();
        L_BluetoothLog.d(DEBUG_TAG, "sendFrameNumber_this=" + (frameNumber&0xFFFF));
        // Adding 8 in a short wraps at 16 bits: 65528, read back as short -8, plus 8 gives 0, and
        // any other result is stored through the same masking setter.
        frameNumber += 8;
        L_BluetoothLog.d(DEBUG_TAG, "sendFrameNumber_next=" + (frameNumber&0xFFFF));
        if(frameNumber==0){
            setSendFrameNumber((short)0);
        }else {
            setSendFrameNumber(frameNumber);
        }
        return commFrame;
    }


    /**
     * 接收蓝牙数据
     * @param input 蓝牙输入流
     * @param receiveMsg 接收的报文头以及数据
     * @param length 期望接收报文长度
     * @param timeout 接收超时时间
     * @return 实际接收的数据长度
     */
    public static int bluetoothReadMsg(InputStream input, byte[] receiveMsg, int length, int timeout) {
        // Reads one frame into receiveMsg, waiting up to timeout milliseconds, and returns a byte
        // count. The first read must deliver at least the 6-byte header, whose bytes 4 and 5 give
        // the data length; the whole frame is that length plus 8 bytes. It returns 0 for a short
        // header, an out-of-range length, or when nothing arrives in time.
        int iLen = 0;
        int iTempLength;
        byte[] tempBuf;
        long beginTime = System.currentTimeMillis();
        // The header buffer is as large as the expected length, so the first read may take the
        // whole frame or more.
        byte[] framHeadBuf=new byte[length];
        int framHeadLen=0;
        int frameLength=0;
        boolean bContinued=false;
        boolean bFramHeadReaded = false;
        L_BluetoothLog.i(DEBUG_TAG,"bluetoothReadMsg read...");
        try {
            while ((System.currentTimeMillis() - beginTime) < timeout && iLen < length) {
                iTempLength = input.available();
                // Nothing available yet: wait 10 ms before looking again.
                if(iTempLength == 0){
                    Thread.sleep(10);//延时判断av=0的情况
                }
                if (!bFramHeadReaded && iTempLength!=0) {
                    framHeadLen=input.read(framHeadBuf);
                    if (framHeadLen< 6) {
                        L_BluetoothLog.i(DEBUG_TAG,"head length is less than 6");
                        return 0;
                    }
                    // Big-endian length from header bytes 4 and 5, sign-extended through short, so
                    // values of 0x8000 and above turn negative and are rejected below. Example:
                    // header 02 44 00 10 00 05 gives length 5 and a 13-byte frame.
                    frameLength = (short) (framHeadBuf[4] << 8);
                    frameLength = (int) (frameLength | (framHeadBuf[5] & 0xFF));
                    L_BluetoothLog.i(DEBUG_TAG,"framHeadBuf--recv len="+framHeadLen+",frameLength="+frameLength);
                    // The frame, length plus 8 bytes, has to fit in receiveMsg.
                    if (frameLength < 0 || frameLength + 8 > receiveMsg.length) {
                        L_BluetoothLog.i(DEBUG_TAG,"frame length out of range");
                        return 0;
                    }
                    System.arraycopy(framHeadBuf, 0, receiveMsg, 0, 6);
                    // After a header-only first read, the body still to come is the data plus LRC
                    // and ETX, hence length + 2.
                    length=frameLength+2;
                    if(framHeadLen>=8) {
                        // When the first read already holds the whole frame, it is returned as is,
                        // with any bytes that follow the frame; the returned count covers them all.
                        if (framHeadLen >= frameLength + 8) {//真实接收的数据长度不小于frameLength+8
                            L_BluetoothLog.i(DEBUG_TAG, "all frame in one read");
                            System.arraycopy(framHeadBuf, 0, receiveMsg, 0, framHeadLen);
                            return framHeadLen;
                        } else {//已读的数据长度小于frameLength+8,重新使用新缓存将剩余数据读完
                            L_BluetoothLog.i(DEBUG_TAG,"the readed data len less than frameLength+8,continue read...");
                            bContinued=true;
                            System.arraycopy(framHeadBuf, 0, receiveMsg, 0, framHeadLen);
                            // Bytes of the frame still missing after what the first read copied,
                            // capped so they still fit in receiveMsg.
                            length = frameLength + 8 - framHeadLen;
                            if (framHeadLen + length > receiveMsg.length) {
                                length = receiveMsg.length - framHeadLen;
                            }
                        }
                    }
                }
                // Header handled: from here on only the body reads run, sized by a freshly queried
                // available count.
                if (!bFramHeadReaded && iTempLength!=0) {
                    iTempLength= input.available();
                    bFramHeadReaded = true;
                }else if(iTempLength == 0){
                    Thread.sleep(10);
                    continue;
                }
                if (iTempLength != 0) {
                    // A read is sized to what is available but never beyond the bytes still
                    // missing, so bytes of a following frame are not taken.
                    if (iTempLength >= 0 && iLen + iTempLength <= length) {
                        tempBuf = new byte[iTempLength];
                    } else {
                        tempBuf = new byte[length - iLen];
                    }
                    iTempLength = input.read(tempBuf);
                    L_BluetoothLog.i(DEBUG_TAG,"input.read() success,len="+iTempLength);
                    if (iTempLength > 0) {
                        if (bContinued) {
                            // Body bytes go after whatever the first read stored: after all of it
                            // when it held 8 or more bytes, after the 6 header bytes otherwise.
                            System.arraycopy(tempBuf, 0, receiveMsg, iLen + framHeadLen, iTempLength);
                        } else {
                            System.arraycopy(tempBuf, 0, receiveMsg, iLen + 6, iTempLength);
                        }
                        iLen += iTempLength;
                    }
                }else{
                    Thread.sleep(10);//延时判断av=0的情况
                }
            }
        } catch (IOException e) {
            // An I/O failure before any body bytes arrive sets the body count to -1.
            e.printStackTrace();
            if(iLen==0){
                iLen=-1;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        L_BluetoothLog.i(DEBUG_TAG, "receive length:" + iLen+framHeadLen);
        // The result adds the bytes of the first read to the body bytes.
        iLen+=framHeadLen;
        return iLen;
    }


    /**
     * Unpack Bluetooth frame to audio communication data.
     *
     * @param inStream data input stream.
     * @return Audio communication data.
     * @throws L_FrameParseException Frame parse error.
     * @throws TimeoutException     Frame unpack timeout.
     */
    public static L_CommData UnPackBluetoothFrame(InputStream inStream, long timeout) throws L_FrameParseException, TimeoutException, IOException {
        // Parses one frame from the stream with the FrameState machine, one byte per step, keeping
        // state across reads so a frame split over several reads is still assembled. A bad STX,
        // type, number, length, LRC or ETX throws L_FrameParseException carrying the matching
        // error code, and running out of time throws TimeoutException. Bytes after the ETX in the
        // same read are dropped when the frame is returned.
        ArrayList<Byte> dataList = new ArrayList<Byte>();
        FrameState curUnpackState = FrameState.STX;
        L_CommFrame commFrame = new L_CommFrame();
        byte calcLRC = 0;
        short frameLength = 0;
        short frameNumber = 0;
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime <= timeout) {
            // 65543 bytes is the largest 16-bit length, 65535, plus the 8 framing bytes.
            byte[] buffer = new byte[65543];
            // Each read may itself wait up to the full timeout, and a read returning 0 or less
            // just leads to another attempt while time remains.
            int readLength=bluetoothReadMsg(inStream, buffer, 65543, (int) timeout);
            int offset=0;
            L_BluetoothLog.d(DEBUG_TAG, "receive data");
            while (readLength > 0) {
                switch (curUnpackState) {
                    case STX: {
                        L_BluetoothLog.d(DEBUG_TAG, "STX");
                        if (buffer[offset] != 0x02) {
                            L_FrameParseException e = new L_FrameParseException("STX is wrong!");
                            e.setErrorType(FRAME_STX_ERROR);
                            throw e;
                        }
                        commFrame.setSTX(buffer[offset]);
                        curUnpackState = FrameState.FRAMETYPE;
                        break;
                    }
                    case FRAMETYPE: {
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMETYPE");
                        // 0x53 is 'S'; the same seven letters as in UnPackFrame are accepted.
                        if ('P' != buffer[offset] && 0x53 != buffer[offset] && 'A' != buffer[offset] && 'N' != buffer[offset] && 'M' != buffer[offset] && 'D' != buffer[offset] && 'C' != buffer[offset]) {
                            L_FrameParseException e = new L_FrameParseException("FrameType is wrong!");
                            e.setErrorType(FRAME_TYPE_ERROR);
                            throw e;
                        }
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMETYPE=" + buffer[offset]);
                        calcLRC ^= buffer[offset];
                        commFrame.setFrameType(buffer[offset]);
                        curUnpackState = FrameState.FRAMENUMBER_HI;
                        break;
                    }

                    case FRAMENUMBER_HI:
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMENUMBER_HI");
                        calcLRC ^= buffer[offset];
                        frameNumber = (short) (buffer[offset] << 8);
                        curUnpackState = FrameState.FRAMENUMBER_LO;
                        break;
                    case FRAMENUMBER_LO:
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMENUMBER_LO");
                        frameNumber = (short) (frameNumber | (buffer[offset] & 0xFF));
                        // Numbers of 0x8000 and above become negative in the short and are
                        // rejected.
                        if (frameNumber < 0) {
                            L_FrameParseException e = new L_FrameParseException("FrameNumber is wrong!");
                            e.setErrorType(FRAME_NUMBER_ERROR);
                            throw e;
                        }
                        L_BluetoothLog.d(DEBUG_TAG, "RcvFrameNumber=" + frameNumber);
                        calcLRC ^= buffer[offset];
                        commFrame.setFrameNumber(frameNumber);
                        curUnpackState = FrameState.FRAMELENGTH_HI;
                        break;
                    case FRAMELENGTH_HI:
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMELENGTH_HI");
                        calcLRC ^= buffer[offset];
                        frameLength = (short) (buffer[offset] << 8);
                        curUnpackState = FrameState.FRAMELENGTH_LO;
                        break;
                    case FRAMELENGTH_LO:
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMELENGTH_LO");
                        frameLength = (short) (frameLength | (buffer[offset] & 0xFF));
                        // Data longer than 2048 bytes is rejected even though the buffer could
                        // hold more.
                        if (frameLength < 0 || frameLength > 2048) {
                            L_FrameParseException e = new L_FrameParseException("FrameLength is wrong!");
                            e.setErrorType(FRAME_LENGTH_ERROR);
                            throw e;
                        }
                        L_BluetoothLog.d(DEBUG_TAG, "frameLength=" + frameLength);
                        calcLRC ^= buffer[offset];
                        commFrame.setFrameLength(frameLength);
                        curUnpackState = FrameState.FRAMEDATA;
                        break;
                    case FRAMEDATA:

                        // Each data byte is appended and folded into the LRC; the state moves to
                        // FRAMELRC in the same step that stores the last one.
                        if (dataList.size() < frameLength) {
                            calcLRC ^= buffer[offset];
                            dataList.add(buffer[offset]);
                        }
                        if (dataList.size() == frameLength) {
                            L_BluetoothLog.d(DEBUG_TAG, "FRAMEDATA");
                            commFrame.setFrameData(dataList);
                            curUnpackState = FrameState.FRAMELRC;
                        }
                        break;
                    case FRAMELRC:
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMELRC");
                        byte compareLRC = buffer[offset];
                        L_BluetoothLog.e(DEBUG_TAG,"offset:"+offset);
                        // calcLRC holds type, number, length and data; STX is not part of it.
                        if (calcLRC != compareLRC) {
                            L_FrameParseException e = new L_FrameParseException("FrameLRC is wrong! calcLRC:" + calcLRC + " compareLRC:" + compareLRC);
                            e.setErrorType(FRAME_LRC_ERROR);
                            throw e;
                        }
                        commFrame.setFrameLRC(compareLRC);
                        curUnpackState = FrameState.FRAMEETX;
                        break;
                    case FRAMEETX: {
                        L_BluetoothLog.d(DEBUG_TAG, "FRAMEETX");
                        if (buffer[offset] != 0x03) {
                            L_FrameParseException e = new L_FrameParseException("ETX is wrong!");
                            e.setErrorType(FRAME_ETX_ERROR);
                            throw e;
                        }
                        commFrame.setETX(buffer[offset]);
                        // The frame's type and data become the result, with the frame number
                        // attached.
                        L_CommData commdata = new L_CommData(commFrame.getFrameType(), commFrame.getFrameData());
                        commdata.setFrameNum(commFrame.getFrameNumber());
                        return commdata;
                    }
                    default:
                        break;
                }
                // a frame without data goes to FRAMELRC without consuming a byte
                if (curUnpackState == FrameState.FRAMELRC && frameLength == 0) {

                } else {
                    // Every other step moves on to the next byte of the buffer.
                    offset++;
                    readLength=readLength-1;
                }
            }

        }
        L_BluetoothLog.d(DEBUG_TAG, "Timeout");
        TimeoutException e = new TimeoutException("Unpack frame timeout");
        throw e;
    }


    /**
     * Encode frame data to Bit data.
     *
     * @param frameData Frame data need encode.
     * @return Bit data.
     */
    public static BitSet Frame2Bit(List<Byte> frameData) {
        // Each byte becomes 11 bits at positions 11i to 11i+10: a 0 start bit, the 8 data bits
        // lowest first, a check bit that is 1 when the byte has an odd number of ones, and a 1
        // stop bit. Example: 0x03 gives 0 11000000 0 1. Since every group ends with a set stop
        // bit, length() of the result is 11 times the byte count.
        BitSet commandBitSet = new BitSet();
        Byte commandByte = 0;
        int p = 0;
        int index = 0;
        for (int i = 0; i < frameData.size(); i++) {
            commandByte = frameData.get(i);
            //start bit
            commandBitSet.set(index, false);
            for (int j = 0; j < 8; j++) {
                index++;
                if ((commandByte & (1 << j)) != 0) {
                    commandBitSet.set(index, true);
                    p++;
                } else {
                    commandBitSet.set(index, false);
                }
            }
            //check bit
            ++index;
            // Setting the check bit on odd counts makes the ones in bits 1 to 9 of every group
            // even in number.
            if (p % 2 == 0) {
                commandBitSet.set(index, false);
            } else {
                commandBitSet.set(index, true);
            }
            // Reset so parity is counted per byte.
            p = 0;
            //stop bit
            ++index;
            commandBitSet.set(index, true);
            ++index;
        }
        return commandBitSet;
    }

    /**
     * Decode audio data to frame data.
     *
     * @param data      audio data.
     * @param length    audio data length.
     * @param frameData Frame data.
     * @return 0 or a BIT_* error code
     */
    public static int Bit2Frame(int[] data, int length, List<Byte> frameData) {
        // Each group of 11 ints is one byte in Frame2Bit's layout, and a data position counts as a
        // one only when it holds exactly 1. Decoding stops at the first failing group, and bytes
        // decoded before it stay in frameData.
        byte tmpbyte = 0;
        int p = 0;
        int fromIndex = 0;
        int actualLength = length;
        int[] oneByte = new int[11];
        // A trailing partial group is dropped: 25 values give 22 used, that is two bytes. Fewer
        // than 11 values leave nothing and return BIT_LENGTH_ERROR.
        if (length % 11 != 0) {
            actualLength = length - length % 11;
        }
        if (actualLength == 0 || actualLength % 11 != 0) {
            return BIT_LENGTH_ERROR;
        }
        int retval = 0;
        while (fromIndex < actualLength) {
            System.arraycopy(data, fromIndex, oneByte, 0, 11);
            for (int i = 0; i < oneByte.length; i++) {
                // The start bit must be 0.
                if (i == 0 && oneByte[i] != 0) {
                    retval = BIT_STX_ERROR;
                    break;
                }
                if (i == 9) {
                    // The check bit must be 0 when this byte has an even count of ones and 1 when
                    // the count is odd; p counts only this byte's data bits.
                    if ((p % 2 == 0 && oneByte[i] != 0) || (p % 2 == 1 && oneByte[i] != 1)) {
                        retval = BIT_LRC_ERROR;
                        break;
                    }
                } else if (i == 10) {
                    // The stop bit must be 1.
                    if (oneByte[i] != 1) {
                        retval = BIT_ETX_ERROR;
                        break;
                    }
                } else {
                    if (oneByte[i] == 1) {
                        p++;
                        // Data position i carries bit i-1 of the byte, lowest first.
                        tmpbyte |= (byte) (1 << (i - 1));
                    }
                }
            }
            if (retval != 0) {
                break;
            }
            frameData.add(tmpbyte);
            tmpbyte = 0;
            p = 0;
            fromIndex += 11;
        }
        if (retval != 0) {
            L_BluetoothLog.e(DEBUG_TAG, "BIT2FRAME FAILED:"+retval+" "+fromIndex);
        }
        // A failure in the first five groups (fromIndex 0, 11, 22, 33 or 44) is reported as
        // BIT_INVALID_DATA instead of its own code.
        if (retval != 0 && fromIndex < 50) {
            retval = BIT_INVALID_DATA;
        }
        return retval;
    }

    /**
     * Decode audio data to frame data.
     *
     * @param bitString audio data.
     * @param frameData Frame data.
     * @return 0 or a BIT_* error code
     */
    public static int Bit2Frame(String bitString, List<Byte> frameData) {
        // Same 11-bit layout as the int[] overload, read from a string of '0' and '1' characters;
        // it returns the first error found and does not substitute BIT_INVALID_DATA.
        BitSet bitSet = new BitSet();
        byte tmpbyte = 0;
        int p = 0;
        int fromIndex = 0;
        int actualLength = 0;
        // A trailing partial group is cut off before any checking.
        if (bitString.length() % 11 != 0) {
            actualLength = bitString.length() - bitString.length() % 11;
            bitString = bitString.substring(0, actualLength);
        }
        if (bitString.length() == 0 || bitString.length() % 11 != 0) {
            return BIT_LENGTH_ERROR;
        }
        // The whole remaining string is checked before decoding, so any character other than '0'
        // or '1' fails before a single byte is added.
        for (int i = 0; i < bitString.length(); i++) {
            if (bitString.charAt(i) == '1') {
                bitSet.set(i, true);
            } else if (bitString.charAt(i) == '0') {
                bitSet.set(i, false);
            } else {
                return BIT_INVAILEDCHAR_ERROR;
            }
        }
        while (fromIndex < bitString.length()) {
            BitSet oneByteBitSet = bitSet.get(fromIndex, fromIndex + 11);
            // length() of the sliced BitSet is its highest set bit plus one, so a group is walked
            // through all 11 positions when its stop bit is set.
            for (int i = 0; i < oneByteBitSet.length(); i++) {
                if (i == 0 && oneByteBitSet.get(i)) {
                    return BIT_STX_ERROR;
                }
                //check bit
                if (i == 9) {
                    // As in the int[] overload, the check bit must match the parity of this
                    // byte's data bits, and p is reset for every byte.
                    if ((p % 2 == 0 && oneByteBitSet.get(i)) || (p % 2 == 1 && !oneByteBitSet.get(i))) {
                        return BIT_LRC_ERROR;
                    }
                } else if (i == 10) {
                    if (!oneByteBitSet.get(i)) {
                        return BIT_ETX_ERROR;
                    }
                } else {
                    if (oneByteBitSet.get(i)) {
                        p++;
                        // Same bit order as the int[] overload: position i sets bit i-1.
                        tmpbyte |= (byte) (1 << (i - 1));
                    }
                }

            }
            frameData.add(tmpbyte);
            tmpbyte = 0;
            p = 0;
            fromIndex += 11;
            oneByteBitSet.clear();
        }
        return SUCCESS;
    }

    /**
     * Parsing steps of UnPackBluetoothFrame in wire order; FRAMEDATA repeats once per data byte
     * and is passed straight through when the length is 0.
     */
    private enum FrameState {
        STX,
        FRAMETYPE,
        FRAMENUMBER_HI,
        FRAMENUMBER_LO,
        FRAMELENGTH_HI,
        FRAMELENGTH_LO,
        FRAMEDATA,
        FRAMELRC,
        FRAMEETX,
    }


}
