/*
 * Part of the payment host stand-in (see PaymentHost): the host's own ISO 8583 codec for the fields the card-reader
 * library sends and reads. A message is its type (2 BCD bytes), a bitmap and the fields in order. Numeric fields are
 * BCD (fixed ones zero-filled on the left; an odd digit count padded with 0 on the side opposite their alignment);
 * variable fields lead with their length in BCD (2 digits for LL, 4 for LLL); text fields travel as they are, binary
 * ones (PIN block, MAC) as 8 raw bytes. Field 61 is text in key download messages (0100, 0110) and BCD otherwise.
 */
package paymenthost;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class IsoMessage {
    private static final class Spec {
        final int lengthType; // 0 fixed, 1 LL, 2 LLL
        final char kind; // n BCD, a text, b binary
        final int length;
        final boolean right;

        Spec(int lengthType, char kind, int length, boolean right) {
            this.lengthType = lengthType;
            this.kind = kind;
            this.length = length;
            this.right = right;
        }
    }

    private static final Map<Integer, Spec> SPECS = new HashMap<>();

    static {
        n(2, 1, 19, false);
        n(3, 0, 6, true);
        n(4, 0, 12, true);
        n(11, 0, 6, true);
        n(12, 0, 6, true);
        n(13, 0, 4, true);
        n(14, 0, 4, true);
        n(15, 0, 4, true);
        n(22, 0, 3, false);
        n(23, 0, 3, true);
        n(25, 0, 2, true);
        n(26, 0, 2, true);
        n(32, 1, 11, true);
        n(35, 1, 37, false);
        n(36, 2, 104, false);
        a(37, 0, 12);
        a(38, 0, 6);
        a(39, 0, 2);
        a(41, 0, 8);
        a(42, 0, 15);
        a(44, 1, 99);
        a(48, 2, 999);
        a(49, 0, 3);
        SPECS.put(52, new Spec(0, 'b', 8, false));
        n(53, 0, 16, false);
        a(54, 2, 999);
        a(55, 2, 999);
        a(58, 2, 999);
        a(59, 2, 999);
        n(60, 2, 999, false);
        n(61, 2, 999, false);
        a(62, 2, 512);
        a(63, 2, 999);
        SPECS.put(64, new Spec(0, 'b', 8, false));
    }

    private static void n(int id, int lengthType, int length, boolean right) {
        SPECS.put(id, new Spec(lengthType, 'n', length, right));
    }

    private static void a(int id, int lengthType, int length) {
        SPECS.put(id, new Spec(lengthType, 'a', length, false));
    }

    String type;
    /** Field values: digits for numeric fields, the bytes for the others. */
    final TreeMap<Integer, byte[]> fields = new TreeMap<>();
    /** Where field 64 (the MAC) starts in the parsed data: the MAC covers everything before it. */
    int macOffset = -1;

    IsoMessage(String type) {
        this.type = type;
    }

    String text(int id) {
        byte[] value = fields.get(id);
        return value == null ? null : new String(value, StandardCharsets.ISO_8859_1);
    }

    IsoMessage set(int id, String value) {
        if (value != null) {
            fields.put(id, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return this;
    }

    IsoMessage set(int id, byte[] value) {
        if (value != null) {
            fields.put(id, value);
        }
        return this;
    }

    static IsoMessage parse(byte[] data) {
        IsoMessage message = new IsoMessage(hex(Arrays.copyOfRange(data, 0, 2)));
        int bitmapLength = (data[2] & 0x80) != 0 ? 16 : 8;
        byte[] bitmap = Arrays.copyOfRange(data, 2, 2 + bitmapLength);
        int off = 2 + bitmapLength;
        for (int id = 2; id <= bitmapLength * 8; id++) {
            if ((bitmap[(id - 1) / 8] & (0x80 >> ((id - 1) % 8))) == 0) {
                continue;
            }
            Spec spec = spec(id, message.type);
            if (id == 64) {
                message.macOffset = off;
            }
            int length = spec.length;
            if (spec.lengthType == 1) {
                length = Integer.parseInt(hex(Arrays.copyOfRange(data, off, off + 1)));
                off += 1;
            } else if (spec.lengthType == 2) {
                length = Integer.parseInt(hex(Arrays.copyOfRange(data, off, off + 2)));
                off += 2;
            }
            if (spec.kind == 'n') {
                int bytes = (length + 1) / 2;
                String digits = hex(Arrays.copyOfRange(data, off, off + bytes));
                digits = length % 2 != 0 && spec.right ? digits.substring(1) : digits.substring(0, length);
                message.set(id, digits);
                off += bytes;
            } else {
                message.set(id, Arrays.copyOfRange(data, off, off + length));
                off += length;
            }
        }
        return message;
    }

    /** The type, the bitmap (with bit 64 when a MAC will follow) and the fields other than the MAC. */
    byte[] pack(boolean withMac) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, bytes(type));
        byte[] bitmap = new byte[8];
        for (int id : fields.keySet()) {
            bitmap[(id - 1) / 8] |= 0x80 >> ((id - 1) % 8);
        }
        if (withMac) {
            bitmap[7] |= 0x01;
        }
        write(out, bitmap);
        for (Map.Entry<Integer, byte[]> field : fields.entrySet()) {
            if (field.getKey() == 64) {
                continue;
            }
            Spec spec = spec(field.getKey(), type);
            byte[] value = field.getValue();
            if (spec.kind == 'n') {
                String digits = new String(value, StandardCharsets.ISO_8859_1);
                if (spec.lengthType == 0) {
                    while (digits.length() < spec.length) {
                        digits = "0" + digits;
                    }
                } else {
                    write(out, bytes(String.format(spec.lengthType == 1 ? "%02d" : "%04d", digits.length())));
                }
                if (digits.length() % 2 != 0) {
                    digits = spec.right ? "0" + digits : digits + "0";
                }
                write(out, bytes(digits));
            } else {
                if (spec.lengthType != 0) {
                    write(out, bytes(String.format(spec.lengthType == 1 ? "%02d" : "%04d", value.length)));
                }
                write(out, value);
            }
        }
        return out.toByteArray();
    }

    private static Spec spec(int id, String type) {
        if (id == 61 && type.startsWith("01")) {
            return new Spec(2, 'a', 999, false);
        }
        Spec spec = SPECS.get(id);
        if (spec == null) {
            throw new IllegalArgumentException("field " + id + " is not one the host takes");
        }
        return spec;
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    static byte[] bytes(String hex) {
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
}
