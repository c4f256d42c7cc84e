/*
 * Builds and parses a subfield-structured field 61 text. For sending, code, kind and detail come
 * from the constructor, entries are added with addField, and getData serializes them with a
 * computed count and length. For receiving, the byte constructor checks the length prefix and the
 * trailing '#'. It then splits the body into message, display and upload lists, which getKeyValue
 * searches.
 */
package com.landicorp.android.trans;

import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;

import java.util.ArrayList;

public class Field61 {
	
	String code;//--发送 交易类别码1【 5】【N】 域
	String kind;//--发送 号码类别2【 5】 【N】 域
	String detail;//--发送 号码细类2【 5】 【N】 域
	/**
	 * lenth and count are computed by getData and stay unset after parsing.
	 */
	String lenth;//数据域长度4
	String count;//子域个数2
	//详细数据区 vArrayList
	ArrayList<KeyValue> vArrayList = new ArrayList<KeyValue>();
	
	/**
	 * Filled only by the parsing constructor; the sending path leaves these three lists empty.
	 */
	public ArrayList<KeyValue> msgField =new ArrayList<KeyValue>();
	public ArrayList<KeyValue> showField =new ArrayList<KeyValue>();
	public ArrayList<KeyValue> uploadField =new ArrayList<KeyValue>();
	
	//接收
	public Field61(byte[] retValue) throws Exception{
		fromByte(retValue);
	}
	
	//发送
	public Field61(String code,String kind,String detail){
		this.code = code;
		this.kind = kind;
		this.detail = detail;
	}
	
	/**
	 * 添加子域
	 */
	public void addField(String key,String value){
		
		vArrayList.add(new KeyValue(key, value));
	}
	
	/**
	 * 获取61域
	 */
	public String getData(){
		
		// Each entry becomes key, the value's character length padded to four characters with '0',
		// then the value. E.g. key "01" with value "ABC" gives nine characters; with one entry,
		// count is "01" and the length covers 2 + 9 = 11.
		StringBuffer fields = new StringBuffer();
		for(int i=0;i<vArrayList.size();i++){

			String temp = new StringBuilder().append(vArrayList.get(i).key)
					.append(Utils.rightJustify(vArrayList.get(i).value.length() + "", 4, (byte) '0'))
					.append(vArrayList.get(i).value).toString();
			fields.append(temp);
		}

		count = Utils.rightJustify(vArrayList.size()+"", 2, (byte) '0');
		int len = count.length() + fields.toString().length();
		lenth = Utils.rightJustify(len+"", 4, (byte) '0');

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(code);
		sbBuffer.append(kind);
		sbBuffer.append(detail);
		sbBuffer.append(lenth);
		sbBuffer.append(count);
		sbBuffer.append(fields.toString());
		sbBuffer.append("#");
		
		DebugHelper.fwh("61域");
		DebugHelper.fwh("交易类别码" + code);
		DebugHelper.fwh("号码类别" + kind);
		DebugHelper.fwh("号码细类" + detail);
		DebugHelper.fwh("数据域长度" + lenth);
		DebugHelper.fwh("子域个数" + count);
		// Rebuilds each entry a second time only for debug logging; the returned text is already
		// complete.
		for(int i=0;i<vArrayList.size();i++){

			String temp = new StringBuilder().append(vArrayList.get(i).key)
					.append(Utils.rightJustify(vArrayList.get(i).value.length() + "", 4, (byte) '0'))
					.append(vArrayList.get(i).value).toString();
			DebugHelper.fwh(temp);
		}
		
		DebugHelper.fwh("#");
		
		return sbBuffer.toString();
	}
	
	/**
	 * 解析
	 * @param retValue 61域数据
	 * @throws Exception
	 */
	private void fromByte(byte[] retValue) throws Exception{

		String temp = new String(retValue);
		if(!(temp.length()>4)){
			throw new Exception("temp.length()<=4)");
		}
		
		// The first four characters must be a decimal count equal to the text length minus 5 (the
		// prefix and the '#'); e.g. "0003ABC#" has length 8 and 8 - 5 = 3. Non-digits throw
		// NumberFormatException.
		int len = Integer.parseInt(temp.substring(0, 4));
		if(!(len==temp.length()-5)){
			throw new Exception("len != temp.length()-5");
		}
		
		String lastChar = temp.substring(temp.length()-1, temp.length());
		if(!lastChar.equalsIgnoreCase("#")){
			throw new Exception("!lastChar.equalsIgnoreCase(#)");
		}
		
		//61域-去掉4个长度域 和  1个# 
		temp = temp.substring(4, temp.length()-1);
		
		//第一个子域(信息域)
		InnerFields temp1 = new InnerFields(temp, 4, 4, msgField);
		temp1.printDebug("信息域 ");
		
		//第二个子域(显示域)
		temp = temp.substring(4+temp1.lenth, temp.length());
		InnerFields temp2 = new InnerFields(temp, 4, 4, showField);
		temp2.printDebug("显示域");
		
		//第三个子域(上送域)
		temp = temp.substring(4+temp2.lenth, temp.length());
		InnerFields temp3 = new InnerFields(temp, 4, 4, uploadField);
		temp3.printDebug("上送域");
	}
	
	/**
	 * 通过KEY获取VALUE
	 * @param msgField 域
	 * @param key 想获取VALUE的KEY
	 * @return  value
	 */
	public String getKeyValue(ArrayList<KeyValue> msgField,String key){
		
		String value;
		// Linear, case-insensitive search that returns the first matching value, or "" when none
		// matches.
		for(int i=0;i<msgField.size();i++){
			if(msgField.get(i).key.equalsIgnoreCase(key)){
				value = msgField.get(i).value;
				return value;
			}
		}
		
		return "";
	}
}
