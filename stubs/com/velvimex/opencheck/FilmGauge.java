// Part of the stand-in for the paint-film gauge SDK (com.velvimex.opencheck, not served): the one gauge in Bluetooth range.
package com.velvimex.opencheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gauge that a scan finds: its model, its Bluetooth name and the thickness readings (micrometres) in its memory,
 * one per measuring position from 1 on; a position it has not measured holds 0. Asked for its memory it answers with
 * ICTT frames: one logger frame (0xAC) per group of up to 50 readings, each reading two bytes in tenths of a
 * micrometre (the top bit set for a non-ferrous panel), then a logger-end frame (0xAD). Every frame ends with the
 * 16-bit sum of the bytes before it.
 */
public final class FilmGauge {

    /** The models a scan can ask for, by the SDK's device type: 0 DF5000, 1 DT, 2 OTC, 3 DF3000. */
    public static final String[] MODELS = {"DF5000", "DT", "OTC", "DF3000"};

    private static final float[] FACTORY_READINGS = {105.2f, 98.7f, 110.0f, 321.5f, 101.3f, 99.8f, 97.6f, 102.4f, 100.1f, 95.5f, 108.0f};
    private static final int READINGS_PER_FRAME = 50;
    private static final FilmGauge IN_RANGE = new FilmGauge();

    private int deviceType;
    private String name;
    private boolean poweredOn;
    private float[] readings;
    private boolean[] nonFerrous;

    private FilmGauge() {
        reset();
    }

    /** The gauge next to the phone. */
    public static FilmGauge inRange() {
        return IN_RANGE;
    }

    /** Back to the gauge as delivered: a DT gauge, switched on, with eleven readings in its memory. */
    public synchronized void reset() {
        deviceType = 1;
        name = "DT-20210001";
        poweredOn = true;
        setReadings(FACTORY_READINGS);
    }

    public synchronized int getDeviceType() {
        return deviceType;
    }

    /** Another model (by device type) under another Bluetooth name. */
    public synchronized void setModel(int deviceType, String name) {
        this.deviceType = deviceType;
        this.name = name;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized boolean isPoweredOn() {
        return poweredOn;
    }

    public synchronized void setPoweredOn(boolean poweredOn) {
        this.poweredOn = poweredOn;
    }

    /** The readings in memory, positions 1, 2, ... on a steel body; 0 where nothing was measured. */
    public synchronized void setReadings(float... readings) {
        this.readings = readings.clone();
        this.nonFerrous = new boolean[readings.length];
    }

    /** Marks the panel at a position (from 1) as aluminium: the reading is flagged non-ferrous. */
    public synchronized void setNonFerrous(int position, boolean nonFerrous) {
        this.nonFerrous[position - 1] = nonFerrous;
    }

    public synchronized float[] getReadings() {
        return Arrays.copyOf(readings, readings.length);
    }

    /** What the gauge sends when asked for its memory: the logger frames, then the end frame. */
    public synchronized List<byte[]> memoryFrames() {
        List<byte[]> frames = new ArrayList<byte[]>();
        int group = 1;
        for (int from = 0; from < readings.length; from += READINGS_PER_FRAME, group++) {
            int count = Math.min(READINGS_PER_FRAME, readings.length - from);
            byte[] frame = new byte[9 + 2 * count];
            frame[0] = (byte) 0xAC;
            frame[1] = (byte) frame.length;
            frame[6] = (byte) group;
            for (int i = 0; i < count; i++) {
                int tenths = Math.round(readings[from + i] * 10) & 0x7FFF;
                if (nonFerrous[from + i]) {
                    tenths |= 0x8000;
                }
                frame[7 + 2 * i] = (byte) (tenths >> 8);
                frame[8 + 2 * i] = (byte) tenths;
            }
            frames.add(sealed(frame));
        }
        frames.add(sealed(new byte[]{(byte) 0xAD, 0x09, 0, 0, 0, 0, 0, 0, 0}));
        return frames;
    }

    /** Writes the sum of the bytes before the last two into the last two. */
    private static byte[] sealed(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
