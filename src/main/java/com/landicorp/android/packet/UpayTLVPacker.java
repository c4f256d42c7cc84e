/*
 * Keeps TLV entries back to back in one byte array, with tlvOffset marking the end of the written
 * data. Appends write a one or two byte tag, a BER style length and the value at tlvOffset.
 * Lookups walk the entries from a given byte offset up to tlvOffset and collect the values whose
 * tag bytes match. getBytes and fromBytes move that filled range out of and into the buffer, and
 * clear resets it for reuse.
 */
package com.landicorp.android.packet;

import com.landicorp.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * TLV容器(单纯的TLV，顺序和数量都不固定)
 */
public class UpayTLVPacker implements TLVPacker {
    private final static int BUFF_SIZE   = 1024; // TLV缓存区

    // TAG的编码，需字符集ISO-8859-1
    private final static String TAG_CHARSET = "ISO-8859-1";

    /**
     * End of the written data; every append advances it and every scan stops there.
     */
    private int tlvOffset = 0;        // 偏移
    /**
     * Limit checked by append(byte[]); it equals the array length except after fromBytes, which
     * sets it to the loaded length.
     */
    private int tlvSize = 0;          // 缓冲区大小
    private byte[] tlvBytes = null;   // TLV数据

    public UpayTLVPacker(int bufferSize) {
        tlvSize = bufferSize <= 0 ? BUFF_SIZE : bufferSize;
        tlvBytes = new byte[tlvSize];
    }

    public UpayTLVPacker() {
        this(BUFF_SIZE);
    }

    @Override
    public void clear() {
        tlvOffset = 0;
        // Restores the limit to the full array length, which fromBytes may have lowered.
        tlvSize = tlvBytes.length;
        Arrays.fill(tlvBytes, (byte)0x00);
    }

    public void append(byte[] tag, byte[] value) {
        int vlen = 0;
        // A first tag byte whose low five bits are all set marks a two byte tag; any other value
        // means one byte. Example: 9F 26 takes 2 bytes, 5A takes 1.
        int tlen = ((tag[0] & 0x1F) == 0x1F) ? 2 : 1;

        // tag
        System.arraycopy(tag, 0, tlvBytes, tlvOffset, tlen);
        tlvOffset += tlen;

        // length
        vlen = value.length;
        // The length is one byte up to 127, 0x81 plus one byte up to 255, else 0x82 plus two
        // bytes: 100 gives 64, 200 gives 81 C8, 300 gives 82 01 2C.
        if (vlen <= 0x7F) {
            tlvBytes[tlvOffset++] = (byte)(vlen);
        } else if (vlen <= 0xFF) {
            tlvBytes[tlvOffset++] = (byte)(0x81);
            tlvBytes[tlvOffset++] = (byte)(vlen);
        } else {
            tlvBytes[tlvOffset++] = (byte)(0x82);
            tlvBytes[tlvOffset++] = (byte)((vlen >> 8) & 0xFF);
            tlvBytes[tlvOffset++] = (byte)(vlen & 0xFF);
        }

        // value
        System.arraycopy(value, 0, tlvBytes, tlvOffset, vlen);
        tlvOffset += vlen;
    }

    @Override
    public void append(String tag, byte[] value) {
        append(Utils.hexString2Bytes(tag), value);
    }

    @Override
    public void append(byte[] tlv) {
        int size = tlv.length;
        // A whole encoded TLV that would pass the limit is dropped without any error.
        if (tlvOffset + size <= tlvSize) {
            System.arraycopy(tlv, 0, tlvBytes, tlvOffset, size);
            tlvOffset += size;
        }
    }

    public byte[] take(String tag) {
        return take(tag, 0);
    }

    /**
     * Returns only the first match at or after the byte offset, or null when no entry matches.
     */
    public byte[] take(byte[] tag, int index) {
        ArrayList<byte[]> array = takeAll(tag, index);
        if (array.size() <= 0) {
            return null;
        }

        return array.get(0);
    }

    public ArrayList<byte[]> takeAll(String tag, int index) {
        ArrayList<byte[]> array = null;

        try {
            byte[] bTag = Utils.hexString2Bytes(tag);
            array = takeAll(bTag, index);
        } catch (Exception e) {
            e.printStackTrace();
            array = new ArrayList<byte[]>();
        }

        return array;
    }

    /**
     * index is a byte position in the buffer where the scan starts, not a count of entries, so it
     * has to land on the start of a tag.
     */
    public ArrayList<byte[]> takeAll(byte[] tag, int index) {
        int off = 0;
        int tlen = 0;
        int vlen = 0;
        byte[] item = null;
        byte[] data = null;
        ArrayList<byte[]> array = new ArrayList<byte[]>();

        // index判断
        if (index < 0 || index >= tlvSize) {
            return null;
        }

        off = index;
        do {
            // tag
            tlen = ((tlvBytes[off] & 0x1F) == 0x1F) ? 2 : 1;
            // Stops rather than read a tag, length or value that runs past the written data.
            if (off + tlen >= tlvOffset) {
                break;
            }
            item = Arrays.copyOfRange(tlvBytes, off, off + tlen);
            off += tlen;

            // value length (长度字段所占字节数)
            vlen = (tlvBytes[off] & 0x80) == 0x80 ? (tlvBytes[off] & 0x7F) + 1 : 1;
            if (vlen == 1) {
                vlen = tlvBytes[off++] & 0x7F;
            } else if (vlen == 2) {
                if (off + 1 >= tlvOffset) {
                    break;
                }
                vlen = tlvBytes[off + 1] & 0xFF;
                off += 2;
            } else {
                if (off + 2 >= tlvOffset) {
                    break;
                }
                // Two length bytes 01 2C give 0x012C, which is 300.
                vlen = (tlvBytes[off + 1] & 0xFF) << 8 | (tlvBytes[off + 2] & 0xFF);
                off += 3;
            }

            // value
            if (off + vlen > tlvOffset) {
                break;
            }
            // Every entry with an equal tag is collected, so a repeated tag yields several values
            // in buffer order.
            if (Arrays.equals(tag, item)) {
                data = Arrays.copyOfRange(tlvBytes, off, off + vlen);
                array.add(data);
            }

            off += vlen;

        } while (off < tlvOffset);

        return array;
    }

    @Override
    public byte[] take(String tag, int index) {
        return take(Utils.hexString2Bytes(tag), index);
    }

    public byte[] getBytes() {
        return Arrays.copyOfRange(tlvBytes, 0, tlvOffset);
    }

    public void fromBytes(byte[] bytes) {
        // The array only grows here, so a shorter load keeps the larger buffer.
        if (bytes.length > tlvBytes.length) {
            tlvBytes = new byte[bytes.length];
        }
        System.arraycopy(bytes, 0, tlvBytes, 0, bytes.length);
        // Both the limit and the end move to the loaded length, so scans see only the new data.
        tlvSize = tlvOffset = bytes.length;
    }

    public void dump() {
        // Prints a hex dump of 16 bytes per row, each row led by its offset in eight hex digits.
        System.out.printf("-------------------------- TLV(len:%d) --------------------------\n", tlvOffset);
        for (int i = 0; i < tlvOffset; ++i) {
            if (i % 16 == 0) {
                if (i != 0)
                    System.out.println("");
                System.out.printf("0x%08X    ", i);
            }
            System.out.printf("%02X ", tlvBytes[i]);
        }
        System.out.println("");
    }
}
