/*
 * Contract for a TLV store: append entries, look values up by hex tag, and convert to and from raw
 * bytes.
 */
package com.landicorp.android.packet;

public interface TLVPacker {
    /**
     * 清空
     */
    void clear();

    void append(String tag, byte[] value);

    void append(byte[] tlv);

    byte[] take(String tag);

    byte[] take(String tag, int offset);

    byte[] getBytes();

    void fromBytes(byte[] bytes);

    void dump();
}
