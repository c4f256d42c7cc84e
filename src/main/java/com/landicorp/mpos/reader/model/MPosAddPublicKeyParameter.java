/*
 * Holds one CA public key as filled by MposLibUtils.parsePublicKey: a byte array for each part
 * plus a single-byte index.
 */
package com.landicorp.mpos.reader.model;

/**
 * 一条CA公钥: RID(9F06), 索引(9F22), 有效期(DF05), 模(DF02), 指数(DF04), 校验值(DF03)
 */
public class MPosAddPublicKeyParameter {
	private byte[] rid;
	/**
	 * Primitive byte, so an unset index reads 0; parsePublicKey leaves it there when 9F22 is
	 * missing or empty.
	 */
	private byte index;
	private byte[] expiry;
	private byte[] modulus;
	private byte[] exponent;
	private byte[] checkSum;

	public byte[] getRid() {
		return rid;
	}

	public void setRid(byte[] rid) {
		this.rid = rid;
	}

	public byte getIndex() {
		return index;
	}

	public void setIndex(byte index) {
		this.index = index;
	}

	public byte[] getExpiry() {
		return expiry;
	}

	public void setExpiry(byte[] expiry) {
		this.expiry = expiry;
	}

	public byte[] getModulus() {
		return modulus;
	}

	public void setModulus(byte[] modulus) {
		this.modulus = modulus;
	}

	public byte[] getExponent() {
		return exponent;
	}

	public void setExponent(byte[] exponent) {
		this.exponent = exponent;
	}

	public byte[] getCheckSum() {
		return checkSum;
	}

	public void setCheckSum(byte[] checkSum) {
		this.checkSum = checkSum;
	}
}
