/*
 * Holds one unit of link-layer traffic: frame type byte, payload bytes, the frame number it
 * arrived with, and whether the last frame has been received.
 */
package com.landicorp.landi_tms_send;

import java.util.List;

/**
 * 一条通信数据: 帧类型(D数据/P参数/A应答/N否认/C取消/S停止/M消息)和数据, 以及收到时的帧号
 */
public class L_CommData {

	private byte type;
	private List<Byte> data;
	private int frameNum;
	// 新协议拆包时, 是否已收到最后一帧(ETX)
	private boolean frameOver = true;

	/**
	 * Leaves data null and frameNum 0, while frameOver still starts as true.
	 */
	public L_CommData() {
	}

	/**
	 * Stores the list as passed, so later changes to it show through getData.
	 */
	public L_CommData(byte type, List<Byte> data) {
		this.type = type;
		this.data = data;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public List<Byte> getData() {
		return data;
	}

	public void setData(List<Byte> data) {
		this.data = data;
	}

	public int getFrameNum() {
		return frameNum;
	}

	public void setFrameNum(int frameNum) {
		this.frameNum = frameNum;
	}

	public boolean isFrameOver() {
		return frameOver;
	}

	public void setFrameOver(boolean frameOver) {
		this.frameOver = frameOver;
	}
}
