/*
 * Pairs the verification step with the method used.
 */
package com.landicorp.mpos.reader.model;

/**
 * 持卡人验证结果, 交给刷卡器继续交易
 */
public class MPosCardHolderValidResult {
	private CardHolderValidationStep step;
	/**
	 * Uses the CardHolderAuthentication type nested in MPosEMVProcessResult; both fields stay null
	 * until set.
	 */
	private MPosEMVProcessResult.CardHolderAuthentication way;

	public CardHolderValidationStep getStep() {
		return step;
	}

	public void setStep(CardHolderValidationStep step) {
		this.step = step;
	}

	public MPosEMVProcessResult.CardHolderAuthentication getWay() {
		return way;
	}

	public void setWay(MPosEMVProcessResult.CardHolderAuthentication way) {
		this.way = way;
	}
}
