/*
 * Holds the inputs for loading an encrypted working key into the reader.
 */
package com.landicorp.mpos.reader.model;

/**
 * 下装工作密钥: 用哪个主密钥解密, 密钥密文(含校验值), 密钥号
 */
public class LoadKeyParameter {
	/**
	 * Boxed Byte, so it can be null when not set, unlike the primitive keyID that defaults to 0.
	 */
	private Byte masterKeyIndex;
	private byte[] key;
	private byte keyID;

	public Byte getMasterKeyIndex() {
		return masterKeyIndex;
	}

	public void setMasterKeyIndex(Byte masterKeyIndex) {
		this.masterKeyIndex = masterKeyIndex;
	}

	public byte[] getKey() {
		return key;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}

	public byte getKeyID() {
		return keyID;
	}

	public void setKeyID(byte keyID) {
		this.keyID = keyID;
	}
}
