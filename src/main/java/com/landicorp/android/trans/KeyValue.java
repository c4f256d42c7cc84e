/*
 * Mutable pair with public fields; nothing here checks either for null.
 */
package com.landicorp.android.trans;

/**
 * 61域的一个子域: 键和值
 */
public class KeyValue {
	public String key;
	public String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
