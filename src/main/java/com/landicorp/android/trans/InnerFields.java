/*
 * Parses a digit-coded text made of a 4-digit length, a 2-digit entry count and then key, length
 * and value entries, appending each entry to the caller's list. With key and length widths of 2,
 * "0012" + "01" + "AB03xyz" gives lenth 12, count 1 and one entry AB = "xyz". Parsing stops
 * quietly at a truncated entry, while non-digit length text makes Integer.parseInt throw.
 */
package com.landicorp.android.trans;

import com.landicorp.mpos.utils.DebugHelper;

import java.util.ArrayList;

class InnerFields {

	/**
	 * Read from the text but never checked against the real data length.
	 */
	public int lenth;
	public int count;
	public ArrayList<KeyValue> field;

	/**
	 * Parses a 4-digit length, a 2-digit entry count, then that many
	 * key / length / value entries into the given list.
	 */
	public InnerFields(String value, int keyLen, int lenLen, ArrayList<KeyValue> field) {
		// The caller's list is kept by reference and appended to, so entries already in it stay
		// ahead of the parsed ones.
		this.field = field;
		// Text shorter than 6 characters leaves lenth and count at 0 and the list untouched.
		if(value.length() >= 6){
			lenth = Integer.parseInt(value.substring(0,4));
			count = Integer.parseInt(value.substring(4,6));
			String left = value.substring(6, value.length());
			for(int i = 0; i < count; i++){
				if(left.length() < keyLen + lenLen){
					break;
				}
				String key = left.substring(0, keyLen);
				String len = left.substring(keyLen, keyLen+lenLen);
				int valueLen = Integer.parseInt(len);
				// A declared value length longer than the remaining text ends parsing, so earlier
				// entries are kept and the rest are dropped.
				if(valueLen < 0 || valueLen > left.length() - keyLen - lenLen){
					break;
				}
				int totalLen = valueLen + keyLen + lenLen;
				String kekValue = left.substring(keyLen+lenLen,totalLen );
				field.add(new KeyValue(key, kekValue));
				left = left.substring(totalLen, left.length());
			}
		}
	}
	
	/**
	 * Logs the given name, then one key and value line per entry.
	 */
	public void printDebug(String name){
		DebugHelper.fwh(name);
		for(int i = 0; i < field.size(); i++){
			DebugHelper.fwh(field.get(i).key+"  "+field.get(i).value);
		}
	}
	
	

}
