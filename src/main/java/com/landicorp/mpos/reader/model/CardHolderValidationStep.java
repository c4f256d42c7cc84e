package com.landicorp.mpos.reader.model;

/**
 * 持卡人验证所处步骤
 */
public enum CardHolderValidationStep {
	/**
	 * Held in MPosCardHolderValidResult.step, next to the verification method.
	 */
	START, // 开始验证
	COMPLETE // 验证完成
}
