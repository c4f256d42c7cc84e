/*
 * Models one link frame and serializes it with toByteArray. Each part is set separately, with the
 * frame number masked to 16 bits; toByteArray then writes them in header order, big-endian,
 * followed by data, LRC and end byte. Nothing here computes the LRC or length, so the caller sets
 * both, and frameExtension is never written into the byte array.
 */
package com.landicorp.landi_tms_send;

import java.util.List;

/**
 * 一个链路帧: STX | 类型 | 帧号(2字节,高位在前) | 长度(2字节,高位在前) | 数据 | LRC | ETX/ETB
 */
public class L_CommFrame {

	private byte STX;
	private byte frameType;
	private int frameNumber;
	private short frameLength;
	private List<Byte> frameData;
	private byte frameLRC;
	private byte ETX;
	// 音频通道在帧之后另发的字节, 不属于帧本身, 蓝牙帧没有
	private List<Byte> frameExtension;

	public byte getSTX() {
		return STX;
	}

	public void setSTX(byte sTX) {
		STX = sTX;
	}

	public byte getFrameType() {
		return frameType;
	}

	public void setFrameType(byte frameType) {
		this.frameType = frameType;
	}

	public int getFrameNumber() {
		return frameNumber;
	}

	public void setFrameNumber(int frameNumber) {
		// Masks to 16 bits, so 0x12345 is stored as 0x2345, matching the two bytes toByteArray
		// writes.
		this.frameNumber = frameNumber & 0xFFFF;
	}

	public short getFrameLength() {
		return frameLength;
	}

	public void setFrameLength(short frameLength) {
		this.frameLength = frameLength;
	}

	public List<Byte> getFrameData() {
		return frameData;
	}

	public void setFrameData(List<Byte> frameData) {
		this.frameData = frameData;
	}

	public byte getFrameLRC() {
		return frameLRC;
	}

	public void setFrameLRC(byte frameLRC) {
		this.frameLRC = frameLRC;
	}

	public byte getETX() {
		return ETX;
	}

	public void setETX(byte eTX) {
		ETX = eTX;
	}

	public List<Byte> getFrameExtension() {
		return frameExtension;
	}

	public void setFrameExtension(List<Byte> frameExtension) {
		this.frameExtension = frameExtension;
	}

	/**
	 * 帧的字节序列, 数据长度取帧长度字段
	 */
	public byte[] toByteArray() {
		int dataLen = frameData == null ? 0 : frameData.size();
		// Six header bytes plus LRC and end byte make the fixed 8; a null or empty data list gives
		// an 8-byte frame.
		byte[] bytes = new byte[8 + dataLen];
		int i = 0;
		bytes[i++] = STX;
		bytes[i++] = frameType;
		bytes[i++] = (byte) ((frameNumber >> 8) & 0xFF);
		bytes[i++] = (byte) (frameNumber & 0xFF);
		// The length bytes come from frameLength as set, while the loop below writes the list's
		// actual size, so the caller keeps the two equal; 300 bytes of data need frameLength 300,
		// written as 0x01 0x2C.
		bytes[i++] = (byte) ((frameLength >> 8) & 0xFF);
		bytes[i++] = (byte) (frameLength & 0xFF);
		for (int j = 0; j < dataLen; j++) {
			bytes[i++] = frameData.get(j);
		}
		bytes[i++] = frameLRC;
		bytes[i++] = ETX;
		return bytes;
	}
}
