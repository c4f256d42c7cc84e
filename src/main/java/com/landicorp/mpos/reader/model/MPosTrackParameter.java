/*
 * Holds the inputs for a track read; all four are raw bytes passed on unchanged and read 0 when
 * not set.
 */
package com.landicorp.mpos.reader.model;

/**
 * 读磁道的参数: 是否缓存卡号, 超时, 磁道密钥号, 厂商代码
 */
public class MPosTrackParameter {
	private byte panCache;
	private byte timeout;
	private byte trackKeyIndex;
	private byte manufacturerCode;

	public byte getPanCache() {
		return panCache;
	}

	public void setPanCache(byte panCache) {
		this.panCache = panCache;
	}

	public byte getTimeout() {
		return timeout;
	}

	public void setTimeout(byte timeout) {
		this.timeout = timeout;
	}

	public byte getTrackKeyIndex() {
		return trackKeyIndex;
	}

	public void setTrackKeyIndex(byte trackKeyIndex) {
		this.trackKeyIndex = trackKeyIndex;
	}

	public byte getManufacturerCode() {
		return manufacturerCode;
	}

	public void setManufacturerCode(byte manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}
}
