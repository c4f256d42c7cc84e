/*
 * Pairs a result code with readable text that can be filled in from the code.
 */
package com.landicorp.landi_tms_send;

/**
 * 控制线程收到的结果码及其说明
 */
public class L_ResultCode {

	private int code;
	private String description;

	public L_ResultCode(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * 按结果码给出说明, 未知的码保留原说明
	 */
	public void autoDespriction(int code) {
		switch (code) {
		case 0:
			description = "Success";
			break;
		case 5:
			description = "Wait ACK timeout";
			break;
		case 7:
			description = "Frame format error";
			break;
		case 14:
			description = "Wait data timeout";
			break;
		case 20:
			description = "Bluetooth disconnected";
			break;
		default:
			break;
		}
	}
}
