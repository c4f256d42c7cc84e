// Stand-in for the card reader's device layer (com.landicorp.mpos.reader): the instruction format between the driver
// (BasicReader) and the reader. An instruction is its 2-byte command code and its parameters; an answer is a 2-byte
// status (0 = done, else the error code) and its values. Parameters and values are each a 2-byte length and bytes.
package com.landicorp.mpos.reader;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BasicPacker {
    public static final Charset TEXT = Charset.forName("UTF-8");

    public static final int GET_DATETIME = 0x0101;
    public static final int SET_DATETIME = 0x0102;
    public static final int GET_DEVICE_INFO = 0x0103;
    public static final int GET_ELECTRICITY = 0x0104;
    public static final int GET_CAPABILITY = 0x0105;
    public static final int DISPLAY = 0x0106;
    public static final int ENTER_FIRMWARE_MODE = 0x0107;
    public static final int LOAD_MASTER_KEY = 0x0201;
    public static final int LOAD_PIN_KEY = 0x0202;
    public static final int LOAD_MAC_KEY = 0x0203;
    public static final int LOAD_TRACK_KEY = 0x0204;
    public static final int LOAD_SESSION_KEY = 0x0205;
    public static final int QUERY_KEY_INFO = 0x0206;
    public static final int CALC_MAC = 0x0207;
    public static final int WAIT_CARD = 0x0301;
    public static final int TRACK_PLAIN = 0x0302;
    public static final int TRACK_CIPHER = 0x0303;
    public static final int TRACK_CIPHER_PUBKEY = 0x0304;
    public static final int PAN_PLAIN = 0x0305;
    public static final int PAN_CIPHER = 0x0306;
    public static final int INPUT_PIN = 0x0307;
    public static final int POWER_UP = 0x0401;
    public static final int POWER_DOWN = 0x0402;
    public static final int APDU = 0x0403;
    public static final int CLEAR_AIDS = 0x0501;
    public static final int ADD_AID = 0x0502;
    public static final int CLEAR_PUBKEYS = 0x0503;
    public static final int ADD_PUBKEY = 0x0504;
    public static final int CONFIG_DOL = 0x0505;
    public static final int EMV_START = 0x0506;
    public static final int EMV_PROCESS = 0x0507;
    public static final int EMV_CONTINUE = 0x0508;
    public static final int EMV_COMPLETE = 0x0509;
    public static final int EMV_STOP = 0x050A;
    public static final int QPBOC_START = 0x0601;
    public static final int OFFLINE_COUNT = 0x0602;
    public static final int OFFLINE_READ = 0x0603;
    public static final int OFFLINE_DELETE = 0x0604;
    public static final int OFFLINE_DELETE_ALL = 0x0605;
    public static final int SET_USER_DATA = 0x0701;
    public static final int GET_USER_DATA = 0x0702;
    public static final int GET_TRACE = 0x0703;

    /** An instruction: the command code and its parameters (a null parameter goes as an empty one). */
    public AbstractPacket pack(final int command, final byte[]... params) {
        return new AbstractPacket() {
            @Override
            public byte[] toBytes() {
                return join(command, params);
            }
        };
    }

    /** Two bytes of code or status, then each part as a 2-byte length and its bytes. */
    public static byte[] join(int code, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(code >> 8);
        out.write(code);
        for (byte[] part : parts) {
            int length = part == null ? 0 : part.length;
            out.write(length >> 8);
            out.write(length);
            if (part != null) {
                out.write(part, 0, length);
            }
        }
        return out.toByteArray();
    }

    /** The code or status at the start of an instruction or answer. */
    public static int code(byte[] data) {
        return ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }

    /** The parts after the code. */
    public static List<byte[]> parts(byte[] data) {
        List<byte[]> parts = new ArrayList<byte[]>();
        int off = 2;
        while (off + 2 <= data.length) {
            int length = ((data[off] & 0xFF) << 8) | (data[off + 1] & 0xFF);
            off += 2;
            byte[] part = new byte[Math.min(length, data.length - off)];
            System.arraycopy(data, off, part, 0, part.length);
            parts.add(part);
            off += length;
        }
        return parts;
    }

    public static byte[] text(String value) {
        return value == null ? null : value.getBytes(TEXT);
    }

    public static String text(byte[] value) {
        return value == null ? null : new String(value, TEXT);
    }
}
