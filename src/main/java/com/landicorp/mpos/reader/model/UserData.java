/*
 * Public fields with partial accessors: taximeterData has only a getter, batchNo and traceNo only
 * setters, so direct field access covers the rest.
 */
package com.landicorp.mpos.reader.model;

/**
 * 存在刷卡器里的应用数据: 终端参数(taximeterData), 批次号, 流水号; 为null的部分不写入
 */
public class UserData {
	public byte[] taximeterData;
	public String batchNo;
	public String traceNo;

	public byte[] getTaximeterData() {
		return taximeterData;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
}
