/*
 * Plain holder for one pending TC upload record; count starts at 0 when the object is created.
 */
package com.landicorp.android.transapi;

/**
 * 一条待上送的IC卡TC报文: id为报文数据的十六进制, count为已上送失败的次数
 */
public class ICTCUpData {
	private String id;
	private int count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
