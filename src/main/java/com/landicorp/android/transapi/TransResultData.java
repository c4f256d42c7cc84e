/*
 * Flattens a reply ISO 8583 packet into public string fields for display or printing.
 * fromISO8583Packet reads each field through field(), adds the operator number and merchant name
 * held as statics in LandiAPI, and takes the batch number from field 60 through getBatchNo.
 */
package com.landicorp.android.transapi;

import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.mpos.utils.Utils;

/**
 * 交易结果: 从应答报文取出的各域
 */
public class TransResultData {
	public String transName; // 交易名称
	public String responseCode; // 39 应答码
	public String cardNo; // 2 卡号
	public String amount; // 4 金额(元)
	public String traceNo; // 11 流水号
	public String transTime; // 12 交易时间 hhmmss
	public String transDate; // 13 交易日期 MMDD
	public String validDate; // 14 卡有效期
	public String refNo; // 37 参考号
	public String authNo; // 38 授权码
	public String terminalNo; // 41 终端号
	public String merchantNO; // 42 商户号
	public String merchantName; // 商户名称(LandiAPI.addMentName)
	public String batchNo; // 60 批次号
	public String operNo; // 操作员号(LandiAPI.setOperNo)
	public String termVersion; // 终端软件版本

	/**
	 * 没有报文时只带交易名称
	 */
	public static TransResultData fromISO8583Packet(ISO8583PacketDef packet, String name) {
		TransResultData data = new TransResultData();
		data.transName = name;
		// Set before the null check, so even a result with no packet carries the operator number.
		data.operNo = LandiAPI.operNo;
		if (packet == null) {
			return data;
		}
		data.responseCode = packet.getResponseCode();
		data.cardNo = field(packet, 2);
		String amount = field(packet, 4);
		// Converted only when field 4 exists; the conversion itself is done by Utils.resolvePrice.
		data.amount = amount == null ? null : Utils.resolvePrice(amount);
		data.traceNo = field(packet, 11);
		data.transTime = field(packet, 12);
		data.transDate = field(packet, 13);
		data.validDate = field(packet, 14);
		data.refNo = field(packet, 37);
		data.authNo = field(packet, 38);
		data.terminalNo = field(packet, 41);
		data.merchantNO = field(packet, 42);
		if (data.merchantNO != null) {
			// Looked up by the trimmed field 42 value, so padding in the packet does not break the
			// match.
			data.merchantName = LandiAPI.mentNameHash.get(data.merchantNO);
		}
		data.batchNo = getBatchNo(packet);
		return data;
	}

	/**
	 * 60域第3到8位, 如 "22000123000601" 得 "000123"; 没有时为空串
	 */
	public static String getBatchNo(ISO8583PacketDef packet) {
		String field60 = field(packet, 60);
		// Guards substring: a field shorter than 8 characters, e.g. "2200", yields "" instead of
		// throwing.
		if (field60 == null || field60.length() < 8) {
			return "";
		}
		return field60.substring(2, 8);
	}

	private static String field(ISO8583PacketDef packet, int id) {
		byte[] value = packet.getField(id);
		// Decodes with the platform default charset and trims, so "ABC  " becomes "ABC"; an absent
		// field gives null.
		return value == null ? null : new String(value).trim();
	}
}
