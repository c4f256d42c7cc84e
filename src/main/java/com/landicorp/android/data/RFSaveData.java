/*
 * Holds five transaction strings and converts them to and from a TLV byte string. toByte writes
 * the tags "01" to "05" in field order, and fromByte reads them back by the same tags.
 */
package com.landicorp.android.data;

import com.landicorp.android.packet.UpayTLVPacker;
import com.landicorp.mpos.utils.DebugHelper;

public class RFSaveData {
	
	
	public String traceNo;

	public String batchNo ;
	
	
	public String merchantNO ;
	
	public String termNO ;
	
	
	public String field58 ;                      //58域
	
	
	
	/**
	 * A null para gives null. Every field must be non-null, because getBytes is called on each
	 * one. Strings are encoded with the platform default charset.
	 */
	public static  byte[] toByte(RFSaveData para)
	{  
		if(para == null)
		{
			return null;
		}
		
		DebugHelper.fwh(para.toString());
		
		UpayTLVPacker packer = new   UpayTLVPacker();
		
		packer.append("01",para.traceNo.getBytes());
		
		packer.append("02",para.batchNo.getBytes());
		
		packer.append("03",para.merchantNO.getBytes());
		
	    packer.append("04",para.termNO.getBytes());
	    
	    packer.append("05",para.field58.getBytes());
		
		
	    return packer.getBytes();
		
	}
	
	
	/**
	 * A null input is parsed as an empty array. Any tag that is missing from the data becomes an
	 * empty string rather than null, so the fields of the result are never null.
	 */
	public static RFSaveData  fromByte(byte[] data)
	{
		
		 if(data == null)
		 	data = new byte[0];
		
		UpayTLVPacker  packer = new UpayTLVPacker();
		packer.append(data);
		RFSaveData  para = new RFSaveData();
		
		para.traceNo  = newString(packer.take("01"));
		
		para.batchNo  = newString(packer.take("02"));
		
		para.merchantNO = newString(packer.take("03"));
		
		para.termNO  = newString(packer.take("04"));
		
		para.field58  =newString(packer.take("05"));
		
		 DebugHelper.fwh(para.toString());
		
		return para;
	}
	
	
public String toString(){
		
		
		return new StringBuffer("流水号:").append(traceNo)
				                .append("\t批次号 :").append(batchNo)
				                .append("\t商户号 :").append(merchantNO)
				                .append("\t终端号 :").append(termNO)
				                .append("\t58奇华域:").append(field58).toString();
		
	}

/**
 * Maps a missing tag value (null) to "" and decodes the bytes with the platform default charset,
 * which matches how toByte encoded them.
 */
private static String newString(byte[] value)
{
	return (value == null ? "" : new String (value));
}
	

}
