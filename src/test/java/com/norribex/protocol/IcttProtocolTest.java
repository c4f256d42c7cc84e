/*
 * Checks that the ICTT frame classes turn hand-built byte frames into a mode and fields. Tests
 * build frames with the frame helper, construct the parser objects from them and read their
 * getters. Frames that differ from a good one only in the last byte are expected to give
 * DataObjMode.None or no readings, so parsing depends on that byte agreeing with the rest.
 */
package com.norribex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Each ICTT object parses its frame, and a frame whose checksum fails parses as None. */
public class IcttProtocolTest {

    /**
     * Narrows each int with a (byte) cast, so values from 0x80 to 0xFF keep their bit pattern as
     * negative Java bytes and frames can be written as unsigned hex.
     */
    private static byte[] frame(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void measurementFrameGivesValueRangeYearAndBatch() {
        ICTTObj obj = new ICTTObj(frame(0xAA, 0x0B, 0x00, 0xD3, 0x01, 0xF4, 0x00, 0x80, 0x64, 0x03, 0x61));
        assertEquals(DataObjMode.ICTTObjMode, obj.getDataObjMode());
        assertEquals("NFE", obj.getType());
        assertEquals(10.0f, obj.getResult(), 0.001f);
        assertEquals(500, obj.getIntNo());
        assertEquals(21, obj.getYear());
        assertEquals(1, obj.getBatch());

        ICTTObj bad = new ICTTObj(frame(0xAA, 0x0B, 0x00, 0xD3, 0x01, 0xF4, 0x00, 0x80, 0x64, 0x03, 0x60));
        assertEquals(DataObjMode.None, bad.getDataObjMode());
    }

    @Test
    public void addressAndLogEndFrames() {
        ICTTAddressObj address = new ICTTAddressObj(frame(0xAB, 0x09, 0x12, 0x34, 0x56, 0x78, 0x00, 0x01, 0xC8));
        assertEquals(DataObjMode.ICTTAddressObjMode, address.getDataObjMode());
        assertEquals("12345678", address.getAddStr());
        assertEquals("1234", address.getHigh());
        assertEquals("5678", address.getLow());

        // The same nine bytes given to the address object are read here as a logger-end frame, so
        // both classes accept this frame.
        ICTTLogEndObj end = new ICTTLogEndObj(frame(0xAB, 0x09, 0x12, 0x34, 0x56, 0x78, 0x00, 0x01, 0xC8));
        assertEquals(DataObjMode.ICTTDataLoggerEndObjMode, end.getDataObjMode());
        assertEquals(DataObjMode.None, new ICTTLogEndObj(frame(0, 0, 0, 0, 0, 0, 0, 0, 0)).getDataObjMode());
    }

    @Test
    public void loggerFrameGivesNumberedReadings() {
        ICTTLogObj log = new ICTTLogObj(frame(0xAC, 13, 0, 0, 0, 0, 2, 0x00, 0x64, 0x80, 0x32, 0x01, 0xD1));
        assertEquals(DataObjMode.ICTTDataLoggerObjMode, log.getDataObjMode());
        assertEquals(2, log.getGroupNum());
        assertEquals(2, log.getDataSize());
        assertEquals(2, log.getDataBeans().size());
        assertEquals(1, log.getDataBeans().get(0).getNum());
        assertEquals("FE", log.getDataBeans().get(0).getType());
        assertEquals("10.0", log.getDataBeans().get(0).getValue());
        assertEquals(2, log.getDataBeans().get(1).getNum());
        assertEquals("NFE", log.getDataBeans().get(1).getType());
        assertEquals("5.0", log.getDataBeans().get(1).getValue());
    }

    @Test
    public void loggerFrameIgnoresOddTrailingByteAndBadChecksum() {
        // The test expects exactly one reading from this frame, so a trailing byte that cannot
        // make a whole reading is ignored.
        ICTTLogObj odd = new ICTTLogObj(frame(0xAC, 12, 0, 0, 0, 0, 1, 0x00, 0x64, 0x05, 0x01, 0x22));
        assertEquals(1, odd.getDataSize());
        assertEquals(1, odd.getDataBeans().size());
        assertEquals("10.0", odd.getDataBeans().get(0).getValue());

        ICTTLogObj bad = new ICTTLogObj(frame(0xAC, 13, 0, 0, 0, 0, 2, 0x00, 0x64, 0x80, 0x32, 0x01, 0xD0));
        // A failed checksum still leaves getDataSize at 2 but builds no readings, so the size is
        // read regardless of the checksum while the list is filled only when it passes.
        assertEquals(2, bad.getDataSize());
        assertTrue(bad.getDataBeans().isEmpty());
    }
}
