/*
 * Turns TLV records from the host into reader parameter objects and builds PIN-entry input.
 * parseAid and parsePublicKey each parse one record with TlvUtils, pull single tags through
 * value(), and copy one tag's bytes into the caller's versionData buffer through copyInto, so the
 * caller gets the version or expiry alongside the object.
 */
package com.landicorp.android.mpos.reader.util;

import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.TlvUtils;

import java.util.Hashtable;

/**
 * 把后台下发的参数(TLV)转成刷卡器的参数对象
 */
public class MposLibUtils {

	/**
	 * Plain builder: copies the five arguments onto a new MPosInputPinDataIn with no checks.
	 */
	public static MPosInputPinDataIn createMPosInputPinDataIn(byte keyIndex, byte pinMode, byte timeout, byte[] amount, String pan) {
		MPosInputPinDataIn in = new MPosInputPinDataIn();
		in.setKeyIndex(keyIndex);
		in.setPinMode(pinMode);
		in.setTimeout(timeout);
		in.setAmount(amount);
		in.setPan(pan);
		return in;
	}

	/**
	 * 解析一条AID参数; 应用版本号(9F09)同时复制到versionData
	 */
	public static MPosAID parseAid(byte[] versionData, byte[] aidData) {
		// The whole parsed tag table is kept on the AID, so tags not pulled out below stay
		// available through getParameters().
		Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(aidData);
		MPosAID aid = new MPosAID();
		aid.setParameters(tlvs);
		aid.setAid(value(tlvs, "9F06"));
		aid.setAppVersion(value(tlvs, "9F09"));
		// versionData receives at most its own length of bytes; a missing 9F09 leaves it
		// unchanged.
		copyInto(versionData, aid.getAppVersion());
		return aid;
	}

	/**
	 * 解析一条CA公钥; 有效期(DF05)同时复制到versionData
	 */
	public static MPosAddPublicKeyParameter parsePublicKey(byte[] versionData, byte[] keyData) {
		Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(keyData);
		MPosAddPublicKeyParameter key = new MPosAddPublicKeyParameter();
		key.setRid(value(tlvs, "9F06"));
		byte[] index = value(tlvs, "9F22");
		// Only the first byte of 9F22 is used; when the tag is missing or empty the index stays at
		// its default 0.
		if (index != null && index.length > 0) {
			key.setIndex(index[0]);
		}
		key.setExpiry(value(tlvs, "DF05"));
		key.setModulus(value(tlvs, "DF02"));
		key.setExponent(value(tlvs, "DF04"));
		key.setCheckSum(value(tlvs, "DF03"));
		copyInto(versionData, key.getExpiry());
		return key;
	}

	/**
	 * Returns null for an absent tag, and callers pass that null straight into the setters.
	 */
	private static byte[] value(Hashtable<String, BERTLV> tlvs, String tag) {
		BERTLV tlv = tlvs.get(tag);
		return tlv == null ? null : tlv.getValueBytes();
	}

	private static void copyInto(byte[] target, byte[] value) {
		if (target != null && value != null) {
			// Copies the shorter length: a 3-byte value into a 2-byte target writes 2 bytes, while
			// a longer target keeps its trailing old bytes.
			System.arraycopy(value, 0, target, 0, Math.min(target.length, value.length));
		}
	}
}
