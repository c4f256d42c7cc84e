/*
 * Collects the inputs for starting a quick card trade and packs them into BER-TLV items for the
 * reader through toTLVs. Each setter fills one optional field. toTLVs emits a tag only for fields
 * that are non-null, always in the order DF03, 9C, 9F02, 9F03, 9A, 9F21, FF03.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MPosQPBOCStartTradeParameter implements MPosPackTLVInterface {
	private String tradeAmount;
	private String otherAmount;
	private String date;
	private String time;
	/**
	 * Boxed so that null can mean the 9C tag is left out; a set value is unboxed into a one-byte
	 * payload.
	 */
	private Byte tradeType;
	private byte[] userData;
	private String pan;

	public Byte getTradeType() {
		return tradeType;
	}

	public void setTradeType(Byte tradeType) {
		this.tradeType = tradeType;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getOtherAmount() {
		return otherAmount;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public List<BERTLV> toTLVs() throws Exception {
		List<BERTLV> list = new ArrayList<BERTLV>();
		// User data is placed into the tag as given, with no conversion.
		if (getUserData() != null) {
			BERTLV userDataTLV = new BERTLV("DF03", this.getUserData());
			list.add(userDataTLV);
		}
		if (getTradeType() != null) {
			BERTLV forciOnlineTLV = new BERTLV("9C", new byte[] { this.getTradeType() });
			list.add(forciOnlineTLV);
		}
		if (getTradeAmount() != null) {
			String formatAmount = getTradeAmount();
			// Amount, other amount, date and time all go through StringUtil.hexStringToBytes, so
			// they must be hex-digit strings. The pan, by contrast, is sent as its own character
			// bytes.
			BERTLV authorizedAmountTLV = new BERTLV("9F02", StringUtil.hexStringToBytes(formatAmount));
			list.add(authorizedAmountTLV);
		}
		if (getOtherAmount() != null) {
			String formatAmount = getOtherAmount();
			BERTLV otherAmountTLV = new BERTLV("9F03", StringUtil.hexStringToBytes(formatAmount));
			list.add(otherAmountTLV);
		}
		if (getDate() != null) {
			BERTLV dateTLV = new BERTLV("9A", StringUtil.hexStringToBytes(this.getDate()));
			list.add(dateTLV);
		}
		if (getTime() != null) {
			BERTLV timeTLV = new BERTLV("9F21", StringUtil.hexStringToBytes(this.getTime()));
			list.add(timeTLV);
		}
		if (getPan() != null) {
			// getBytes uses the platform default charset, so non-ASCII text could encode
			// differently across devices.
			BERTLV panTLV = new BERTLV("FF03", this.getPan().getBytes());
			list.add(panTLV);
		}
		return list;
	}

	public byte[] getUserData() {
		return userData;
	}

	public void setUserData(byte[] userData) {
		this.userData = userData;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}
}
