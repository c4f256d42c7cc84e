/*
 * Plain holder for what card processing reports back: card holder name, expiry, credential number
 * and type, how the holder is verified, the PAN and its serial, a random code and track 2 data.
 * Every field stays null until its setter runs.
 */
package com.landicorp.mpos.reader.model;

public class MPosEMVProcessResult {

	/**
	 * Each constant carries a fixed byte code from 0 to 4, read through value(); the order of
	 * declaration matches the codes.
	 */
	public enum CardHolderAuthentication {
		WITHOUT_ONLINE_PIN((byte) 0), // 无联机PIN
		ONLINE_PIN_AUTH((byte) 1), // 联机验证
		OFFLINE_PIN_AUTH((byte) 2), // 脱机验证
		CREDENTIAL_AUTH((byte) 3), // 证件验证
		IC_FALL_BACK((byte) 4); // IC卡回退

		/**
		 * The initial 0 is always overwritten by the constructor.
		 */
		private byte value = 0;

		private CardHolderAuthentication(byte value) {
			this.value = value;
		}

		public byte value() {
			return this.value;
		}
	}

	private String cardHolderName;
	private String expireData;
	private String credentialNo;
	private String credentialType;
	/**
	 * Null until set, which is distinct from WITHOUT_ONLINE_PIN.
	 */
	private CardHolderAuthentication authentication;
	private String pan;
	private String panSerial;
	private String randomCode;
	private String track2;

	public CardHolderAuthentication getAuthentication() {
		return authentication;
	}

	public void setAuthentication(CardHolderAuthentication authentication) {
		this.authentication = authentication;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getCredentialType() {
		return credentialType;
	}

	public void setCredentialType(String credentialType) {
		this.credentialType = credentialType;
	}

	public String getCredentialNo() {
		return credentialNo;
	}

	public void setCredentialNo(String credentialNo) {
		this.credentialNo = credentialNo;
	}

	public String getTrack2() {
		return track2;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public String getExpireData() {
		return expireData;
	}

	public void setExpireData(String expireDate) {
		this.expireData = expireDate;
	}

	public String getPanSerial() {
		return panSerial;
	}

	public void setPanSerial(String panSerial) {
		this.panSerial = panSerial;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}
}
