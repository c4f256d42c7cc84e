/*
 * Exception for a frame that fails to parse, carrying a numeric error type next to its message.
 */
package com.landicorp.landi_tms_send;

/**
 * 帧解析错误, errorType 取 FRAME_*_ERROR
 */
public class L_FrameParseException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 unless setErrorType is called after construction; toString then shows e.g.
	 * "L_FrameParseException[0]: msg".
	 */
	private int errorType = 0;

	public L_FrameParseException(String message) {
		super(message);
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	@Override
	public String toString() {
		return "L_FrameParseException[" + errorType + "]: " + getMessage();
	}
}
