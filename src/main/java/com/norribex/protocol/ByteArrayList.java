/*
 * A growable list of boxed bytes used as a first-in, first-out buffer: the AddRange overloads
 * append at the tail and CopyTo takes bytes off the head.
 */
package com.norribex.protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteArrayList extends ArrayList<Byte> {

    public ByteArrayList(int paramInt) {
        super(paramInt);
    }

    public ByteArrayList() {
    }

    public void AddRange(Byte[] bs) {
        List<Byte> list = Arrays.asList(bs);
        super.addAll(list);
    }

    public void AddRange(byte[] bs) {
        for (int i = 0; i < bs.length; i++) {
            Byte b = bs[i];
            super.add(b);
        }
    }

    public void AddRange(byte[] bs, int len) {
        for (int i = 0; i < len; i++) {
            Byte b = bs[i];
            super.add(b);
        }
    }

    public void AddRange(byte[] bs, int sPos, int len) {
        // The loop runs from sPos to len exclusive, so len is an end index: sPos 2 with len 5
        // appends bs[2] to bs[4].
        for (int i = sPos; i < len; i++) {
            Byte b = bs[i];
            super.add(b);
        }
    }

    public byte[] CopyTo(int len) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = get(i);
        }
        // Dropping the copied bytes makes the next call start at the new head.
        RemoveRange(0, len);
        return result;
    }

    public void RemoveRange(int sPos, int len) {
        super.removeRange(sPos, len);
    }

}
