// Stand-in for the card reader device itself (a Bluetooth mPOS reader): the far end of CommunicationManagerBase's link.
// It keeps what a reader keeps (keys, the application's data, the clock offset, IC card parameters and public keys, its
// screen) and answers the driver's instructions (BasicPacker). A cardholder stands at it: the card they present
// (a magnetic stripe card, an IC card, or none) and the PIN they key in.
// Keys: a master key is taken with its check value (the first 4 bytes of the key's 3DES encryption of eight zero bytes);
// working keys come encrypted under a master key (3DES ECB) with their check value. The MAC is the last block of a 3DES
// CBC encryption (zero IV) of the data padded with zeros to 8 bytes. A PIN block is ISO 9564 format 0 under the PIN key.
package com.landicorp.robert.comm.api;

import com.landicorp.mpos.reader.BasicPacker;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.TlvUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SimulatedReader {
    public static final String NAME = "M35-SIM";
    public static final String ADDRESS = "88:1B:99:0A:3C:51";
    public static final String DEVICE_SN = "LD35SIM00001";
    public static final String CLIENT_SN = "CL35SIM00001";

    /** The cards a holder can present. */
    public enum Card {
        NONE(null, null, null, null),
        MAGNETIC("6222021001122334", "2512", "6222021001122334=25121010000012300000", null),
        IC("6217001122334455", "2612", "6217001122334455D26122200000000000000", "A000000333010101");

        public final String pan;
        public final String expiry;
        public final String track2;
        /** The card's application, for an IC card. */
        public final String aid;

        Card(String pan, String expiry, String track2, String aid) {
            this.pan = pan;
            this.expiry = expiry;
            this.track2 = track2;
            this.aid = aid;
        }
    }

    /** Whether the reader is switched on and near the phone. */
    public static volatile boolean inRange = true;
    /** The card the holder presents when the reader asks for one. */
    public static volatile Card card = Card.MAGNETIC;
    /** What the holder keys in when asked for the PIN: "" enters none, null cancels. */
    public static volatile String typedPin = "123456";

    private static final SimulatedReader instance = new SimulatedReader();
    private static final byte[] IC_CARD_KEY = hex("0123456789ABCDEFFEDCBA9876543210");

    private final Map<Integer, byte[]> masterKeys = new HashMap<Integer, byte[]>();
    private byte[] pinKey;
    private byte[] macKey;
    private byte[] trackKey;
    private byte[] sessionKey;
    private byte[] taximeterData = new byte[0];
    private String batchNo = "";
    private String traceNo = "";
    private long clockOffset;
    private final List<Hashtable<String, BERTLV>> aids = new ArrayList<Hashtable<String, BERTLV>>();
    private final List<Hashtable<String, BERTLV>> publicKeys = new ArrayList<Hashtable<String, BERTLV>>();
    private final List<String> screen = new ArrayList<String>();
    private final Map<String, List<String>> dols = new HashMap<String, List<String>>();
    private String firmware = "";
    /** The card read by the last waitingCard. */
    private Card presented = Card.NONE;
    /** The IC card trade in progress: its data by tag. */
    private Map<String, byte[]> trade;
    private int atc = 0x0010;

    private SimulatedReader() {
    }

    public static SimulatedReader get() {
        return instance;
    }

    static DeviceInfo deviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.setName(NAME);
        info.setIdentifier(ADDRESS);
        info.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);
        return info;
    }

    /** The lines on the reader's screen, top first. */
    public synchronized List<String> screen() {
        return new ArrayList<String>(screen);
    }

    /** The application's data kept in the reader (terminal parameters), as last written. */
    public synchronized byte[] userData() {
        return taximeterData;
    }

    /** Forgets everything written to the reader: keys, the application's data, parameters, the clock. */
    public synchronized void reset() {
        masterKeys.clear();
        pinKey = macKey = trackKey = sessionKey = null;
        taximeterData = new byte[0];
        batchNo = traceNo = "";
        clockOffset = 0;
        aids.clear();
        publicKeys.clear();
        screen.clear();
        dols.clear();
        trade = null;
    }

    synchronized void cancel() {
        trade = null;
    }

    synchronized void firmwareLoaded(String name) {
        firmware = name;
    }

    /** Runs one instruction and gives the answer. */
    synchronized byte[] process(byte[] instruction) {
        int command = BasicPacker.code(instruction);
        List<byte[]> p = BasicPacker.parts(instruction);
        try {
            return run(command, p);
        } catch (Failure failure) {
            return BasicPacker.join(failure.code, BasicPacker.text(failure.getMessage()));
        }
    }

    private byte[] run(int command, List<byte[]> p) throws Failure {
        switch (command) {
            case BasicPacker.GET_DATETIME:
                return ok(text(now()));
            case BasicPacker.SET_DATETIME:
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    format.setLenient(false);
                    clockOffset = format.parse(str(p.get(0))).getTime() - System.currentTimeMillis();
                } catch (Exception e) {
                    throw new Failure(0x8E0A, "日期时间格式错");
                }
                return ok();
            case BasicPacker.GET_DEVICE_INFO:
                return ok(text(DEVICE_SN), text(CLIENT_SN), text("1.0.0" + (firmware.length() > 0 ? "+" + firmware : "")));
            case BasicPacker.GET_ELECTRICITY:
                return ok(new byte[]{85});
            case BasicPacker.DISPLAY:
                if (p.get(0)[0] == 1) {
                    screen.clear();
                }
                for (int i = 1; i < p.size(); i++) {
                    int line = p.get(i)[0];
                    while (screen.size() < line) {
                        screen.add("");
                    }
                    screen.set(line - 1, str(Arrays.copyOfRange(p.get(i), 2, p.get(i).length)));
                }
                return ok();
            case BasicPacker.ENTER_FIRMWARE_MODE:
                show("固件更新");
                return ok();
            case BasicPacker.LOAD_MASTER_KEY:
                masterKeys.put((int) p.get(0)[0], checkedKey(p.get(1)));
                return ok();
            case BasicPacker.LOAD_PIN_KEY:
                pinKey = workingKey(p);
                return ok();
            case BasicPacker.LOAD_MAC_KEY:
                macKey = workingKey(p);
                return ok();
            case BasicPacker.LOAD_TRACK_KEY:
                trackKey = workingKey(p);
                return ok();
            case BasicPacker.LOAD_SESSION_KEY:
                sessionKey = workingKey(p);
                return ok();
            case BasicPacker.CALC_MAC:
                if (macKey == null) {
                    throw new Failure(0x8E03, "MAC密钥不存在");
                }
                return ok(mac(macKey, p.get(1)));
            case BasicPacker.WAIT_CARD:
                return ok(text(waitCard(str(p.get(0)), str(p.get(1)), str(p.get(2)))));
            case BasicPacker.TRACK_PLAIN:
                swiped();
                return ok(new byte[0], text(presented.track2), new byte[0]);
            case BasicPacker.TRACK_CIPHER:
                swiped();
                if (trackKey == null) {
                    throw new Failure(0x8E0B, "磁道密钥不存在");
                }
                String track = presented.track2.replace('=', 'D');
                while (track.length() % 16 != 0) {
                    track += "F";
                }
                return ok(new byte[0], text(hex(des3(true, trackKey, hex(track)))), new byte[0], text(presented.expiry));
            case BasicPacker.PAN_PLAIN:
                if (presented == Card.NONE) {
                    throw new Failure(0x8E01, "未检测到卡片");
                }
                return ok(text(presented.pan));
            case BasicPacker.INPUT_PIN:
                return ok(pinBlock(str(p.get(2))));
            case BasicPacker.POWER_UP:
                if (card != Card.IC) {
                    throw new Failure(0x8E0C, "无IC卡");
                }
                // The same fixed answer-to-reset is returned for any IC card here, whereas on a
                // real reader the card itself supplies its answer to reset.
                return ok(text("3B6800000073C84013009000"));
            case BasicPacker.POWER_DOWN:
                // Does nothing here; no card power state is kept, so APDU and POWER_UP still
                // succeed afterwards as long as card is IC.
                return ok();
            case BasicPacker.APDU:
                if (card != Card.IC) {
                    throw new Failure(0x8E0C, "无IC卡");
                }
                // the card takes no commands from outside the trade
                return ok(hex("6D00"));
            case BasicPacker.CLEAR_AIDS:
                aids.clear();
                return ok();
            case BasicPacker.ADD_AID:
                Hashtable<String, BERTLV> aid = TlvUtils.parseTLV(p.get(0));
                if (!aid.containsKey("9F06")) {
                    throw new Failure(0x8E0D, "AID参数错");
                }
                aids.add(aid);
                return ok();
            case BasicPacker.CLEAR_PUBKEYS:
                publicKeys.clear();
                return ok();
            case BasicPacker.ADD_PUBKEY:
                addPublicKey(TlvUtils.parseTLV(p.get(0)));
                return ok();
            case BasicPacker.CONFIG_DOL:
                dols.put(str(p.get(0)), Arrays.asList(str(p.get(1)).split(",")));
                return ok();
            case BasicPacker.EMV_START:
                return startTrade(p);
            case BasicPacker.EMV_PROCESS:
                tradeInProgress();
                // The PAN, expiry, track 2 and holder name come from the static card enum, not
                // from a card read, so they change if card is switched during a trade.
                return ok(text(card.pan), text("001"), text(card.expiry), text(card.track2), text("ZHANG/SAN"),
                        text("ONLINE_PIN_AUTH"));
            case BasicPacker.EMV_CONTINUE:
                tradeInProgress();
                atc++;
                trade.put("9F36", new byte[]{(byte) (atc >> 8), (byte) atc});
                trade.put("9F27", new byte[]{(byte) 0x80});
                trade.put("9F26", cryptogram());
                return ok(text("ONLINE_REQUEST"), dolData("ONLINE_DOL"));
            case BasicPacker.EMV_COMPLETE:
                tradeInProgress();
                boolean approved = p.get(0).length == 2 && p.get(0)[0] == '0' && p.get(0)[1] == '0' && p.get(1).length > 0;
                trade.put("9F27", new byte[]{(byte) (approved ? 0x40 : 0x00)});
                trade.put("9F26", cryptogram());
                trade.put("9B", hex("E800"));
                return ok(text(approved ? "AC_APPROVE" : "AC_DENIAL"), dolData("RESPONSE_DOL"));
            case BasicPacker.EMV_STOP:
                trade = null;
                return ok();
            case BasicPacker.QPBOC_START:
                // Contactless reading is not simulated: this always fails, where a physical reader
                // would wait for a contactless card.
                throw new Failure(0x8E01, "未检测到非接卡");
            case BasicPacker.OFFLINE_COUNT:
                // offline flows come from contactless cards, and none has been presented
                return ok(text("0"));
            case BasicPacker.OFFLINE_READ:
            case BasicPacker.OFFLINE_DELETE:
                throw new Failure(0x8E08, "无此流水");
            case BasicPacker.OFFLINE_DELETE_ALL:
                return ok();
            case BasicPacker.SET_USER_DATA:
                byte[] which = p.get(3);
                if (which[0] == 1) {
                    taximeterData = p.get(0);
                }
                if (which[1] == 1) {
                    batchNo = str(p.get(1));
                }
                if (which[2] == 1) {
                    traceNo = str(p.get(2));
                }
                return ok();
            case BasicPacker.GET_USER_DATA:
                return ok(taximeterData, text(batchNo), text(traceNo));
            case BasicPacker.GET_TRACE:
                return ok(text(p.get(0)[0] == 0 ? batchNo : traceNo));
            default:
                throw new Failure(0x8E06, "不支持的指令");
        }
    }

    // ---- cards, PIN, keys

    private String waitCard(String type, String amount, String display) throws Failure {
        show(display, amount.length() > 0 ? "金额:" + Long.parseLong(amount) / 100 + "." + String.format("%02d", Long.parseLong(amount) % 100) : "",
                "请刷卡或插卡");
        boolean magneticTaken = type.startsWith("MAGNETIC");
        boolean icTaken = type.equals("IC_CARD") || type.contains("IC_CARD");
        // Only the card that matches one of the requested types is taken. Asking only for
        // "IC_CARD" while card is MAGNETIC fails immediately with the timeout error, where a real
        // reader would keep waiting.
        if (card == Card.MAGNETIC && magneticTaken) {
            presented = Card.MAGNETIC;
            return "MAGNETIC_CARD";
        }
        if (card == Card.IC && icTaken) {
            presented = Card.IC;
            return "IC_CARD";
        }
        presented = Card.NONE;
        throw new Failure(0x8E01, "等待刷卡超时");
    }

    private void swiped() throws Failure {
        if (presented != Card.MAGNETIC) {
            throw new Failure(0x8E01, "未刷磁条卡");
        }
    }

    private byte[] pinBlock(String pan) throws Failure {
        if (pinKey == null) {
            throw new Failure(0xCA04, "PIN密钥不存在");
        }
        show("请输入密码");
        String pin = typedPin;
        if (pin == null) {
            throw new Failure(0x8E04, "用户取消输入");
        }
        if (pin.length() == 0) {
            return hex("FFFFFFFFFFFFFFFF");
        }
        String block = String.format("%02d", pin.length()) + pin;
        while (block.length() < 16) {
            block += "F";
        }
        String digits = pan.substring(0, pan.length() - 1);
        String panBlock = "0000" + digits.substring(digits.length() - 12);
        byte[] clear = xor(hex(block), hex(panBlock));
        return des3(true, pinKey, clear);
    }

    /** A key of 16 bytes followed by its 4-byte check value. */
    private static byte[] checkedKey(byte[] data) throws Failure {
        if (data.length != 16 && data.length != 20) {
            throw new Failure(0x8E02, "密钥长度错");
        }
        byte[] key = Arrays.copyOf(data, 16);
        if (data.length == 20 && !Arrays.equals(checkValue(key), Arrays.copyOfRange(data, 16, 20))) {
            throw new Failure(0x8E02, "密钥校验错");
        }
        return key;
    }

    /** A working key encrypted under the master key named by the first parameter. */
    private byte[] workingKey(List<byte[]> p) throws Failure {
        byte[] master = masterKeys.get((int) p.get(0)[0]);
        if (master == null) {
            throw new Failure(0x8E09, "主密钥不存在");
        }
        byte[] data = p.get(1);
        if (data.length != 20) {
            throw new Failure(0x8E02, "密钥长度错");
        }
        byte[] clear = des3(false, master, Arrays.copyOf(data, 16));
        return checkedKey(concat(clear, Arrays.copyOfRange(data, 16, 20)));
    }

    private void addPublicKey(Hashtable<String, BERTLV> key) throws Failure {
        BERTLV hash = key.get("DF03");
        if (hash != null && hash.getValueBytes().length > 0) {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                for (String tag : new String[]{"9F06", "9F22", "DF02", "DF04"}) {
                    if (key.containsKey(tag)) {
                        sha1.update(key.get(tag).getValueBytes());
                    }
                }
                if (!Arrays.equals(sha1.digest(), hash.getValueBytes())) {
                    throw new Failure(0x8E07, "公钥校验错");
                }
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new Failure(0x8E07, "公钥校验错");
            }
        }
        publicKeys.add(key);
    }

    // ---- the IC card trade

    private byte[] startTrade(List<byte[]> p) throws Failure {
        byte flags = p.get(0)[1];
        if (card != Card.IC || (flags & 2) != 0) {
            throw new Failure(0x8E01, "未检测到IC卡");
        }
        Hashtable<String, BERTLV> application = null;
        for (Hashtable<String, BERTLV> aid : aids) {
            if (card.aid.equalsIgnoreCase(hex(aid.get("9F06").getValueBytes()))) {
                application = aid;
            }
        }
        if (application == null) {
            throw new Failure(0x8E05, "终端不支持该卡应用");
        }
        show("IC卡交易", "请勿拔卡");
        trade = new HashMap<String, byte[]>();
        trade.put("9C", new byte[]{p.get(0)[0]});
        trade.put("9F02", hex(str(p.get(1))));
        trade.put("9F03", hex(str(p.get(2))));
        trade.put("9A", hex(str(p.get(3))));
        trade.put("9F21", hex(str(p.get(4))));
        byte[] unpredictable = new byte[4];
        // Random like a real terminal's unpredictable number, so the cryptograms from EMV_CONTINUE
        // and EMV_COMPLETE differ on every trade.
        new SecureRandom().nextBytes(unpredictable);
        trade.put("9F37", unpredictable);
        trade.put("95", new byte[5]);
        trade.put("5F2A", hex("0156"));
        trade.put("9F1A", hex("0156"));
        trade.put("82", hex("7C00"));
        trade.put("9F33", hex("E0E1C8"));
        trade.put("9F34", hex("420300"));
        trade.put("9F35", new byte[]{0x22});
        trade.put("9F1E", BasicPacker.text(DEVICE_SN.substring(DEVICE_SN.length() - 8)));
        trade.put("84", hex(card.aid));
        trade.put("4F", hex(card.aid));
        trade.put("9F09", application.containsKey("9F09") ? application.get("9F09").getValueBytes() : hex("0020"));
        trade.put("9F41", hex(String.format("%08d", atc)));
        trade.put("9F10", hex("07010103A00000010A01000000000000"));
        trade.put("9B", hex("E000"));
        trade.put("50", BasicPacker.text("PBOC DEBIT"));
        trade.put("5F34", new byte[]{0x01});
        return ok(text(card.aid), text("PBOC DEBIT"));
    }

    private void tradeInProgress() throws Failure {
        if (trade == null) {
            throw new Failure(0x8E0E, "没有进行中的IC卡交易");
        }
    }

    /** The card's cryptogram over the amount, the unpredictable number and the ATC. */
    private byte[] cryptogram() {
        byte[] data = concat(trade.get("9F02"), concat(trade.get("9F37"), concat(trade.get("9F36"), trade.get("9F27"))));
        // Computed with the single fixed IC_CARD_KEY for every card, whereas a real card uses keys
        // of its own.
        return mac(IC_CARD_KEY, data);
    }

    /** A status byte, then the configured tags' TLVs from the trade. */
    private byte[] dolData(String type) {
        List<BERTLV> tlvs = new ArrayList<BERTLV>();
        List<String> tags = dols.get(type);
        if (tags != null) {
            for (String tag : tags) {
                if (trade.containsKey(tag)) {
                    tlvs.add(new BERTLV(tag, trade.get(tag)));
                }
            }
        }
        return concat(new byte[]{0x00}, TlvUtils.toBytes(tlvs));
    }

    // ---- helpers

    private void show(String... lines) {
        screen.clear();
        screen.addAll(Arrays.asList(lines));
    }

    private String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() + clockOffset));
    }

    private static byte[] ok(byte[]... values) {
        return BasicPacker.join(0, values);
    }

    private static byte[] text(String value) {
        return BasicPacker.text(value == null ? "" : value);
    }

    private static String str(byte[] value) {
        return BasicPacker.text(value);
    }

    /** First 4 bytes of the key's 3DES encryption of eight zero bytes. */
    public static byte[] checkValue(byte[] key) {
        return Arrays.copyOf(des3(true, key, new byte[8]), 4);
    }

    static byte[] des3(boolean encrypt, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] mac(byte[] key, byte[] data) {
        try {
            byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"), new IvParameterSpec(new byte[8]));
            byte[] out = cipher.doFinal(padded);
            return Arrays.copyOfRange(out, out.length - 8, out.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    /** An instruction the reader refuses: its error code and description. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
