/*
 * Lets a parameter object turn itself into BERTLV elements; conversion may throw any exception.
 */
package com.landicorp.mpos.reader;

import com.landicorp.mpos.util.BERTLV;

import java.util.List;

/**
 * 以TLV数据元下发给刷卡器的参数
 */
public interface MPosPackTLVInterface {
	public List<BERTLV> toTLVs() throws Exception;
}
