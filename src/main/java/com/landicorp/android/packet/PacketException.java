/*
 * Packing error carrying an integer code, such as ERROR_PACKET or ERROR_CHECK_MAC.
 */
package com.landicorp.android.packet;

import android.text.TextUtils;

public class PacketException extends Exception {

	public static final int ERROR_PACKET = 1;
	public static final int ERROR_UNPACKET = 2;
	public static final int ERROR_CALC_MAC = 3;
	public static final int ERROR_CHECK_MAC = 4;

	private static final long serialVersionUID = 6767018437480946248L;
	private int errCode = 0;

	public PacketException(int errCode) {
		super();
		this.errCode = errCode;
	}

	public PacketException(int errCode, String detailMessage) {
		super(detailMessage);
		this.errCode = errCode;
	}

	public int getErrorCode() {
		return errCode;
	}

	/**
	 * An empty or null message is replaced by a generic pack/unpack failure text, so callers
	 * always get a non-empty message.
	 */
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		if (TextUtils.isEmpty(msg)) {
			msg = "打解包异常";
		}
		return msg;
	}

}
