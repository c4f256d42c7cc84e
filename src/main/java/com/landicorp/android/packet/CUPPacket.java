/*
 * Builds and parses ISO 8583 messages framed as TPDU, header, two-byte message type, bitmap and
 * fields, using a per-field definition table given to the constructor. Callers set fields by
 * number, and each call stores the value in a map and sets its bitmap bit. getBytes sorts and
 * packs the fields, appends a MAC unless MAC checking is off, triple-DES encrypts the result, then
 * prepends the header and the TPDU. fromBytes undoes these steps in reverse order, refills the
 * same map and bitmap, and can verify field 64. Outgoing and parsed data share the same instance
 * state, so one object holds only one message at a time.
 */
package com.landicorp.android.packet;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.landicorp.android.trans.BaseTranApi;
import com.landicorp.android.transapi.AppPara;
import com.landicorp.mpos.utils.DESedeUtil;
import com.landicorp.mpos.utils.DebugHelper;
import com.landicorp.mpos.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 银联报文打包实现类
 * 
 * 银联报文格式:
 * TPDU(5byte)+HEADER(6byte)+MSG_ID(2byte)+BITMAP+FIELDS
 */
public class CUPPacket implements ISO8583PacketDef
{
	// Log标记
	private static final String TAG			= "--- CUPPacket ---";
	// 字段集字符集
	private static final String FIELD_CHARSET = "ISO-8859-1";
	// 变长字段长度的最大值
    public  static final int 	LL_MAX	    	= 99;
    public  static final int 	LLL_MAX	       	= 999;
	// TPDU长度
	private static final int TPDU_LEN	= 5;
	// HEADER长度
	private static final int HEADER_LEN	= 6;
	// 消息类型长度
	private static final int MSGID_LEN	= 2;
	// BITMAP占用长度
	private static final byte BITMAP_LEN = 16;
	// 银联错误码
	private static HashMap<String, String> errorMap	= new HashMap<String, String>();
	// 银联8583定义表(域号, 长度, 长度类型, 编码类型, 对齐方式, 填充字符)
	public final static ISOField[] ISO8583_CUPDEF = {
		new ISOField(0,	(short)4,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(1,	(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(2,	(short)19,	(byte)1,	(byte)0,	(byte)0,	'\0'),
		new ISOField(3,	(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(4,	(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(5,	(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(6,	(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(7,	(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(8,	(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(9,	(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(10,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(11,(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(12,(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(13,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(14,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(15,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(16,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(17,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(18,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(19,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(20,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(21,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(22,(short)3,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(23,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(24,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(25,(short)2,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(26,(short)2,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(27,(short)1,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(28,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(29,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(30,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(31,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(32,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(33,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(34,(short)28,	(byte)1,	(byte)0,	(byte)0,	'\0'),
		new ISOField(35,(short)37,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(36,(short)104,	(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(37,(short)12,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(38,(short)6,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(39,(short)2,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(40,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(41,(short)8,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(42,(short)15,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(43,(short)40,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(44,(short)99,	(byte)1,	(byte)1,	(byte)0,	' '),
		new ISOField(45,(short)76,	(byte)1,	(byte)1,	(byte)0,	' '),
		new ISOField(46,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(47,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(48,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(49,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(50,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(51,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(52,(short)8,	(byte)0,	(byte)2,	(byte)0,	'\0'),
		new ISOField(53,(short)16,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(54,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(55,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(56,(short)999,	(byte)2,	(byte)1,	(byte)1,	' '),
		new ISOField(57,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(58,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(59,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(60,(short)999,	(byte)2,	(byte)0,	(byte)0,	'\0'),
		new ISOField(61,(short)999,	(byte)2,	(byte)0,	(byte)0,	'\0'),
		new ISOField(62,(short)512,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(63,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(64,(short)8,	(byte)0,	(byte)2,	(byte)0,	'\0'),
		new ISOField(65,(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(66,(short)1,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(67,(short)2,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(68,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(69,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(70,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(71,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(72,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(73,(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(74,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(75,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(76,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(77,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(78,(short)30,	(byte)1,	(byte)1,	(byte)1,	'\0'),
		new ISOField(79,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(80,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(81,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(82,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(83,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(84,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(85,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(86,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(87,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(88,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(89,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(90,(short)42,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(91,(short)1,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(92,(short)2,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(93,(short)5,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(94,(short)7,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(95,(short)42,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(96,(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(97,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(98,(short)25,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(99,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(100,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(101,(short)17,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(102,(short)28,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(103,(short)28,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(104,(short)100,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(105,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(106,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(107,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(108,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(109,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(110,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(111,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(112,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(113,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(114,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(115,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(116,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(117,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(118,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(119,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(120,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(121,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(122,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(123,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(124,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(125,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(126,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(127,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(128,(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0')
	};
	/**
	 * Same column layout as ISO8583_CUPDEF (field number, max length, length type, encoding type,
	 * alignment, fill). It differs from that table in field 61, whose encoding type is 1 (raw
	 * bytes) rather than 0 (BCD). Both tables are indexed by field number, so entry n must
	 * describe field n.
	 */
	public final static ISOField[] ISO8583_CUPDEF2 = {
		new ISOField(0,	(short)4,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(1,	(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(2,	(short)19,	(byte)1,	(byte)0,	(byte)0,	'\0'),
		new ISOField(3,	(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(4,	(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(5,	(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(6,	(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(7,	(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(8,	(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(9,	(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(10,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(11,(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(12,(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(13,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(14,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(15,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(16,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(17,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(18,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(19,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(20,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(21,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(22,(short)3,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(23,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(24,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(25,(short)2,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(26,(short)2,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(27,(short)1,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(28,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(29,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(30,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(31,(short)8,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(32,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(33,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(34,(short)28,	(byte)1,	(byte)0,	(byte)0,	'\0'),
		new ISOField(35,(short)37,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(36,(short)104,	(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(37,(short)12,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(38,(short)6,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(39,(short)2,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(40,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(41,(short)8,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(42,(short)15,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(43,(short)40,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(44,(short)99,	(byte)1,	(byte)1,	(byte)0,	' '),
		new ISOField(45,(short)76,	(byte)1,	(byte)1,	(byte)0,	' '),
		new ISOField(46,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(47,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(48,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(49,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(50,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(51,(short)3,	(byte)0,	(byte)1,	(byte)0,	' '),
		new ISOField(52,(short)8,	(byte)0,	(byte)2,	(byte)0,	'\0'),
		new ISOField(53,(short)16,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(54,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(55,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(56,(short)999,	(byte)2,	(byte)1,	(byte)1,	' '),
		new ISOField(57,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(58,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(59,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(60,(short)999,	(byte)2,	(byte)0,	(byte)0,	'\0'),
		new ISOField(61,(short)999,	(byte)2,	(byte)1,	(byte)0,	'\0'),
		new ISOField(62,(short)512,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(63,(short)999,	(byte)2,	(byte)1,	(byte)0,	' '),
		new ISOField(64,(short)8,	(byte)0,	(byte)2,	(byte)0,	'\0'),
		new ISOField(65,(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(66,(short)1,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(67,(short)2,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(68,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(69,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(70,(short)3,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(71,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(72,(short)4,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(73,(short)6,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(74,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(75,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(76,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(77,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(78,(short)30,	(byte)1,	(byte)1,	(byte)1,	'\0'),
		new ISOField(79,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(80,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(81,(short)10,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(82,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(83,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(84,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(85,(short)12,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(86,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(87,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(88,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(89,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(90,(short)42,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(91,(short)1,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(92,(short)2,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(93,(short)5,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(94,(short)7,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(95,(short)42,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(96,(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0'),
		new ISOField(97,(short)16,	(byte)0,	(byte)0,	(byte)1,	'\0'),
		new ISOField(98,(short)25,	(byte)0,	(byte)0,	(byte)0,	' '),
		new ISOField(99,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(100,(short)11,	(byte)1,	(byte)0,	(byte)1,	'\0'),
		new ISOField(101,(short)17,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(102,(short)28,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(103,(short)28,	(byte)1,	(byte)0,	(byte)0,	' '),
		new ISOField(104,(short)100,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(105,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(106,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(107,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(108,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(109,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(110,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(111,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(112,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(113,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(114,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(115,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(116,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(117,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(118,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(119,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(120,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(121,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(122,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(123,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(124,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(125,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(126,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(127,(short)999,(byte)2,	(byte)0,	(byte)0,	' '),
		new ISOField(128,(short)8,	(byte)0,	(byte)0,	(byte)0,	'\0')
	};
	// ISO8583字段
	class Field {
		/**
		 * Field number, 0 to 128, also the key of this entry in isoFields.
		 */
		int id;
		/**
		 * For BCD-coded fields this holds the ASCII digit string, not the packed nibbles:
		 * packetField packs the digits and unpackField unpacks back to digits before storing.
		 */
		byte[] value;
		public Field(int id, byte[] value) {
			this.id = id;
			this.value = value;
		}
	}
	// 是否加密
	private boolean isEncrypt = true;
	// 传输首
	private String tpdu = null;
	// 报文头
	private String header = null;
	// 消息类型
	private String msgId = null;
	// 是否存在MAC域
	private boolean macCheck = true;
	// 位图域
	private byte[] bitmap = new byte[BITMAP_LEN];
	// 数据域
	private HashMap<Integer, Field> isoFields = new HashMap<Integer, Field>();
	// 8583定义表
	private ISOField[] iso8583Table	= null;
    // 参数表
    private AppPara para = AppPara.getInstance();
	
	// static - 构造错误码表
	static {
		// Keys are two-character response codes from field 39. get39Message upper-cases the code
		// before lookup, so a received "a0" also matches "A0".
		errorMap.put("00", "交易成功");
		errorMap.put("01", "查询发卡方");
		errorMap.put("03", "无效商户");
		errorMap.put("04", "此卡为无效卡");
		errorMap.put("05", "身份认证失败");
		errorMap.put("10", "部分金额批准");
		errorMap.put("11", "重要人物批准");
		errorMap.put("12", "无效交易");
		errorMap.put("13", "无效金额");
		errorMap.put("14", "无效卡号");
		errorMap.put("15", "无此发卡方");
		errorMap.put("21", "卡未初始化");
		errorMap.put("22", "操作有误");
		errorMap.put("25", "找不到原始交易");
		errorMap.put("30", "格式错误");
		errorMap.put("34", "有作弊嫌疑");
		errorMap.put("38", "密码错超次数");
		errorMap.put("40", "银行不支持该功能");
		errorMap.put("41", "挂失卡");
		errorMap.put("43", "被窃卡");
		errorMap.put("45", "不允许降级交易");
		errorMap.put("51", "可用余额不足");
		errorMap.put("54", "过期的卡");
		errorMap.put("55", "密码错");
		errorMap.put("57", "此卡不支持该交易");
		errorMap.put("58", "终端不支持该交易");
		errorMap.put("59", "有作弊嫌疑");
		errorMap.put("61", "超出金额限制");
		errorMap.put("62", "此卡受限制");
		errorMap.put("64", "原始金额不正确");
		errorMap.put("65", "超交易次数");
		errorMap.put("68", "响应超时");
		errorMap.put("75", "密码错超次数");
		errorMap.put("90", "日结处理中");
		errorMap.put("91", "发卡方不能操作");
		errorMap.put("92", "发卡方线路关闭");
		errorMap.put("94", "重复交易");
		errorMap.put("96", "系统故障");
		errorMap.put("97", "无此终端");
		errorMap.put("98", "发卡方超时");
		errorMap.put("99", "加密错重新签到");
		errorMap.put("A0", "MAC校验错，请重新签到");
		errorMap.put("A1", "转账货币不一致");
		errorMap.put("A2", "有缺陷的成功");
		errorMap.put("A3", "资金到账行无此账户");
		errorMap.put("A4", "有缺陷的成功");
		errorMap.put("A5", "有缺陷的成功");
		errorMap.put("A6", "有缺陷的成功");
		errorMap.put("A7", "安全处理失败");
	}
	// constructor - 构造银联打包类
	public CUPPacket(ISOField[] iso8583) {
		// The table is read by field number in packetField and unpackField, so it must hold an
		// entry at every index from 0 to 128.
		iso8583Table = iso8583;
		// Starts the packet with no field bits set.
		Arrays.fill(bitmap, (byte)0);
	}
	/**
	 * setCheckMac - 是否检查MAC域
	 */
	@Override
	public void setCheckMac(boolean bCheck) {
		// This flag controls three steps: getBitmap sets bit 64 or 128, getBytes appends a MAC and
		// fails if none can be made, and fromBytes verifies a received field 64.
		macCheck = bCheck;
	}
	/**
	 * isOutOfField - 元素值是否超界
	 */
	private boolean isOutOfField(int fieldId) {
		// Accepts 0 to 128 inclusive.
		return (fieldId < 0 || fieldId > 128);
	}
	/**
	 * bitmapLength - 根据位图首位返回位图长度(8或16)
	 */
	private int bitmapLength(byte ch) {
		// The top bit of the first bitmap byte signals a secondary bitmap. For example, first byte
		// 0x72 gives 8 and 0xF2 gives 16.
		return (ch & 0x80) == 0 ? 8 : 16;
	}
	/**
	 * setFieldBit - 设置字段掩码
	 */
	private void setFieldBit(int fieldId) {
		// Field numbers are 1-based and the most significant bit comes first. Field 3 maps to byte
		// 0 and mask 1<<5 = 0x20. Field 64 maps to byte 7 and mask 0x01. Field 65 maps to byte 8
		// and mask 0x80.
		byte byteIndex = (byte)((fieldId - 1) >> 3);
		byte bitIndex = (byte)(fieldId % 8);
		// Multiples of 8 give remainder 0 but belong in the last bit of their byte. For field 8,
		// bitIndex 8 gives mask 1<<0 in byte 0.
		if (bitIndex == 0) bitIndex = 8;
		bitmap[byteIndex] |= 1 << (8 - bitIndex);
	}
	/**
	 * clrFieldBit - 清除字段掩码
	 */
	private void clrFieldBit(int fieldId) {
		byte byteIndex = (byte)((fieldId - 1) >> 3);
		byte bitIndex = (byte)(fieldId % 8);
		if (bitIndex == 0) bitIndex = 8;
		// Uses the same byte and bit mapping as setFieldBit and clears only that one bit.
		bitmap[byteIndex] &= ~(1 << (8 - bitIndex));
	}
	/**
	 * clrFieldBit - 清空位图
	 */
	private void clrFieldBit() {
		Arrays.fill(bitmap, (byte)0);
	}
	/**
	 * makeCommonField - 创建通用制定域
	 */
	@Override
	public void makeCommonField(String msgId, String procCode) {
		// TPDU and header come from the AppPara singleton. Fields 11, 41 and 42 come from the
		// static BaseTranApi.termPara. A null procCode leaves field 3 as it was.
		this.setTPDU(para.getTPDU());
		this.setHeader(para.getHead1());
		this.setMsgId(msgId);
		try {
			if (procCode != null)
				this.setField(3, procCode.getBytes(FIELD_CHARSET));
			this.setField(11, BaseTranApi.termPara.traceNo.getBytes(FIELD_CHARSET));
			this.setField(41, BaseTranApi.termPara.terminalNo.getBytes(FIELD_CHARSET));
			this.setField(42, BaseTranApi.termPara.merchantNO.getBytes(FIELD_CHARSET));
		} catch (UnsupportedEncodingException e) {
			// If an encoding fails, the fields after the failing one in this block are not set.
			e.printStackTrace();
		}
	}
	/**
	 * setTPDU - 设置TPDU
	 */
	@Override
	public void setTPDU(String tpdu) {
		this.tpdu = tpdu;
	}
	/**
	 * setHeader - 设置Header
	 */
	@Override
	public void setHeader(String header) {
		this.header = header;
	}
	/**
	 * setMsgId - 设置MsgId
	 */
	@Override
	public void setMsgId(String msgid) {
		this.msgId = msgid;
	}
	/**
	 * msgId - 返回MsgId
	 */
	@Override
	public String msgId() {
		return this.msgId;
	}
	/**
	 * setField - 设置元素值(bytes)
	 */
	@Override
	public boolean setField(int fieldId, byte[] value) {
		// A null or empty value returns true without touching an existing entry, so setField
		// cannot clear a field; deleteField does that. An out-of-range number returns false.
		if (value == null || value.length <= 0)
			return true;
		if (isOutOfField(fieldId))
			return false;
		if (isoFields.containsKey(fieldId))
			isoFields.remove(fieldId);
		Field fld = new Field(fieldId, value);
		isoFields.put(fieldId, fld);
		// Setting the bit on every store keeps the bitmap in step with the map's keys.
		setFieldBit(fieldId);
		return true;
	}
	/**
	 * setField - 设置元素值(String)
	 */
	@Override
	public boolean setField(int fieldId, String value) {
		if (value == null || value.length() <= 0)
			return true;
		// This overload encodes with the platform default charset, not FIELD_CHARSET.
		return setField(fieldId, value.getBytes());
	}
	/**
	 * getField - 获取元素值
	 */
	@Override
	public byte[] getField(int fieldId) {
		// Returns the stored array itself, so changing it changes the field that will be packed.
		if (isOutOfField(fieldId))
			return null;
		if (isoFields.containsKey(fieldId))
			return isoFields.get(fieldId).value;
		return null;
	}
	/**
	 * deleteField - 删除元素
	 */
	@Override
	public boolean deleteField(int fieldId) {
		// Deleting a field that is not present still returns true. Only an out-of-range number
		// returns false.
		if (isOutOfField(fieldId))
			return false;
		if (isoFields.containsKey(fieldId)) {
			isoFields.remove(fieldId);
			clrFieldBit(fieldId);
		}
		return true;
	}
	/**
	 * clearField - 清空全部数据域
	 */
	@Override
	public void clearField() {
		// The bitmap is cleared only when the map had entries, so with an empty map any bits
		// already in the bitmap stay set.
		if (!isoFields.isEmpty()) {
			isoFields.clear();
			clrFieldBit();
		}
	}
	/**
	 * prependTpdu - 组TPDU
	 */
	private byte[] prependTpdu(byte[] data) {
		// tpdu is a hex-digit string, and each two digits become one byte; ten digits give the 5
		// bytes of TPDU_LEN. getBytes calls this last, so the TPDU ends up at the front.
		byte[] bytes = Utils.hexString2Bytes(tpdu);
		return Utils.mergeByte(bytes, data);
	}
	/**
	 * prependHeader - 组报文头
	 */
	private byte[] prependHeader(byte[] data) {
		// The header is also a hex-digit string, giving six bytes for HEADER_LEN. It goes outside
		// the encrypted body, so it travels in clear form.
		byte[] bytes = Utils.hexString2Bytes(header);
		return Utils.mergeByte(bytes, data);
	}
	/**
	 * removeTpdu - 删除TPDU
	 */
	private byte[] removeTpdu(byte[] data) {
		// Takes the first 5 bytes as the TPDU and keeps them as a digit string in tpdu, replacing
		// the outgoing value. Input shorter than 5 bytes makes arraycopy throw, which fromBytes
		// reports as code 2.
		byte[] bytes = new byte[TPDU_LEN];
		System.arraycopy(data, 0, bytes, 0, bytes.length);
		tpdu = Utils.bcd2Ascii(bytes);
		byte[] dst = new byte[data.length - bytes.length];
		System.arraycopy(data, bytes.length, dst, 0, data.length - bytes.length);
		return dst;
	}
	/**
	 * removeHeader - 删除报文头
	 */
	private byte[] removeHeader(byte[] data) {
		// Runs after removeTpdu, so the header is the 6 bytes that follow the TPDU. It is stored
		// in header, where getHeader reads it.
		byte[] bytes = new byte[HEADER_LEN];
		System.arraycopy(data, 0, bytes, 0, bytes.length);
		header = Utils.bcd2Ascii(bytes);
		byte[] dst = new byte[data.length - bytes.length];
		System.arraycopy(data, bytes.length, dst, 0, data.length - bytes.length);
		return dst;
	}
	/**
	 * calculateMAC - 计算MAC域
	 */
	private byte[] calculateMAC(byte[] data) {
		// BaseTranApi.calculateMac reports success, and the result is read from the static
		// BaseTranApi.mac. A failed calculation gives null here.
		return BaseTranApi.calculateMac(data) ? BaseTranApi.mac : null;
	}
	/**
	 * checkMAC - 检查MAC域
	 */
	@SuppressLint("NewApi")
	private boolean checkMAC(byte[] data) {
		// Treats the last 8 bytes as the received MAC and computes a new MAC over everything
		// before them. The data here comes from unpackField, which ends the message at its last
		// field, so encryption padding is not included.
		byte[] mac = calculateMAC(Arrays.copyOfRange(data, 0, data.length - 8));
		DebugHelper.dumpHex("checkMAC-mac", mac);
		DebugHelper.dumpHex("checkMAC-MAC", Arrays.copyOfRange(data, data.length - 8, data.length));
		if (mac != null) {
			int offset = data.length - mac.length;
			for (int i = 0; i < mac.length; i++) {
				// Compares byte by byte against the tail of data and returns false at the first
				// mismatch. A null computed MAC also gives false.
				if (mac[i] != data[i + offset])
					return false;
			}
			return true;
		}
		return false;
	}
	/**
	 * markMacField - 标记MAC域
	 */
	private void markMacField() {
		// Finds the highest field number present and sets bit 128 when it is above 64, otherwise
		// bit 64. For example, fields {3, 11, 41} give bit 64, and adding field 102 gives bit 128.
		// Only the bit is set; the MAC bytes themselves are added later by appendMAC.
		int topId = 0;
		Iterator<Integer> it = isoFields.keySet().iterator();
		while (it.hasNext()) {
			Integer fieldId = it.next();
			Log.i(TAG, "fieldId = " + fieldId.toString());
			if (fieldId > topId) topId = fieldId;
		}
		Log.i(TAG, "topId = " + Integer.toString(topId));
		setFieldBit(topId > 64 ? 128 : 64);
	}
	/**
	 * getBitmap - 返回位图实际需要的长度
	 */
	private byte[] getBitmap() {
		// This changes the instance bitmap, so the MAC bit stays set after the call.
		if (macCheck) markMacField();
		// Sends 8 bytes unless bit 1 of the first byte is set, in which case it sends all 16.
		return Arrays.copyOfRange(bitmap, 0, bitmapLength(bitmap[0]));
	}
	/**
	 * packetField - 打包元素域
	 */
	@SuppressLint({"NewApi", "NewApi"})
	public byte[] packetField() throws UnsupportedEncodingException {
		// HashMap order is not defined. Sorting by id puts fields in ascending number order,
		// matching the order of bitmap bits that unpackField walks.
		LinkedList<Field> list = new LinkedList<Field>(isoFields.values());
		Collections.sort(list, new Comparator<Field>(){
			@Override
			public int compare(Field o1, Field o2) {
				return o1.id - o2.id;
			}
		});
		FieldBuffer buffer = new FieldBuffer();
		// The message type is a four-digit hex string packed into MSGID_LEN bytes; for example
		// "0200" gives 0x02 0x00.
		buffer.append(Utils.hexString2Bytes(msgId));
		buffer.append(getBitmap());
		for (Field field : list) {
			if (field.value == null)  {
				DebugHelper.d("CUPPacket", "<packetField> fieldId["+field.id+"] = null");
				continue;
			}
			// A table entry whose number differs from its index is not used, and that field is
			// left out of the body.
			ISOField isoField = iso8583Table[field.id];
			if (isoField.field != field.id) { 
				DebugHelper.d("CUPPacket", "<packetField> bit = " + isoField.field + ", id = " + field.id);
				continue;
			}
			// GB2312 is used only to render the value for the log line.
			DebugHelper.d("CUPPacket", "<packetField> [" + field.id + "] = " + new String(field.value, "GB2312"));
			byte[] value = null;
			switch (isoField.lentype) {
			case 1:
			case 2:
				// Longer values are cut to the table maximum. The length prefix is decimal digits
				// packed as BCD: type 1 uses 2 digits in 1 byte, and type 2 uses 4 digits in 2
				// bytes. For example, 19 bytes give 0x19, and 300 bytes give 0x03 0x00.
				int l = field.value.length > isoField.length ? isoField.length : field.value.length;
				if (isoField.lentype == 1) {
					String len = String.format("%02d", l);
					buffer.append(Utils.hexString2Bytes(new String(len.getBytes(), FIELD_CHARSET)));					
				} else {
					String len = String.format("%04d", l);
					buffer.append(Utils.hexString2Bytes(new String(len.getBytes(), FIELD_CHARSET)));
				}
				value = Arrays.copyOfRange(field.value, 0, l);
				break;
			default:
				// Fixed-length values shorter than the table length are left-padded with ASCII
				// '0', and longer ones are cut to the table length. For example, field 4 (length
				// 12) with "100" becomes "000000000100". The table's fill column is not read here.
				if (isoField.length > field.value.length) {
					value = new byte[isoField.length];
					Arrays.fill(value, (byte)'0');
					int repeat = isoField.length - field.value.length;
					System.arraycopy(field.value, 0, value, repeat, field.value.length);
				} else
					value = Arrays.copyOfRange(field.value, 0, isoField.length);
				break;
			}
			// 编码类型0为BCD压缩
			if (isoField.cdctype == 0) {
				// Two digits fit in one byte, so an odd count needs a pad nibble. Alignment 0 pads
				// at the end: "12345" becomes "123450", giving 0x12 0x34 0x50. Alignment 1 pads at
				// the front: "012345" gives 0x01 0x23 0x45.
				if (isoField.align == 0) {
					if (value.length % 2 == 1)
						value = Utils.mergeByte(value, new byte[] { (byte)'0' });
					buffer.append(Utils.hexString2Bytes(new String(value, FIELD_CHARSET)));
				} else {
					if (value.length % 2 == 1)
						value = Utils.mergeByte(new byte[] { (byte)'0' }, value);
					buffer.append(Utils.hexString2Bytes(new String(value, FIELD_CHARSET)));
				}				
			} else {
				// Encoding types 1 and 2 are sent as raw bytes, with no conversion.
				buffer.append(value);
			}
		}
		DebugHelper.dumpHex("[packetField]", buffer.bytes());
		return buffer.bytes();
	}
	/**
	 * unpackField - 解包元素域
	 */
	public byte[] unpackField(byte[] bytes) throws UnsupportedEncodingException {
		int offset = 0;
		// Decrypts before reading anything, because the message type, bitmap and fields all sit
		// inside the encrypted body. TPDU and header were already removed by fromBytes.
		byte[] bs = deEncrypt(bytes);
		byte[] msgType = new byte[MSGID_LEN];
		System.arraycopy(bs, offset, msgType, 0, msgType.length);
		msgId = Utils.bytes2HexString(msgType);
		offset += MSGID_LEN;
		// The bitmap length is read from the top bit of its first byte, as in bitmapLength.
		int bitLength = bitmapLength(bs[offset]);
		byte[] bitmap = new byte[bitLength];
		System.arraycopy(bs, offset, bitmap, 0, bitLength);
		// Copies the received bitmap into the instance bitmap. The loop below walks the local
		// copy.
		System.arraycopy(bitmap, 0, this.bitmap, 0, bitLength);
		offset += bitLength;
		// Drops the previous message's fields. If any existed, this also zeroes the bitmap just
		// copied, and the setField calls below set the bits again for each parsed field.
		clearField();
		// From here offset is relative to the start of the field data, after the message type and
		// bitmap.
		byte[] packet = Arrays.copyOfRange(bs, offset, bs.length);
		offset = 0;
		for (int i = 0; i < bitLength; i++) {
			for (int j = 7; j >= 0; j--) {
				if ((bitmap[i] & (1 << j)) != 0) {
					// This inverts setFieldBit. Byte i, bit j (7 = most significant) gives field
					// (i+1)*8 - j. For example, i=0, j=7 gives 1; i=0, j=5 gives 3; i=7, j=0 gives
					// 64.
					int id = (i + 1) * 8 - j;
					// Bit 1 only marks the secondary bitmap and has no data of its own.
					if (id == 1) continue;
					ISOField isoField = iso8583Table[id];
					if (isoField != null) {
						int length = 0;
						switch (isoField.lentype) {
						case 1:
							// A type 1 prefix is one BCD byte; 0x19 gives 1*10 + 9 = 19.
							length = (int)((packet[offset] >> 4) & 0x0f) * 10 + (int)(packet[offset] & 0x0f);
							offset += 1;
							break;
						case 2:
							// A type 2 prefix is two bytes, and the first byte's high nibble is
							// not read. For example, 0x01 0x23 gives 1*100 + 2*10 + 3 = 123.
							length = (int)(packet[offset] & 0x0f) * 100
									 + (int)((packet[offset + 1] >> 4) & 0x0f) * 10
									 + (int)(packet[offset + 1] & 0x0f);
							offset += 2;
							break;
						default:
							length = isoField.length;
							break;
						}
						if (isoField.cdctype == 0) {
							// BCD bytes are half the digit count, rounded up; 19 digits take 10
							// bytes, which give 20 hex characters. For an odd count, alignment 1
							// drops the leading pad nibble and any other alignment drops the
							// trailing one.
							int bcdLen = (length % 2 == 0) ? length / 2 : length / 2 + 1;
							String value = Utils.bytes2HexString(Arrays.copyOfRange(packet, offset, offset + bcdLen));
							if (length % 2 != 0 && isoField.align == 1)
								value = value.substring(1, length + 1);
							else
								value = value.substring(0, length);
							// Stores the digits as ASCII, the same form packetField expects, so a
							// parsed packet can be packed again.
							setField(id, value.getBytes(FIELD_CHARSET));
							offset += bcdLen;
							DebugHelper.d(TAG, "<unpackField> [" + id + "] = " + value);
						} else if (isoField.cdctype == 1) {
							// Type 1 is character data, logged as GB2312 text.
							byte[] value = Arrays.copyOfRange(packet, offset, offset + length);
							setField(id, value);
							offset += length;
							DebugHelper.d(TAG, "<unpackField> [" + id + "] = " + new String(value, "GB2312"));
						} else if (isoField.cdctype == 2) {
							// Type 2 is binary data, such as fields 52 and 64, and is logged as
							// hex.
							byte[] value = Arrays.copyOfRange(packet, offset, offset + length);
							setField(id, value);
							offset += length;
							DebugHelper.d(TAG, "<unpackField> [" + id + "] = " + Utils.bytes2HexString(value));
						}
					}
				}
			}
		}
		// Returns the message type, bitmap and consumed field bytes, dropping anything past the
		// last field, such as padding. For example, 2 + 8 + 100 consumed bytes give the first 110.
		// checkMAC relies on this trimmed length.
		return Arrays.copyOf(bs, bs.length - packet.length + offset);
	}
	/**
	 * appendMAC - 尝试为待发送的报文域添加MAC域
	 */
	private byte[] appendMAC(byte[] data) {
		byte[] mac = null;
		// Looks for a MAC in this order: a value already stored in field 64, then field 128, and
		// only then one computed over the packed bytes. If that calculation fails, the method
		// returns null.
		if (isoFields.containsKey(64)) {
			mac = isoFields.get(64).value;
		} else if (isoFields.containsKey(128)) {
			mac = isoFields.get(128).value;
		} else {
			mac = calculateMAC(data);
		}
		return mac == null ? null : Utils.mergeByte(data, mac);
	}
	/**
	 * getBytes - 导出打包后的报文数据
	 */
	@Override
	public byte[] getBytes() throws PacketException {
		try {
            byte[] data = null;
            // The MAC is appended after packing and before encryption, so it covers the plain
            // message type, bitmap and fields.
            if (macCheck)
                data = appendMAC(packetField());
            else
                data = packetField();
			if (macCheck && data == null) {
				// This is thrown inside the try, so the catch below replaces it with code 1.
				throw new PacketException(3, "计算报文MAC出错");
			}
            // Steps run in the order encrypt, header, then TPDU, so only the body is encrypted and
            // the TPDU ends up first on the wire.
            data = encrypt(data);
			data = prependHeader(data);
			return prependTpdu(data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PacketException(1, "报文打包出错");
		}
	}
	/**
	 * fromBytes - 解析接收到的报文数据
	 */
	@Override
	public void fromBytes(byte[] data) throws PacketException {
		byte[] bs = null;
		try {
            // Reverses getBytes: TPDU first, then header, then decryption and field parsing inside
            // unpackField. Short or malformed input that overruns an array is reported as code 2.
            bs = unpackField(removeHeader(removeTpdu(data)));
		} catch (Exception e) {
			e.printStackTrace();
			throw new PacketException(2, "报文解析出错");
		}
        // Verifies the MAC only when MAC checking is on and field 64 was received. A received
        // field 128 is not verified here.
        if (macCheck && isoFields.containsKey(64) && !checkMAC(bs)) {
			Log.e(TAG, "Response packet checkMAC error!!!");
			throw new PacketException(4, "MAC校验错误");
		}
	}
	/**
	 * getResponseCode - 获取响应码
	 */
	@Override
	public String getResponseCode() {
		try {
			byte[] field = getField(39);
			// A missing field 39 gives an empty string, which get39Message reports as a format
			// error.
			return field == null ? "" : new String(field, FIELD_CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * get39Message - 获取39域响应码对应的提示信息
	 */
	@Override
	public String get39Message() {
		String error = getResponseCode();
		if (TextUtils.isEmpty(error))
			return "报文格式错误";
		// A code missing from errorMap gets a generic failure message, not null.
		if (!errorMap.containsKey(error.toUpperCase()))
			return "error交易失败";
		return errorMap.get(error.toUpperCase());
	}
	/**
	 * copy - 克隆ISO8583报文
	 */
	@Override
	public ISO8583PacketDef copy() {
		// Makes the copy by packing this packet and parsing the bytes into a new one from the
		// factory. It has getBytes' side effects (the MAC bit and a MAC calculation) and
		// fromBytes' MAC check. If either step fails, the new packet is returned partly or wholly
		// empty rather than null.
		ISO8583PacketDef reverse = ISO8583Factory.create(1);
		try {
			reverse.fromBytes(this.getBytes());
		} catch (PacketException e) {
			Log.e(TAG, "copy ISO8583Packet  error!!!");
			e.printStackTrace();
		}
		return reverse;
	}
	/**
	 * getHeader - 获取报文头
	 */
	@Override
	public String getHeader() {
		// After fromBytes this holds the received header as a digit string, replacing the outgoing
		// one.
		return this.header;
	}
    /**
     * encrypt - 报文加密
     */
	byte[] encrypt(byte[] source) {
        if (isEncrypt) {
            // Uses a fixed 16-byte key, the same one deEncrypt uses, so both ends must use this
            // key.
            byte[] key = Utils.hexString2Bytes("31313131313131313131313131313131");
            // Pads to a multiple of the 8-byte DES block with 'Z' bytes. For example, 21 bytes
            // need 8 - 5 = 3 pad bytes, giving 24. A length already a multiple of 8 gets no
            // padding.
            int leftLen = (source.length % 8);
            if (leftLen > 0) {
                leftLen = 8 - leftLen;
            }
            byte[] pad = new byte[leftLen];
            Arrays.fill(pad, (byte) 'Z');
            DebugHelper.dumpHex("补齐发送", Utils.mergeByte(source, pad));
            return DESedeUtil.des3(key, Utils.mergeByte(source, pad));
        }
        return source;
    }
    /**
     * deEncrypt - 报文解密
     */
	byte[] deEncrypt(byte[] source) {
        if (isEncrypt) {
            byte[] key = Utils.hexString2Bytes("31313131313131313131313131313131");
            // Decrypts with the same fixed key that encrypt uses.
            byte[] temp = DESedeUtil.undes3(key, source);
            // The 'Z' padding cannot be told from data bytes here: unpackField ends the message
            // where its fields end.
            DebugHelper.dumpHex("补齐接收", temp);
            return temp;
        }
        return source;
    }
    /**
     * setEncrypt - 是否执行加密与解密
     */
	@Override
	public void setEncrypt(boolean isEncrypt) {
		// One flag covers both directions, so sender and receiver must agree on it. It defaults to
		// true.
		this.isEncrypt = isEncrypt;
	}
	/**
	 * getTPDU - 获取TPDU
	 */
	@Override
	public String getTPDU() {
		// After fromBytes this returns the received TPDU as a digit string, not the value set for
		// sending.
		return this.tpdu;
	}
}
