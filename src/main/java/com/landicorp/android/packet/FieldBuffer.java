/*
 * Fixed-capacity append-only byte buffer. It defaults to 2048 bytes when the size is zero or
 * negative.
 */
package com.landicorp.android.packet;

import java.util.Arrays;

class FieldBuffer {
	private final static int BUFF_SIZE = 2048;
	private int capacity = 0;
	private int offset = 0;
	private byte[] buffer = null;

	public FieldBuffer(int size) {
		capacity = size <= 0 ? BUFF_SIZE : size;
		buffer = new byte[capacity];
		offset = 0;
		Arrays.fill(buffer, (byte) 0x00);
	}

	public FieldBuffer() {
		this(BUFF_SIZE);
	}

	public void append(byte[] data) {
		// Data that would overflow the buffer is dropped
		// silently.
		if ((data.length + offset) <= capacity) {
			System.arraycopy(data, 0, buffer, offset, data.length);
			offset += data.length;
		}
	}

	public void clear() {
		offset = 0;
		Arrays.fill(buffer, (byte) 0x00);
	}

	/**
	 * Returns a copy of the bytes appended since the last clear.
	 */
	public byte[] bytes() {
		return Arrays.copyOfRange(buffer, 0, offset);
	}
}
