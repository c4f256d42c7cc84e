/*
 * Signals a communication failure with an int code fixed at construction and read through
 * getErrorCode; there is no setter.
 */
package com.landicorp.android.transapi;

/**
 * 通讯失败, 错误码1001连接, 1002发送, 1003接收
 */
public class ConnectException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public ConnectException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
