/*
 * Parses a balance block into display strings for account type, amount type, currency, sign and
 * amount. Each coded part must be one of the few values it accepts. Any other value, or input
 * shorter than 20 bytes, throws an Exception, and bytes past the twentieth are ignored.
 */
package com.landicorp.android.trans;

import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;

import java.util.Arrays;

public class Field54 {
	public String accountType;
	public String amountType;
	public String currencyCode;
	public String amountSign;
	public String amount;

	/**
	 * Layout: bytes 0-1 account type (10 or 30), 2-3 amount type (02), 4-6 currency (156), 7 sign
	 * (D gives "-", C gives ""), 8-19 amount passed to Utils.resolvePrice. Bytes are decoded with
	 * the platform default charset.
	 */
	private void fromByte(byte[] retValue) throws Exception {
	
		if (retValue == null || retValue.length < 20) {
	
			throw new Exception("数据长度有误");
		}
		
		accountType = new String(Arrays.copyOfRange(retValue, 0, 2));
		if("10".equalsIgnoreCase(accountType)) {

			accountType = "存储账户";
		}else if("30".equalsIgnoreCase(accountType)){
			
			accountType = "信用卡账户";
		}else {
			
			throw new Exception("未知账户");
		}
		
		amountType = new String(Arrays.copyOfRange(retValue, 2, 4));
		if("02".equalsIgnoreCase(amountType)) {
			
			amountType = "可用余额";
		}else {
			
			throw new Exception("未知数量类型");
		}
		
		currencyCode = new String(Arrays.copyOfRange(retValue, 4, 7));
		if("156".equalsIgnoreCase(currencyCode)) {
			
		}else {
			
			throw new Exception("不支持该类货币");
		}
		
		amountSign = new String(Arrays.copyOfRange(retValue, 7, 8));
		if("D".equalsIgnoreCase(amountSign)) {
			
			amountSign = "-";
		}else if("C".equalsIgnoreCase(amountSign)){
			
			amountSign = "";
		}else {
			
			throw new Exception("未知余额符号");
		}
		
		amount = new String(Arrays.copyOfRange(retValue, 8, 20));
		amount = Utils.resolvePrice(amount);
		DebugHelper.fwh("Field54 = " + accountType + "|" + amountType + "|" + currencyCode + "|" + amountSign + "|" + amount);
	}
	
	public static Field54 fromField54(byte[] retValue) throws Exception {
		
		Field54 field54= new Field54();
		field54.fromByte(retValue);
		return field54;
	}
	
}
