package com.landicorp.android.packet;

/* 
应用别层动态创建ISO8583报文打包 域
*/
public final class ISOField {
	//域的长度字段模式
	//固定长度
	public static final byte LEN_FIX = 0;
	//一个字节长度
	public static final byte LEN_LLVAR = 1;
	//两个字节长度
	public static final byte LEN_LLLVAR = 2;
	
	//域的编码方式
	//BCD/ACSII压缩
	public static final byte CDC_BCD = 0;
	//定义编码这里指的是ASCII
	public static final byte CDC_DEF = 1;
	//二进制
	public static final byte CDC_BIN = 2;
	
	//域对齐方式
	//左边对齐
	public static final byte ALN_LEFT = 0;
	//右边对齐
	public static final byte ALN_RIGHT = 1;
	
	//目标
	protected int field;
	//长度
	protected int length;
	//长度模式
	protected byte lentype;
	//编码
	protected byte cdctype;
	//对齐方式
	protected byte align;
	//填充字符
	protected char padchar;
	
	/**
	 构造函数
	 */
	public ISOField(int field, short length, byte lentype, byte cdctype, byte align, char padchar) {
		// The length arrives as a short, so field lengths are limited to 32767.
		this.field = field;
		this.length = length;
		this.lentype  = lentype;
		this.cdctype = cdctype;
		this.align = align;
		this.padchar = padchar;
	}

}
